/*
 * Bridges two kinds of JS calls to native networking. downloadFile fetches a URL into an MD5-named
 * cache file on a shared background pool and can then move that file to a given target. request
 * turns the call's fields into a DynamicRequest and sends it through the KOP business service.
 * Both build a JSONObject and pass it to the callback's a method. The config, and the
 * ShadowBoxHelper the constructor builds from it, supply the cache directory, the base directory
 * used by the move check and the conversions between relative and absolute paths.
 */
package com.didi.bike.beatles.container.jsbridge;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.didi.bike.ammox.biz.AmmoxBizService;
import com.didi.bike.ammox.biz.kop.ApiAnnotation;
import com.didi.bike.ammox.biz.kop.DynamicRequest;
import com.didi.bike.ammox.biz.kop.HttpCallback;
import com.didi.bike.ammox.tech.AmmoxTechService;
import com.didi.bike.ammox.tech.http.Response;
import com.didi.bike.beatles.container.BeatlesMinaConfig;
import com.didi.bike.beatles.container.util.FileUtil;
import com.didi.bike.beatles.container.util.JSONUtil;
import com.didi.bike.beatles.container.util.LogUtil;
import com.didi.bike.beatles.container.util.ShadowBoxHelper;
import com.didi.bike.utils.JsonUtil;
import com.didi.hawaii.utils.MD5;
import com.didi.onehybrid.jsbridge.CallbackFunction;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理网络请求与文件下载的 JS 桥接
 */
