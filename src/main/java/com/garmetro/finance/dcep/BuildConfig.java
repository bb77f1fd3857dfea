package com.garmetro.finance.dcep;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.garmetro.finance.dcep";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "2.0.20.3";
  public static final String SERVER_URL = "https://payment.example/gateway";
  public static final String SDK_VERSION = "2.0.20.3";
  @Deprecated
  public static final String APPLICATION_ID_LEGACY = "com.garmetro.finance.dcep";
}
