/*
 * Obtains a BundleConfig either over HTTP or from an Apollo toggle's experiment parameter,
 * depending on the environment, and reports it through a CodeCallback as an InstallErrorCode plus
 * config. It also posts a batch of module URLs and hands back the URL list from the S3Result
 * reply. Every result arrives through callbacks, and the Apollo path may answer synchronously on
 * the calling thread or later from the async toggle fetch.
 */
package com.didi.mait.sdk.installer;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.didi.mait.sdk.Mait;
import com.didi.mait.sdk.bean.BundleConfig;
import com.didi.mait.sdk.common.CodeCallback;
import com.didi.mait.sdk.common.MTConstant;
import com.didi.mait.sdk.http.HttpCallback;
import com.didi.mait.sdk.http.HttpResult;
import com.didi.mait.sdk.http.HttpUtil;
import com.didi.mait.sdk.http.S3Result;
import com.didi.mait.sdk.utils.LogUtil;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BundleConfigHelper {

    private static final String TAG = "BundleConfigHelper";

    /**
     * Env values 2 and 3 fetch from a URL built by MTConstant; every other env reads Apollo. A
     * null callback ends the Apollo path at once, but the URL path still sends the request and
     * drops the result.
     */
    @SuppressLint("SwitchIntDef")
    public static void fetchBundleConfig(String appId, String bundleType, @Mait.Env int env,
                                         @Mait.HostType int hostType, CodeCallback<BundleConfig> callback) {
        switch (env) {
            case 2:
            case 3:
                requestBundleConfigWithUrl(MTConstant.getBundleConfigUrl(appId, bundleType, env, hostType), callback);
                break;
            default:
                // 走apollo获取bundle配置
                fetchBundleConfigFromApollo(appId, bundleType, callback);
                break;
        }
    }

    private static void fetchBundleConfigFromApollo(String appId, String bundleType, CodeCallback<BundleConfig> callback) {
        if (callback == null) {
            return;
        }
        // Builds the toggle name, e.g. appId "demo" with bundleType "a.b" gives
        // "mait_demo_android_a_b", and an empty bundleType gives "mait_demo_android".
        String experiment = "android";
        if (!TextUtils.isEmpty(bundleType)) {
            bundleType = bundleType.replace(".", "_");
            experiment += "_" + bundleType;
        }
        String apolloName = "mait_" + appId + "_" + experiment;
        LogUtil.d(TAG, "apolloName = " + apolloName);
        IToggle iToggle = Apollo.getToggle(apolloName);

        // The locally available toggle is tried first; only if it is missing or not allowed does
        // the async fetch run.
        if ((iToggle != null) && iToggle.allow()) {
            LogUtil.d(TAG, "sync apollo is allow");
            IExperiment iExperiment = iToggle.getExperiment();
            if (iExperiment != null) {
                // A missing "config" parameter defaults to "", which Gson parses to null, so
                // SUCCESS can arrive with a null config.
                String strConfig = iExperiment.getParam("config", "");
                LogUtil.d(TAG, "sync apollo strConfig: " + strConfig);
                try {
                    Gson gson=new Gson();
                    BundleConfig bundleConfig = gson.fromJson(strConfig, BundleConfig.class);
                    callback.onCallback(InstallErrorCode.SUCCESS, bundleConfig);
                } catch (Exception e) {
                    LogUtil.d(TAG, "sync apollo config is invalid");
                    callback.onCallback(InstallErrorCode.APOLLO_CONFIG_INVALID, null);
                }
            } else {
                LogUtil.d(TAG, "sync apollo config is null");
                callback.onCallback(InstallErrorCode.APOLLO_CONFIG_NULL, null);
            }
        } else {
            LogUtil.d(TAG, "sync apollo is not allow");
            // Same parsing and error codes as the synchronous branch, plus APOLLO_NOT_ALLOWED when
            // the fetched toggle is still absent or not allowed.
            Apollo.getToggleAsync(apolloName, null, 30000, 30000, toggleResult -> {
                IToggle iToggle1 = toggleResult.getToggle();
                if ((iToggle1 != null) && iToggle1.allow()) {
                    LogUtil.d(TAG, "async apollo is allow");
                    IExperiment iExperiment = iToggle1.getExperiment();
                    if (iExperiment != null) {
                        String strConfig = iExperiment.getParam("config", "");
                        LogUtil.d(TAG, "async apollo strConfig: " + strConfig);
                        try {
                            Gson gson=new Gson();
                            BundleConfig bundleConfig = gson.fromJson(strConfig, BundleConfig.class);
                            callback.onCallback(InstallErrorCode.SUCCESS, bundleConfig);
                        } catch (Exception e) {
                            LogUtil.d(TAG, "sync apollo config is invalid");
                            callback.onCallback(InstallErrorCode.APOLLO_CONFIG_INVALID, null);
                        }
                    } else {
                        LogUtil.d(TAG, "sync apollo config is null");
                        callback.onCallback(InstallErrorCode.APOLLO_CONFIG_NULL, null);
                    }
                } else {
                    LogUtil.d(TAG, "async apollo is not allow");
                    callback.onCallback(InstallErrorCode.APOLLO_NOT_ALLOWED, null);
                }
            });
        }
    }

    /**
     * Expects the reply wrapped in an HttpResult envelope and passes only its data field on.
     * Transport errors and unparseable replies both report FAILED.
     */
    private static void requestBundleConfigWithUrl(String url, CodeCallback<BundleConfig> codeCallback) {
        LogUtil.d(TAG, "requestBundleConfigWithUrl, url = " + url);
        HttpUtil.get(url, new HttpCallback<String>() {
            @Override
            public void onFailed(Exception e) {
                LogUtil.error(TAG, "requestBundleConfigWithUrl, onFailed: " + e);
                if (codeCallback != null) {
                    codeCallback.onCallback(InstallErrorCode.FAILED, null);
                }
            }

            @Override
            public void onSucceed(String responseStr) {
                if (codeCallback != null) {
                    Gson gson=new Gson();
                    // The anonymous TypeToken subclass keeps the generic argument, so Gson builds
                    // HttpResult<BundleConfig> rather than a raw HttpResult.
                    Type type=new TypeToken<HttpResult<BundleConfig>>(){}.getType();
                    HttpResult<BundleConfig> result;
                    try {
                        result = gson.fromJson(responseStr,type);
                    } catch (Exception e) {
                        LogUtil.error(TAG, "requestBundleConfigWithUrl, parse failed: " + e);
                        result = null;
                    }
                    // Only the envelope is checked, so a reply without data still reports SUCCESS,
                    // with a null config.
                    if (result != null) {
                        codeCallback.onCallback(InstallErrorCode.SUCCESS, result.data);
                    } else {
                        codeCallback.onCallback(InstallErrorCode.FAILED, null);
                    }
                }
            }
        });
    }


    /**
     * 向s3发送批量请求升级信息
     *
     * @param channel 场景值
     */
    public static void requestModulesUrls(String env, String referer, String channel, List<String> urls, HttpCallback<List<String>> httpCallback) {
        // env is passed as HttpUtil.post's first argument, and the JSON body carries urls, channel
        // and a fixed isCustom of 1.
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("referer", referer);
        Map<String, Object> params = new HashMap<>();
        params.put("urls", urls);
        params.put("channel", channel);
        params.put("isCustom", 1);

        HttpUtil.post(env, headers, params, new HttpCallback<String>() {
            @Override
            public void onFailed(Exception e) {
                LogUtil.error(TAG, "requestModulesUrls onFailed, e: " + e);
                if (httpCallback != null) {
                    httpCallback.onFailed(e);
                }
            }

            @Override
            public void onSucceed(String result) {
                LogUtil.d(TAG, "requestModulesUrls onSucceed, result: " + result);
                if (httpCallback != null) {
                    Gson gson=new Gson();
                    S3Result s3Result;
                    try {
                        s3Result = gson.fromJson(result,S3Result.class);
                    } catch (Exception e) {
                        LogUtil.error(TAG, "requestModulesUrls parse failed, e: " + e);
                        s3Result = null;
                    }
                    // Success needs a non-empty msg list; an empty list, missing msg or parse
                    // failure goes to onFailed with a RuntimeException.
                    if (s3Result != null && s3Result.msg != null && !s3Result.msg.isEmpty()) {
                        httpCallback.onSucceed(s3Result.msg);
                    } else {
                        httpCallback.onFailed(new RuntimeException("request bundle url failed"));
                    }
                }
            }
        });
    }
}
