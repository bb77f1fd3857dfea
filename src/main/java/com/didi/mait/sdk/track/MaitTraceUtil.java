/*
 * Sends SDK lifecycle reports (init, load, installs, downloads) to a stat endpoint through
 * HttpUtil. Each trace method puts event-specific fields into an attribute map, turns it into a
 * JSON string with toJsonSafe, stores that string under "attrs" in the common envelope from
 * buildParams, and posts it to getStatUrl with headers from buildHeaders. The post happens only
 * when env is 1; for any other env the map is built and then dropped. The host type is passed all
 * the way down, but all three host getters return the same constant whatever its value.
 */
package com.didi.mait.sdk.track;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.didi.mait.sdk.Mait;
import com.didi.mait.sdk.bean.BundleConfig;
import com.didi.mait.sdk.http.HttpUtil;
import com.didichuxing.security.safecollector.WsgSecInfo;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * Mait 上报数据
 */
public class MaitTraceUtil {

  /**
   * Referer value returned by getHostUrl for every host type.
   */
  public static final String HOST_URL = "https://stat-host.example";
  public static final String HOST_URL_FALLBACK = "https://stat-host.example";
  public static final String TRACKER_NAME = "mait_tracker";
  public static final String TRACKER_NAME_FALLBACK = "mait_tracker";

  /**
   * Endpoint every trace post goes to, via getStatUrl.
   */
  private static final String STAT_URL = "https://stat-host.example/golden/stat";
  private static final String STAT_URL_FALLBACK = "https://stat-host.example/golden/stat";

  /**
   * 当前版本信息
   */
  private static final String EVENT_CUR_CONFIG = "tech_mait_sdk_cur_config";

  /**
   * 特定资源，load 信息
   */
  private static final String EVENT_LOAD = "tech_mait_sdk_load";

  /**
   * 动态模块安装信息
   */
  private static final String EVENT_MODULE_INSTALL = "tech_mait_sdk_module_install";

  /**
   * 动态模块下载信息
   */
  private static final String EVENT_MODULE_DOWNLOAD = "tech_mait_sdk_module_download";

  /**
   * 动态模块取消安装
   */
  private static final String EVENT_MODULE_CANCEL_INSTALL = "tech_mait_sdk_module_cancel_install";
  private static final String KEY_PN = "pn";   // 埋点名称
  private static final String KEY_UA = "ua";   // User Agent
  private static final String KEY_OT = "ot";   // 操作系统类型
  private static final String KEY_URL = "url";   // 加载地址
  private static final String KEY_EVENT = "e";   // 埋点事件
  private static final String KEY_ATTRS = "attrs";
  private static final String KEY_APP_ID = "app_id";   // 应用 Id
  private static final String KEY_NATIVE_VERSION = "native_version";   // 主端版本号
  private static final String KEY_STATIC_VERSION = "static_version";   // 当前静态资源包版本号
  private static final String KEY_MODULES = "modules";   // 模块版本号
  private static final String KEY_MODULE_ID = "module_id";   // 非空时，为模块 Id
  private static final String KEY_MODULE_VERSION = "module_version";   // 非空时，为模块版本号
  private static final String KEY_STATUS = "status";   // 操作结果
  /**
   * Used where a method derives status from a boolean or a null check; methods that take an int
   * status send it through unchanged.
   */
  private static final int STATUS_SUCCESS = 0;
  private static final int STATUS_FAILED = -1;
  private static final String EVENT_PREFIX = "tech_mait_sdk";
  /**
   * 应用自身初始化（仅计数）
   */
  private static final String EVENT_INIT = EVENT_PREFIX + "_init";
  /**
   * mait 本地静态资源安装
   */
  private static final String EVENT_LOCAL_INSTALL = EVENT_PREFIX + "_local_install";
  /**
   * mait 远端最新静态资源下载
   */
  private static final String EVENT_REMOTE_DOWNLOAD = EVENT_PREFIX + "_remote_download";
  /**
   * Mait 远端最新资源安装
   */
  private static final String EVENT_REMOTE_INSTALL = EVENT_PREFIX + "_remote_install";
  /**
   * User Agent
   */
  private static final String USER_AGENT = WsgSecInfo.userAgent();

