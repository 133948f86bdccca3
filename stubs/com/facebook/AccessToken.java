// Stand-in for the Facebook SDK's access token: the token of the signed-in user, whose profile
// (id, name, email, friends) the stand-in Graph API answers from.
package com.facebook;

import org.json.JSONObject;

public final class AccessToken {
	private static AccessToken current;
	private final String token;
	final JSONObject user;

	public AccessToken(String token, JSONObject user) {
		this.token = token;
		this.user = user;
	}

	public static AccessToken getCurrentAccessToken() { return current; }

	public static void setCurrentAccessToken(AccessToken accessToken) { current = accessToken; }

	public String getToken() { return token; }
}
