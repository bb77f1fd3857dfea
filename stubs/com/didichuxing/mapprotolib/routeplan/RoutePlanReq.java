// Stand-in for the map proto library's message (com.didichuxing.mapprotolib), a Wire 1.x message with the fields the map code reads and sets.
package com.didichuxing.mapprotolib.routeplan;

import com.didichuxing.mapprotolib.point.DiffGeoPoints;
import com.didichuxing.mapprotolib.point.DoublePoint;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * A request for routes between two points.
 */
public final class RoutePlanReq extends Message {
    public static final String DEFAULT_TOKEN = "";
    public static final String DEFAULT_PHONENUM = "";

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String token;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String phoneNum;

    @ProtoField(tag = 3)
    public final DoublePoint startPoint;

    @ProtoField(tag = 4)
    public final DoublePoint endPoint;

    private RoutePlanReq(Builder builder) {
        this.token = builder.token;
        this.phoneNum = builder.phoneNum;
        this.startPoint = builder.startPoint;
        this.endPoint = builder.endPoint;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof RoutePlanReq)) return false;
        RoutePlanReq o = (RoutePlanReq) other;
        return equals(token, o.token) && equals(phoneNum, o.phoneNum) && equals(startPoint, o.startPoint) && equals(endPoint, o.endPoint);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (token != null ? token.hashCode() : 0);
            result = result * 37 + (phoneNum != null ? phoneNum.hashCode() : 0);
            result = result * 37 + (startPoint != null ? startPoint.hashCode() : 0);
            result = result * 37 + (endPoint != null ? endPoint.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<RoutePlanReq> {
        public String token;
        public String phoneNum;
        public DoublePoint startPoint;
        public DoublePoint endPoint;

        public Builder() {
        }

        public Builder(RoutePlanReq message) {
            super(message);
            if (message == null) return;
            this.token = message.token;
            this.phoneNum = message.phoneNum;
            this.startPoint = message.startPoint;
            this.endPoint = message.endPoint;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder phoneNum(String phoneNum) {
            this.phoneNum = phoneNum;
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
        public RoutePlanReq build() {
            return new RoutePlanReq(this);
        }
    }
}
