/*
 * Holds a shared log tag string constant for the address module.
 */
package com.didi.sdk.address.featureconfig;

/**
 * 地址库feature开关
 */
public class FeatureConfig {
    public static final String TAG = "TAG_ADDRESS";

}
