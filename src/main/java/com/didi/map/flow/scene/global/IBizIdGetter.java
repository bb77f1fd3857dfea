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

    default int getProductId() {
        return getBizId();
    }

    default String getAccKey() {
        return com.didi.sdk.util.SidConverter.productIdToAccKey(getProductId());
    }
}
