package com.didi.sdk.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * An app push message: its id and the business payload (itself a protobuf message).
 */
public final class PushMsg extends Message {

    @ProtoField(tag = 1, type = Message.Datatype.INT64)
    public final Long p_id;

    @ProtoField(tag = 2, type = Message.Datatype.BYTES)
    public final ByteString payload;

    private PushMsg(Builder builder) {
        this(builder.p_id, builder.payload);
        setBuilder(builder);
    }

    public PushMsg(Long p_id, ByteString payload) {
        this.p_id = p_id;
        this.payload = payload;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof PushMsg)) return false;
        PushMsg o = (PushMsg) other;
        return equals(p_id, o.p_id) && equals(payload, o.payload);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = p_id != null ? p_id.hashCode() : 0;
            result = result * 37 + (payload != null ? payload.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<PushMsg> {
        public Long p_id;
        public ByteString payload;

        public Builder() {
        }

        public Builder p_id(Long p_id) {
            this.p_id = p_id;
            return this;
        }

        public Builder payload(ByteString payload) {
            this.payload = payload;
            return this;
        }

        @Override
        public PushMsg build() {
            return new PushMsg(this);
        }
    }
}
