package com.telvevan.common.tracesdk.LocInfoProtoBuf;

import com.squareup.wire.Message;

/**
 * A cell tower record (no fields are read here).
 */
public final class CellInfo extends Message {
    public CellInfo() {
    }

    private CellInfo(Builder builder) {
        this();
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CellInfo;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    public static final class Builder extends Message.Builder<CellInfo> {

        public Builder() {
        }

        @Override
        public CellInfo build() {
            return new CellInfo(this);
        }
    }
}
