/*
 * Builds signed query strings for requests. Callers fill URL parameters with put, and body
 * parameters with putSignParam or addParams (which flattens an object or map through toStringMap),
 * then call buildQuery. buildQuery first computes an MD5 signature over the merged, key-sorted
 * parameters wrapped in the secret. It stores that signature under sign, then URL-encodes every
 * URL parameter into key=value pairs joined by &. Both maps are TreeMaps, so the order for signing
 * and for the query depends only on the keys.
 */
package com.didichuxing.kop.encoding;

import android.text.TextUtils;

import com.didichuxing.kop.utils.CipherUtils;
import com.didichuxing.kop.utils.LogUtil;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class KOPBuilder {

    public static final String KEY_API = "api";
    public static final String KEY_API_VERSION = "apiVersion";
    public static final String KEY_APP_KEY = "appKey";
    public static final String KEY_APP_VERSION = "appVersion";
    public static final String KEY_TIMESTAMP = "timestamp";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_OS_TYPE = "osType";
    public static final String KEY_OS_VERSION = "osVersion";
    public static final String KEY_MOBILE_TYPE = "mobileType";
    public static final String KEY_SIGN = "sign";
    public static final String KEY_USER_ROLE = "userRole";
    public static final String KEY_USER_ID = "userId";
    public static final String KEY_TTID = "ttid";
    public static final String KEY_LANG = "lang";
    public static final String KEY_SSO_APP_ID = "ssoAppId";
    public static final String KEY_SUB_AUTH_TYPE = "subAuthType";

    private static final String TAG = "KOPBuilder";

    /**
     * url参数
     */
    private final Map<String, String> params = new TreeMap<>();

    /**
     * 需要参与验签的body参数
     */
    private Map<String, String> signParams = new TreeMap<>();

    /**
     * 签名时拼接在首尾的密钥
     */
    private String secret = "";

    public KOPBuilder(String secret) {
        this.secret = secret;
    }

    /**
     * 对象转化为MAP
     *
     * @param body 参与参数校验的对象，对象中的NULL字段不参与签名
     * @return TreeMap 防止签名顺序不一致
     */
    public static Map<String, String> toStringMap(Object body) {
        // Each call returns a new sorted map, and a null body yields an empty one.
        final Map<String, String> map =
            new TreeMap<>();
        if (body == null) {
            return map;
        }

        // Map keys are turned into strings with String.valueOf, so keys that print alike, such as
        // the Integer 1 and the String "1", collapse into one entry. The one later in iteration
        // order wins.
        if (body instanceof Map) {
            Map bodyMap = (Map) body;
            Set<Object> set = bodyMap.keySet();
            for (Object key : set) {
                if (bodyMap.get(key) != null) {
                    // 此处为null不put
                    map.put(String.valueOf(key),
                            String.valueOf(bodyMap.get(key)));
                }
            }
        } else {
            // getFields returns only public fields, inherited ones included. Static fields are
            // skipped by the modifier test, and names starting with $ are skipped too. A field
            // whose read throws is logged and left out, and the conversion of the other fields
            // goes on.
            Field[] bodyFields = body.getClass().getFields();
            for (Field field : bodyFields) {
                field.setAccessible(true);
                if ((field.getModifiers() & Modifier.STATIC) <= 0) {
                    try {
                        Object o = field.get(body);
                        if (!field.getName().startsWith("$") && o != null) {
                            // 此处为null不put
                            map.put(field.getName(), String.valueOf(o));
                        }
                    } catch (Exception e) {
                        LogUtil.error(TAG, "parseBodyEntryMap error," + e.getMessage());
                    }
                }
            }
        }
        return map;
    }

    /**
     * 生成签名 参与签名的参数：
     * 1.请求base参数 2. body（参与验签的部分）
     *
     * @return 返回签名
     */
    private String buildSign() {
        // URL parameters are merged over the body parameters here, so on a shared key the URL
        // value is the one signed. The merged entries stay in signParams after the call.
        signParams.putAll(params);
        // For secret "k" and merged entries {a=1, b=2}, the signed text is "ka1b2k", and its
        // lowercase hex MD5 is returned.
        StringBuilder sb = new StringBuilder(secret);
        for (Map.Entry entry : signParams.entrySet()) {
            sb.append(entry.getKey()).append(entry.getValue());
        }
        sb.append(secret);
        // 转成utf-8 Byte后计算md5
        try {
            return CipherUtils.md5Hex(sb.toString().getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            LogUtil.error(TAG, "buildSign md5 error", e);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when encoding or hashing throws. buildQuery then hands this empty sign to
        // put, which stores it as "-1".
        return "";
    }

    /**
     * 添加参与body的请求参数
     *
     * @param body 请求body的实体
     */
    public void addParams(Object body) {
        if (body == null) {
            LogUtil.info(TAG, "put error, buildSignMap body is null");
            return;
        }

        signParams.putAll(toStringMap(body));
    }

    /**
     * 将map转化成url格式的参数
     *
     * @return String
     */
    public String buildQuery() {
        // With no URL parameters nothing is signed and an empty query is returned, even if body
        // parameters were added.
        if (params == null || params.isEmpty()) {
            return "";
        }

        // 设置签名字段
        put(KEY_SIGN, buildSign());

        // The sign is computed before put stores it, so on the first call it does not sign itself.
        // Once stored, it is encoded below like any other pair.
        StringBuilder baseParams = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String value = null;
            try {
                // URLEncoder uses form encoding, so a space becomes + and reserved characters
                // become %XX. A failed encode leaves value null, which is written as an empty
                // value.
                value = URLEncoder.encode(entry.getValue(), "UTF-8");
            } catch (Exception e) {
                LogUtil.error(TAG, "buildUrl encode error, e = " + e.getMessage());
            }
            baseParams.append(entry.getKey()).append("=").append(value == null ? "" : value)
                    .append("&");
        }

        String urlTemp = baseParams.toString();
        // Drops the trailing &. params holds at least the sign here, so the string is never empty.
        // For example, {a=1, sign=ab12} gives a=1&sign=ab12.
        return urlTemp.substring(0, urlTemp.length() - 1);
    }

    /**
     * An empty or null key is logged and dropped. An empty or null value is stored as "-1", so the
     * pair still reaches both the query and the signature.
     */
    public void put(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            LogUtil.error(TAG, "put error, key is null");
            return;
        }
        if (TextUtils.isEmpty(value)) {
            value = "-1";
        }
        params.put(key, value);
    }

    /**
     * Same key and value rules as put, but the entry only takes part in the signature and is not
     * sent in the query.
     */
    public void putSignParam(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            LogUtil.error(TAG, "put error, key is null");
            return;
        }
        if (TextUtils.isEmpty(value)) {
            value = "-1";
        }
        signParams.put(key, value);
    }
}
