package com.didi.map.sdk.proto.passenger;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import com.didichuxing.mapprotolib.point.DoublePoint;

/**
 * An origin or destination point of the order.
 */
public final class OdPoint extends Message {
    public static final String DEFAULT_ORDERID = "";
    public static final Integer DEFAULT_ODTYPE = Integer.valueOf(0);
    public static final Integer DEFAULT_POINTTYPE = Integer.valueOf(0);

    @ProtoField(tag = 1)
    public final DoublePoint point;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String orderId;

    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final Integer odType;

    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final Integer pointType;

    private OdPoint(Builder builder) {
        this.point = builder.point;
        this.orderId = builder.orderId;
        this.odType = builder.odType;
        this.pointType = builder.pointType;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof OdPoint)) return false;
        OdPoint o = (OdPoint) other;
        return equals(point, o.point) && equals(orderId, o.orderId) && equals(odType, o.odType) && equals(pointType, o.pointType);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (point != null ? point.hashCode() : 0);
            result = result * 37 + (orderId != null ? orderId.hashCode() : 0);
            result = result * 37 + (odType != null ? odType.hashCode() : 0);
            result = result * 37 + (pointType != null ? pointType.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<OdPoint> {
        public DoublePoint point;
        public String orderId;
        public Integer odType;
        public Integer pointType;

        public Builder() {
        }

        public Builder(OdPoint message) {
            super(message);
            if (message == null) return;
            this.point = message.point;
            this.orderId = message.orderId;
            this.odType = message.odType;
            this.pointType = message.pointType;
        }

        public Builder point(DoublePoint point) {
            this.point = point;
            return this;
        }

        public Builder orderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public Builder odType(Integer odType) {
            this.odType = odType;
            return this;
        }

        public Builder pointType(Integer pointType) {
            this.pointType = pointType;
            return this;
        }

        @Override
        public OdPoint build() {
            return new OdPoint(this);
        }
    }
}