  /**
   * Joins each module as "id:version" with commas, e.g. modules (3, "1.2") and (5, "2.0") give
   * "3:1.2,5:2.0". A null config, null module list or empty list gives "".
   */
  public static String describeModules(BundleConfig config) {
    String tip = "";
    if (config != null && config.modules != null) {
      for (BundleConfig.Module module : config.modules) {
        tip += (String.valueOf(module.id) + ":" + module.version + ",");
      }
    }
    // Drops the trailing comma; the emptiness check keeps substring(0, -1) from running on "".
    if (!TextUtils.isEmpty(tip)) {
      tip = tip.substring(0, tip.length() - 1);
    }
    return tip;
  }

  /**
   * Every post sends a JSON content type and a referer from getHostUrl.
   */
  private static Map<String, String> buildHeaders(@Mait.HostType int hostType) {
    Map<String, String> headers = new HashMap<>();
    headers.put("Content-Type", "application/json");
    headers.put("referer", getHostUrl(hostType));
    return headers;
  }

  /**
   * Shared envelope fields for every event; callers add "attrs" and, for load, "url".
   */
  private static Map<String, Object> buildParams(String event, @Mait.HostType int hostType) {
    Map<String, Object> params = new HashMap<>();
    params.put(KEY_PN, getTrackerName(hostType));
    params.put(KEY_UA, USER_AGENT);
    params.put(KEY_OT, "android");
    params.put(KEY_EVENT, event);
    return params;
  }

  /**
   * Any Gson failure is swallowed and yields "", so the report is still sent with empty attrs
   * rather than throwing.
   */
  private static String toJsonSafe(Object object) {
    String result = "";
    try {
      result = new Gson().toJson(object);
    } catch (Exception e) {
    }
    return result;
  }

  /**
   * 当前版本情况
   */
  public static void traceCurrentConfig(String appId, String nativeVersion, BundleConfig config, @Mait.Env int env, @Mait.HostType int hostType) {
    Map<String, Object> attrsMap = new HashMap<>();
    attrsMap.put(KEY_APP_ID, appId);
    attrsMap.put(KEY_NATIVE_VERSION, nativeVersion);
    attrsMap.put(KEY_STATIC_VERSION, config != null ? config.version : "");
    // The attributes go into params as an already-serialized JSON string, not as a nested map.
    String attrs = toJsonSafe(attrsMap);
    Map<String, Object> params = buildParams(EVENT_CUR_CONFIG, hostType);
    params.put(KEY_ATTRS, attrs);
    // Only env 1 reaches the network; every other value returns here after the params are built.
    if (env != 1) {
      return;
    }
    HttpUtil.post(getStatUrl(hostType), buildHeaders(hostType), params, null);
  }

  /**
   * 应用自身初始化（计数）
   */
  public static void traceInit(String appId, String nativeVersion, @Mait.Env int env, @Mait.HostType int hostType) {
    Map<String, Object> attrsMap = new HashMap<>();
    attrsMap.put(KEY_APP_ID, appId);
    attrsMap.put(KEY_NATIVE_VERSION, nativeVersion);
    String attrs = toJsonSafe(attrsMap);
    Map<String, Object> params = buildParams(EVENT_INIT, hostType);
    params.put(KEY_ATTRS, attrs);
    if (env != 1) {
      return;
    }
    HttpUtil.post(getStatUrl(hostType), buildHeaders(hostType), params, null);
  }

  /**
   * 特定资源，load 情况
   */
  public static void traceLoad(String appId, String nativeVersion, BundleConfig config, String url, BundleConfig.Module module, @Mait.Env int env, @Mait.HostType int hostType) {
    // Module fields fall back to id 0L and version "" when module is null.
    Map<String, Object> attrsMap = new HashMap<>();
    attrsMap.put(KEY_APP_ID, appId);
    attrsMap.put(KEY_NATIVE_VERSION, nativeVersion);
    attrsMap.put(KEY_STATIC_VERSION, config != null ? config.version : "");
    attrsMap.put(KEY_MODULE_ID, module != null ? module.id : 0L);
    attrsMap.put(KEY_MODULE_VERSION, module != null ? module.version : "");
    // Status reflects whether a module was resolved: non-null gives 0 and null gives -1, e.g. a
    // failed lookup reports module_id 0, module_version "", status -1.
    attrsMap.put(KEY_STATUS, module != null ? STATUS_SUCCESS : STATUS_FAILED);
    String attrs = toJsonSafe(attrsMap);
    Map<String, Object> params = buildParams(EVENT_LOAD, hostType);
    // Load is the only event that puts the url at the top level of params rather than inside
    // attrs.
    params.put(KEY_URL, url);
    params.put(KEY_ATTRS, attrs);
    if (env != 1) {
      return;
    }
    HttpUtil.post(getStatUrl(hostType), buildHeaders(hostType), params, null);
  }

