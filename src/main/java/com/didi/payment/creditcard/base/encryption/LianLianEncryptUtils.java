package com.didi.payment.creditcard.base.encryption;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encryption of card and risk data for the card-binding server: RSA with its public key (X.509,
 * base64), and for larger data a random AES key sent RSA-encrypted ("key$data"). The server's
 * public key is the "payment.card.public.key" setting (a system property); without it nothing is
 * encrypted and the empty text is sent.
 */
public class LianLianEncryptUtils {
    public static final String PUBLIC_KEY_SETTING = "payment.card.public.key";

    public static String getPublicKey() {
        return System.getProperty(PUBLIC_KEY_SETTING, "");
    }

    public static String encrypt(String content, String publicKey) {
        if (content == null || TextUtils.isEmpty(publicKey)) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey(publicKey));
            return Base64.encodeToString(cipher.doFinal(content.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * AES-decrypts base64 data with the key text (16, 24 or 32 bytes).
     */
    public static String decrypt(String data, String key) {
        if (TextUtils.isEmpty(data) || TextUtils.isEmpty(key)) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.decode(data, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    public static String encryptCardNo(String cardNo) {
        return encrypt(cardNo, getPublicKey());
    }

    public static String encryptData(String data, String publicKey) {
        if (data == null || TextUtils.isEmpty(publicKey)) {
            return "";
        }
        try {
            byte[] aesKey = new byte[16];
            new SecureRandom().nextBytes(aesKey);
            Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
            aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
            String body = Base64.encodeToString(aes.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.ENCRYPT_MODE, publicKey(publicKey));
            String key = Base64.encodeToString(rsa.doFinal(aesKey), Base64.NO_WRAP);
            return key + "$" + body;
        } catch (Exception e) {
            return "";
        }
    }

    private static PublicKey publicKey(String base64) throws Exception {
        byte[] der = Base64.decode(base64, Base64.NO_WRAP);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
    }
}
