package com.didi.thirdpartylogin.base;

/**
 * Result of a third-party authorisation.
 */
public interface ThirdPartyLoginListener {

    void onTokenReceived(String token, String packageName);

    void onFailure(Exception e);

    default void onCancel() {
        onFailure(new Exception("cancelled"));
    }
}
