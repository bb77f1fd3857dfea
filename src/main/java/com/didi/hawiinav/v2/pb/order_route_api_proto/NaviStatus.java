package com.didi.hawiinav.v2.pb.order_route_api_proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Where the navigation is: position, heading, speed, accuracy and route point index.
 */
public final class NaviStatus extends Message {
    public static final Integer DEFAULT_COORSTART = Integer.valueOf(0);
    public static final Double DEFAULT_ACCURACY = Double.valueOf(0d);
    public static final Double DEFAULT_ANGLE = Double.valueOf(0d);
    public static final Double DEFAULT_SPEED = Double.valueOf(0d);

    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer coorStart;

    @ProtoField(tag = 2, type = Message.Datatype.DOUBLE)
    public final Double accuracy;

    @ProtoField(tag = 3, type = Message.Datatype.DOUBLE)
    public final Double angle;

    @ProtoField(tag = 4)
    public final DoublePoint position;

    @ProtoField(tag = 5, type = Message.Datatype.DOUBLE)
    public final Double speed;

    private NaviStatus(Builder builder) {
        this.coorStart = builder.coorStart;
        this.accuracy = builder.accuracy;
        this.angle = builder.angle;
        this.position = builder.position;
        this.speed = builder.speed;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof NaviStatus)) return false;
        NaviStatus o = (NaviStatus) other;
        return equals(coorStart, o.coorStart) && equals(accuracy, o.accuracy) && equals(angle, o.angle) && equals(position, o.position) && equals(speed, o.speed);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (coorStart != null ? coorStart.hashCode() : 0);
            result = result * 37 + (accuracy != null ? accuracy.hashCode() : 0);
            result = result * 37 + (angle != null ? angle.hashCode() : 0);
            result = result * 37 + (position != null ? position.hashCode() : 0);
            result = result * 37 + (speed != null ? speed.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<NaviStatus> {
        public Integer coorStart;
        public Double accuracy;
        public Double angle;
        public DoublePoint position;
        public Double speed;

        public Builder() {
        }

        public Builder(NaviStatus message) {
            super(message);
            if (message == null) return;
            this.coorStart = message.coorStart;
            this.accuracy = message.accuracy;
            this.angle = message.angle;
            this.position = message.position;
            this.speed = message.speed;
        }

        public Builder coorStart(Integer coorStart) {
            this.coorStart = coorStart;
            return this;
        }

        public Builder accuracy(Double accuracy) {
            this.accuracy = accuracy;
            return this;
        }

        public Builder angle(Double angle) {
            this.angle = angle;
            return this;
        }

        public Builder position(DoublePoint position) {
            this.position = position;
            return this;
        }

        public Builder speed(Double speed) {
            this.speed = speed;
            return this;
        }

        @Override
        public NaviStatus build() {
            return new NaviStatus(this);
        }
    }
}