  /**
   * mait 本地静态资源安装情况
   */
  public static void traceLocalInstall(String appId, String nativeVersion, BundleConfig oldConfig, BundleConfig currentConfig, int status, @Mait.Env int env, @Mait.HostType int hostType) {
    // Status -100 and -101 are not reported at all: nothing is built and nothing is posted.
    if (status == -100 || status == -101) {
      // 无需上报
      return;
    }
    // Prefers the current config's version, then the old one, then "", e.g. current null and old
    // version "1.0" report "1.0".
    final String version = currentConfig != null ? currentConfig.version : (oldConfig != null ? oldConfig.version : "");
    Map<String, Object> attrsMap = new HashMap<>();
    attrsMap.put(KEY_APP_ID, appId);
    attrsMap.put(KEY_NATIVE_VERSION, nativeVersion);
    attrsMap.put(KEY_STATIC_VERSION, version);
    // The caller's status is sent as is, unlike load and download, where status is derived.
    attrsMap.put(KEY_STATUS, status);
    String attrs = toJsonSafe(attrsMap);
    Map<String, Object> params = buildParams(EVENT_LOCAL_INSTALL, hostType);
    params.put(KEY_ATTRS, attrs);
    if (env != 1) {
      return;
    }
    HttpUtil.post(getStatUrl(hostType), buildHeaders(hostType), params, null);
  }

  /**
   * 动态模块取消安装
   */
  public static void traceModuleCancelInstall(String appId, String nativeVersion, BundleConfig config, BundleConfig.Module module, @Mait.Env int env, @Mait.HostType int hostType) {
    // The same module fallbacks as load, but cancel carries no status field.
    Map<String, Object> attrsMap = new HashMap<>();
    attrsMap.put(KEY_APP_ID, appId);
    attrsMap.put(KEY_NATIVE_VERSION, nativeVersion);
    attrsMap.put(KEY_STATIC_VERSION, config != null ? config.version : "");
    attrsMap.put(KEY_MODULE_ID, module != null ? module.id : 0L);
    attrsMap.put(KEY_MODULE_VERSION, module != null ? module.version : "");
    String attrs = toJsonSafe(attrsMap);
    Map<String, Object> params = buildParams(EVENT_MODULE_CANCEL_INSTALL, hostType);
    params.put(KEY_ATTRS, attrs);
    if (env != 1) {
      return;
    }
    HttpUtil.post(getStatUrl(hostType), buildHeaders(hostType), params, null);
  }

  /**
   * 动态模块下载情况
   */
  public static void traceModuleDownload(String appId, String nativeVersion, String staticVersion, BundleConfig.Module module, boolean result, @Mait.Env int env, @Mait.HostType int hostType) {
    Map<String, Object> attrsMap = new HashMap<>();
    attrsMap.put(KEY_APP_ID, appId);
    attrsMap.put(KEY_NATIVE_VERSION, nativeVersion);
    // Takes the static version as a ready string instead of reading it from a config.
    attrsMap.put(KEY_STATIC_VERSION, staticVersion);
    attrsMap.put(KEY_MODULE_ID, module != null ? module.id : 0L);
    attrsMap.put(KEY_MODULE_VERSION, module != null ? module.version : "");
    // true maps to 0 and false to -1.
    attrsMap.put(KEY_STATUS, result ? STATUS_SUCCESS : STATUS_FAILED);
    String attrs = toJsonSafe(attrsMap);
    Map<String, Object> params = buildParams(EVENT_MODULE_DOWNLOAD, hostType);
    params.put(KEY_ATTRS, attrs);
    if (env != 1) {
      return;
    }
    HttpUtil.post(getStatUrl(hostType), buildHeaders(hostType), params, null);
  }

