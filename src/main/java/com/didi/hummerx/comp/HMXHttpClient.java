/*
 * Exposes HTTP get, post, upload and download to the JavaScript side, forwarding each call to the
 * HttpClientService from ServiceLoader with a fixed timeout value of 30000. Each entry point first
 * checks the Request fields it needs. If one is missing, it reports code -1 through the fail
 * callback and does not call the service. Service results go through onRespSuccess or
 * onRespFailed, which log and then post the JS callback to the UI thread. Download also confines
 * the target file to a download directory through resolveDownloadPath before any network call.
 */
package com.didi.hummerx.comp;

import android.text.TextUtils;

import com.didi.hummer.HummerSDK;
import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.JSCallback;
import com.didi.hummerx.manager.FoundationManager;
import com.didi.hummerx.utils.LogUtil;
import com.didi.hummerx.utils.UIThreadUtil;
import com.didi.ph.foundation.impl.utils.FilesUtil;
import com.didi.ph.foundation.service.callback.Callback;
import com.didi.ph.foundation.service.network.HttpClientService;
import com.didi.ph.serviceloader.ServiceLoader;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.Map;

@Component("HttpClient")
public class HMXHttpClient {

    private static final String TAG = "HMXHttpClient";

    /**
     * Fields filled from the JS request object. Any of them may be null, so each entry point
     * checks url, and filePath where it is used, before calling the service. headers and params
     * are handed to the service as they are.
     */
    public class Request implements Serializable {
        public Map<String, Object> headers;
        public Map<String, Object> params;
        public String filePath;
        public String url;
    }

    /**
     * Logs the payload first, so a call that omitted the success callback still leaves a trace.
     * The callback itself always runs on the UI thread, whatever thread the service answered on.
     */
    private static void onRespSuccess(JSCallback callback, Object obj) {
        LogUtil.d(TAG,"onSuccess: " + obj);
        if (null != callback) {
            UIThreadUtil.runOnUiThread(() -> callback.call(obj));
        }
    }

    /**
     * Shared by validation failures and service failures. JS receives two arguments, the code and
     * the message.
     */
    private static void onRespFailed(JSCallback jsCallback, int errCode, String errMsg) {
        LogUtil.d(TAG,"onFailure: " + errCode + ", " + errMsg);
        if (null != jsCallback) {
            UIThreadUtil.runOnUiThread(() -> jsCallback.call(errCode, errMsg));
        }
    }

    @JsMethod("get")
    public static void get(Request request, JSCallback success, JSCallback fail) {
        if (null == request) {
            onRespFailed(fail, -1, "request has null params");
            return;
        }

        if (TextUtils.isEmpty(request.url)) {
            onRespFailed(fail, -1, "request has null params");
            return;
        }

        // The same request call serves get and post; only the method string passed here differs.
        ServiceLoader.getService(HttpClientService.class).request(request.url, "GET", 30000L, request.headers, request.params, resp -> {
            // A response counts as a success when it has no error object or its error code is 0.
            // Only then is resp.data forwarded; otherwise the error code and message go to fail.
            if (resp.error == null || resp.error.code == 0) {
                onRespSuccess(success, resp.data);
            } else {
                onRespFailed(fail, resp.error.code, resp.error.msg);
            }
        }, Object.class);

    }

    @JsMethod("post")
    public static void post(Request request, JSCallback success, JSCallback fail) {
        if (null == request) {
            onRespFailed(fail, -1, "request has null params");
            return;
        }

        if (TextUtils.isEmpty(request.url)) {
            onRespFailed(fail, -1, "request has null params");
            return;
        }

        // Same flow as get, with "POST" as the method string.
        ServiceLoader.getService(HttpClientService.class).request(request.url, "POST", 30000L, request.headers, request.params, resp -> {
            if (resp.error == null || resp.error.code == 0) {
                onRespSuccess(success, resp.data);
            } else {
                onRespFailed(fail, resp.error.code, resp.error.msg);
            }
        }, Object.class);
    }

    @JsMethod("upload")
    public static void upload(Request request, JSCallback success, JSCallback fail) {
        if (null == request) {
            onRespFailed(fail, -1, "request has null params");
            return;
        }

        // Upload needs both a url and a local filePath. Whether the file exists is not checked
        // here.
        if (TextUtils.isEmpty(request.url) || TextUtils.isEmpty(request.filePath)) {
            onRespFailed(fail, -1, "request has null params");
            return;
        }

        File file = new File(request.filePath);
        // The file's own name is sent as the upload name, and success hands JS the string the
        // service returns.
        ServiceLoader.getService(HttpClientService.class).upload(request.url, file, file.getName(), 30000L, request.params, new Callback<String>() {
            @Override
            public void onSuccess(String filePath) {
                onRespSuccess(success, filePath);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                onRespFailed(fail, errCode, errMsg);
            }
        });
    }

    @JsMethod("download")
    public static void download(HummerContext hummerContext, Request request, JSCallback success, JSCallback fail) {
        if (null == request) {
            onRespFailed(fail, -1, "request has null params");
            return;
        }

        if (TextUtils.isEmpty(request.url) || TextUtils.isEmpty(request.filePath)) {
            onRespFailed(fail, -1, "request has null params");
            return;
        }

        // The directory comes from the namespace of the calling HummerContext. When it is empty,
        // the "Downloads" folder under the app's internal cache is used.
        String downloadDirPath = FoundationManager.getDownloadDirPath(hummerContext.getNamespace());
        if (TextUtils.isEmpty(downloadDirPath)) {
            downloadDirPath = FilesUtil.getInternalCacheDirectory(HummerSDK.appContext, "Downloads").getAbsolutePath();
        }
        // A null result means the requested name would land outside the directory, for example
        // "../x", so no download is started.
        String filePath = resolveDownloadPath(downloadDirPath, request.filePath);
        if (filePath == null) {
            onRespFailed(fail, -1, "request has invalid filePath");
            return;
        }
        ServiceLoader.getService(HttpClientService.class).download(request.url, filePath, 30000L, new Callback<File>() {
            @Override
            public void onSuccess(File file) {
                // Success reports the resolved path string built before the request, not the File
                // the service passes back.
                onRespSuccess(success, filePath);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                onRespFailed(fail, errCode, errMsg);
            }
        });
    }

    /**
     * Canonicalizes the directory and directory-plus-name, which resolves ".." and symlinks, and
     * accepts the name only if the target lies strictly inside the directory. Example: dir
     * "/data/cache/Downloads" and name "a/b.png" give "/data/cache/Downloads/a/b.png", which
     * starts with "/data/cache/Downloads/", so that path is returned. "../x" resolves to
     * "/data/cache/x" and yields null. "." resolves to the directory itself, has no trailing
     * separator, and also yields null. The returned string joins the raw dirPath and name, not the
     * canonical form.
     */
    private static String resolveDownloadPath(String dirPath, String name) {
        try {
            File dir = new File(dirPath).getCanonicalFile();
            File target = new File(dir, name).getCanonicalFile();
            if (target.getPath().startsWith(dir.getPath() + File.separator)) {
                return dirPath + "/" + name;
            }
        } catch (IOException e) {
            LogUtil.d(TAG, "resolveDownloadPath: " + e.getMessage());
        }
        return null;
    }
}
