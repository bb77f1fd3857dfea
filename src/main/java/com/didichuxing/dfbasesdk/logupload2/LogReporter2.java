package com.didichuxing.dfbasesdk.logupload2;

import com.didichuxing.dfbasesdk.utils.GsonUtils;

import java.util.Map;

/**
 * Reports log events to one URL through LogInnerTask, with common parameters on every upload.
 */
public class LogReporter2 {
    private volatile String url;
    private final String commonParams;

    /** Uploads to url are encrypted from now on (the key travels sealed with publicKey). */
    public static void registerPublicKey(String url, String publicKey) {
        LogInnerTask.getInstance().setPublicKey(url, publicKey);
        LogInnerTask.getInstance().setEncryptEnabled(url, publicKey != null);
    }

    public LogReporter2(String url, Map<String, Object> commonParams) {
        this.url = url;
        this.commonParams = commonParams == null ? null : GsonUtils.toJson(commonParams);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void report(Object event) {
        String u = url;
        if (event == null || u == null || u.isEmpty()) {
            return;
        }
        LogInnerTask.getInstance().add(u, GsonUtils.toJson(event), commonParams);
    }
}
