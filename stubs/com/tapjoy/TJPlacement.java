// Stand-in for a Tapjoy placement: content is there once Tapjoy is connected, and shown content is
// dismissed by the player at once. Its answers come later, on the main looper.
package com.tapjoy;

import android.os.Handler;
import android.os.Looper;

public class TJPlacement {
	private final String name;
	private final TJPlacementListener listener;
	private boolean contentReady = false;

	TJPlacement(String name, TJPlacementListener listener) {
		this.name = name;
		this.listener = listener;
	}

	public String getName() { return name; }

	public boolean isContentAvailable() { return contentReady; }

	public boolean isContentReady() { return contentReady; }

	public void requestContent() {
		new Handler(Looper.getMainLooper()).post(() -> {
			contentReady = Tapjoy.connected;
			if (contentReady) {
				listener.onRequestSuccess(this);
				listener.onContentReady(this);
			} else {
				listener.onRequestFailure(this, new TJError(0, "not connected"));
			}
		});
	}

	public void showContent() {
		if (!contentReady) return;
		contentReady = false;
		new Handler(Looper.getMainLooper()).post(() -> {
			listener.onContentShow(this);
			listener.onContentDismiss(this);
		});
	}
}
