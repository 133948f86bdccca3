/*
 * Checks the bridge methods that open other apps or read device and app state. Each is called on a
 * started app, and the test compares what comes out with what is expected: the Intent it starts,
 * the toast it shows, a file it writes or the value it returns. Robolectric records started
 * activities instead of opening them, so started() reads the next one. noAppToOpenIt makes
 * starting fail, so the error toasts can be reached.
 */
package com.jaldatia.slotfever2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

/** The small bridge methods: links, mail, pictures, app info and ids. */
public class BridgeTest extends NativeSide {
	private static Intent started() {
		return shadowOf(SlotFever.myActivity).getNextStartedActivity();
	}

	/** The host's state: no app on the device can open what is started. */
	private static void noAppToOpenIt() {
		// With checkActivities on, Robolectric throws ActivityNotFoundException when no activity
		// matches a started Intent. That failure is what the error-toast cases rely on.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
	}

	@Test
	public void rateUsUpgradeAndCrossPromotionOpenTheMarket() {
		StartTest.start();
		SlotFever.rateUs();
		// Rating and upgrading both open the store page for the app's own package.
		assertEquals("market://details?id=com.jaldatia.slotfever2", started().getDataString());
		SlotFever.upgrade();
		assertEquals("market://details?id=com.jaldatia.slotfever2", started().getDataString());
		SlotFever.crossPromotion();
		assertEquals("market://details?id=com.example.slots.promotion", started().getDataString());

		noAppToOpenIt();
		SlotFever.rateUs();
		assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void goUrlAndFanPageOpenTheLink() {
		StartTest.start();
		SlotFever.goURL("https://help.example/faq");
		Intent view = started();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://help.example/faq", view.getDataString());
		SlotFever.facebookFanPage();
		assertEquals("https://fanpage.example/slots", started().getDataString());

		noAppToOpenIt();
		SlotFever.goURL("https://help.example/faq");
		assertEquals(" unable to call url", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sendEmailOffersAMailtoChooser() {
		StartTest.start();
		SlotFever.sendEmail("support@help.example", "No coins", "Lost 10k & more");
		Intent chooser = started();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Send mail", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		// The address, subject and body are percent-encoded, with a space as %20 and & as %26. The
		// subject also gets " - Slots" appended, matching the app_name string.
		assertEquals("mailto:support%40help.example?subject=No%20coins%20-%20Slots&body=Lost%2010k%20%26%20more", mail.getDataString());
	}

	@Test
	public void saveToCameraRollCopiesThePictureOrSaysWhyNot() throws Exception {
		StartTest.start();
		File shot = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
		byte[] picture = { 1, 2, 3, 4 };
		Files.write(shot.toPath(), picture);

		SlotFever.saveToCameraRoll(shot.getPath(), "big win.png");
		File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "big win.png");
		// The picture is copied byte for byte into the public Pictures folder under the given
		// name. It is then registered with the media scanner, toasted, and reported to the game as
		// share 0.
		assertArrayEquals(picture, Files.readAllBytes(saved.toPath()));
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.toString()));
		assertEquals("Image Saved", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("share 0", lastCall());

		SlotFever.saveToCameraRoll(new File(shot.getParent(), "missing.png").getPath(), "missing.png");
		// A missing source file only toasts an error; the test checks nothing beyond the message
		// prefix.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error saving image "));
	}

	@Test
	public void appInfoDescribesTheAppDeviceAndPlayer() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The account and build values are set before start(), so they are already in place for
		// the start and for getAppInfo.
		shadowOf(AccountManager.get(app)).addAccount(new Account("player@mail.example", "com.google"));
		ShadowBuild.setManufacturer("motorola");
		ShadowBuild.setModel("XT1068");
		StartTest.start();

		JSONObject info = new JSONObject(SlotFever.getAppInfo());
		assertEquals("1", info.getString("platform"));
		assertEquals("542", info.getString("appVer"));
		// The manufacturer is capitalised and joined to the model. When the model already begins
		// with the manufacturer, as in the check below, only the model is used, with its first
		// letter capitalised.
		assertEquals("Motorola XT1068", info.getString("device"));
		assertEquals("0", info.getString("indMode"));
		assertEquals("0", info.getString("indGameRoomId"));
		assertEquals("0", info.getString("gameLogoId"));
		// userEmail comes from the Google account added above.
		assertEquals("player@mail.example", info.getString("userEmail"));
		assertEquals("542", SlotFever.appVer);

		ShadowBuild.setModel("motorola one");
		assertEquals("Motorola one", SlotFever.myActivity.getDeviceName());
	}

	@Test
	public void installationIdIsKeptAcrossCallsAndRestarts() throws Exception {
		ActivityController<SlotFever> first = StartTest.start();
		String id = SlotFever.getInstallationId();
		assertEquals(id, SlotFever.getInstallationId());
		// Destroying this activity and starting a new one shows that the id comes back from the
		// INSTALLATION file, not from memory.
		first.pause().stop().destroy();

		StartTest.start();
		assertEquals(id, SlotFever.getInstallationId());
		File kept = new File(RuntimeEnvironment.getApplication().getFilesDir(), "INSTALLATION");
		assertEquals(id, new String(Files.readAllBytes(kept.toPath())));
	}

	@Test
	public void adIdIsReadOnItsOwnThreadAndShown() throws Exception {
		StartTest.start();
		SlotFever.getAdIdThread();
		assertEquals("getAdId", ShadowToast.getTextOfLatestToast());
		// The ad id is read on another thread. So the test polls up to 500 times, 10 ms apart
		// (about five seconds), idling the main looper each time, until the toast is no longer
		// getAdId.
		for (int wait = 0; wait < 500 && ShadowToast.getTextOfLatestToast().equals("getAdId"); wait++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Compared with what AdvertisingIdClient gives on this host rather than with a fixed
		// value.
		assertEquals(AdvertisingIdClient.getAdvertisingIdInfo(SlotFever.myActivity).getId(), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void messageMeAndResourceStrings() {
		StartTest.start();
		// messageMe prefixes its argument with "Hello World - ".
		assertEquals("Hello World - spin", SlotFever.messageMe("spin"));
		assertEquals("Slots", SlotFever.getResourceString(R.string.app_name));
	}
}
