/*
 * Wraps a single rewarded video ad. The constructor initializes the SDK, gets the rewarded ad
 * instance, installs a listener, and can start the first load. Load outcomes set
 * adLoaded_admobVideo and go to the handler's onAdStatus. An earned reward shows a toast and sends
 * "adCompleted" to onAdUIStatus. Closing the video requests the next one at once, so a fresh ad is
 * loading before the next showAd.
 */
package com.jaldatia.slotfever2;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class AdmobVideoHelper {

	private boolean adLoaded_admobVideo = false;
	private RewardedVideoAd mRewardedVideoAd;
	/**
	 * Holds the argument of the last showAd call; nothing in this class reads it.
	 */
	public String myPara = "";
	private Activity myActivity;	
	AdmobVideoStatusHandler myHandler;

	AdmobVideoHelper(Activity act, AdmobVideoStatusHandler handler, boolean sendFirstRequest){
		myHandler = handler;
		myActivity = act;

		MobileAds.initialize(act, "ca-app-pub-0000000000000000~0000000000");

		mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(myActivity);
		mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
			@Override
			public void onRewardedVideoAdLeftApplication() { }
			@Override
			public void onRewardedVideoAdClosed() { sendAdRequest(); }
			@Override
			public void onRewardedVideoAdFailedToLoad(int arg0) { adLoaded_admobVideo = false; adStatusUpdated(false); }
			@Override
			public void onRewardedVideoAdLoaded() { adLoaded_admobVideo = true; adStatusUpdated(true); }
			@Override
			public void onRewardedVideoAdOpened() { }

			@Override
			public void onRewarded(RewardItem reward) {
				// The reward's amount and type are ignored, so any reward counts as the same
				// unlock event.
				Toast.makeText(myActivity, "Game Room Unlocked", Toast.LENGTH_SHORT).show();
				adUIStatusUpdated("adCompleted");
			}
			@Override
			public void onRewardedVideoStarted() {
			}
			@Override
			public void onRewardedVideoCompleted() {
			}			
		});
		if(sendFirstRequest)
			sendAdRequest();
	}
	public void sendAdRequest() {
		adLoaded_admobVideo = false;

		// The ad unit id is read from resources on each request rather than stored.
		String VID_AD_UNIT_ID = SlotFever.getResourceString(R.string.id_admob_video);
		Log.i("User Log", "admob Video loadAd");
		AdRequest vidRequest = new AdRequest.Builder().build();
		mRewardedVideoAd.loadAd(VID_AD_UNIT_ID, vidRequest);
	}
	public boolean isAdReady() {
		return adLoaded_admobVideo && mRewardedVideoAd.isLoaded();
	}
	public void showAd(String para) {
		myPara = para;
		Log.i("User Log", "admob Video showAd");
		// With no ad loaded, the call only records para and logs, and no callback is sent.
		if (mRewardedVideoAd.isLoaded()) {
			mRewardedVideoAd.show();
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
