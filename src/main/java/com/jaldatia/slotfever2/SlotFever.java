/*
 * Android activity that hosts the native "game" library and gives native code static entry points
 * for billing, ads, Facebook, store links, email, local alarms and device info. onCreate sets the
 * static myActivity, which most static methods use to reach resources, intents and threads, so
 * they rely on onCreate having run first. Work that touches views or other apps is posted with
 * runOnUiThread, and results go back to native code through the native callbacks, which are posted
 * with runOnGLThread. onCreate builds billing, Facebook, interstitial and Tapjoy objects.
 * loginCompleted later reads the server's login JSON, sets the Tapjoy user id and builds the
 * offerwall and, if enabled, one rewarded video helper, which showAd and showRewardedVideo then
 * use.
 */
package com.jaldatia.slotfever2;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.tapjoy.Tapjoy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class SlotFever extends Cocos2dxActivity {
	/**
	 * Static handle to the running activity, assigned at the start of onCreate; the static helpers
	 * below reach the Android framework through it.
	 */
	public static SlotFever myActivity;
	static {
		// Runs when the class is initialized, so the library is loaded before any native method
		// declared at the bottom of the class can be called.
		System.loadLibrary("game");
	}

	public static String getResourceString(int id) {
		// getText returns a CharSequence, which is cast to String here; getResourceString works
		// only once myActivity is set.
		return (String) myActivity.getResources().getText(id);
	}


	/**
	 * Created and initialized in onCreate; the product and purchase calls below go through
	 * MyBillingImpl's static methods, not through this instance.
	 */
	public static MyBillingImpl myBilling;

	/**
	 * Forwards straight to MyBillingImpl; iabGetProducts makes the same call.
	 */
	public static void getProductsSub() {
		MyBillingImpl.getProductsSub();
	}


	public static void iabBuyProduct(final String sku,
			final String developerPayload) {

		// The sku and developerPayload are handed to MyBillingImpl unchanged.
		MyBillingImpl.buyProduct(sku,developerPayload);

	}

	public static void iabGetProducts() {


		MyBillingImpl.getProductsSub();

	}



	private void checkNotNull(Object reference, String name) {
		if (reference == null) {
			// The message is the error_config string resource formatted with the name of the
			// missing value.
			throw new NullPointerException(getString(R.string.error_config,
					name));
		}
	}

	// ///////////////////////////////////////////////////////////////////////////////
	//
	// Tapjoy Events
	//
	// ///////////////////////////////////////////////////////////////////////////////

	@Override
	protected void onStart() {
		super.onStart();

		// Tapjoy session events are forwarded only when TapjoyHelper reports a connection, and
		// initializeAd_Tapjoy tries to connect only if a network was up during onCreate.
		if (TapjoyHelper.isConnected()) {
			TapjoyHelper.onStart();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();

		if (TapjoyHelper.isConnected()) {
			TapjoyHelper.onStop();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onDestroy() {
		// Any exception from clear() is swallowed, including the case where admobHelper was never
		// assigned, so super.onDestroy always runs.
		try {
			admobHelper.clear();
		} catch (Exception e) {
			;
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();

		this.isFinishing();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	// ///////////////////////////////////////////////////////////////////////////////
	//
	// Util
	//
	// ///////////////////////////////////////////////////////////////////////////////

	

	public static void rateUs() {
		// Posted to the UI thread so native code can call rateUs from its own thread before the
		// store activity is started.
		myActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final String appPackageName = SlotFever.getResourceString(R.string.bundle_name); // package
																			// name
				
				Uri uri = Uri.parse("market://details?id=" + appPackageName);
				Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
				// try to find market app, show a message if it can't be found
				try {
					myActivity.startActivity(myAppLinkToMarket);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(myActivity, " unable to find market app",
							Toast.LENGTH_LONG).show();
				}

			}
		});

	}

	public static void upgrade() {
		// Builds the same store link as rateUs, but starts the activity on the calling thread with
		// no runOnUiThread.
		final String appPackageName = getResourceString(R.string.bundle_name);
		Uri uri = Uri.parse("market://details?id=" + appPackageName);
		Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
		// try to find market app, show a message if it can't be found
		try {
			myActivity.startActivity(myAppLinkToMarket);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(myActivity, " unable to find market app",
					Toast.LENGTH_LONG).show();
		}
	}

	public static void facebookShare(final String desc, final String url, final String image) {
		// facebookHelper keeps a static activity reference, so it is pointed at the current
		// activity before every share.
		SlotFever.myActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				facebookHelper.myActivity = SlotFever.myActivity;
				facebookHelper.share(desc, url, image);
			}
		});
	}


	private static void fileCopy(File src, File dst) throws IOException {

		// try-with-resources closes both streams even when a read or write throws;
		// FileOutputStream truncates an existing dst, so a second save under the same name
		// overwrites the first.
		try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
			byte[] buf = new byte[1024];
			int len;
			// Copies in 1024-byte chunks until read returns -1 at end of file.
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
		}

	}

	// for facebook share callback
	public static void saveToCameraRoll(final String filePath, final String desc) {
		// Copies the image at filePath into the public Pictures folder under the name desc, has
		// the media scanner index it and shows a toast, all on the UI thread.
		SlotFever.myActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				try
				{
					File picture_dir = Environment
							.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

					File src = new File(filePath);
					File dst = new File(picture_dir, desc);

					// mkdirs returns false when the folder already exists, so its result is not
					// used; isDirectory decides whether the copy can go ahead.
					picture_dir.mkdirs();


					if (picture_dir.isDirectory())
					{
						fileCopy(src, dst);
					}
					else throw new IOException("cannot create " + picture_dir);


					// The scan makes the copied file visible to gallery apps; the completion
					// listener does nothing.
					MediaScannerConnection.scanFile(myActivity,
							new String[]
									{ dst.toString() }, null, new MediaScannerConnection.OnScanCompletedListener()
							{
								@Override
								public void onScanCompleted(String path, Uri uri)
								{
								}
							});

					// Reached only when the copy finished without an IOException.
					Toast.makeText(myActivity, "Image Saved",
							Toast.LENGTH_LONG).show();
				}
				catch (IOException e)
				{
					e.printStackTrace();
					Toast.makeText(myActivity, "Error saving image " + e.getMessage(),
							Toast.LENGTH_LONG).show();
				}


				// Sits after the try/catch, so native code receives "0" whether the save worked or
				// not.
				SlotFever.myActivity.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						facebookHelper.platformDependentFbShareCallback("0");
					}
				});
			}
		});
	}

	public static void facebookFanPage() {
		// Opens the URL held in the fb_fan_page resource through goURL.
		SlotFever.goURL(getResourceString(R.string.fb_fan_page));
	}

	public static void facebookLogout() {
		// Sets the static activity reference before disconnecting, as the other Facebook calls do.
		facebookHelper.myActivity = SlotFever.myActivity;
		facebookHelper.disconnectFacebook();
	}

	public static void goURL(final String url) {
		// Accepts any URI scheme and runs on the calling thread; if no app can handle the URI, a
		// toast is shown.
		Uri uri = Uri.parse(url);
		Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
		// try to open the url, show a message if no app can handle it
		try {
			myActivity.startActivity(myAppLinkToMarket);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(myActivity, " unable to call url", Toast.LENGTH_LONG)
					.show();
		}
	}

	public static void crossPromotion() {
		// Same flow as upgrade, but for the package named in the bundle_name_prom resource.
		final String packageName = getResourceString(R.string.bundle_name_prom);
		Uri uri = Uri.parse("market://details?id=" + packageName);
		Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
		// try to find market app, show a message if it can't be found
		try {
			myActivity.startActivity(myAppLinkToMarket);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(myActivity, " unable to find market app",
					Toast.LENGTH_LONG).show();
		}
	}

	// ///////////////////////////////////////////////////////////////////////////////
	//
	// Ad
	//
	// ///////////////////////////////////////////////////////////////////////////////

	private static AdmobHelper admobHelper;
	/**
	 * Ad helpers held for the life of the process: admobHelper, unityAdsHelper and admobExitHelper
	 * come from initializeAd_Interstitial, while the Tapjoy helpers and admobVideoHelper are set
	 * only by loginCompleted and stay null until it runs.
	 */
	private static UnityAdsHelper unityAdsHelper;
	private static TapjoyHelper tapjoyOfferwallHelper;
	private static TapjoyHelper tapjoyVideoHelper;
	private static AdmobVideoHelper admobVideoHelper;
	private static AdmobHelper admobExitHelper;

	/**
	 * Chooses a helper by network name on the UI thread; "admob" falls back to Unity Ads when no
	 * AdMob interstitial is loaded, and an unknown name does nothing.
	 */
	public static void showAd(final String networkName) {
		SlotFever.myActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (networkName.equals("admob")) {
					if (admobHelper.isAdReady()) {
						admobHelper.showAd();
					}
					else if (unityAdsHelper.isAdReady()) {
						unityAdsHelper.showAd();
					}
				}
				else if (networkName.equals("unity")) {
					if (unityAdsHelper.isAdReady()) {
						unityAdsHelper.showAd();
					}
				}
				else if (networkName.equals("tapjoy_offerwall")) {
					// Shown without a readiness check and with an empty parameter; this helper
					// exists only after loginCompleted.
					tapjoyOfferwallHelper.showAd("");
				}
				else if (networkName.equals("admob_exit")) {
					Log.d("User Log", "admob_exit");
					if (admobExitHelper.isAdReady()) {
						admobExitHelper.showAd();
					}
				}

			}
		});
	}
	
	/**
	 * A null helper means login did not choose that network, and then nothing is shown. para goes
	 * to the helper, and the completion handlers in loginCompleted read it back from myPara to
	 * report to native code.
	 */
	public static void showRewardedVideo(final String networkName,final String para) {
		SlotFever.myActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (networkName.equals("tapjoy_video")) {
					if (tapjoyVideoHelper != null) {
						// Tapjoy gets two checks: no content at all, then content not yet loaded,
						// each with its own toast.
						if(!tapjoyVideoHelper.isAdAvailable()){
							Toast.makeText(
									myActivity, 
									"No video is available. Please try again later.", 
									Toast.LENGTH_SHORT
								).show();
						}else if(!tapjoyVideoHelper.isAdReady()){
					
							Toast.makeText(
									myActivity, 
									"Video content is not ready yet. Please try again later.", 
									Toast.LENGTH_SHORT
								).show();
						}else{
							tapjoyVideoHelper.showAd(para);
						}
						
					}
				} else if (networkName.equals("admob_video")) {
					if (admobVideoHelper != null) {
						if (!admobVideoHelper.isAdReady()) {
							Toast.makeText(
									myActivity, 
									"Video content is not ready yet. Please try again later.", 
									Toast.LENGTH_SHORT
								).show();
						}else{
							admobVideoHelper.showAd(para);
						}
					}
				}

			}
		});
	}

	
	/**
	 * Only "tapjoy_video" can return true; "admob_video", unknown names and a missing helper all
	 * give false.
	 */
	public boolean checkRewardedVideoAvailable(final String networkName) {
		if (networkName.equals("tapjoy_video")) {
			if (tapjoyVideoHelper != null) {
				return tapjoyVideoHelper.isAdAvailable();
			}
		} 
		return false;
	}

	/**
	 * Built by loginCompleted from appVer and the installation id; if getAppInfo has not run yet,
	 * appVer is still "" in the URL.
	 */
	public static String feedbackURL = "";
	public static String instId_tapjoy = "";
	public static String appVer = "";

	/**
	 * startsWith is case-sensitive; for example, manufacturer "samsung" with model "SM-G900" gives
	 * "Samsung SM-G900", and "LGE" with "LGE Nexus" gives "LGE Nexus".
	 */
	public String getDeviceName() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		if (model.startsWith(manufacturer)) {
			return capitalize(model);
		} else {
			return capitalize(manufacturer) + " " + model;
		}
	}

	/**
	 * Upper-cases only the first character, so "pixel" becomes "Pixel"; null or empty input gives
	 * "".
	 */
	private String capitalize(String s) {
		if (s == null || s.length() == 0) {
			return "";
		}
		char first = s.charAt(0);
		if (Character.isUpperCase(first)) {
			return s;
		} else {
			return Character.toUpperCase(first) + s.substring(1);
		}
	}

	/**
	 * Returns a JSON string of app and device data for native code and also stores the versionCode
	 * in appVer as a side effect; a lookup or JSON failure returns "".
	 */
	public static String getAppInfo() {
		JSONObject obj = new JSONObject();
		try {
			PackageInfo info = myActivity.getPackageManager().getPackageInfo(myActivity.getPackageName(), 0);
			// versionCode is the integer build number as text, for example 12 gives "12", not the
			// versionName.
			String version = Integer.toString(info.versionCode);
			Log.d("User Log", "Version: "+version);
			appVer = version;
			obj.put("platform", "1");
			obj.put("appVer", version);
			obj.put("device", myActivity.getDeviceName());
			obj.put("indMode", getResourceString(R.string.indMode));
			obj.put("indGameRoomId", getResourceString(R.string.indGameRoomId));
			obj.put("gameLogoId", getResourceString(R.string.gameLogoId));
			// userEmail is the first Google account found in onCreate, or "" if none was found.
			obj.put("userEmail", userEmail);
			return obj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} 
		catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	// ///////////////////////////////////////////////////////////////////////////////
	//
	// Tapjoy
	//
	// ///////////////////////////////////////////////////////////////////////////////

	public static void setPPECompleted(final String offerId) {
		Log.d("User Log", "setPPECompleted "+offerId);
		// Reports the completed Tapjoy action for the given offer id.
		Tapjoy.actionComplete(offerId);
	}

	// ///////////////////////////////////////////////////////////////////////////////
	//
	// Notification
	//
	// ///////////////////////////////////////////////////////////////////////////////

	public static void setupLocalNotification(final int slot, final int sec, final String msg) {
		// The slot is the PendingIntent request code. Alarms that share a slot share one
		// PendingIntent, so setting the same slot again replaces that slot's pending alarm and its
		// message instead of adding a second one.
		Intent notificationIntent = new Intent(myActivity, NotificationReceiver.class);
		notificationIntent.putExtra("text", msg);
		PendingIntent contentIntent = PendingIntent.getBroadcast(myActivity,
				slot, notificationIntent,
				PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		// The delay is added to the current time; for example, sec = 3600 fires one hour from now,
		// and RTC_WAKEUP wakes the device to deliver the broadcast to NotificationReceiver with
		// the "text" extra.
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.SECOND, sec);

		AlarmManager am = (AlarmManager) myActivity.getSystemService(Context.ALARM_SERVICE);
		am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), contentIntent);
	}
	// ///////////////////////////////////////////////////////////////////////////////
	// END Notification
	// ///////////////////////////////////////////////////////////////////////////////

	public static String userEmail = "";

	/**
	 * Each part is URI-encoded so that spaces, ? and & cannot break the mailto query. The app name
	 * is appended to the subject, so subject "Help" with app_name "Slots" becomes "Help - Slots".
	 * ACTION_SENDTO with a mailto URI limits the chooser to email apps.
	 */
	public static void sendEmail(final String email, final String subject, final String body) {

		Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
		emailIntent.setData(Uri.parse("mailto:" +
				Uri.encode(email) +
				"?subject=" +
				Uri.encode(subject + " - " + getResourceString(R.string.app_name)) +
				"&body=" +
				Uri.encode(body)));
		myActivity.startActivity(Intent.createChooser(emailIntent, "Send mail"));
	}

	/**
	 * Called with the login result JSON; it sets up Tapjoy identity, the feedback URL and the ad
	 * placements that depend on server settings.
	 */
	public static void loginCompleted(final String json_str) {

		String instId = "";
		boolean watchToUnlock = false;
		boolean crashReport = false;
		String watchToUnlockNetwork = "";
		try {
			JSONObject myObject = new JSONObject(json_str);
			// Keys are read in order, and the first missing or mistyped key throws, leaving it and
			// all later values at the defaults above; for example, no "watchToUnlockNetwork"
			// leaves the network as "", so no video helper is built.
			instId = myObject.getString("instId");
			watchToUnlock = myObject.getBoolean("enableWatchToUnlock");
			watchToUnlockNetwork = myObject.getString("watchToUnlockNetwork");
			crashReport = myObject.getBoolean("enableCrashReport");			
		} catch (JSONException e1) {
			Log.i("User Log", "JSON parse error: " + e1.toString());
			e1.printStackTrace();
		}
		instId_tapjoy = instId;
		
		// Combines appVer from getAppInfo with the installation id, which may be "" after a parse
		// error.
		feedbackURL = "http://feedback.example/feedback/index.php?appVer="+SlotFever.appVer+"&instId="+instId;
		
		// The Tapjoy user id is set before either placement is created.
		TapjoyHelper.setUserId(instId_tapjoy);
		tapjoyOfferwallHelper = new TapjoyHelper();
		// Offerwall placement: only the "adCompleted" status is acted on, and it reports code 0 to
		// native code on the GL thread.
		tapjoyOfferwallHelper.createPlacement("show_offerwall", new TapjoyStatusHandler() {
			@Override
			public void onAdUIStatus(String status) {
				if (status.equals("adCompleted")) {
					Log.d("User Log", "tapjoyOfferwallHelper.onAdUIStatus "+status);
					SlotFever.myActivity.runOnGLThread(new Runnable() {
						@Override
						public void run() {
							Log.d("User Log", "platformDependentSsaAdFinished");
							SlotFever.platformDependentSsaAdFinished(0);
						}
					});
				}
			}
			@Override
			public void onAdStatus(boolean available) {
			}
			}, true);

		// At most one rewarded network is set up, chosen by name; any other name leaves both video
		// helpers null.
		if (watchToUnlock == true) {
			if (watchToUnlockNetwork.equals("tapjoy_video")) {
				tapjoyVideoHelper = new TapjoyHelper();
				tapjoyVideoHelper.createPlacement("show_video", new TapjoyStatusHandler() {
					
					@Override
					public void onAdUIStatus(String status) {
						if (status.equals("adCompleted")) {
							Log.d("User Log", "tapjoyVideoHelper.onAdUIStatus "+status);
							SlotFever.myActivity.runOnGLThread(new Runnable() {
								@Override
								public void run() {
									Log.d("User Log", "platformDependentRewardedVideoFinishedCallback");
									// myPara is read when the ad completes, so it carries the
									// parameter passed to the latest showAd call.
									SlotFever.platformDependentRewardedVideoFinishedCallback("tapjoy_video", tapjoyVideoHelper.myPara);
								}
							});
						}
					}
					
					@Override
					public void onAdStatus(boolean available) {						
					}
				}, true);
			} else if (watchToUnlockNetwork.equals("admob_video")) {
				// The AdMob video helper is built on the UI thread, so admobVideoHelper can still
				// be null for a moment after loginCompleted returns; the null checks in
				// showRewardedVideo cover that window.
				myActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						admobVideoHelper = new AdmobVideoHelper(myActivity,  new AdmobVideoStatusHandler() {
							@Override
							public void onAdStatus(boolean available) {
							}

							@Override
							public void onAdUIStatus(String status) {
								if(status.equals("adCompleted")) {
									Log.d("User Log", "admobVideoHelper.onAdUIStatus "+status);
									SlotFever.myActivity.runOnGLThread(new Runnable() {
										@Override
										public void run() {
											Log.d("User Log", "platformDependentRewardedVideoFinishedCallback");
											SlotFever.platformDependentRewardedVideoFinishedCallback("admob_video", admobVideoHelper.myPara);
										}
									});
								}
							}
						}, true);
					}
				});
			}
		}
	}

	// ///////////////////////////////////////////////////////////////////////////////
	//
	// Check Network State
	//
	// ///////////////////////////////////////////////////////////////////////////////
	private boolean checkInternetConnection() {

		ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		// A null active network means no connection at all; otherwise the network must be both
		// available and connected.
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {

			return true;
		} else {
			return false;
		}
	}

	// ///////////////////////////////////////////////////////////////////////////////
	//
	// Main
	//
	// ///////////////////////////////////////////////////////////////////////////////




	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before anything else, because getResourceString and the helpers created below go
		// through myActivity.
		myActivity = this;

		Log.d("User Log", "[SlotFever] app starts");


		// log the hashes of the app's signing certificates
		try {
			// Logs a Base64 SHA-1 digest of each signing certificate of the package named by
			// bundle_name; both lookup failures are ignored and startup continues.
			PackageInfo info = getPackageManager().getPackageInfo(
					getResourceString(R.string.bundle_name), 
			        PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
			        MessageDigest md = MessageDigest.getInstance("SHA");
			        md.update(signature.toByteArray());
			        Log.d("User Log",Base64.encodeToString(md.digest(), Base64.DEFAULT));
			        }
			} catch (PackageManager.NameNotFoundException e) {

			} catch (NoSuchAlgorithmException e) {

			}

		// iab init
		myBilling = new MyBillingImpl();
		// Starts billing before Facebook and the ads are set up.
		myBilling.initialize(this);
		
		// Initialize Facebook.
		facebookHelper.init(myActivity);
		
		// Get Google Account
		try {
			AccountManager manager = AccountManager.get(this); 
			Account[] accounts = manager.getAccountsByType("com.google"); 
			// Only the first Google account is used; with none, or on any exception such as a
			// missing permission, userEmail stays "".
			if (accounts.length > 0 ) {
				Account account = accounts[0]; 
			            
			            userEmail = account.name;
			            Log.i("User Log", "user account:" + account.name + " : " + account.type);
			}
		}
		catch (Exception e) {
			Log.i("User Log", "AccountManager::getAccountsByType error: "+e);
		}		
		
		// initialize Ads
		try {
			// Both ad setups share one try, so an exception in the interstitial setup also skips
			// Tapjoy initialization.
			initializeAd_Interstitial();
			initializeAd_Tapjoy();
		} catch (Exception e) {
			Log.d("User Log", "Load Ad ERROR: " + e);
		}
		
		Log.d("User Log", "[SlotFever] app oncreate complete");


	}
	
	
	//////////////// Google Analytics
	
	Tracker getTracker() {
	    GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
	    // Creates a new Tracker on every call, using the id_ga resource as the tracking id.
	    return analytics.newTracker(getResourceString(R.string.id_ga));
	}

	private void initializeAd_Interstitial() {
		// Unity Ads is created first because the AdMob handler below falls back to it when no
		// AdMob ad is available.
		unityAdsHelper = new UnityAdsHelper(this, new UnityAdsStatusHandler() {
			@Override
			public void onAdStatus(boolean available) {
			}
		},false);
		// When an interstitial is closed, the next one is requested at once, so showAd usually
		// finds one ready.
		admobHelper = new AdmobHelper(this, new AdmobStatusHandler() {
			@Override
			public void onAdStatus(boolean available) {
				if (!available) {
					// fall back to a Unity Ads request
					unityAdsHelper.sendAdRequest();
				}
			}

			@Override
			public void onAdUIStatus(String status) {
				// get next ad immediately
				if (status.equals("adClosed"))
					admobHelper.sendAdRequest();
			}
		}, true,false);
		// Separate exit interstitial with its own reload-on-close loop; it differs from
		// admobHelper only in the last constructor flag.
		admobExitHelper = new AdmobHelper(this, new AdmobStatusHandler() {
			@Override
			public void onAdStatus(boolean available) {
			}

			@Override
			public void onAdUIStatus(String status) {
				// get next ad immediately
				if (status.equals("adClosed"))
					admobExitHelper.sendAdRequest();
			}
		}, true, true);		
	}

	private void initializeAd_Tapjoy() {
		// Without a connection during onCreate, Tapjoy is never initialized, and onStart and
		// onStop then skip their Tapjoy calls.
		if (!checkInternetConnection()) {
			return;
		}

		String app_id = getResourceString(R.string.id_tapjoy);
		TapjoyHelper.init(myActivity, app_id);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards activity results so Facebook login and dialog flows receive their outcome.
		facebookHelper.onActivityResult(requestCode, resultCode, data);
	}

	public static String messageMe(String msg) {
		return "Hello World - " + msg;
	}

	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String newMessage = intent.getExtras().getString("message");
		}
	};
	public static String getInstallationId() {
		// Delegates to Installation.id with the current activity.
		return Installation.id(myActivity);
	}

	public static void getNotificationId() {
	}
	
	public static void getAdIdThread() {
		
		Toast.makeText(myActivity, "getAdId",Toast.LENGTH_LONG).show();
		
		// getAdvertisingIdInfo blocks, so it runs on a new thread, and the id is shown through a
		// toast posted back to the UI thread.
		new Thread(new Runnable() {
			String id;

			@Override
			public void run() {
				// Getting adIdInfo using Google Play service 
				AdvertisingIdClient.Info adInfo;
				try { 
					adInfo = AdvertisingIdClient.getAdvertisingIdInfo(SlotFever.myActivity); 
				} catch (IOException e) { 
					id = "e1";
					adInfo = null;
				} catch (GooglePlayServicesNotAvailableException e) { 
					id = "e2";
					adInfo = null;
				} catch (IllegalStateException e) {
					id = "e3";
					e.printStackTrace(); 
					adInfo = null;
				} catch (GooglePlayServicesRepairableException e) {
					id = "e4";
					e.printStackTrace(); 
					adInfo = null;
				}
				id = adInfo.getId(); 
				adInfo.isLimitAdTrackingEnabled();
				SlotFever.myActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(myActivity, id,Toast.LENGTH_LONG).show();
					}
				});
			}
		}).start();
			
	}

	
	public static void facebookInviteFriend() {
		Log.d("User Log", "facebookInviteFriend");
		SlotFever.myActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				facebookHelper.myActivity = myActivity;
				facebookHelper.inviteFriends();
			}
		});
	}

	public static void connectFacebook() {
	
		// Logs the class name of the top activity in the most recent running task before
		// connecting.
		Log.d("User Log", "CURRENT Activity ::" + ((ActivityManager)myActivity.getSystemService( Context.ACTIVITY_SERVICE )).getRunningTasks(1).get(0).topActivity.getClassName());
		
		SlotFever.myActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Points facebookHelper at the current activity before starting the connection
				// with an empty argument.
				facebookHelper.myActivity = myActivity;
				facebookHelper.connectFacebook("");
			}
		});
	}

	public static void facebookPostMessage(final int id, final String message) {

		Log.d("User Log", "facebookPostMessage " + message);

		SlotFever.myActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				
				
			}
		});
		 
	}

	/**
	 * Implemented in the native library loaded in the static block; the callbacks made from this
	 * class are posted to the GL thread first.
	 */
	public static native void showMessage(String message);

	public static native void platformDependentPushNotificationCallback(String message);

	public static native void platformDependentSsaInitSuccess(int code);

	public static native void platformDependentSsaAdFinished(int code);

	public static native void platformDependentRewardedVideoFinishedCallback(String video_id,String para);

	public static native void platformDependentRewardedVideoFailedCallback(String video_id,String para,String code);
	
	public static native void platformDependentIABGetProductsCallback(String skus);

	public static native void platformDependentIABBuyProductCallback(String sku, String status);
	
	public static native void platformDependentReceiveNotificationCallback(String status);
}
