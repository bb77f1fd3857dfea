package com.telvevan.common.tracesdk.LocInfoProtoBuf;

import com.squareup.wire.Message;

/**
 * A GPS fix record (no fields are read here).
 */
public final class GpsInfo extends Message {
    public GpsInfo() {
    }

    private GpsInfo(Builder builder) {
        this();
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof GpsInfo;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    public static final class Builder extends Message.Builder<GpsInfo> {

        public Builder() {
        }

        @Override
        public GpsInfo build() {
            return new GpsInfo(this);
        }
    }
}
