/*
 * Serializes a KopDS to JSON with the shared Gson from KopGsonUtil and URL-encodes it as UTF-8.
 * create returns null, so passing its result to encode yields an empty string.
 */
package com.didichuxing.kop.encoding;

import android.content.Context;

import com.didichuxing.kop.utils.LogUtil;
import com.didichuxing.kop.utils.gson.KopGsonUtil;
import com.google.gson.Gson;

import java.net.URLEncoder;

public class KOPDSUtil {

    public static final String KOPDS_KEY = "kopds";

    private static final String TAG =  "KOPDSUtil";

    private static Gson gson = KopGsonUtil.getGson();

    /**
     * 获取KopDS，当前始终返回null
     *
     * @param context 上下文
     * @return null
     */
    public static KopDS create(Context context) {
        return null;
    }

    /**
     * 将kopDs转成json后按utf-8进行url编码
     *
     * @param kopDs 待编码的对象
     * @return 编码后的字符串，失败时为空串
     */
    public static String encode(KopDS kopDs) {
        // The empty string is the result both for a null input and for any failure while
        // serializing or encoding, so the value alone does not tell the two apart.
        String kopDsEncodeStr = "";
        if (kopDs == null) {
            LogUtil.error(TAG, "getKopDsEncodeStr kopDs is null");
            return kopDsEncodeStr;
        }

        try {
            // 生成json
            String json = gson.toJson(kopDs);

            // encode
            kopDsEncodeStr = URLEncoder.encode(json, "UTF-8");
        } catch (Exception e) {
            LogUtil.error(TAG, "getKopDsEncodeStr encode error.", e);
        }
        return kopDsEncodeStr;
    }
}
