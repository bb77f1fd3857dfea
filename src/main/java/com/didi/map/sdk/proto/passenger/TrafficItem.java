package com.didi.map.sdk.proto.passenger;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import com.didichuxing.mapprotolib.point.DoublePoint;

/**
 * The traffic status of the route between two point indexes.
 */
public final class TrafficItem extends Message {
    public static final Integer DEFAULT_STATUS = Integer.valueOf(0);
    public static final Integer DEFAULT_STARTINDEX = Integer.valueOf(0);
    public static final Integer DEFAULT_ENDINDEX = Integer.valueOf(0);

    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer status;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer startIndex;

    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final Integer endIndex;

    @ProtoField(tag = 4)
    public final DoublePoint startPoint;

    @ProtoField(tag = 5)
    public final DoublePoint endPoint;

    private TrafficItem(Builder builder) {
        this.status = builder.status;
        this.startIndex = builder.startIndex;
        this.endIndex = builder.endIndex;
        this.startPoint = builder.startPoint;
        this.endPoint = builder.endPoint;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof TrafficItem)) return false;
        TrafficItem o = (TrafficItem) other;
        return equals(status, o.status) && equals(startIndex, o.startIndex) && equals(endIndex, o.endIndex) && equals(startPoint, o.startPoint) && equals(endPoint, o.endPoint);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (status != null ? status.hashCode() : 0);
            result = result * 37 + (startIndex != null ? startIndex.hashCode() : 0);
            result = result * 37 + (endIndex != null ? endIndex.hashCode() : 0);
            result = result * 37 + (startPoint != null ? startPoint.hashCode() : 0);
            result = result * 37 + (endPoint != null ? endPoint.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<TrafficItem> {
        public Integer status;
        public Integer startIndex;
        public Integer endIndex;
        public DoublePoint startPoint;
        public DoublePoint endPoint;

        public Builder() {
        }

        public Builder(TrafficItem message) {
            super(message);
            if (message == null) return;
            this.status = message.status;
            this.startIndex = message.startIndex;
            this.endIndex = message.endIndex;
            this.startPoint = message.startPoint;
            this.endPoint = message.endPoint;
        }

        public Builder status(Integer status) {
            this.status = status;
            return this;
        }

        public Builder startIndex(Integer startIndex) {
            this.startIndex = startIndex;
            return this;
        }

        public Builder endIndex(Integer endIndex) {
            this.endIndex = endIndex;
            return this;
        }

        public Builder startPoint(DoublePoint startPoint) {
            this.startPoint = startPoint;
            return this;
        }

        public Builder endPoint(DoublePoint endPoint) {
            this.endPoint = endPoint;
            return this;
        }

        @Override
        public TrafficItem build() {
            return new TrafficItem(this);
        }
    }
}
