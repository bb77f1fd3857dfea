/*
 * Encrypts and decrypts strings through native SecurityLib calls and carries ciphertext as
 * single-line Base64. There are two schemes. encryptString and encryptBytes use the appKey and
 * secret given at construction, while the WithKey methods and decryptString take a key on each
 * call. Empty input strings yield null. An empty key is replaced by the same fallback on both the
 * encrypt and decrypt side, so the substitution matches.
 */
package com.didi.security.crypt;

import android.text.TextUtils;
import android.util.Base64;

import com.didi.security.wireless.SecurityLib;

/**
 * 安全数据加解密管理类
 */
public class CryptManager {

    private String appKey;
    private String secret;

    public CryptManager(String appKey, String secret) {
        this.appKey = appKey;
        this.secret = secret;
    }

    /**
     * Reads two characters per byte through Integer.decode: "7f" gives 127, and "ff" gives 255,
     * which byteValue narrows to -1. An odd trailing character is dropped by the integer division,
     * and a non-hex pair throws NumberFormatException.
     */
    public static byte[] hexToBytes(String hex) {
        byte[] bs = new byte[hex.length() / 2];
        for (int n = 0; n < bs.length; ++n) {
            bs[n] = Integer.decode("0x" + hex.substring(n * 2, n * 2 + 1) + hex.substring(n * 2 + 1, n * 2 + 2)).byteValue();
        }
        return bs;
    }

    public String decryptString(String key, String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }

        if (TextUtils.isEmpty(key)) {
            key = "-1";
        }

        // NO_WRAP matches the single-line Base64 that the encrypt methods produce.
        byte[] desBytes = decryptBytesWithKey(key.getBytes(), Base64.decode(str, Base64.NO_WRAP));
        // A null from the native call means failure and is passed on as null.
        if (desBytes == null) {
            return null;
        }

        String ret = null;
        try {
            // Bytes become text with the platform default charset, the same one getBytes uses when
            // encrypting.
            ret = new String(desBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    public byte[] decryptBytesWithKey(byte[] key, byte[] buff) {
        return SecurityLib.nativeDecrypt2(key, buff);
    }

    public String encryptString(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }

        byte[] encrypted = encryptBytes(str.getBytes());
        if (encrypted != null) {
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        }
        return null;
    }

    public byte[] encryptBytes(byte[] buff) {
        // Without both credentials the native call is skipped and null is returned.
        if (appKey != null && secret != null) {
            return SecurityLib.nativeEncrypt(appKey, secret, buff);
        }
        return null;
    }

    public String encryptStringWithKey(String key, String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }

        if (TextUtils.isEmpty(key)) {
            key = "-1";
        }

        byte[] encrypted = encryptBytesWithKey(key.getBytes(), str.getBytes());
        if (encrypted != null) {
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        }
        return null;
    }

    public byte[] encryptBytesWithKey(byte[] key, byte[] buff) {
        return SecurityLib.nativeEncrypt2(key, buff);
    }
}
