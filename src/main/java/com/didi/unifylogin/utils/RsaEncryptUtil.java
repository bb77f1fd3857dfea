package com.didi.unifylogin.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts a password with the passport server's RSA public key (Base64 X.509, set by the
 * host). Without a key the password goes as typed.
 */
public class RsaEncryptUtil {
    private static String publicKey;

    public static void setPublicKey(String base64Key) {
        publicKey = base64Key;
    }

    public static String encrypt(Context context, String plain) {
        if (plain == null || TextUtils.isEmpty(publicKey)) {
            return plain;
        }
        try {
            byte[] keyBytes = Base64.decode(publicKey, Base64.NO_WRAP);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.encodeToString(cipher.doFinal(plain.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            LoginLog.write("RsaEncryptUtil encrypt failed: " + e);
            return null;
        }
    }
}
