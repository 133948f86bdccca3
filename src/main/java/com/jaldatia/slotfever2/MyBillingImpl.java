/*
 * Connects to Play Billing, fetches the coin product list and handles purchases for the SlotFever
 * activity. initialize must run first, because it stores the activity and the client in static
 * fields that every static method here reads. Once the connection reports OK, it calls
 * getProductsSub. That query caches the SkuDetails that buyProduct searches and passes a JSON
 * product list to the game on the GL thread. onPurchasesUpdated forwards each purchase's JSON and
 * signature to the game and then consumes the purchase, so the same coin pack can be bought again.
 */
package com.jaldatia.slotfever2;

import android.content.res.Resources;
import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

public class MyBillingImpl implements PurchasesUpdatedListener {

	/**
	 * Static state shared by the instance listener and the static helpers; a second initialize
	 * replaces the activity and the client.
	 */
	private static SlotFever myActivity;
	private static BillingClient billingClient;
	private static List<SkuDetails> skuDetailsList;

	public void initialize(SlotFever act) {
		myActivity = act;
		billingClient = BillingClient.newBuilder(act).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
			@Override
			public void onBillingSetupFinished(BillingResult billingResult) {
				// Only an OK setup triggers the product query; any other result, and a later
				// disconnect, are only logged, and nothing reconnects.
				if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
					Log.d("User Log", "onBillingSetupFinished OK" );
					getProductsSub();
				}
			}
			@Override
			public void onBillingServiceDisconnected() {
				Log.d("User Log", "onBillingServiceDisconnected" );
			}
		});
	}
	public static void iabConsumeProduct(final Purchase purchase, final String productIdentifier, final String transactionIdentifier) {
		// Consuming by purchase token frees the consumable for another purchase; productIdentifier
		// and transactionIdentifier are not used, and the result is only logged.
		ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
		billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
			@Override
			public void onConsumeResponse(BillingResult billingResult, String outToken) {
				if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
		        	Log.d("User Log", "iabConsumeProduct success" );
				}
				else
				{
		        	Log.d("User Log", "iabConsumeProduct fail (" + billingResult.getResponseCode() +")" );
				}
			}
		});
	}

	@Override
	public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
		Log.d("User Log", "onPurchasesUpdated billingResult="+ billingResult.getResponseCode());
		if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
			for (Purchase purchase : purchases) {
				final String purchaseData = purchase.getOriginalJson();
				final String dataSignature = purchase.getSignature();
				// Only the first product id of each purchase is used, for the toast and the
				// consume call.
				final String sku = purchase.getSkus().get(0);

				Toast.makeText(myActivity, "Item purchased successfully "+sku, Toast.LENGTH_SHORT).show();

				// The game callback is posted to the GL thread while consumption starts at once
				// here, so consumption does not wait for the game to handle the purchase.
				myActivity.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						SlotFever.platformDependentIABBuyProductCallback(purchaseData, dataSignature);
					}
				});

				iabConsumeProduct(purchase, sku, "");
			}
		}
		else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
			Toast.makeText(myActivity, "User Cancelled", Toast.LENGTH_SHORT).show();
		}
		else {
			Toast.makeText(myActivity, "Purchase unsuccessful (" + billingResult.getResponseCode() + ")", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Looks the resource up through the cached activity, so initialize must have run first.
	 */
	public static String getResourceString(int resource_id) {
    	Resources res = myActivity.getResources();
        return (String) res.getText(resource_id);
    }

	public static void getProductsSub() {

		List<String> skuList = new ArrayList<> ();
		// Each id is the bundle_name resource plus a size suffix, so a bundle name B gives the
		// seven ids B.coin10k through B.coin1000k.
		skuList.add(MyBillingImpl.getResourceString(R.string.bundle_name) + ".coin10k");
		skuList.add(MyBillingImpl.getResourceString(R.string.bundle_name) + ".coin25k");
		skuList.add(MyBillingImpl.getResourceString(R.string.bundle_name) + ".coin50k");
		skuList.add(MyBillingImpl.getResourceString(R.string.bundle_name) + ".coin100k");
		skuList.add(MyBillingImpl.getResourceString(R.string.bundle_name) + ".coin250k");
		skuList.add(MyBillingImpl.getResourceString(R.string.bundle_name) + ".coin500k");
		skuList.add(MyBillingImpl.getResourceString(R.string.bundle_name) + ".coin1000k");

		SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
		builder.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);

		billingClient.querySkuDetailsAsync(builder.build(),
				new SkuDetailsResponseListener() {
					@Override
					public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> localSkuDetailsList) {
						try {
				            Log.d("User Log", "getProductsSub::onSkuDetailsResponse" + " code="+billingResult.getResponseCode()+" msg="+billingResult.getDebugMessage() + " cnt="+localSkuDetailsList.size());
							if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
								// This replaces any earlier list and is what buyProduct searches.
								skuDetailsList = localSkuDetailsList;
								String jsonProductsList = "";
								String sku = "", price, outString = "";
								for(SkuDetails skuDetails : localSkuDetailsList){
									sku = skuDetails.getSku();
									price = skuDetails.getPrice();
									jsonProductsList = jsonProductsList + "{\"product\": \""+sku+"\", ";
									jsonProductsList = jsonProductsList + "\"price\": \""+price+"\"}, ";
								}
                                //this will remove the last two chars ", "
								if (jsonProductsList.length() > 10)
									outString = "{ \"products\": [" + jsonProductsList.substring(0, jsonProductsList.length() - 2) + "]}";
								final String sFinalCopy = outString;

								myActivity.runOnGLThread(new Runnable() {
									@Override
									public void run() {
										Log.d("User Log", "getProductsSub::onSkuDetailsResponse " + sFinalCopy);
										SlotFever.platformDependentIABGetProductsCallback(sFinalCopy);
									}
								});
							}
						}
						catch (Exception e){
							Log.d("User Log", "Exception: " + e.toString());
						}
					}
				});
	}

	public static void buyProduct(String product_id, final String product_name){
	Log.d("User Log", "buyProduct "+product_id);
		SkuDetails skuDetails = null;
		// Linear search by exact id; an id missing from the last fetched list returns without
		// launching a billing flow.
		for (SkuDetails thisSkuDetails : skuDetailsList) {
			if (thisSkuDetails.getSku().equals(product_id)) {
				skuDetails = thisSkuDetails;
				break;
			}
		}
		if (skuDetails == null) {
			return;
		}

		BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails)
				.build();

		billingClient.launchBillingFlow(myActivity, billingFlowParams);
	}
}
