/*
 * Reports SDK events as parameter maps to two sinks: first the Tracker registered in EventTracker
 * for the app id, then Omega.trackEvent. The same HashMap instance goes to both, so a registered
 * tracker that changes the map changes what Omega records. There is no env gate here, so every
 * call dispatches except trackLoad with an empty url. The event names have the same string values
 * as the matching names in MaitTraceUtil.
 */
package com.didi.mait.sdk.track;

import android.text.TextUtils;

import com.didi.mait.sdk.Mait;
import com.didi.mait.sdk.bean.BundleConfig;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

public class TraceUtil {

  public static final String EVENT_PREFIX = "tech_mait_sdk";
  public static final String EVENT_INIT = EVENT_PREFIX + "_init";
  public static final String EVENT_LOCAL_INSTALL = EVENT_PREFIX + "_local_install";
  public static final String EVENT_REMOTE_INSTALL = EVENT_PREFIX + "_remote_install";
  public static final String EVENT_LOAD = EVENT_PREFIX + "_load";
  public static final String EVENT_RELAUNCH = EVENT_PREFIX + "_relaunch";
  public static final String KEY_APP_ID = "app_id";
  public static final String KEY_APP_VERSION = "app_version";
  public static final String KEY_ENV = "env";
  public static final String KEY_IS_LAST_APP_CRASH = "is_last_app_crash";
  public static final String KEY_ASSETS_DIR = "assets_dir";
  public static final String KEY_IS_MANDATORY = "is_mandatory";
  public static final String KEY_IS_SUCCEED = "is_succeed";
  public static final String KEY_ERROR_CODE = "error_code";
  public static final String KEY_OLD_CONFIG = "old_config";
  public static final String KEY_CUR_CONFIG = "cur_config";
  public static final String KEY_TIME_COST = "time_cost";
  public static final String KEY_URL = "url";

  /**
   * Records the app id, app version and whether the last run crashed.
   */
  public static void trackInit(String appId, String appVersion, boolean lastCrash) {
    Map<String, Object> params = new HashMap<>();
    params.put(KEY_APP_ID, appId);
    params.put(KEY_APP_VERSION, appVersion);
    params.put(KEY_IS_LAST_APP_CRASH, lastCrash);
    EventTracker.dispatchEvent(appId, EVENT_INIT, params);
    Omega.trackEvent(EVENT_INIT, params);
  }

  public static void trackLoad(String appId, final String url, boolean lastCrash, boolean success, long cost) {
    // A null or empty url returns before either sink is called.
    if (TextUtils.isEmpty(url)) return;
    Map<String, Object> params = new HashMap<>();
    params.put(KEY_APP_ID, appId);
    params.put(KEY_URL, url);
    params.put(KEY_IS_LAST_APP_CRASH, lastCrash);
    params.put(KEY_IS_SUCCEED, success);
    // cost is boxed to a Long; callers pass the elapsed time they measured.
    params.put(KEY_TIME_COST, cost);
    EventTracker.dispatchEvent(appId, EVENT_LOAD, params);
    Omega.trackEvent(EVENT_LOAD, params);
  }

  public static void trackLocalInstall(String appId, String assetsDir, boolean lastCrash, BundleConfig oldConfig, BundleConfig currentConfig, int errorCode, long cost) {
    Map<String, Object> params = new HashMap<>();
    params.put(KEY_APP_ID, appId);
    params.put(KEY_ASSETS_DIR, assetsDir);
    params.put(KEY_IS_LAST_APP_CRASH, lastCrash);
    params.put(KEY_ERROR_CODE, errorCode);
    // Configs are recorded by their string form; String.valueOf turns a null config into the text
    // "null".
    params.put(KEY_OLD_CONFIG, String.valueOf(oldConfig));
    // Falls back to the old config when there is no current one, so both fields can show the same
    // text.
    params.put(KEY_CUR_CONFIG, String.valueOf(currentConfig != null ? currentConfig : oldConfig));
    params.put(KEY_TIME_COST, cost);
    EventTracker.dispatchEvent(appId, EVENT_LOCAL_INSTALL, params);
    Omega.trackEvent(EVENT_LOCAL_INSTALL, params);
  }

  /**
   * Carries only the app id.
   */
  public static void trackRelaunch(String appId) {
    Map<String, Object> params = new HashMap<>();
    params.put(KEY_APP_ID, appId);
    EventTracker.dispatchEvent(appId, EVENT_RELAUNCH, params);
    Omega.trackEvent(EVENT_RELAUNCH, params);
  }

  public static void trackRemoteInstall(String appId, String appVersion, BundleConfig oldConfig, BundleConfig currentConfig, @Mait.Env int env, int errorCode, long cost) {
    Map<String, Object> params = new HashMap<>();
    params.put(KEY_APP_ID, appId);
    params.put(KEY_APP_VERSION, appVersion);
    // env is recorded as a field but, unlike MaitTraceUtil, does not decide whether the event is
    // sent.
    params.put(KEY_ENV, env);
    params.put(KEY_ERROR_CODE, errorCode);
    params.put(KEY_OLD_CONFIG, String.valueOf(oldConfig));
    params.put(KEY_CUR_CONFIG, String.valueOf(currentConfig != null ? currentConfig : oldConfig));
    // The value type varies: an Integer from currentConfig.isMandatory when a current config
    // exists, otherwise Boolean.FALSE, so consumers must accept both.
    params.put(KEY_IS_MANDATORY, currentConfig != null ? (Object) Integer.valueOf(currentConfig.isMandatory) : Boolean.FALSE);
    params.put(KEY_TIME_COST, cost);
    EventTracker.dispatchEvent(appId, EVENT_REMOTE_INSTALL, params);
    Omega.trackEvent(EVENT_REMOTE_INSTALL, params);
  }
}
