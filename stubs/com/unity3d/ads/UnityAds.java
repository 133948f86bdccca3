// Stand-in for Unity Ads: initialization succeeds while the device is online, a placement loads
// after a successful initialization, and a loaded ad is shown to its end. Its answers come later,
// on the main looper.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * Loaded placements sit in a static set, and a show removes its id, so each load allows one show.
 */
public class UnityAds {
	public enum UnityAdsInitializationError { INTERNAL_ERROR }
	public enum UnityAdsLoadError { INITIALIZE_FAILED }
	public enum UnityAdsShowError { NOT_READY }
	public enum UnityAdsShowCompletionState { COMPLETED }

	private static boolean initialized = false;
	private static final Set<String> loaded = new HashSet<>();

	/**
	 * gameId and testMode are ignored; only the device's network state decides success.
	 */
	public static void initialize(Context context, String gameId, boolean testMode, IUnityAdsInitializationListener listener) {
		new Handler(Looper.getMainLooper()).post(() -> {
			NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			initialized = network != null && network.isConnected();
			if (initialized) listener.onInitializationComplete();
			else listener.onInitializationFailed(UnityAdsInitializationError.INTERNAL_ERROR, "offline");
		});
	}

	public static void load(String placementId, IUnityAdsLoadListener listener) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (initialized) {
				loaded.add(placementId);
				listener.onUnityAdsAdLoaded(placementId);
			} else {
				listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INITIALIZE_FAILED, "not initialized");
			}
		});
	}

	public static void show(Activity activity, String placementId, IUnityAdsShowListener listener) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (loaded.remove(placementId)) {
				Log.d("UnityAds", "show " + placementId);
				listener.onUnityAdsShowStart(placementId);
				listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
			} else {
				listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "not loaded");
			}
		});
	}
}
