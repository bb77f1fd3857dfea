package com.garmetro.finance.hebe.util.encrypt;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {
    /**
     * Seals source for the holder of the private key: a fresh AES-128 key encrypts it (CBC, the IV
     * ahead of the text) and the RSA public key (Base64 X.509) encrypts that key.
     */
    public static CryptoData encrypt(String publicKey, String source) throws Exception {
        SecureRandom random = new SecureRandom();
        byte[] key = new byte[16];
        byte[] iv = new byte[16];
        random.nextBytes(key);
        random.nextBytes(iv);
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        byte[] text = aes.doFinal(source.getBytes(StandardCharsets.UTF_8));
        byte[] sealed = new byte[iv.length + text.length];
        System.arraycopy(iv, 0, sealed, 0, iv.length);
        System.arraycopy(text, 0, sealed, iv.length, text.length);
        PublicKey rsaKey = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, rsaKey);
        return new CryptoData(Base64.encodeToString(rsa.doFinal(key), Base64.NO_WRAP),
                Base64.encodeToString(sealed, Base64.NO_WRAP));
    }
}
