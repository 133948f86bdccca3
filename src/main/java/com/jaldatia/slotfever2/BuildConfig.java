package com.jaldatia.slotfever2;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.jaldatia.slotfever2";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 542;
  public static final String VERSION_NAME = "54.2";
}
