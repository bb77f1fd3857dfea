package com.didichuxing.diface.biz.preguide.m;

/**
 * The liveness model the device should use.
 */
public class ModelUpdateResult {
    public String version;
    public String url;
    public String md5;
}
