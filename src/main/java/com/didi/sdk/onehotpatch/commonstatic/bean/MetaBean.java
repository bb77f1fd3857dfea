package com.didi.sdk.onehotpatch.commonstatic.bean;

/**
 * A patch's meta.json: the app version it targets and the SDK range it may load on.
 */
public class MetaBean {
    public String target_version;
    public int min_sdk;
    public int max_sdk;
}
