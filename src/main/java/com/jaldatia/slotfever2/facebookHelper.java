/*
 * Connects the Facebook SDK's login, game requests and link sharing to native code. init must run
 * first: it creates the single CallbackManager that onActivityResult passes results into, and it
 * registers the login, request dialog and share dialog callbacks. connectFacebook starts a login.
 * On success, batchRequestUserInfo fills jsonUser with the profile and the friend list, then sends
 * its JSON text to platformDependentFbConnectCallback. A cancel or a non-retried error sends
 * {"status":"0"} instead. Share results reach platformDependentFbShareCallback as "1" or "0". All
 * state is static and shared across the app, and every native callback is queued through the
 * activity's runOnGLThread.
 */
package com.jaldatia.slotfever2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestBatch;
import com.facebook.GraphResponse;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class facebookHelper {
    public static int iResult = 0;
    public static String shareTitle = "";
    public static String shareDescription = "";
    public static String shareImageUrl = "";

    public static int FACEBOOK_LOGIN = 0;
    public static int FACEBOOK_POST;
    public static int FACEBOOK_IMG_POST = 4;

    /**
     * Created in init, so onActivityResult before init would call into a null reference.
     */
    public static CallbackManager callbackManager;
    private static GameRequestDialog requestDialog;
    private static ShareDialog shareDialog;
    private static ProfileTracker profileTracker;

    /**
     * Used for the login call, for toasts, and to queue the native callbacks through
     * runOnGLThread.
     */
    public static SlotFever myActivity;
    /**
     * Built by the profile request, then given a "friends" array by the friends request. The batch
     * completion callback reads it.
     */
    public static JSONObject jsonUser;

    /**
     * Must be called from the activity's result handler, or the login, request and share dialogs
     * never deliver their outcomes to the callbacks registered in init.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data){
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public static void init(SlotFever activity){
        myActivity = activity;
        // The SDK is initialized before the CallbackManager and both dialogs are created.
        FacebookSdk.sdkInitialize(activity);
        callbackManager = CallbackManager.Factory.create();
        // Callback registration
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.d("User Log", "facebook login success");
                // A successful login alone does not notify native code; the connect callback comes
                // only after both user-info requests finish.
                batchRequestUserInfo();
            }

            @Override
            public void onCancel() {
                Log.d("User Log", "facebook login onCancel");
                try {
                    // Builds the failure result, which reads {"status":"0"} as text.
                    JSONObject jsonResponse = new JSONObject();
                    jsonResponse.put("status", "0");
                    final String result = jsonResponse.toString();

                    // The string is made final before queueing, so the Runnable sends the value
                    // built here.
                    myActivity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            platformDependentFbConnectCallback(result);
                        }
                    });
                }catch(JSONException e ) { e.printStackTrace(); }
            }

            @Override
            public void onError(FacebookException exception) {
                Log.d("User Log", "facebook login onError " + exception.toString());
                // On an authorization error with a token still stored, the code logs out and
                // retries with only user_friends. Other errors report {"status":"0"}, as a cancel
                // does.
                if (exception instanceof FacebookAuthorizationException) {
                    if (AccessToken.getCurrentAccessToken() != null) {
                        LoginManager.getInstance().logOut();
                        LoginManager.getInstance().logInWithReadPermissions(myActivity,
                                Arrays.asList("user_friends"));
                        return;
                    }
                }
                onCancel();
            }
        });
        // Facebook Invite friends request
        requestDialog = new GameRequestDialog(activity);
        // Game request outcomes are only logged or shown as a toast; no native callback is made
        // for them.
        requestDialog.registerCallback(callbackManager, new FacebookCallback<GameRequestDialog.Result>() {
            @Override
            public void onSuccess(GameRequestDialog.Result result) {
                Log.d("User Log", "app request " + result.getRequestId());
                Toast.makeText(myActivity, "Request sent", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {
                Log.d("User Log", "app request error " + error.toString());
            }
        });

        // Facebook Share request
        shareDialog = new ShareDialog(activity);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Log.d("User Log", "facebook share onSuccess");
                // A completed share is reported as "1", while cancel and error below both report
                // "0".
                myActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        platformDependentFbShareCallback("1");
                    }
                });
            }

            @Override
            public void onCancel() {
                myActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        platformDependentFbShareCallback("0");
                    }
                });
            }

            @Override
            public void onError(FacebookException error) {
                myActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        platformDependentFbShareCallback("0");
                    }
                });
            }
        });
    }

    public static String getResourceString(int id){
        // getText returns a CharSequence, which is cast to String for a plain string resource.
        return (String)myActivity.getResources().getText(id);
    }

    public static void share(String title, String description, String imageUrl){
        // The three values are kept in static fields before the dialog is built.
        shareTitle = title;
        shareDescription = description;
        shareImageUrl = imageUrl;
        // Any exception from building or showing the share is only logged, and no share callback
        // follows it.
        try{

        // If the dialog cannot show link content, nothing is shown and native code gets no share
        // result.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            // The imageUrl argument becomes the content URL of the shared link.
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentTitle(shareTitle)
                    .setContentDescription(shareDescription)
                    .setContentUrl(Uri.parse(shareImageUrl))
                    .build();

            shareDialog.show(linkContent);
        }
        }catch (Exception e){
            Log.e("User Log", "facebookHelper::share() exception");
        }
    }

    public static void inviteFriends(){
        GameRequestContent content = new GameRequestContent.Builder()
                .setMessage("Try Triple Frenzy Slot and beat the Top 10 winners")
                .build();
        // Shows the game request dialog with a fixed message. Its result goes to the callback
        // registered in init.
        requestDialog.show(content);
    }

    public static void disconnectFacebook(){
        // Logs out of the SDK without calling either native callback.
        LoginManager.getInstance().logOut();
    }

    /**
     * Builds the profile request without running it; batchRequestUserInfo runs it together with
     * the friends request.
     */
    private static GraphRequest createRequestMyInfo(){
        GraphRequest meRequest = GraphRequest.newMeRequest(
                AccessToken.getCurrentAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        try {
                            // A failed request gives no object, and the connect result is then
                            // {"status":"0"}.
                            if (object == null) {
                                jsonUser = new JSONObject().put("status", "0");
                                return;
                            }
                            // Each field the response lacks becomes an empty string, so a profile
                            // without an email still gives status "1".
                            String name = "";
                            if(object.has("name"))
                                name = object.getString("name");
                            String fbId = "";
                            if(object.has("id"))
                                fbId = object.getString("id");
                            String email = "";
                            if(object.has("email"))
                                email = object.getString("email");
                            // The token comes from the current access token, not from the
                            // response.
                            String fbToken = AccessToken.getCurrentAccessToken().getToken();

                            // The result looks like
                            // {"status":"1","response":{"username":"Ann","email":"","fbId":"42","fbToken":"..."}}
                            // when no email is returned.
                            jsonUser = new JSONObject();
                            jsonUser.put("status", "1");
                            JSONObject jsonResponse = new JSONObject();
                            jsonResponse.put("username", name);
                            jsonResponse.put("email", email);
                            jsonResponse.put("fbId", fbId);
                            jsonResponse.put("fbToken", fbToken);
                            jsonUser.put("response", jsonResponse);

                            Log.d("User Log", "Hello " + name + "!");
                            Log.d("User Log", "fbId " + fbId);
                        } catch (JSONException e) { e.printStackTrace(); }
                    }
                });

        Bundle parameters = new Bundle();
        // Asks only for these three fields, which are the ones read above.
        parameters.putString("fields", "id,name,email");
        meRequest.setParameters(parameters);

        return meRequest;
    }

    private static GraphRequest createRequestMyFriends(){
        GraphRequest friendsRequest = GraphRequest.newMyFriendsRequest(AccessToken.getCurrentAccessToken(),new GraphRequest.GraphJSONArrayCallback() {
            @Override
            public void onCompleted(JSONArray objects, GraphResponse response) {
                // A failed request gives no array, and no "friends" key is added.
                if (objects == null)
                    return;
                try {
                    JSONArray friends = new JSONArray();
                    // Each friend becomes {"fbId":...,"fbName":...}. A missing id or name throws a
                    // JSONException, which is caught, so then no "friends" key is set at all.
                    for (int i = 0, count = objects.length(); i < count; i++) {
                        JSONObject json = objects.getJSONObject(i);
                        JSONObject friend = new JSONObject();
                        friend.put("fbId", json.getString("id"));
                        friend.put("fbName", json.getString("name"));
                        friends.put(friend);
                    }
                    jsonUser.put("friends", friends);
                } catch (JSONException e) { e.printStackTrace(); }

                Log.d("User Log", "newMyFriendsRequest " + objects.toString());
            }
        });
        return friendsRequest;
    }



    /**
     * The batch runs the profile and friends requests, and its callback runs only after both have
     * finished.
     */
    public static void batchRequestUserInfo(){
        GraphRequestBatch batch = new GraphRequestBatch(
                createRequestMyInfo(), createRequestMyFriends());

        batch.addCallback(new GraphRequestBatch.Callback() {
            @Override
            public void onBatchCompleted(GraphRequestBatch graphRequests) {
                // optString returns "" when "status" is missing, so the toast shows only for a
                // successful profile.
                if (jsonUser.optString("status").equals("1"))
                    Toast.makeText(myActivity, "Facebook connected successfully", Toast.LENGTH_SHORT).show();
                // The JSON text is taken once here and passed unchanged to the native connect
                // callback.
                final String result = jsonUser.toString();
                // the user info holds the access token, so it is not logged
                Log.d("User Log", "facebook user info batch completed");
                myActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        platformDependentFbConnectCallback(result);
                    }
                });
            }
        });
        // Returns at once; the results arrive later through the callbacks above.
        batch.executeAsync();
    }

    private  void deleteRequest(String inRequestId) {
    }

    public static void getFriendList()
    {

    }

    public static void getRequestList()
    {

    }

    /**
     * Asks for email and user_friends. The outcome arrives through the login callback registered
     * in init.
     */
    public static void connectFacebook(final String msg){
        LoginManager.getInstance().logInWithReadPermissions(myActivity,
                Arrays.asList("email", "user_friends"));
    }

    /**
     * Implemented in native code; it receives the text of jsonUser after a login, or
     * {"status":"0"} on cancel or error.
     */
    public static native void platformDependentFbConnectCallback(String resultString);
    /**
     * Implemented in native code; it receives "1" for a completed share and "0" for a cancel or
     * error.
     */
    public static native void platformDependentFbShareCallback(String resultString);
}
