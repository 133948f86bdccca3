// Stand-in for the Facebook SDK's entry point: initialization is logged, and the application's
// context kept for the Graph requests' network check.
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class FacebookSdk {
	static Context context;

	public static void sdkInitialize(Context context) {
		FacebookSdk.context = context.getApplicationContext();
		Log.d("FacebookSdk", "sdkInitialize " + context.getPackageName());
	}
}
