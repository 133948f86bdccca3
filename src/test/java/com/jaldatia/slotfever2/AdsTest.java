/*
 * Drives the app's ad and reward calls through the SlotFever bridge methods on a started app.
 * Results are checked in the host log, in toasts and in the native calls that NativeSide records.
 * Work the app posts to the main looper runs when idle() is called, so each check on a loaded or
 * shown ad comes after an idle. Tests that need AdMob to fail build on admobFailsOnce, which
 * removes the network after start.
 */
package com.jaldatia.slotfever2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Interstitials, the game login that sets up Tapjoy, and rewarded videos. */
public class AdsTest extends NativeSide {
	/**
	 * The two login answers differ only in watchToUnlockNetwork. That field picks which rewarded
	 * video network the app prepares: Tapjoy here, AdMob in ADMOB_LOGIN.
	 */
	private static final String TAPJOY_LOGIN =
			"{\"instId\":\"inst-42\",\"enableWatchToUnlock\":true,\"watchToUnlockNetwork\":\"tapjoy_video\",\"enableCrashReport\":false}";
	private static final String ADMOB_LOGIN =
			"{\"instId\":\"inst-42\",\"enableWatchToUnlock\":true,\"watchToUnlockNetwork\":\"admob_video\",\"enableCrashReport\":false}";

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Counts exact matches rather than testing presence, so a line logged twice, such as a load
	 * followed by a reload, is told apart from one logged once.
	 */
	private static long logged(String line) {
		return StartTest.log().stream().filter(line::equals).count();
	}

	/** Started online, then offline: AdMob's next ad fails to load, and Unity is asked for one. */
	private static void admobFailsOnce() {
		StartTest.start();
		// From here on there is no active network. The load that follows showing the AdMob ad is
		// expected to fail exactly once with a network error, and Unity is expected to load
		// exactly one video.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		SlotFever.showAd("admob");
		idle();
		assertEquals(1, logged("Ad load failed (admob)onAdFailedToLoad (Network Error)"));
		assertEquals(1, logged("Ad load success (unity) video"));
	}

	@Test
	public void admobAdsShowAndAreRequestedAgainOnceClosed() {
		StartTest.start();
		SlotFever.showAd("admob");
		SlotFever.showAd("admob_exit");
		SlotFever.showAd("banner");
		idle();
		assertEquals(1, logged("show ca-app-pub-0000000000000000/0000000001"));
		assertEquals(1, logged("show ca-app-pub-0000000000000000/0000000002"));
		// Each is logged twice: once for the load at start and once for the reload after the shown
		// ad is closed.
		assertEquals(2, logged("Ad loaded (admob)"));
		assertEquals(2, logged("Ad loaded (admob) [exit]"));
	}

	@Test
	public void admobLoadFailureAsksUnityWhichShowsInItsPlace() {
		admobFailsOnce();
		// The second AdMob request finds no AdMob ad loaded and is expected to be served by
		// Unity's video instead.
		SlotFever.showAd("admob");
		idle();
		assertEquals(1, logged("show video"));
	}

	@Test
	public void unityShowsItsLoadedAd() {
		admobFailsOnce();
		SlotFever.showAd("unity");
		idle();
		assertEquals(1, logged("show video"));
	}

	@Test
	public void loginCompletedSetsUpTapjoyAndTheOfferwallReportsItsEnd() {
		StartTest.start();
		SlotFever.getAppInfo();
		SlotFever.loginCompleted(TAPJOY_LOGIN);
		// The feedback URL joins the app version that getAppInfo read with the instId from the
		// login JSON.
		assertEquals("http://feedback.example/feedback/index.php?appVer=542&instId=inst-42", SlotFever.feedbackURL);
		assertEquals(1, logged("setUserID inst-42"));
		idle();
		assertEquals(1, logged("show_video: onRequestSuccess"));
		SlotFever.showAd("tapjoy_offerwall");
		idle();
		// An offerwall ending is reported to the native game through
		// platformDependentSsaAdFinished, here with code 0.
		assertEquals("offerwall finished 0", lastCall());
	}

	@Test
	public void badLoginJsonKeepsTheDefaults() {
		StartTest.start();
		SlotFever.getAppInfo();
		// For truncated JSON the test expects no exception and an empty instId, in both the URL
		// and setUserID.
		SlotFever.loginCompleted("{\"instId\": ");
		assertEquals("http://feedback.example/feedback/index.php?appVer=542&instId=", SlotFever.feedbackURL);
		assertEquals(1, logged("setUserID "));
	}

	@Test
	public void tapjoyVideoPlaysOnceAvailableAndReportsItsPara() {
		StartTest.start();
		SlotFever.loginCompleted(TAPJOY_LOGIN);
		// Right after login the Tapjoy video has not answered yet. So it is not available, and
		// showing it only toasts; after idle the request succeeds and the same call plays it.
		assertFalse(SlotFever.myActivity.checkRewardedVideoAvailable("tapjoy_video"));
		SlotFever.showRewardedVideo("tapjoy_video", "room-3");
		assertEquals("No video is available. Please try again later.", ShadowToast.getTextOfLatestToast());

		idle();
		assertTrue(SlotFever.myActivity.checkRewardedVideoAvailable("tapjoy_video"));
		SlotFever.showRewardedVideo("tapjoy_video", "room-3");
		idle();
		assertEquals("video tapjoy_video room-3", lastCall());
	}

	@Test
	public void admobVideoPlaysOnceLoadedAndReportsItsPara() {
		StartTest.start();
		SlotFever.loginCompleted(ADMOB_LOGIN);
		SlotFever.showRewardedVideo("admob_video", "room-5");
		assertEquals("Video content is not ready yet. Please try again later.", ShadowToast.getTextOfLatestToast());

		idle();
		// checkRewardedVideoAvailable still answers false for the AdMob video after idle, yet the
		// show call below is expected to play it and unlock the room.
		assertFalse(SlotFever.myActivity.checkRewardedVideoAvailable("admob_video"));
		SlotFever.showRewardedVideo("admob_video", "room-5");
		idle();
		assertEquals("Game Room Unlocked", ShadowToast.getTextOfLatestToast());
		assertEquals("video admob_video room-5", lastCall());
	}

	@Test
	public void setPPECompletedTellsTapjoy() {
		StartTest.start();
		SlotFever.setPPECompleted("offer-9");
		// The id passed in goes unchanged to Tapjoy's actionComplete, as the log line shows.
		assertEquals(1, logged("actionComplete offer-9"));
	}
}
