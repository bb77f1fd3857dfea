package com.didi.map.sdk.proto.passenger;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Asks for the routes estimated for the price bubble page.
 */
public final class BubblePageReq extends Message {
    @ProtoField(tag = 1, type = Message.Datatype.INT64)
    public final Long estimateRouteID;

    @ProtoField(tag = 2)
    public final VisitorInfo visitorInfo;

    private BubblePageReq(Builder builder) {
        this.estimateRouteID = builder.estimateRouteID;
        this.visitorInfo = builder.visitorInfo;
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<BubblePageReq> {
        public Long estimateRouteID;
        public VisitorInfo visitorInfo;

        public Builder() {
        }

        public Builder(BubblePageReq message) {
            super(message);
            if (message == null) return;
            this.estimateRouteID = message.estimateRouteID;
            this.visitorInfo = message.visitorInfo;
        }

        @Override
        public BubblePageReq build() {
            return new BubblePageReq(this);
        }
    }
}
