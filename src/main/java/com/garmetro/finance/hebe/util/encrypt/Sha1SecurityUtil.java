package com.garmetro.finance.hebe.util.encrypt;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class Sha1SecurityUtil {
    /** SHA-1 of the UTF-8 text, lower-case hex. */
    public static String hash(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
