/*
 * Static string helpers: a lowercase hex SHA-1 digest, and a randomized digit-to-letter encoding
 * wrapped in Base64; toHex does the byte-to-text step for the digest.
 */
package com.didi.raven.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class RavenEncryptUtils {

    private static final String TRANSFORMATION = "AES/ECB/PKCS7Padding";
    private static final String ALGORITHM_AES = "AES";

    private static final Charset UTF8_CHARSET = StandardCharsets.UTF_8;

    public static final int DEFAULT_KEY_SIZE = 32;
    private static final String ZERO_DIGIT = "0";

    private static SecretKey secretKey = null;

    /**
     * Each byte becomes exactly two lowercase hex digits. b & 0xFF first maps negative bytes into
     * 0..255, so byte -1 gives "ff" and byte 10 gives "a", which is padded to "0a".
     */
    private static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            String temp = Integer.toHexString(b & 0xFF);
            if (temp.length() == 1) {
                hex.append(ZERO_DIGIT);
            }
            hex.append(temp);
        }
        return hex.toString();
    }

    /**
     * Input must be ASCII digits only, because each char c indexes codes[c - 48] and any other
     * char falls outside 0..9 and throws. The input is wrapped in 10 random leading and 11 random
     * trailing digits, so a 3-digit input yields 24 letters and the result differs on each call.
     * Digit 0 maps to B and 9 maps to A, and the letters are Base64-encoded on one line.
     */
    public static String encodeObfuscated(String string) {
        String[] codes = new String[] { "B", "S", "E", "O", "P", "L", "M", "G", "C", "A" };
        Random random = new Random();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            builder.append(random.nextInt(10));
        }
        builder.append(string);
        for (int i = 0; i < 11; i++) {
            builder.append(random.nextInt(10));
        }
        StringBuilder builder2 = new StringBuilder();
        for (char c : builder.toString().toCharArray()) {
            builder2.append(codes[c - 48]);
        }
        String base64 = Base64.encodeToString(builder2.toString().getBytes(), Base64.NO_WRAP);
        return base64;
    }


    /**
     * Returns 40 hex chars, or null if SHA-1 is unavailable. The bytes come from the platform
     * default charset.
     */
    public static String sha1(String val) {
        byte[] data = val.getBytes();
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("SHA-1");
            digest.update(data);
            return toHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    private static SecretKey deriveKey(String seed) throws Exception {
        KeyGenerator keyGen = KeyGenerator.getInstance("AES");
        SecureRandom secureRandom = new SecureRandom();
        secureRandom.setSeed(seed.getBytes("UTF-8"));
        keyGen.init(128, secureRandom);
        return keyGen.generateKey();
    }

}
