// Stand-in for Google Play Billing's client, in front of a store that takes no payment: it knows
// the products of its catalogue (catalogue.properties), answers every purchase BILLING_UNAVAILABLE
// and has sold nothing to consume. Its answers come later, on the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class BillingClient {
	public static final class BillingResponseCode {
		public static final int OK = 0;
		public static final int USER_CANCELED = 1;
		public static final int BILLING_UNAVAILABLE = 3;
		public static final int ITEM_NOT_OWNED = 8;
	}

	public static final class SkuType {
		public static final String INAPP = "inapp";
	}

	private final PurchasesUpdatedListener listener;

	private BillingClient(PurchasesUpdatedListener listener) { this.listener = listener; }

	/**
	 * The context is ignored here; the real builder keeps it to connect to the store service.
	 */
	public static Builder newBuilder(Context context) { return new Builder(); }

	public static final class Builder {
		private PurchasesUpdatedListener listener;

		public Builder setListener(PurchasesUpdatedListener listener) { this.listener = listener; return this; }

		/**
		 * Does nothing here; in the real library it turns on support for pending purchases.
		 */
		public Builder enablePendingPurchases() { return this; }

		public BillingClient build() { return new BillingClient(listener); }
	}

	private static BillingResult result(int responseCode, String debugMessage) {
		return BillingResult.newBuilder().setResponseCode(responseCode).setDebugMessage(debugMessage).build();
	}

	private static void later(Runnable answer) { new Handler(Looper.getMainLooper()).post(answer); }

	public void startConnection(BillingClientStateListener stateListener) {
		later(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
	}

	public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener detailsListener) {
		later(() -> {
			List<SkuDetails> details = new ArrayList<>();
			try (InputStream in = BillingClient.class.getResourceAsStream("catalogue.properties")) {
				Properties catalogue = new Properties();
				catalogue.load(in);
				for (String sku : params.getSkusList()) {
					if (catalogue.containsKey(sku)) {
						details.add(new SkuDetails(new JSONObject().put("productId", sku).put("price", catalogue.getProperty(sku)).toString()));
					}
				}
			} catch (IOException | JSONException e) {
				throw new IllegalStateException("catalogue unreadable", e);
			}
			detailsListener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), details);
		});
	}

	public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
		Log.d("BillingClient", "launchBillingFlow " + params.skuDetails.getSku());
		final BillingResult unavailable = result(BillingResponseCode.BILLING_UNAVAILABLE, "this store takes no payment");
		later(() -> listener.onPurchasesUpdated(unavailable, null));
		return unavailable;
	}

	public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
		later(() -> consumeListener.onConsumeResponse(result(BillingResponseCode.ITEM_NOT_OWNED, "nothing was sold"), params.getPurchaseToken()));
	}
}
