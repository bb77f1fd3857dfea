package com.didi.map.sdk.proto.passenger;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import com.didichuxing.mapprotolib.point.DoublePoint;

/**
 * A traffic light on the route.
 */
public final class TrafficLighInfo extends Message {

    @ProtoField(tag = 1)
    public final DoublePoint point;

    private TrafficLighInfo(Builder builder) {
        this.point = builder.point;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof TrafficLighInfo)) return false;
        TrafficLighInfo o = (TrafficLighInfo) other;
        return equals(point, o.point);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (point != null ? point.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<TrafficLighInfo> {
        public DoublePoint point;

        public Builder() {
        }

        public Builder(TrafficLighInfo message) {
            super(message);
            if (message == null) return;
            this.point = message.point;
        }

        public Builder point(DoublePoint point) {
            this.point = point;
            return this;
        }

        @Override
        public TrafficLighInfo build() {
            return new TrafficLighInfo(this);
        }
    }
}
