/*
 * Plays the player's side of the Facebook screens. Each SlotFever call starts a screen for a
 * result, and answer() hands back a result code and Intent. The test then checks the JSON or code
 * sent to the native game, the toasts and the current access token. connect() first puts SlotFever
 * on top of the task list. Results also depend on the network and on a token kept from an earlier
 * login in the same test.
 */
package com.jaldatia.slotfever2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.facebook.AccessToken;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The Facebook screens answer through the activity's onActivityResult, as the player leaves them. */
public class FacebookTest extends NativeSide {
	/**
	 * The extras a successful login screen returns: token, user id, name, email and a JSON array
	 * of friends.
	 */
	private static final Intent PLAYER = new Intent().putExtra("token", "token-7").putExtra("id", "100")
			.putExtra("name", "Pat").putExtra("email", "pat@mail.example")
			.putExtra("friends", "[{\"id\":\"200\",\"name\":\"Sam\"},{\"id\":\"300\",\"name\":\"Kim\"}]");

	/** The screen the app opened last is left with resultCode and data. */
	private static Intent answer(int resultCode, Intent data) {
		ShadowActivity activity = shadowOf(SlotFever.myActivity);
		// getNextStartedActivityForResult takes the screen off Robolectric's queue. So each
		// answer() matches exactly one started screen, and answering with none started fails.
		Intent screen = activity.getNextStartedActivityForResult().intent;
		activity.receiveResult(screen, resultCode, data);
		// Runs whatever the result handler posted, so the callbacks and toasts are there when
		// answer() returns.
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	private static void connect() {
		NotificationTest.onTop(SlotFever.class.getName());
		SlotFever.connectFacebook();
	}

	@Test
	public void connectSendsThePlayerAndFriendsOrTheCancel() throws Exception {
		StartTest.start();
		connect();
		Intent login = answer(Activity.RESULT_OK, PLAYER);
		// Login asks for exactly these two permissions, in this order.
		assertEquals(Arrays.asList("email", "user_friends"), login.getStringArrayListExtra("permissions"));
		assertEquals("Facebook connected successfully", ShadowToast.getTextOfLatestToast());
		JSONObject connected = new JSONObject(lastCall().substring("connect ".length()));
		assertEquals("1", connected.getString("status"));
		JSONObject player = connected.getJSONObject("response");
		assertEquals("Pat", player.getString("username"));
		assertEquals("pat@mail.example", player.getString("email"));
		assertEquals("100", player.getString("fbId"));
		assertEquals("token-7", player.getString("fbToken"));
		// Friends are rewritten with fbId and fbName keys and keep their order; index 1 is the
		// second friend in PLAYER.
		assertEquals("{\"fbId\":\"300\",\"fbName\":\"Kim\"}", connected.getJSONArray("friends").getJSONObject(1).toString());

		connect();
		answer(Activity.RESULT_CANCELED, null);
		// A cancelled screen sends only status 0.
		assertEquals("connect {\"status\":\"0\"}", lastCall());
	}

	@Test
	public void offlineTheConnectFailsInsteadOfSendingTheLastPlayer() {
		StartTest.start();
		connect();
		answer(Activity.RESULT_OK, PLAYER);
		ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		shadowOf(network).setActiveNetworkInfo(null);
		ShadowToast.reset();
		connect();
		answer(Activity.RESULT_OK, PLAYER);
		// Offline, a second successful screen still ends in status 0 with no toast. The player
		// from the first login is not sent again.
		assertEquals("connect {\"status\":\"0\"}", lastCall());
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anAuthorizationErrorLogsInAgainForFriendsWithATokenKeptElseTheConnectFails() {
		StartTest.start();
		SlotFever.facebookLogout();
		connect();
		// With no token after logout, an error from the login screen ends the connect with status
		// 0.
		answer(Activity.RESULT_OK, new Intent().putExtra("error", "no token"));
		assertEquals("connect {\"status\":\"0\"}", lastCall());

		connect();
		answer(Activity.RESULT_OK, PLAYER);
		connect();
		answer(Activity.RESULT_OK, new Intent().putExtra("error", "token expired"));
		// With a token kept from the earlier login, the error clears it and starts login again,
		// asking this time only for user_friends.
		assertNull(AccessToken.getCurrentAccessToken());
		Intent again = shadowOf(SlotFever.myActivity).getNextStartedActivityForResult().intent;
		assertEquals(Arrays.asList("user_friends"), again.getStringArrayListExtra("permissions"));
	}

	@Test
	public void shareReportsSuccessOrCancel() {
		StartTest.start();
		SlotFever.facebookShare("Big win", "I won 10k coins", "https://pictures.example/win.png");
		Intent share = answer(Activity.RESULT_OK, new Intent());
		// The share screen is started with the picture link as its data.
		assertEquals("https://pictures.example/win.png", share.getDataString());
		// 1 for a finished share; the cancel below gives 0.
		assertEquals("share 1", lastCall());

		SlotFever.facebookShare("Big win", "I won 10k coins", "https://pictures.example/win.png");
		answer(Activity.RESULT_CANCELED, null);
		assertEquals("share 0", lastCall());
	}

	@Test
	public void aSentInviteIsToldToThePlayer() {
		StartTest.start();
		SlotFever.facebookInviteFriend();
		answer(Activity.RESULT_OK, new Intent().putExtra("request", "req-1"));
		// A result carrying a request id is shown to the player as a sent invite.
		assertEquals("Request sent", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void logoutDropsTheToken() {
		StartTest.start();
		connect();
		answer(Activity.RESULT_OK, PLAYER);
		SlotFever.facebookLogout();
		assertNull(AccessToken.getCurrentAccessToken());
	}
}
