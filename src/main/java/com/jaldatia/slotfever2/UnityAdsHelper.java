/*
 * Wraps Unity Ads for one placement. The constructor starts SDK setup with a game id read from
 * string resources and can request the first ad right away. A static flag tracks whether an ad is
 * loaded: sendAdRequest clears it, the load listener sets it, and isAdReady returns it. showAd
 * shows the same placement on the saved activity. Because the flag and activity are static, all
 * instances share them, and the activity given last is the one used.
 */
package com.jaldatia.slotfever2;

import android.app.Activity;
import android.util.Log;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

public class UnityAdsHelper
{
    private static boolean adLoaded_unityAds = false;
    private static Activity myActivity = null;
    UnityAdsStatusHandler myHandler;
    /**
     * Both ids are read through SlotFever.getResourceString when the instance's fields are set up,
     * which happens before the constructor body runs.
     */
    String gameID = SlotFever.getResourceString(R.string.id_unity);
    String placementId = SlotFever.getResourceString(R.string.id_adid_unity);
    Boolean testMode = false;

    UnityAdsHelper(Activity activity, UnityAdsStatusHandler handler, boolean sendFirstRequest)
    {
        myHandler = handler;
        myActivity = activity;
        UnityAds.initialize(activity, gameID, testMode, new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {
                Log.d("User Log", "init complete (unity) " + gameID);
            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String s) {
                Log.d("User Log", "init failed (unity) " + gameID);
            }
        });

        // The first load is requested in the same call as initialize, not from its completion
        // callback.
        if(sendFirstRequest) sendAdRequest();
    }

    public void clear() { }

    public void sendAdRequest(){
        Log.d("User Log", "Ad send request (unity) ");
        // Cleared before loading, so isAdReady returns false while a request is pending, and it
        // stays false if the load fails.
        adLoaded_unityAds = false;
        UnityAds.load(placementId, new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String s) {
                Log.d("User Log", "Ad load success (unity) " + placementId);
                adLoaded_unityAds = true;
            }

            @Override
            public void onUnityAdsFailedToLoad(String s, UnityAds.UnityAdsLoadError unityAdsLoadError, String s1) {
                Log.d("User Log", "Ad load fail (unity) " + placementId);
            }
        });
    }

    public boolean isAdReady(){
        return adLoaded_unityAds;
    }

    public void showAd(){
        // The loaded flag is not changed here; it keeps its value until the next sendAdRequest.
        UnityAds.show(myActivity, placementId, new IUnityAdsShowListener() {
            @Override
            public void onUnityAdsShowFailure(String s, UnityAds.UnityAdsShowError unityAdsShowError, String s1) {

            }

            @Override
            public void onUnityAdsShowStart(String s) {

            }

            @Override
            public void onUnityAdsShowClick(String s) {

            }

            @Override
            public void onUnityAdsShowComplete(String s, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {

            }
        });
    }

    protected void adStatusUpdated(boolean isAdReady)
    {
        if(myHandler!=null)
            myHandler.onAdStatus(isAdReady);
    }

}
