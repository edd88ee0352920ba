package com.open.face2facestudent;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final boolean LEO_DEBUG = true;
  public static final String APPLICATION_ID = "com.open.face2facestudent";
  public static final String Ease_Pre = "";
  public static final String ENDPOINT = "https://api.sample-backend.example/";
  public static final int VERSION_CODE = 50209;
  public static final String VERSION_NAME = "5.2.9";

  public static final boolean LOG_HTTP_CALLS = false;

  public static final String API_SERVER_URL = "xxx";
  public static final String API_SERVER_URL_MALL = "xxx";
  public static final String FLAVOR = "student";
}
