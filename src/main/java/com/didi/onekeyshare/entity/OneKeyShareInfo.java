package com.didi.onekeyshare.entity;

/**
 * One share target as offered to the user: the platform and a custom name for it, with what is
 * shared there.
 */
public class OneKeyShareInfo extends ShareInfo {
    public SharePlatform platform;
    public String customName;
}
