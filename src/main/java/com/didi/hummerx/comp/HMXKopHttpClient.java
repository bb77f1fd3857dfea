/*
 * Bridges JS post, upload and download calls to a KopHttpManager that FoundationManager looks up
 * per namespace. Each call validates its Request and uses request.namespace, or the
 * HummerContext's namespace when that is blank. A missing manager is reported with code -3, as are
 * missing fields, while post reports a null success payload as -1. Listener results go through the
 * doSucc and doFail helpers, which log and post the JS callback to the UI thread. Download first
 * writes the received bytes to a file inside the download directory and then reports that file's
 * path.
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
import com.didi.ph.foundation.http.manager.KopHttpManager;
import com.didi.ph.foundation.impl.utils.FilesUtil;
import com.didichuxing.kop.ErrorBean;
import com.didichuxing.kop.ResponseBean;
import com.didichuxing.kop.listener.IHttpListener;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@Component("KopHttpClient")
public class HMXKopHttpClient {

    private static final String TAG = "HMXKopHttpClient";

    /**
     * apiName is required by every call. filePath is the local source for upload and the name
     * under the download directory for download. namespace is optional. params may be null.
     */
    public class Request implements Serializable {
        public String namespace;
        public String apiName;
        public String apiVersion;
        public String filePath;
        public Map<String, Object> params;
    }

    /**
     * Logs the payload and posts the success callback to the UI thread; the result is dropped if
     * no callback was given.
     */
    private static void doSuccCallback(JSCallback callback, Object obj) {
        LogUtil.d(TAG,"onHttpSuccess: " + obj);
        if (null != callback) {
            UIThreadUtil.runOnUiThread(() -> callback.call(obj));
        }
    }

    /**
     * Writes the bytes to filePath on the calling thread before posting. By the time JS receives
     * the path, writeFile has already returned.
     */
    private static void doSuccDownloadCallback(JSCallback callback, byte[] obj, String filePath) {
        LogUtil.d(TAG,"download onHttpSuccess: " + filePath);
        FilesUtil.writeFile(filePath, obj);
        if (null != callback) {
            UIThreadUtil.runOnUiThread(() -> callback.call(filePath));
        }
    }

    private static void doSuccUploadCallback(JSCallback callback, String obj) {
        LogUtil.d(TAG,"upload onHttpSuccess: " + obj);
        if (null != callback) {
            UIThreadUtil.runOnUiThread(() -> callback.call(obj));
        }
    }

    /**
     * Failure callback receives two arguments, the code and the message, on the UI thread.
     */
    private static void doFailCallback(JSCallback jsCallback, int errCode, String errMsg) {
        LogUtil.d(TAG,"onFailure: " + errCode + ", " + errMsg);
        if (null != jsCallback) {
            UIThreadUtil.runOnUiThread(() -> jsCallback.call(errCode, errMsg));
        }
    }

    @JsMethod("post")
    public static void post(HummerContext hummerContext, Request request, JSCallback success, JSCallback fail) {
        if (null == request) {
            doFailCallback(fail, -3, "request has null params");
            return;
        }

        if (TextUtils.isEmpty(request.apiName)) {
            doFailCallback(fail, -3, "request has null params");
            return;
        }

        // post parses the response into ResponseBean<Object>, so onSuccess receives an untyped
        // Object.
        IHttpListener httpListener = new IHttpListener<Object>() {
            @Override
            public void onFailure(ErrorBean error) {
                doFailCallback(fail, error.code, error.msg);
            }

            @Override
            public void onSuccess(Object data) {
                // A null body is reported as failure -1 rather than passed to success.
                if (data == null) {
                    doFailCallback(fail, -1, "data == null");
                    return;
                }
                doSuccCallback(success, data);
            }
        };

        // Defaults params to an empty map so the manager always gets a non-null map for post.
        // upload passes request.params as it is.
        if (null == request.params) {
            request.params = new HashMap<>();
        }

        // An explicit namespace in the request takes precedence over the page's own namespace when
        // choosing the manager.
        String namespace = request.namespace;
        if (TextUtils.isEmpty(namespace)) {
            namespace = hummerContext.getNamespace();
        }
        KopHttpManager kopHttpManager = FoundationManager.getKopHttpManager(namespace);
        if (null != kopHttpManager) {
            // The Gson TypeToken tells the manager to parse the body as ResponseBean<Object>.
            // apiVersion may be null and is passed through unchanged.
            kopHttpManager.post(request.params, request.apiName, httpListener, new TypeToken<ResponseBean<Object>>() {}.getType(), request.apiVersion);
        } else {
            doFailCallback(fail, -3, "no http manager for namespace");
        }
    }

    @JsMethod("upload")
    public static void upload(HummerContext hummerContext, Request request, JSCallback success, JSCallback fail) {
        if (null == request) {
            doFailCallback(fail, -3, "request has null params");
            return;
        }

        if (TextUtils.isEmpty(request.apiName) || TextUtils.isEmpty(request.filePath)) {
            doFailCallback(fail, -3, "request has null params");
            return;
        }

        IHttpListener httpListener = new IHttpListener<String>() {
            @Override
            public void onFailure(ErrorBean error) {
                doFailCallback(fail, error.code, error.msg);
            }

            @Override
            public void onSuccess(String data) {
                doSuccUploadCallback(success, data);
            }
        };

        String namespace = request.namespace;
        if (TextUtils.isEmpty(namespace)) {
            namespace = hummerContext.getNamespace();
        }
        KopHttpManager kopHttpManager = FoundationManager.getKopHttpManager(namespace);
        if (null != kopHttpManager) {
            File file = new File(request.filePath);
            // The upload name drops the extension, so "photo.jpg" is sent as "photo".
            String filename = getFileNameNoEx(file.getName());
            kopHttpManager.upload(request.params, request.apiName, filename,
                    file, httpListener, new TypeToken<ResponseBean<Object>>() {}.getType(), request.apiVersion, null);
        } else {
            doFailCallback(fail, -3, "no http manager for namespace");
        }
    }

    @JsMethod("download")
    public static void download(HummerContext hummerContext, Request request, JSCallback success, JSCallback fail) {
        if (null == request) {
            doFailCallback(fail, -3, "request has null params");
            return;
        }

        if (TextUtils.isEmpty(request.apiName) || TextUtils.isEmpty(request.filePath)) {
            doFailCallback(fail, -3, "request has null params");
            return;
        }

        // The directory is chosen by the HummerContext's namespace, even when request.namespace
        // selects a different manager below.
        String downloadDirPath = FoundationManager.getDownloadDirPath(hummerContext.getNamespace());
        if (TextUtils.isEmpty(downloadDirPath)) {
            downloadDirPath = FilesUtil.getInternalCacheDirectory(HummerSDK.appContext, "Downloads").getAbsolutePath();
        }
        String filePath = resolveDownloadPath(downloadDirPath, request.filePath);
        if (filePath == null) {
            doFailCallback(fail, -3, "request has invalid filePath");
            return;
        }
        // Stored back into request because the listener below reads request.filePath when the
        // bytes arrive.
        request.filePath = filePath;

        IHttpListener httpListener = new IHttpListener<byte[]>() {
            @Override
            public void onFailure(ErrorBean error) {
                doFailCallback(fail, error.code, error.msg);
            }

            @Override
            public void onSuccess(byte[] bytes) {
                // The bytes are written to the resolved path before JS is told about it.
                doSuccDownloadCallback(success, bytes, request.filePath);
            }
        };

        String namespace = request.namespace;
        if (TextUtils.isEmpty(namespace)) {
            namespace = hummerContext.getNamespace();
        }
        KopHttpManager kopHttpManager = FoundationManager.getKopHttpManager(namespace);
        if (null != kopHttpManager) {
            // Only apiName, the listener, byte[].class and apiVersion reach the manager. params
            // and filePath are not sent, and the file is produced locally from the returned bytes.
            kopHttpManager.download(request.apiName, httpListener, byte[].class, request.apiVersion);
        } else {
            doFailCallback(fail, -3, "no http manager for namespace");
        }
    }

    /**
     * Same containment rule as in HMXHttpClient. Canonical directory and canonical target must
     * differ, with the target under the directory plus a separator, otherwise null. For example,
     * "../x" or "." gives null, and "a.bin" gives dirPath + "/a.bin".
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

    /**
     * Cuts at the last dot. "a.tar.gz" gives "a.tar", "a." gives "a" and ".profile" gives "". A
     * name with no dot, or a null or empty one, comes back unchanged.
     */
    private static String getFileNameNoEx(String filename) {
        if (filename != null && filename.length() > 0) {
            int dot = filename.lastIndexOf('.');
            if ((dot > -1) && (dot < (filename.length()))) {
                return filename.substring(0, dot);
            }
        }
        return filename;
    }
}
