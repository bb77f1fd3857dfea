package com.didi.hawiinav.v2.pb.order_route_api_proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * An origin or destination point of an order (its fields are kept as unknown fields).
 */
public final class OdPoint extends Message {

    private OdPoint(Builder builder) {
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof OdPoint)) return false;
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

    public static final class Builder extends Message.Builder<OdPoint> {

        public Builder() {
        }

        public Builder(OdPoint message) {
            super(message);
            if (message == null) return;
        }

        @Override
        public OdPoint build() {
            return new OdPoint(this);
        }
    }
}
