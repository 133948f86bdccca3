/*
 * Wraps one interstitial ad. The constructor picks either the exit ad unit id or the normal one,
 * attaches a listener, and can start the first load. Load results set adLoaded_admob and go to the
 * handler through adStatusUpdated. A closed ad is reported through adUIStatusUpdated as
 * "adClosed". sendAdRequest must run before isAdReady can turn true.
 */
package com.jaldatia.slotfever2;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdmobHelper {

	private InterstitialAd interstitial = null;
	/**
	 * Set only by onAdLoaded, and cleared on each new request or load failure, so it tracks the
	 * latest request.
	 */
	private boolean adLoaded_admob = false;
	private boolean isExitAd = false;
	private Activity myActivity;
	AdmobStatusHandler myHandler;

	AdmobHelper(Activity act, AdmobStatusHandler handler, boolean sendFirstRequest, boolean exitAd){
		myHandler = handler;
		myActivity = act;
		isExitAd = exitAd;
		interstitial = new InterstitialAd(act);

		// exitAd picks one of two ad unit ids read from string resources, and the choice holds for
		// this helper's lifetime.
		interstitial.setAdUnitId(isExitAd ? SlotFever.getResourceString(R.string.id_admob_exit) : SlotFever.getResourceString(R.string.id_admob));
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				Log.d("User Log", "onAdClosed (admob)" );
 				adUIStatusUpdated("adClosed");
			}
			@Override
			public void onAdFailedToLoad(int err) {
				Log.d("User Log", "Ad load failed (admob)" + String.format("onAdFailedToLoad (%s)", getErrorReason(err)) );
				adLoaded_admob = false;
				adStatusUpdated(false);
			}
			@Override
			public void onAdLeftApplication() {
			}
			@Override
			public void onAdOpened() {
			}
			@Override
			public void onAdLoaded() {
				adLoaded_admob = true;
				if(isExitAd)
					Log.d("User Log", "Ad loaded (admob) [exit]");
				else
					Log.d("User Log", "Ad loaded (admob)");
			    adStatusUpdated(true);
			}
		});
		if(sendFirstRequest)
			sendAdRequest();
	}
	public void sendAdRequest() {
		// Clearing the flag first keeps isAdReady false while this request is in flight, even if
		// an earlier ad had loaded.
		adLoaded_admob = false;
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
	}
	public boolean isAdReady() {
		// The listener flag and the SDK's own state must both agree, so right after sendAdRequest
		// this returns false whatever the SDK reports.
		return adLoaded_admob && interstitial.isLoaded();
	}
	public void showAd() {
		if (interstitial.isLoaded()) {
	        interstitial.show();
	    }
	}	
	protected void adUIStatusUpdated(String status) {
		if(myHandler!= null)
			myHandler.onAdUIStatus(status);
	}
	protected void adStatusUpdated(boolean isAdReady) {
		if(myHandler!= null)
			myHandler.onAdStatus(isAdReady);
	}
	public void clear() {
	}
	//admob 
	private String getErrorReason(int errorCode) {
		// Codes other than the four listed fall through to the empty string, and the log then
		// shows "onAdFailedToLoad ()".
		String errorReason = "";
		switch(errorCode) {
		case AdRequest.ERROR_CODE_INTERNAL_ERROR:
		errorReason = "Internal error";
		break;
		case AdRequest.ERROR_CODE_INVALID_REQUEST:
		errorReason = "Invalid request";
		break;
		case AdRequest.ERROR_CODE_NETWORK_ERROR:
		errorReason = "Network Error";
		break;
		case AdRequest.ERROR_CODE_NO_FILL:
		errorReason = "No fill";
		break;
		}
		return errorReason;
	}

}
