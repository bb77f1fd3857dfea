package com.didi.map.flow.scene.global;

/**
 * Get user info.
 */
public interface IUserInfoGetter {

    /**
     * Get user's passenger id.
     */
    String getPassengerId();

    /**
     * Get user's token.
     */
    String getToken();

    /**
     * Get user's phone num.
     */
    String getPhoneNum();
}
