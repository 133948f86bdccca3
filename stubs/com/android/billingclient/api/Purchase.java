// Stand-in for Google Play Billing's purchase, read from the store's JSON and its signature.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Purchase {
	private final String originalJson;
	private final String signature;
	private final JSONObject json;

	public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
		this.originalJson = jsonPurchaseInfo;
		this.signature = signature;
		this.json = new JSONObject(jsonPurchaseInfo);
	}

	public String getOriginalJson() { return originalJson; }

	public String getSignature() { return signature; }

	/**
	 * Reads only purchaseToken; the real class looks for a token key first.
	 */
	public String getPurchaseToken() { return json.optString("purchaseToken"); }

	public List<String> getSkus() {
		List<String> skus = new ArrayList<>();
		JSONArray productIds = json.optJSONArray("productIds");
		if (productIds == null) {
			skus.add(json.optString("productId"));
		} else {
			for (int i = 0; i < productIds.length(); i++) skus.add(productIds.optString(i));
		}
		return skus;
	}
}