  /**
   * 动态模块安装
   */
  public static void traceModuleInstall(String appId, String nativeVersion, BundleConfig config, BundleConfig.Module module, int status, @Mait.Env int env, @Mait.HostType int hostType) {
    Map<String, Object> attrsMap = new HashMap<>();
    attrsMap.put(KEY_APP_ID, appId);
    attrsMap.put(KEY_NATIVE_VERSION, nativeVersion);
    attrsMap.put(KEY_STATIC_VERSION, config != null ? config.version : "");
    attrsMap.put(KEY_MODULE_ID, module != null ? module.id : 0L);
    attrsMap.put(KEY_MODULE_VERSION, module != null ? module.version : "");
    // The caller's install status is sent unchanged.
    attrsMap.put(KEY_STATUS, status);
    String attrs = toJsonSafe(attrsMap);
    Map<String, Object> params = buildParams(EVENT_MODULE_INSTALL, hostType);
    params.put(KEY_ATTRS, attrs);
    if (env != 1) {
      return;
    }
    HttpUtil.post(getStatUrl(hostType), buildHeaders(hostType), params, null);
  }

  /**
   * Mait 远端最新静态资源下载
   */
  public static void traceRemoteDownload(String appId, String nativeVersion, BundleConfig config, @Mait.Env int env, @Mait.HostType int hostType) {
    Map<String, Object> attrsMap = new HashMap<>();
    attrsMap.put(KEY_APP_ID, appId);
    attrsMap.put(KEY_NATIVE_VERSION, nativeVersion);
    attrsMap.put(KEY_STATIC_VERSION, config != null ? config.version : "");
    // The module list is taken from the same config as the version, so a null config sends version
    // "" and modules "".
    attrsMap.put(KEY_MODULES, describeModules(config));
    // Success means only that a config was supplied: null gives -1.
    attrsMap.put(KEY_STATUS, config != null ? STATUS_SUCCESS : STATUS_FAILED);
    String attrs = toJsonSafe(attrsMap);
    Map<String, Object> params = buildParams(EVENT_REMOTE_DOWNLOAD, hostType);
    params.put(KEY_ATTRS, attrs);
    if (env != 1) {
      return;
    }
    HttpUtil.post(getStatUrl(hostType), buildHeaders(hostType), params, null);
  }

  /**
   * Mait 远端资源安装情况
   */
  public static void traceRemoteInstall(String appId, String nativeVersion, BundleConfig oldConfig, BundleConfig currentConfig, int status, @Mait.Env int env, @Mait.HostType int hostType) {
    // Status -121 is skipped entirely.
    if (status == -121) {
      // 无需上报
      return;
    }
    final String version = currentConfig != null ? currentConfig.version : (oldConfig != null ? oldConfig.version : "");
    Map<String, Object> attrsMap = new HashMap<>();
    attrsMap.put(KEY_APP_ID, appId);
    attrsMap.put(KEY_NATIVE_VERSION, nativeVersion);
    attrsMap.put(KEY_STATIC_VERSION, version);
    // Picks the same config chosen for the version, so version and module list always describe one
    // config.
    attrsMap.put(KEY_MODULES, describeModules(currentConfig != null ? currentConfig : oldConfig));
    attrsMap.put(KEY_STATUS, status);
    String attrs = toJsonSafe(attrsMap);
    Map<String, Object> params = buildParams(EVENT_REMOTE_INSTALL, hostType);
    params.put(KEY_ATTRS, attrs);
    if (env != 1) {
      return;
    }
    HttpUtil.post(getStatUrl(hostType), buildHeaders(hostType), params, null);
  }

  /**
   * hostType is ignored; STAT_URL is returned for every value.
   */
  @SuppressLint("SwitchIntDef")
  private static String getStatUrl(@Mait.HostType int hostType) {
    return STAT_URL;
  }

  /**
   * hostType is ignored; HOST_URL is returned for every value.
   */
  @SuppressLint("SwitchIntDef")
  private static String getHostUrl(@Mait.HostType int hostType) {
    return HOST_URL;
  }

  /**
   * hostType is ignored; TRACKER_NAME is returned for every value.
   */
  @SuppressLint("SwitchIntDef")
  private static String getTrackerName(@Mait.HostType int hostType) {
    return TRACKER_NAME;
  }
}
