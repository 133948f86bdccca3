// Stand-in for the Facebook SDK's sign-in: it opens the login screen for result. The screen
// answers RESULT_OK with the signed-in user ("token", "id", and where given "name", "email" and
// "friends" as a JSON array) or an "error" message, or RESULT_CANCELED.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Results reach the callback only when the activity forwards its result to the CallbackManager,
 * which routes this fixed request code here.
 */
public class LoginManager {
	private static final String LOGIN_SCREEN = "com.facebook.LOGIN";
	private static final int REQUEST_CODE = 0xface;
	private static final LoginManager instance = new LoginManager();

	public static LoginManager getInstance() { return instance; }

	public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
		callbackManager.registerScreen(REQUEST_CODE, (resultCode, data) -> {
			if (resultCode != Activity.RESULT_OK) {
				callback.onCancel();
			} else if (data.hasExtra("error")) {
				callback.onError(new FacebookAuthorizationException(data.getStringExtra("error")));
			} else {
				try {
					JSONObject user = new JSONObject().put("id", data.getStringExtra("id"));
					if (data.hasExtra("name")) user.put("name", data.getStringExtra("name"));
					if (data.hasExtra("email")) user.put("email", data.getStringExtra("email"));
					if (data.hasExtra("friends")) user.put("friends", new JSONArray(data.getStringExtra("friends")));
					AccessToken.setCurrentAccessToken(new AccessToken(data.getStringExtra("token"), user));
				} catch (JSONException e) {
					callback.onError(new FacebookException(e.toString()));
					return;
				}
				callback.onSuccess(new LoginResult(AccessToken.getCurrentAccessToken()));
			}
		});
	}

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		Intent login = new Intent(LOGIN_SCREEN).putStringArrayListExtra("permissions", new ArrayList<>(permissions));
		activity.startActivityForResult(login, REQUEST_CODE);
	}

	/**
	 * Only the access token is cleared here; the SDK's logOut also clears the current profile.
	 */
	public void logOut() { AccessToken.setCurrentAccessToken(null); }
}
