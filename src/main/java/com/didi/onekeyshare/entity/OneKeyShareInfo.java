package com.didi.onekeyshare.entity;

/**
 * One share target as offered to the user: the platform and a custom name for it.
 */
public class OneKeyShareInfo {
    public SharePlatform platform;
    public String customName;
}
