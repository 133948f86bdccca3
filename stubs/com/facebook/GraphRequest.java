// Stand-in for the Facebook SDK's Graph API request: /me gives those requested fields that the
// signed-in user has, /me/friends the user's friends; offline, each gives null. GraphRequestBatch
// runs them.
package com.facebook;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * answer, run by GraphRequestBatch, takes the friends branch when its factory set a friends
 * callback, else the me branch.
 */
public class GraphRequest {
	public interface GraphJSONObjectCallback {
		void onCompleted(JSONObject object, GraphResponse response);
	}

	public interface GraphJSONArrayCallback {
		void onCompleted(JSONArray objects, GraphResponse response);
	}

	private final AccessToken accessToken;
	private GraphJSONObjectCallback meCallback;
	private GraphJSONArrayCallback friendsCallback;
	private Bundle parameters = new Bundle();

	private GraphRequest(AccessToken accessToken) { this.accessToken = accessToken; }

	public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
		GraphRequest request = new GraphRequest(accessToken);
		request.meCallback = callback;
		return request;
	}

	public static GraphRequest newMyFriendsRequest(AccessToken accessToken, GraphJSONArrayCallback callback) {
		GraphRequest request = new GraphRequest(accessToken);
		request.friendsCallback = callback;
		return request;
	}

	public void setParameters(Bundle parameters) { this.parameters = parameters; }

	void answer(boolean online) throws JSONException {
		JSONObject user = accessToken.user;
		if (!online) {
			// The response carries no error here, unlike the SDK, whose GraphResponse reports the
			// failure.
			if (friendsCallback != null) friendsCallback.onCompleted(null, new GraphResponse());
			else meCallback.onCompleted(null, new GraphResponse());
			return;
		}
		if (friendsCallback != null) {
			JSONArray friends = user.optJSONArray("friends");
			friendsCallback.onCompleted(friends != null ? friends : new JSONArray(), new GraphResponse());
			return;
		}
		JSONObject me = new JSONObject();
		for (String field : parameters.getString("fields", "id,name").split(",")) {
			if (user.has(field)) me.put(field, user.get(field));
		}
		meCallback.onCompleted(me, new GraphResponse());
	}
}
