package com.sdk.poibase;

/**
 * Gives the address SDK the signed-in user's identity.
 */
public interface AddressGetUserInfoCallback {
    String getUid();

    String getPhone();

    String getToken();
}
