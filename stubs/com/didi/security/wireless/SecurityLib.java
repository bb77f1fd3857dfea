// Stands in for the native wireless-security library (com.didi.security.wireless): symmetric encryption of byte buffers.
package com.didi.security.wireless;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128-GCM with the key taken from the SHA-256 of the key bytes and a random 12-byte IV written
 * before the cipher text. A failure (a wrong key, damaged data) gives null, as the native calls did.
 */
public class SecurityLib {
    private static final SecureRandom RANDOM = new SecureRandom();

    private static SecretKeySpec key(byte[] keyBytes) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(keyBytes);
        return new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
    }

    public static byte[] nativeEncrypt2(byte[] keyBytes, byte[] buff) {
        if (keyBytes == null || buff == null) {
            return null;
        }
        try {
            byte[] iv = new byte[12];
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key(keyBytes), new GCMParameterSpec(128, iv));
            byte[] body = cipher.doFinal(buff);
            byte[] out = new byte[iv.length + body.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(body, 0, out, iv.length, body.length);
            return out;
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] nativeDecrypt2(byte[] keyBytes, byte[] buff) {
        if (keyBytes == null || buff == null || buff.length <= 12) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, key(keyBytes), new GCMParameterSpec(128, buff, 0, 12));
            return cipher.doFinal(buff, 12, buff.length - 12);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Encrypts with the key made of the app key and its secret.
     */
    public static byte[] nativeEncrypt(String appKey, String secret, byte[] buff) {
        if (appKey == null || secret == null) {
            return null;
        }
        return nativeEncrypt2((appKey + ":" + secret).getBytes(StandardCharsets.UTF_8), buff);
    }
}
