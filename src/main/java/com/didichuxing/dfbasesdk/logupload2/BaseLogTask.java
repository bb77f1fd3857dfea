/*
 * Turns a batch of log records into an upload body, and works out the body key for an upload url.
 * buildUploadObj collects the record ids and puts each record's JSON into one array. It encrypts
 * the array when the switch for encryptKey is on and stores it under postKey, then adds the first
 * record's public parameters at the top level. Switches and public keys belong to the instance and
 * must be set before a build to take effect, while getPostKey's cache is static.
 */
package com.didichuxing.dfbasesdk.logupload2;

import android.net.Uri;
import android.text.TextUtils;

import com.didichuxing.dfbasesdk.encrypt.Encrypter;
import com.didichuxing.dfbasesdk.logupload.LogRecord;
import com.didichuxing.dfbasesdk.logupload.UploadObj;
import com.didichuxing.dfbasesdk.utils.GsonUtils;
import com.didichuxing.dfbasesdk.utils.LogUtils;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseLogTask {

    public static final String TAG = "BaseLogTask";
    public static final int MAX_COUNT = 15;

    public static final int TYPE_JSON = 1;
    public static final int TYPE_TEXT = 2;
    public static final int TYPE_BINARY = 3;
    public static final long SHORT_INTERVAL = 5000;
    public static final long MEDIUM_INTERVAL = 10000;
    public static final long LONG_INTERVAL = 20000;

    public volatile String key;

    /**
     * Keyed by the encryptKey passed to buildUploadObj; a key with no entry counts as off.
     */
    private Map<String, Boolean> encryptSwitches = new HashMap<>();

    private Map<String, String> publicKeys = new HashMap<>();

    /**
     * Static and keyed by upload url, so each url's postKey is resolved once and shared by all
     * instances.
     */
    public static final Map<String, String> postKeyCache = new HashMap<>();


    //加密
    public UploadObj buildUploadObj(List<LogRecord> records, String encryptKey, String postKey) {
        UploadObj obj = new UploadObj();
        try {
            JSONObject jObj = new JSONObject();

            JSONArray array = new JSONArray();
            // Public parameters come only from the first record; an empty list throws here, is
            // caught below, and no body is set by this method.
            String publicParamStr = records.get(0).publicParams;
            for (LogRecord record : records) {
                obj.recordIds.add(record.id);
                // Each record.json must parse as a JSON object. One bad record aborts the whole
                // batch, but entries already added to obj.recordIds stay.
                array.put(new JSONObject(record.json));
            }

            // Only an explicit true encrypts; an unknown key gives null and the JSON is sent as
            // is.
            Boolean b = encryptSwitches.get(encryptKey);
            if (b != null && b) {
                Encrypter.Input input = new Encrypter.Input();
                input.plainText = array.toString();
                // The key registered for encryptKey seals the data key; without one, the built-in key.
                String publicKey = publicKeys.get(encryptKey);
                input.publicKey = publicKey != null ? publicKey : "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDiZdxEXDa2Fg9xwu16TL8jlr1l\n" +
                        "REeLokkHMrRw0e3rysHYO4rXMpfDHI+dEhzvipXaBfU+XrMPM3oOlYO61svYuInc\n" +
                        "platu04on1JgciH4TQ0IHHayQEyptZnhisDg2prCBKCUT5+3nthgmQVzdq3pyxHP\n" +
                        "d7de9QT4vAm/xrDHZQIDAQAB";
                Encrypter.Output output = Encrypter.encrypt(input);

                // When encrypted, the array is replaced under postKey by output.cipherText, and
                // output.sealedKey goes under "sc".
                jObj.put(postKey, output.cipherText);
                jObj.put("sc", output.sealedKey);
            } else {
                jObj.put(postKey, array);
            }

            // These are written after the data, so a public parameter named like postKey or "sc"
            // replaces that entry; a null result adds nothing.
            Map<String, Object> publicParams = GsonUtils.h(publicParamStr
                    , new TypeToken<Map<String, Object>>() {
                    }.getType());
            if (publicParams != null) {
                for (String k : publicParams.keySet()) {
                    jObj.put(k, publicParams.get(k));
                }
            }

            obj.body = jObj.toString();
        } catch (Exception e) {
            // Any failure is absorbed, and the caller still gets obj with the record ids added
            // before the failure.
            LogUtils.k(e);
        }
        return obj;
    }

    /**
     * Falls back to the url's postKey query parameter, then to "jsonArray". For example, a query
     * with postKey=logs yields "logs" and one without it yields "jsonArray"; either result is
     * cached. An empty or null url returns null, since such urls are never cached.
     */
    public String getPostKey(String url) {
        String postKey = postKeyCache.get(url);
        if (TextUtils.isEmpty(postKey) && !TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            // A failure while reading the query is treated like a missing parameter.
            try {
                postKey = uri.getQueryParameter("postKey");
            } catch (Throwable t) {
            }
            if (TextUtils.isEmpty(postKey)) {
                postKey = "jsonArray";
            }
            postKeyCache.put(url, postKey);
        }
        return postKey;
    }

    //设置某个加密开关
    public void setEncryptEnabled(String key, boolean value) {
        encryptSwitches.put(key, value);
    }

    //设置某个加密公钥
    public void setPublicKey(String key, String publicKey) {
        publicKeys.put(key, publicKey);
    }

}
