/*
 * Base of the test classes here: it runs them under Robolectric and replaces the static native
 * callbacks of SlotFever and facebookHelper with shadows. Each shadow only appends a line to
 * calls, so a test reads what reached the game from that list.
 */
package com.jaldatia.slotfever2;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** The native game's side as the tests see it: each native callback that the app calls is recorded. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { NativeSide.Game.class, NativeSide.Facebook.class })
public abstract class NativeSide {
	// Static, so the list is shared by every test in the run; forgetCalls empties it before each
	// test.
	static final List<String> calls = new ArrayList<>();

	@Before
	public void forgetCalls() {
		calls.clear();
	}

	static String lastCall() {
		// Throws IndexOutOfBoundsException when no callback has been recorded yet.
		return calls.get(calls.size() - 1);
	}

	@Implements(SlotFever.class)
	public static class Game extends ShadowActivity {
		@Implementation
		protected static void platformDependentIABGetProductsCallback(String skus) { calls.add("products " + skus); }

		@Implementation
		protected static void platformDependentIABBuyProductCallback(String sku, String status) { calls.add("bought " + sku + " " + status); }

		@Implementation
		protected static void platformDependentSsaAdFinished(int code) { calls.add("offerwall finished " + code); }

		@Implementation
		protected static void platformDependentRewardedVideoFinishedCallback(String video, String para) { calls.add("video " + video + " " + para); }
	}

	@Implements(facebookHelper.class)
	public static class Facebook {
		@Implementation
		protected static void platformDependentFbConnectCallback(String result) { calls.add("connect " + result); }

		@Implementation
		protected static void platformDependentFbShareCallback(String result) { calls.add("share " + result); }
	}
}
