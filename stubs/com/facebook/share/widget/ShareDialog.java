// Stand-in for the Facebook SDK's share dialog: it opens the share screen for result. The screen
// answers RESULT_OK (shared, or an "error" message) or RESULT_CANCELED.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

import java.util.function.Function;

public class ShareDialog {
	private static final String SHARE_SCREEN = "com.facebook.SHARE";
	private static final int REQUEST_CODE = 0xface + 1;
	private final Activity activity;

	public ShareDialog(Activity activity) { this.activity = activity; }

	public static boolean canShow(Class<?> contentType) { return true; }

	/** The rule of both dialog screens: cancelled, failed with an "error" message, or done. */
	static <RESULT> void answer(FacebookCallback<RESULT> callback, int resultCode, Intent data, Function<Intent, RESULT> result) {
		if (resultCode != Activity.RESULT_OK) callback.onCancel();
		else if (data.hasExtra("error")) callback.onError(new FacebookException(data.getStringExtra("error")));
		else callback.onSuccess(result.apply(data));
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
		callbackManager.registerScreen(REQUEST_CODE, (resultCode, data) -> answer(callback, resultCode, data, shared -> new Sharer.Result()));
	}

	public void show(ShareLinkContent content) {
		activity.startActivityForResult(new Intent(SHARE_SCREEN, content.getContentUrl())
				.putExtra("title", content.getContentTitle())
				.putExtra("description", content.getContentDescription()), REQUEST_CODE);
	}
}
