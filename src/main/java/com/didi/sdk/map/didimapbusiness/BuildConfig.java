package com.didi.sdk.map.didimapbusiness;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.didi.sdk.map.didimapbusiness";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";

  public static final String POI_SERVICE_URL = "https://poi.map.sample.example/poiservice";
  public static final String POI_SERVICE_BACKUP_URL = "https://poi.map.sample.example/poiservice";
  public static final boolean LOG_ENABLED = false;
}
