package com.didi.hawiinav.v2.pb.order_route_api_proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * The travel time of a stretch of route (its fields are kept as unknown fields).
 */
public final class TimeItem extends Message {

    private TimeItem(Builder builder) {
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof TimeItem)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<TimeItem> {

        public Builder() {
        }

        public Builder(TimeItem message) {
            super(message);
            if (message == null) return;
        }

        @Override
        public TimeItem build() {
            return new TimeItem(this);
        }
    }
}
