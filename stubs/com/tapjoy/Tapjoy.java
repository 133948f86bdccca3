// Stand-in for the Tapjoy SDK: connect succeeds while the device is online (the answer comes
// later, on the main looper); what it is told besides is logged.
package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Hashtable;

/**
 * Besides connect, each call only logs; one static flag, read by TJPlacement on each content
 * request, holds the connection state.
 */
public class Tapjoy {
	static boolean connected = false;

	/**
	 * The SDK key and flags are ignored; only the device's network state decides success.
	 */
	public static void connect(Context context, String sdkKey, Hashtable<String, ?> flags, TJConnectListener listener) {
		new Handler(Looper.getMainLooper()).post(() -> {
			NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			connected = network != null && network.isConnected();
			if (connected) listener.onConnectSuccess();
			else listener.onConnectFailure();
		});
	}

	public static TJPlacement getPlacement(String name, TJPlacementListener listener) {
		return new TJPlacement(name, listener);
	}

	public static void setDebugEnabled(boolean enabled) { Log.d("Tapjoy", "setDebugEnabled " + enabled); }

	public static void setActivity(Activity activity) { Log.d("Tapjoy", "setActivity " + activity); }

	public static void setUserID(String userId) { Log.d("Tapjoy", "setUserID " + userId); }

	public static void onActivityStart(Activity activity) { Log.d("Tapjoy", "onActivityStart " + activity); }

	public static void onActivityStop(Activity activity) { Log.d("Tapjoy", "onActivityStop " + activity); }

	public static void actionComplete(String actionId) { Log.d("Tapjoy", "actionComplete " + actionId); }
}
