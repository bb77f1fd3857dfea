package com.telvevan.common.tracesdk.LocInfoProtoBuf;

import com.squareup.wire.Message;

/**
 * A Wi-Fi scan record (no fields are read here).
 */
public final class WifiInfo extends Message {
    public WifiInfo() {
    }

    private WifiInfo(Builder builder) {
        this();
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof WifiInfo;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    public static final class Builder extends Message.Builder<WifiInfo> {

        public Builder() {
        }

        @Override
        public WifiInfo build() {
            return new WifiInfo(this);
        }
    }
}
