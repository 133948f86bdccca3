// Stand-in for AdMob's rewarded video ad: it loads while the device is online, and a shown video
// is watched to its end and rewarded. Its answers come later, on the main looper.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
	private final Context context;
	private RewardedVideoAdListener listener;
	private boolean loaded = false;

	public RewardedVideoAd(Context context) { this.context = context; }

	public void setRewardedVideoAdListener(RewardedVideoAdListener listener) { this.listener = listener; }

	public boolean isLoaded() { return loaded; }

	public void loadAd(String adUnitId, AdRequest request) {
		new Handler(Looper.getMainLooper()).post(() -> {
			NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			loaded = network != null && network.isConnected();
			if (loaded) listener.onRewardedVideoAdLoaded();
			else listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
		});
	}

	public void show() {
		if (!loaded) return;
		loaded = false;
		new Handler(Looper.getMainLooper()).post(() -> {
			listener.onRewardedVideoAdOpened();
			listener.onRewardedVideoStarted();
			listener.onRewardedVideoCompleted();
			listener.onRewarded(new RewardItem() { });
			listener.onRewardedVideoAdClosed();
		});
	}
}
