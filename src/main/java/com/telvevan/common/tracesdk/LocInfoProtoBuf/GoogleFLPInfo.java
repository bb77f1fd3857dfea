package com.telvevan.common.tracesdk.LocInfoProtoBuf;

import com.squareup.wire.Message;

/**
 * A Google fused location record (no fields are read here).
 */
public final class GoogleFLPInfo extends Message {
    public GoogleFLPInfo() {
    }

    private GoogleFLPInfo(Builder builder) {
        this();
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof GoogleFLPInfo;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    public static final class Builder extends Message.Builder<GoogleFLPInfo> {

        public Builder() {
        }

        @Override
        public GoogleFLPInfo build() {
            return new GoogleFLPInfo(this);
        }
    }
}
