/*
 * Application subclass whose attachBaseContext override only delegates to the superclass.
 */
package com.jaldatia.slotfever2;

import android.app.Application;
import android.content.Context;

public class MyApplication extends Application {
  @Override protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
  }
}
