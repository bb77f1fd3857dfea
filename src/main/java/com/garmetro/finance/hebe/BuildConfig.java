package com.garmetro.finance.hebe;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.garmetro.finance.hebe";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "psnger";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String HOST_MANHATTAN = "https://manhattan.webapp.fintech.example/hebe";
  public static final String HOST_PAY_WALLET = "https://pay.wallet.example/web_wallet";
  public static final String LIBRARY_VERSION_NAME = "2.0.35";
}
