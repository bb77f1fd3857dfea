package com.didi.map.sdk.proto.passenger;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * The answer to BubblePageReq: ret 0 and the estimate, or an error code.
 */
public final class BubblePageRes extends Message {
    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer ret;

    @ProtoField(tag = 2)
    public final EstimateInfo estimateInfo;

    private BubblePageRes(Builder builder) {
        this.ret = builder.ret;
        this.estimateInfo = builder.estimateInfo;
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<BubblePageRes> {
        public Integer ret;
        public EstimateInfo estimateInfo;

        public Builder() {
        }

        public Builder(BubblePageRes message) {
            super(message);
            if (message == null) return;
            this.ret = message.ret;
            this.estimateInfo = message.estimateInfo;
        }

        @Override
        public BubblePageRes build() {
            return new BubblePageRes(this);
        }
    }
}
