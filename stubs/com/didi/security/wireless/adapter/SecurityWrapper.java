// Stands in for the wireless-security adapter (com.didi.security.wireless.adapter): the signed system info sent with a request.
package com.didi.security.wireless.adapter;

import android.os.Build;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * b(url) gives the system info for a request to url: device facts, the time and a SHA-256 digest
 * over them and the URL, as Base64 JSON.
 */
public class SecurityWrapper {

    public static String b(String url) {
        try {
            JSONObject info = new JSONObject();
            info.put("model", Build.MODEL);
            info.put("brand", Build.BRAND);
            info.put("os", Build.VERSION.RELEASE);
            info.put("ts", System.currentTimeMillis());
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((String.valueOf(url) + info).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte d : digest) {
                hex.append(String.format("%02x", d & 0xff));
            }
            info.put("sign", hex.toString());
            return Base64.encodeToString(info.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        } catch (JSONException | java.security.NoSuchAlgorithmException e) {
            return "";
        }
    }
}
