// Stand-in for the Facebook SDK's game request dialog: it opens the request screen for result,
// which answers as the share screen does, a sent request carrying its "request" id.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.GameRequestContent;

public class GameRequestDialog {
	private static final String REQUEST_SCREEN = "com.facebook.GAME_REQUEST";
	private static final int REQUEST_CODE = 0xface + 2;
	private final Activity activity;

	public GameRequestDialog(Activity activity) { this.activity = activity; }

	public static class Result {
		private final String requestId;

		Result(String requestId) { this.requestId = requestId; }

		public String getRequestId() { return requestId; }
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<Result> callback) {
		callbackManager.registerScreen(REQUEST_CODE,
				(resultCode, data) -> ShareDialog.answer(callback, resultCode, data, sent -> new Result(sent.getStringExtra("request"))));
	}

	public void show(GameRequestContent content) {
		activity.startActivityForResult(new Intent(REQUEST_SCREEN).putExtra("message", content.getMessage()), REQUEST_CODE);
	}
}
