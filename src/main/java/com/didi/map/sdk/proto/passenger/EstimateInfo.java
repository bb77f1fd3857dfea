package com.didi.map.sdk.proto.passenger;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.List;

/**
 * The estimated routes of a bubble page answer.
 */
public final class EstimateInfo extends Message {
    @ProtoField(tag = 1, label = Message.Label.REPEATED, messageType = EstimatedPriceRoute.class)
    public final List<EstimatedPriceRoute> route;

    private EstimateInfo(Builder builder) {
        this.route = immutableCopyOf(builder.route);
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<EstimateInfo> {
        public List<EstimatedPriceRoute> route;

        public Builder() {
        }

        public Builder(EstimateInfo message) {
            super(message);
            if (message == null) return;
            this.route = copyOf(message.route);
        }

        @Override
        public EstimateInfo build() {
            return new EstimateInfo(this);
        }
    }
}
