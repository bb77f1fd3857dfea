/*
 * Does RSA encryption and decryption with keys given as Base64 strings, and parses the key again
 * on every call. Encryption takes an X.509 public key, uses OAEP padding with SHA-1 and MGF1, and
 * returns the ciphertext as Base64. Decryption takes a PKCS#8 private key with the "RSA"
 * transformation and decodes the plaintext as UTF-8.
 */
package com.didi.didipay.pay.util;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

public class RSAUtil {

    public static String encryptByPublicKey(String source,String publicKey) throws Exception {
        PublicKey providePublicKey = getPublicKey(publicKey);
        Cipher cipher = null;
        cipher = Cipher.getInstance("RSA/NONE/OAEPWithSHA1AndMGF1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, providePublicKey);
        // Plaintext is encoded as UTF-8. RSA caps its length by key size minus padding overhead,
        // and longer input makes doFinal throw.
        byte[] bytes_a = cipher.doFinal(source.getBytes("UTF-8"));
        return Base64.getEncoder().encodeToString(bytes_a);
    }

    private static PublicKey getPublicKey(String publicKey) throws Exception {
        // The key must be plain Base64 without PEM header or line breaks; the basic decoder
        // rejects any character outside the Base64 alphabet.
        byte[] buffer = Base64.getDecoder().decode(publicKey.getBytes());
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePublic(keySpec);
    }

    public static String decryptByPrivateKey(String decryptData, String privateKey) throws Exception {
        PrivateKey key = getPrivateKey(privateKey);
        Cipher cipher = Cipher.getInstance("RSA");
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte[] bytes = cipher.doFinal(Base64.getDecoder().decode(decryptData));
        return new String(bytes, "UTF-8");
    }

    private static PrivateKey getPrivateKey(String privateKey) throws Exception {
        byte[] buffer = Base64.getDecoder().decode(privateKey.getBytes());
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(buffer);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePrivate(keySpec);
    }


}
