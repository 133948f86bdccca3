// Stand-in for AdMob's ad listener: the events an ad reports, each empty unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() { }
	public void onAdFailedToLoad(int errorCode) { }
	public void onAdLeftApplication() { }
	public void onAdOpened() { }
	public void onAdLoaded() { }
}
