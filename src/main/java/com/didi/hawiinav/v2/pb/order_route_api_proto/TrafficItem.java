package com.didi.hawiinav.v2.pb.order_route_api_proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * The traffic of a stretch of route (its fields are kept as unknown fields).
 */
public final class TrafficItem extends Message {

    private TrafficItem(Builder builder) {
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof TrafficItem)) return false;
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

    public static final class Builder extends Message.Builder<TrafficItem> {

        public Builder() {
        }

        public Builder(TrafficItem message) {
            super(message);
            if (message == null) return;
        }

        @Override
        public TrafficItem build() {
            return new TrafficItem(this);
        }
    }
}
