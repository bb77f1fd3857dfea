package com.didi.map.sdk.proto.passenger;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Travel time of one route segment.
 */
public final class NaviTrafficSegment extends Message {
    public static final Integer DEFAULT_SEGIDX = Integer.valueOf(0);
    public static final Integer DEFAULT_TIME_S = Integer.valueOf(0);

    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer segidx;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer time_s;

    private NaviTrafficSegment(Builder builder) {
        this.segidx = builder.segidx;
        this.time_s = builder.time_s;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof NaviTrafficSegment)) return false;
        NaviTrafficSegment o = (NaviTrafficSegment) other;
        return equals(segidx, o.segidx) && equals(time_s, o.time_s);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (segidx != null ? segidx.hashCode() : 0);
            result = result * 37 + (time_s != null ? time_s.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<NaviTrafficSegment> {
        public Integer segidx;
        public Integer time_s;

        public Builder() {
        }

        public Builder(NaviTrafficSegment message) {
            super(message);
            if (message == null) return;
            this.segidx = message.segidx;
            this.time_s = message.time_s;
        }

        public Builder segidx(Integer segidx) {
            this.segidx = segidx;
            return this;
        }

        public Builder time_s(Integer time_s) {
            this.time_s = time_s;
            return this;
        }

        @Override
        public NaviTrafficSegment build() {
            return new NaviTrafficSegment(this);
        }
    }
}
