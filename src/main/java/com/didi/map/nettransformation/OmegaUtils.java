package com.didi.map.nettransformation;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/**
 * 用于统计网络转换的 omega 埋点
 */
public class OmegaUtils {

    /**
     * https 转 http 埋点
     * @param transVersion 转换版本
     * @param url 转换的地址
     */
    public static void reportHttpsToHttp(String transVersion, String url) {
        // A null version or url leaves that key out of the event params instead of sending a null
        // value.
        Map<String, Object> params = new HashMap<>();
        params.put("sdk_ver", "0.0.23");
        if (transVersion != null) {
            params.put("trans_ver", transVersion);
        }
        if (url != null) {
            params.put("trans_url", url);
        }
        Omega.trackEvent("net_transform_https2http", "", params);
    }
}
