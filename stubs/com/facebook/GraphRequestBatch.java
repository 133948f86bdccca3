// Stand-in for the Facebook SDK's request batch: answered later, on the main looper, request by
// request in order, then the batch's callbacks. Without a network connection each request fails
// and its callback gets null.
package com.facebook;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GraphRequestBatch {
	public interface Callback {
		void onBatchCompleted(GraphRequestBatch batch);
	}

	private final List<GraphRequest> requests;
	private final List<Callback> callbacks = new ArrayList<>();

	public GraphRequestBatch(GraphRequest... requests) { this.requests = Arrays.asList(requests); }

	public void addCallback(Callback callback) { callbacks.add(callback); }

	public void executeAsync() {
		new Handler(Looper.getMainLooper()).post(() -> {
			NetworkInfo network = FacebookSdk.context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
			try {
				for (GraphRequest request : requests) request.answer(network != null && network.isConnected());
			} catch (JSONException e) {
				throw new FacebookException(e.toString());
			}
			for (Callback callback : callbacks) callback.onBatchCompleted(this);
		});
	}
}
