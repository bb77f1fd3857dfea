package com.didichuxing.dfbasesdk.encrypt;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Hybrid encryption for uploads: the data under a random AES key, the key under the service's RSA
 * public key (both Base64).
 */
public class Encrypter {
    /** The face service's public key. */
    private static final String SERVICE_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDiZdxEXDa2Fg9xwu16TL8jlr1l"
            + "REeLokkHMrRw0e3rysHYO4rXMpfDHI+dEhzvipXaBfU+XrMPM3oOlYO61svYuInc"
            + "platu04on1JgciH4TQ0IHHayQEyptZnhisDg2prCBKCUT5+3nthgmQVzdq3pyxHP"
            + "d7de9QT4vAm/xrDHZQIDAQAB";
    private static volatile String sessionKey;

    /** Plain text and the RSA public key to seal its key with (Base64 X.509). */
    public static class Input {
        public String plainText;
        public String publicKey;
    }

    /** Cipher text and the sealed key. */
    public static class Output {
        public String cipherText;
        public String sealedKey;
    }

    /** This process's AES key (16 characters). */
    public static synchronized String getKey() {
        if (sessionKey == null) {
            sessionKey = randomKey();
        }
        return sessionKey;
    }

    /** The key sealed with the face service's public key, Base64; null when it cannot be. */
    public static String encryptKey(String key) {
        try {
            return seal(SERVICE_PUBLIC_KEY, key);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    public static Output encrypt(Input input) {
        Output out = new Output();
        try {
            String key = randomKey();
            Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
            aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            out.cipherText = Base64.encodeToString(aes.doFinal(input.plainText.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
            out.sealedKey = seal(input.publicKey, key);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            out.cipherText = null;
            out.sealedKey = null;
        }
        return out;
    }

    private static String seal(String publicKey, String key) throws GeneralSecurityException {
        byte[] der = Base64.decode(publicKey.replace("\n", ""), Base64.DEFAULT);
        PublicKey pk = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, pk);
        return Base64.encodeToString(rsa.doFinal(key.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    private static String randomKey() {
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        SecureRandom r = new SecureRandom();
        StringBuilder sb = new StringBuilder(16);
        for (int i = 0; i < 16; i++) {
            sb.append(chars.charAt(r.nextInt(chars.length())));
        }
        return sb.toString();
    }
}
