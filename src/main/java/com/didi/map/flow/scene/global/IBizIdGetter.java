package com.didi.map.flow.scene.global;

/**
 * Get biz id
 */
public interface IBizIdGetter {

    /**
     * Get business id.
     */
    int getBizId();

    /**
     * Get business name.
     */
    String getBizName();
}
