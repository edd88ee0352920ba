package com.open.face2facecommon;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.open.face2facecommon";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
  // Fields from build type: release
  public static final String ENDPOINT = "https://api.app.example/";
  public static final String Ease_Pre = "";
  public static final String M_URL = "https://m.app.example/";
  public static final boolean LOG_HTTP_CALLS = false;
}
