package com.didi.one.login.utils;

import com.didi.one.login.net.LoginAPI;

import java.security.MessageDigest;

/**
 * The "sig" of a passport request: MD5 (hex) of the request JSON followed by the API secret.
 */
public class SignatureHelper {

    public static String sign(String json) {
        String secret = LoginAPI.getApiSecret();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(((json == null ? "" : json) + (secret == null ? "" : secret)).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
