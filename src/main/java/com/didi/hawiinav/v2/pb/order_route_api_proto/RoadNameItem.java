package com.didi.hawiinav.v2.pb.order_route_api_proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * The name of a stretch of road on the route (its fields are kept as unknown fields).
 */
public final class RoadNameItem extends Message {

    private RoadNameItem(Builder builder) {
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof RoadNameItem)) return false;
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

    public static final class Builder extends Message.Builder<RoadNameItem> {

        public Builder() {
        }

        public Builder(RoadNameItem message) {
            super(message);
            if (message == null) return;
        }

        @Override
        public RoadNameItem build() {
            return new RoadNameItem(this);
        }
    }
}
