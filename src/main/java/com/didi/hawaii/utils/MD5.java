package com.didi.hawaii.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class MD5 {
    /**
     * The MD5 of the UTF-8 bytes as 32 lower-case hex digits; "" for null.
     */
    public static String toMD5(String s) {
        if (s == null) {
            return "";
        }
        return toMD5(s.getBytes(StandardCharsets.UTF_8));
    }

    /** The MD5 of the bytes as 32 lower-case hex digits; "" for null. */
    public static String toMD5(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder sb = new StringBuilder(32);
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
