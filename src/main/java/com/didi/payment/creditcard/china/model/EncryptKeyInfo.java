/*
 * Wraps the encryption utility's calls and supplies two public keys: the one the utility provides,
 * cached after the first non-empty fetch, and a fixed key stored in this class.
 */
package com.didi.payment.creditcard.china.model;

import android.text.TextUtils;

import com.didi.payment.creditcard.base.encryption.LianLianEncryptUtils;

/**
 * 加密
 */
public class EncryptKeyInfo {
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDfmZqFs+AVF1XW9XF5ixvcPx4cUP3uY7NYWyPKCpR/58fC5trPyBKigXjpPZxsEMm0LLBmr+JKBxJvIz6i5YCRhGWKDmUXDbYKiO6J92sEOsxYi6/JfHDglIDJwErJhpCI+FeXrHVwCZRF0V3VlI1WR5Jm/6+Jsdkfn4Lc+tJ1FwIDAQAB";

    private String cachedPublicKey;

    public EncryptKeyInfo() {
    }

    public String encrypt(String keyContent, String publicKey) {
        return LianLianEncryptUtils.encrypt(keyContent, publicKey);
    }

    public String decrypt(String data, String key) {
        return LianLianEncryptUtils.decrypt(data, key);
    }

    /**
     * 获取公钥
     */
    public String getPublicKey() {
        // An empty or null result is not cached, so the next call asks the utility again.
        if (TextUtils.isEmpty(cachedPublicKey)) {
            cachedPublicKey = LianLianEncryptUtils.getPublicKey();
        }
        return cachedPublicKey;
    }

    public String getDefaultPublicKey() {
        return PUBLIC_KEY;
    }
}
