// Stands in for the native wireless-security library (com.didi.security.wireless): symmetric encryption of byte buffers.
package com.didi.security.wireless;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128-CBC with the key taken from the SHA-256 of the key bytes and a random IV written before
 * the cipher text. A failure (a wrong key, damaged data) gives null, as the native calls did.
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
            byte[] iv = new byte[16];
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key(keyBytes), new IvParameterSpec(iv));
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
        if (keyBytes == null || buff == null || buff.length <= 16) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key(keyBytes), new IvParameterSpec(buff, 0, 16));
            return cipher.doFinal(buff, 16, buff.length - 16);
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
