package com.didi.didipay.pay.util;

/**
 * Encrypts the password with the wallet's public key (RSA, base64) before it is sent.
 */
public class EncryptionUtils {

    public static String encrypt(String password, String publicKey) {
        try {
            return RSAUtil.encryptByPublicKey(password, publicKey);
        } catch (Exception e) {
            DidipayLog.logError("EncryptionUtils", "encrypt failed: " + e.getMessage());
            return null;
        }
    }
}
