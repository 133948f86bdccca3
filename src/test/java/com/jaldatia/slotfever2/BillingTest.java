/*
 * Checks the in-app purchase bridge against the BillingClient in stubs, which lists a fixed
 * catalogue, refuses every payment and has nothing to consume. A purchase that this store would
 * never report is played by calling the app's onPurchasesUpdated listener directly.
 */
package com.jaldatia.slotfever2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class BillingTest extends NativeSide {
	private static BillingResult answer(int responseCode) {
		return BillingResult.newBuilder().setResponseCode(responseCode).build();
	}

	@Test
	public void productListGoesToTheGame() throws Exception {
		StartTest.start();
		String atStart = lastCall();
		SlotFever.iabGetProducts();
		shadowOf(Looper.getMainLooper()).idle();
		// Two calls after idle: the product list sent at start and the one for this request. The
		// check below expects them to be equal.
		assertEquals(2, calls.size());
		assertEquals(atStart, lastCall());
		// The same seven products that start reports.
		assertEquals(7, new JSONObject(lastCall().substring("products ".length())).getJSONArray("products").length());
	}

	@Test
	public void buyingAListedProductMeetsTheUnpaidStoreAndAnUnknownOneOpensNothing() {
		StartTest.start();
		SlotFever.iabBuyProduct("com.jaldatia.slotfever2.coin10k", "");
		shadowOf(Looper.getMainLooper()).idle();
		// 3 is BILLING_UNAVAILABLE, the only answer this store gives to a launched purchase.
		assertEquals("Purchase unsuccessful (3)", ShadowToast.getTextOfLatestToast());

		ShadowToast.reset();
		SlotFever.iabBuyProduct("com.jaldatia.slotfever2.coin7k", "");
		shadowOf(Looper.getMainLooper()).idle();
		// coin7k is not in the product list, so no flow is launched and no toast appears. The
		// single launchBillingFlow line counted below comes from the coin10k purchase.
		assertEquals(0, ShadowToast.shownToastCount());
		assertEquals(1, StartTest.log().stream().filter(line -> line.startsWith("launchBillingFlow")).count());
	}

	/** The test plays a store that was paid: the stand-in store never is. */
	@Test
	public void aPaidPurchaseGoesToTheGameAndIsConsumed() throws Exception {
		StartTest.start();
		String purchase = "{\"productId\":\"com.jaldatia.slotfever2.coin10k\",\"purchaseToken\":\"token-1\"}";
		SlotFever.myBilling.onPurchasesUpdated(answer(BillingResponseCode.OK),
				Collections.singletonList(new Purchase(purchase, "signature-1")));
		assertEquals("Item purchased successfully com.jaldatia.slotfever2.coin10k", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("bought " + purchase + " signature-1", lastCall());
		// 8 is ITEM_NOT_OWNED, which this store's consume always answers. So the purchase reaches
		// the game, but its consume is logged as failed.
		assertTrue(StartTest.log().contains("iabConsumeProduct fail (8)"));
	}

	@Test
	public void aCancelOrAnEmptyAnswerIsToldToThePlayer() {
		StartTest.start();
		SlotFever.myBilling.onPurchasesUpdated(answer(BillingResponseCode.USER_CANCELED), null);
		assertEquals("User Cancelled", ShadowToast.getTextOfLatestToast());
		SlotFever.myBilling.onPurchasesUpdated(answer(BillingResponseCode.OK), null);
		// An OK answer with no purchase list is still treated as a failure, and the toast carries
		// its code 0.
		assertEquals("Purchase unsuccessful (0)", ShadowToast.getTextOfLatestToast());
	}
}
