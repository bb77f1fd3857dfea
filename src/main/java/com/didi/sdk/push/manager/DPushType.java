package com.didi.sdk.push.manager;

/**
 * The channel a push listener listens on; its name is the key pushes are dispatched by.
 */
public enum DPushType {
    TENCENT_PUSH("tencent_push"), GEITUI_PUSH("getui_push"), XIAOMI_PUSH("xiaomi_push");

    private final String name;

    DPushType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
