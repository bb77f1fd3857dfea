/*
 * Fetches byte responses over GET through one lazily created shared instance. fetchBytes prefixes
 * the path with the host from HostConstant and hands the full URL to fetchWithRetry. That method
 * tries up to three times and returns the first response that has a body. When all attempts fail,
 * it marks the check as failed, reports an empty response and returns null.
 */
package com.didi.map.config;

import com.didi.hawaii.net.NetUtil;
import com.didi.hawaii.utils.Check;
import com.didi.hawaii.utils.StringUtil;
import com.didi.map.common.utils.ErrorReporter;
import com.didi.map.constant.HostConstant;
import com.didi.map.core.download.MapDownloadExecutor;

public class TrafficDownloader implements MapDownloadExecutor {
    private static TrafficDownloader instance = null;
    private boolean initialized = false;

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized TrafficDownloader getInstance() {
        if (instance == null) {
            instance = new TrafficDownloader();
        }
        return instance;
    }

    /**
     * A response without a body counts as a failed attempt but, unlike an exception, is not
     * reported on its own.
     */
    private byte[] fetchWithRetry(String url) {
        for (int attempts = 0; attempts < 3; attempts++) {
            try {
                NetUtil.NetResponse response = NetUtil.doGet(url);
                if (response != null && response.bytResponse != null) {
                    Check.markSuccess("底图路况请求");
                    return response.bytResponse;
                }
            } catch (Exception ex) {
                ErrorReporter.report("NAV_NET_FAILED",
                        "TrafficDataDownloader.getResponse",
                        "exception:" + ex.getMessage(),
                        url,
                        2);
                ex.printStackTrace();
            }
        }
        Check.markFailure("底图路况请求");
        ErrorReporter.report("NAV_NET_FAILED",
                "TrafficDataDownloader.getResponse",
                "reponse data is Null",
                url,
                2);
        return null;
    }

    @Override
    public byte[] fetchBytes(String url) {
        // A path that StringUtil.isEmpty accepts returns null without any request.
        if (StringUtil.isEmpty(url)) {
            return null;
        }
        return fetchWithRetry(HostConstant.getDisplayTrafficUrl() + url);
    }
}