public class HttpSubJSBridge {
    /**
     * Read again at every move check for its static base directory, besides seeding
     * shadowBoxHelper.
     */
    private BeatlesMinaConfig config;
    private ShadowBoxHelper shadowBoxHelper;
    /**
     * Shared by every instance. A cached pool creates threads as needed and reuses idle ones, so
     * concurrent downloads are not queued behind each other.
     */
    private static ExecutorService downloadExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(@Nullable Runnable r) {
            // Thread names carry the creation time in milliseconds, so two threads created in the
            // same millisecond get the same name.
            return new Thread(r, "HttpSubJSBridge download #" + System.currentTimeMillis());
        }
    });

    public HttpSubJSBridge(BeatlesMinaConfig config) {
        LogUtil.info("HttpSubJSBridge init");
        this.config = config;
        String staticBaseDir = config.getStaticBaseDir();
        String appName = this.config.getAppName();
        // Built once from the static base dir and the app name; every cache-path lookup and
        // relative/absolute conversion in this class goes through it.
        shadowBoxHelper = new ShadowBoxHelper(staticBaseDir, appName);
    }

    private String buildCachePath(String url) {
        String suffix = "";
        // Only strings starting with http are parsed for a suffix; any other string gets a bare
        // MD5 name.
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            try {
                URL netUrl = new URL(url);
                String[] splitArray = netUrl.getPath().split("\\.");
                if (splitArray.length > 1) {
                    suffix = splitArray[splitArray.length - 1];
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        String urlMd5 = MD5.toMD5(url);

        String newFileName = urlMd5;
        if (!TextUtils.isEmpty(suffix)) {
            newFileName = urlMd5 + "." +suffix;
        }

        String cacheDir = shadowBoxHelper.getCacheDir();
        if(!TextUtils.isEmpty(cacheDir) && !TextUtils.isEmpty(newFileName) && FileUtil.checkFile(2, cacheDir)) {
            return new File(cacheDir, newFileName).getAbsolutePath();
        } else {
            return "";
        }
    }

    /**
     * Both paths are made canonical, which collapses .. segments. The target is accepted only if
     * it equals the base, or if it starts with the base plus a separator. The added separator
     * keeps a sibling such as /data/app2 from matching the base /data/app. Any IOException gives
     * false.
     */
    private boolean isInsideStaticBaseDir(String path) {
        try {
            String base = config.getStaticBaseDir();
            String basePath = new File(base == null ? "" : base).getCanonicalPath();
            String targetPath = new File(path).getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return targetPath.equals(basePath) || targetPath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns at once and runs on downloadExecutor, so the callback fires from a pool thread. A
     * file already at the cache path is reused without network access. With a filePath, the file
     * is moved to it and the relative target comes back as filePath; without one, the cache path
     * comes back as tempFilePath. Any exception, including one thrown by callback.a, is only
     * printed, and then no callback is sent.
     */
    public void downloadFile(final JSONObject params, final CallbackFunction callback) {
        LogUtil.info("ComponentSubJSBridge downloadFile: " + params);
        downloadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject response = new JSONObject();
                    if (params.has("url")) {
                        String urlStr = params.optString("url");
                        String filePath = params.optString("filePath");
                        // headers
                        List<Pair<String, String>> headers = new ArrayList();
                        JSONObject jHeaders = params.optJSONObject("header");
                        if (jHeaders != null) {
                            Iterator<String> iterator = jHeaders.keys();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                String value = jHeaders.optString(key);
                                Pair<String, String> pair = new Pair(key, value);
                                headers.add(pair);
                            }
                        }

                        String finalPath = shadowBoxHelper.toAbsolutePath(filePath);
                        String cachePath = buildCachePath(urlStr);
                        // Locking on the interned path string makes calls for the same URL, from
                        // any instance, run this block one at a time. Two downloads therefore
                        // never write the same cache file at once. Every call whose cache path is
                        // "" shares one lock.
                        synchronized (cachePath.intern()) {

                        // A file already at the cache path is used as is; its age and content are
                        // not checked.
                        if (FileUtil.checkFile(1, cachePath)) {
                            if (!TextUtils.isEmpty(filePath)) {
                                // The move is refused unless the target resolves inside the static
                                // base directory; a filePath outside the bundle's directory has no
                                // finalPath ("") and is refused too.
                                if (!TextUtils.isEmpty(finalPath) && isInsideStaticBaseDir(finalPath) && FileUtil.moveFile(cachePath, finalPath)) {
                                    response.put("success", true);
                                    response.put("filePath", shadowBoxHelper.toRelativePath(finalPath));
                                } else {
                                    response.put("success", false);
                                    response.put("errorCode", -1);
                                    response.put("message", "file move failed");
                                }
                            } else {
                                response.put("success", true);
                                response.put("tempFilePath", shadowBoxHelper.toRelativePath(cachePath));
                            }
                        } else {
                            // The download runs synchronously on this pool thread while the lock
                            // is held.
                            Response rst = AmmoxTechService.http().download(urlStr, "", headers);
                            if (rst == null) {
                                response.put("success", false);
                                response.put("errorCode", -1);
                                response.put("message", "response = null");
                            } else {
                                // Only status 200 counts as success; any other status is passed
                                // back as errorCode.
                                if (rst.code != 200) {
                                    response.put("success", false);
                                    response.put("errorCode", rst.code);
                                    response.put("message", "response.status != 200");
                                } else {
                                    // The body goes to the cache path first; the move to filePath
                                    // happens only after the write succeeds.
                                    boolean streamRst = FileUtil.writeStream(rst.body, cachePath);
                                    if (streamRst) {
                                        if (!TextUtils.isEmpty(filePath)) {
                                            if (!TextUtils.isEmpty(finalPath) && isInsideStaticBaseDir(finalPath) && FileUtil.moveFile(cachePath, finalPath)) {
                                                response.put("success", true);
                                                response.put("filePath", shadowBoxHelper.toRelativePath(finalPath));
                                            } else {
                                                response.put("success", false);
                                                response.put("errorCode", -1);
                                                response.put("message", "file move failed");
                                            }
                                        } else {
                                            response.put("success", true);
                                            response.put("tempFilePath", shadowBoxHelper.toRelativePath(cachePath));
                                        }
                                    } else {
                                        response.put("success", false);
                                        response.put("errorCode", -1);
                                        response.put("message", "file stream input failed");
                                    }
                                }
                            }
                        }
                        }
                    } else {
                        response.put("success", false);
                        response.put("errorCode", -1);
                        response.put("message", "参数出错");
                    }
                    // Reached for every outcome above, the missing-url case included.
                    callback.a(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * All five keys must be present, and "param" must be a JSON object. Otherwise only presence is
     * checked, not type or value.
     */
    public void request(final JSONObject params, final CallbackFunction callback) {
        LogUtil.info("ComponentSubJSBridge request: " + params);
        if (params.has("businessId") && params.has("apiName") && params.has("apiVersion")
                && params.has("loginRequired") && params.optJSONObject("param") != null) {
            final String businessId = params.optString("businessId");
            final String apiName = params.optString("apiName");
            final String apiVersion = params.optString("apiVersion");
            // Any value other than 0 means login is needed. optInt gives 0 for a value that is
            // neither a number nor a numeric string, and such a value means no login.
            final boolean loginRequired = params.optInt("loginRequired") == 0? false : true;
            final JSONObject param = params.optJSONObject("param");
            // An anonymous ApiAnnotation, built per call from the captured values, describes the
            // API; needLatLng is always true.
            DynamicRequest<JsonObject> request = new DynamicRequest<JsonObject>() {
                @Override
                public ApiAnnotation getApiAnnotation() {
                    return new ApiAnnotation() {
                        @Override
                        public Class<? extends Annotation> annotationType() {
                            return ApiAnnotation.class;
                        }

                        @Override
                        public String api() {
                            return apiName;
                        }

                        @Override
                        public String apiVersion() {
                            return apiVersion;
                        }

                        @Override
                        public boolean needLogin() {
                            return loginRequired;
                        }

                        @Override
                        public String productId() {
                            return businessId;
                        }

                        @Override
                        public boolean needLatLng() {
                            return true;
                        }
                    };
                }

                @Override
                public Map<String, Object> getParams() {
                    // The param object becomes a Map by turning it into JSON text and parsing that
                    // back through JsonUtil into a HashMap, again on every call.
                    return JsonUtil.fromJson(param.toString(), HashMap.class);
                }
            };
            // The service answers through onSuccess or onFail; either way the JS side gets success
            // and code, plus data or message.
            AmmoxBizService.kop().request(request, new HttpCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject data) {
                    JSONObject response = new JSONObject();
                    JSONUtil.putBoolean(response, "success", true);
                    JSONUtil.putInt(response, "code", 200);
                    JSONObject jData = new JSONObject();
                    if (data != null) {
                        try {
                            // The Gson JsonObject is carried over to org.json by re-parsing its
                            // JSON text; a null body or a parse error leaves data as an empty
                            // object.
                            jData = new JSONObject(data.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    JSONUtil.put(response, "data", jData);
                    callback.a(response);
                }

                @Override
                public void onFail(int i, String s) {
                    JSONObject response = new JSONObject();
                    JSONUtil.putBoolean(response, "success", false);
                    // The service's failure code and message are passed on unchanged.
                    JSONUtil.putInt(response, "code", i);
                    JSONUtil.put(response, "message", s);
                    callback.a(response);
                }
            });
        } else {
            // Missing or ill-typed keys are answered at once on the calling thread with code -1,
            // and no request is sent.
            JSONObject response = new JSONObject();
            JSONUtil.putBoolean(response, "success", false);
            JSONUtil.putInt(response, "code", -1);
            JSONUtil.put(response, "message", "参数出错");
            callback.a(response);
        }
    }

}
