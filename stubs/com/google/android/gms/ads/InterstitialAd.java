// Stand-in for AdMob's interstitial ad: it loads while the device is online, and the player
// closes a shown ad at once. Its answers come later, on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
	private final Context context;
	private String adUnitId;
	private AdListener listener = new AdListener() { };
	private boolean loaded = false;

	public InterstitialAd(Context context) { this.context = context; }

	public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

	public void setAdListener(AdListener listener) { this.listener = listener; }

	public boolean isLoaded() { return loaded; }

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(() -> {
			NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			loaded = network != null && network.isConnected();
			if (loaded) listener.onAdLoaded();
			else listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
		});
	}

	public void show() {
		if (!loaded) return;
		loaded = false;
		Log.d("InterstitialAd", "show " + adUnitId);
		new Handler(Looper.getMainLooper()).post(() -> {
			listener.onAdOpened();
			listener.onAdClosed();
		});
	}
}
