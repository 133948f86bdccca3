/*
 * start() is the setup every test here uses. It runs the activity to resumed on the Robolectric
 * host, then idles the main looper so the billing, ad and Tapjoy answers posted during start are
 * delivered before a test goes on. The test below checks the log that start leaves and the first
 * native call, the product list.
 */
package com.jaldatia.slotfever2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;
import android.os.Looper;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The app started on the Robolectric host as a device starts it; its log is the start's output. */
public class StartTest extends NativeSide {
	/**
	 * The host's part: the app's package carries a signing certificate; the launcher activity is
	 * created, started and resumed, and what the stand-ins answer later is delivered.
	 */
	static ActivityController<SlotFever> start() {
		Application app = RuntimeEnvironment.getApplication();
		// Set before buildActivity, so the signature is in place from the app's first lifecycle
		// call.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] { new Signature("30820122") };
		ActivityController<SlotFever> controller = Robolectric.buildActivity(SlotFever.class).create().start().resume();
		// Runs what was posted during create, start and resume, such as the billing setup answer
		// and the product list.
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	static List<String> log() {
		// Only the message texts, across every tag, for the test so far.
		return ShadowLog.getLogs().stream().map(entry -> entry.msg).collect(Collectors.toList());
	}

	@Test
	public void startConnectsBillingAdsAndTapjoy() {
		ActivityController<SlotFever> app = start();
		List<String> log = log();
		assertTrue(log.contains("[SlotFever] app starts"));
		assertTrue(log.contains("onBillingSetupFinished OK"));
		assertTrue(log.contains("Ad loaded (admob)"));
		assertTrue(log.contains("Ad loaded (admob) [exit]"));
		assertTrue(log.contains("init complete (unity) 0000000"));
		assertTrue(log.contains("[SlotFever] app oncreate complete"));
		// The product list is the first native call after start, with one entry and its price for
		// each product, in this order.
		assertEquals("products { \"products\": [{\"product\": \"com.jaldatia.slotfever2.coin10k\", \"price\": \"$0.99\"}, "
				+ "{\"product\": \"com.jaldatia.slotfever2.coin25k\", \"price\": \"$1.99\"}, "
				+ "{\"product\": \"com.jaldatia.slotfever2.coin50k\", \"price\": \"$3.99\"}, "
				+ "{\"product\": \"com.jaldatia.slotfever2.coin100k\", \"price\": \"$6.99\"}, "
				+ "{\"product\": \"com.jaldatia.slotfever2.coin250k\", \"price\": \"$14.99\"}, "
				+ "{\"product\": \"com.jaldatia.slotfever2.coin500k\", \"price\": \"$24.99\"}, "
				+ "{\"product\": \"com.jaldatia.slotfever2.coin1000k\", \"price\": \"$39.99\"}]}", calls.get(0));
		assertTrue(TapjoyHelper.isConnected());
		app.pause().stop();
		// Pausing and stopping the activity must log a line that begins with onActivityStop.
		assertTrue(log().stream().anyMatch(line -> line.startsWith("onActivityStop")));
	}
}
