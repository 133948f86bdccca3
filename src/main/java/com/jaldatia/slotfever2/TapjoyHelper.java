/*
 * Wraps the Tapjoy SDK for one app session. The static init connects with the app key and keeps
 * the connection result in a shared flag. Each instance owns one placement, and createPlacement
 * must run before sendAdRequest, isAdAvailable, isAdReady or showAd, because those call into that
 * placement. The instance is its own placement listener: when an ad is dismissed it sends
 * "adCompleted" to its handler and requests new content, so the next show has content loading.
 * onStart and onStop pass activity lifecycle events on, using the activity saved by init.
 */
package com.jaldatia.slotfever2;

import android.app.Activity;
import android.util.Log;

import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;

import java.util.Hashtable;

public class TapjoyHelper implements TJPlacementListener {
	/**
	 * Static and shared by every instance: init sets it, and createPlacement, onStart and onStop
	 * read it, so init must be called first.
	 */
	static private Activity myActivity = null;
	TapjoyStatusHandler myHandler = null;
	private TJPlacement myPlacement = null;
	private String myPlacementName = "";
	/**
	 * Holds the last type passed to showAd.
	 */
	public String myPara = "";

	/**
	 * Written from the connect listener: false until a connect succeeds, and set back to false by
	 * a failure.
	 */
	static private boolean tapjoyConnected = false;

	static public boolean isConnected() { return tapjoyConnected; }
	static public void init(Activity act, String tapjoyAppKey) {
		myActivity = act;
		// An empty table sends no connect options.
		Hashtable<String, Object> connectFlags = new Hashtable<String, Object>();
		Tapjoy.setDebugEnabled(false);
		Tapjoy.connect(myActivity, tapjoyAppKey, connectFlags, new TJConnectListener() {
			@Override
			public void onConnectSuccess() { tapjoyConnected = true;   }
			@Override public void onConnectFailure() { tapjoyConnected = false;  }});
	}

	public void createPlacement(String name, TapjoyStatusHandler handler, boolean bImediateLoad)
	{
		myHandler = handler;
		myPlacementName = name;
		// The current activity is set before the placement is fetched, so the placement uses the
		// activity that init saved.
		Tapjoy.setActivity(myActivity);
		// Passing this as the listener sends all of the placement callbacks below to this
		// instance.
		myPlacement = Tapjoy.getPlacement(name, this);
		// With false, nothing loads until the caller calls sendAdRequest.
		if( bImediateLoad ) sendAdRequest();
	}

	// optionally set user id
	static public void setUserId(String userId) { Tapjoy.setUserID(userId); }

	// send ad request
	public void sendAdRequest() { myPlacement.requestContent(); }

	public boolean isAdAvailable() { return myPlacement.isContentAvailable();  }
	public boolean isAdReady() { return myPlacement.isContentReady(); }
	public void showAd(String type) {
		myPara = type;
		myPlacement.showContent(); }

	static public void onStart() { Tapjoy.onActivityStart(myActivity); }
	static public void onStop(){ Tapjoy.onActivityStop(myActivity); }
	TapjoyHelper() { }
	public void clear() { }

	/**
	 * With no handler set, the status is dropped.
	 */
	protected void adUIStatusUpdated(final String statusStr)
	{
		if(myHandler!=null) {
			myHandler.onAdUIStatus(statusStr);
		}
	}
	protected void adStatusUpdated(boolean bLoaded) {
		if(myHandler!=null) myHandler.onAdStatus(bLoaded);
	}

	@Override
	public void onRequestSuccess(TJPlacement placement) {
		// A request can succeed with nothing to show, and that case is logged apart from a success
		// with content.
		if (!placement.isContentAvailable()) Log.i("User Log", placement.getName() + ": No content available");
		else Log.i("User Log", placement.getName() + ": onRequestSuccess");
	}

	@Override
	public void onRequestFailure(TJPlacement placement, TJError error) {
		Log.i("User Log", placement.getName() + ": request failed");
	}

	@Override
	public void onContentReady(TJPlacement placement) {

	}

	@Override
	public void onContentShow(TJPlacement placement) {

	}

	@Override
	public void onContentDismiss(TJPlacement placement) {
		Log.d("User Log", placement.getName() + ": onContentDismiss");
		// The handler hears "adCompleted" before the reload starts, and only on dismissal, not
		// when the request or show step happens.
		adUIStatusUpdated("adCompleted");
		// Requests the next ad at once, so the placement is refilled after every show.
		placement.requestContent();
	}

	@Override
	public void onClick(TJPlacement tjPlacement) {

	}

	@Override
	public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {

	}

	@Override
	public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {

	}
}
