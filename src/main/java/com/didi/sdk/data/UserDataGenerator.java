package com.didi.sdk.data;

/**
 * Supplied by the host: the signed-in user.
 */
public interface UserDataGenerator {
    String getUid();

    String getToken();

    String getPhone();
}
