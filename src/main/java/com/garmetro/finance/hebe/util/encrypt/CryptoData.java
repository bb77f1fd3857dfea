package com.garmetro.finance.hebe.util.encrypt;

/** A message sealed by CryptoUtil: the AES key sealed with RSA (secret) and the AES text (message), both Base64. */
public class CryptoData {
    private final String secret;
    private final String message;

    public CryptoData(String secret, String message) {
        this.secret = secret;
        this.message = message;
    }

    public String getSecret() {
        return secret;
    }

    public String getMessage() {
        return message;
    }
}
