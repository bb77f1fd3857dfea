package com.didi.onekeyshare.entity;

/**
 * A short instruction shown above the share panel's platforms.
 */
public class ShareInstrInfo {
    public String title;
    public String content;
}
