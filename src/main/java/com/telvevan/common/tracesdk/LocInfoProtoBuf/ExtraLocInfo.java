package com.telvevan.common.tracesdk.LocInfoProtoBuf;

import com.squareup.wire.Message;

/**
 * An extra location record (no fields are read here).
 */
public final class ExtraLocInfo extends Message {
    public ExtraLocInfo() {
    }

    private ExtraLocInfo(Builder builder) {
        this();
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ExtraLocInfo;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    public static final class Builder extends Message.Builder<ExtraLocInfo> {

        public Builder() {
        }

        @Override
        public ExtraLocInfo build() {
            return new ExtraLocInfo(this);
        }
    }
}
