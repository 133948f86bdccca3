// Stand-in for the Facebook SDK's callback manager: each screen registers under its request code,
// and an activity result goes to the one registered for that code.
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class CallbackManager {
	public interface Screen {
		void onActivityResult(int resultCode, Intent data);
	}

	private final Map<Integer, Screen> screens = new HashMap<>();

	public void registerScreen(int requestCode, Screen screen) { screens.put(requestCode, screen); }

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		Screen screen = screens.get(requestCode);
		if (screen == null) return false;
		screen.onActivityResult(resultCode, data);
		return true;
	}

	public static class Factory {
		public static CallbackManager create() { return new CallbackManager(); }
	}
}
