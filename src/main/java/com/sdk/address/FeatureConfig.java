/*
 * Holds the log tag constant shared by the address module's logging.
 */
package com.sdk.address;

/**
 * 功能配置
 *
 */
public class FeatureConfig {

    public static final String TAG = "TAG_ADDRESS"; //日志tag
}
