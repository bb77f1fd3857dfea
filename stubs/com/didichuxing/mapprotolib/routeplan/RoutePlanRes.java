// Stand-in for the map proto library's message (com.didichuxing.mapprotolib), a Wire 1.x message with the fields the map code reads and sets.
package com.didichuxing.mapprotolib.routeplan;

import com.didichuxing.mapprotolib.point.DiffGeoPoints;
import com.didichuxing.mapprotolib.point.DoublePoint;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * The routes found, each as difference-encoded points.
 */
public final class RoutePlanRes extends Message {
    public static final Integer DEFAULT_RET = Integer.valueOf(0);
    public static final String DEFAULT_MSG = "";
    public static final List<DiffGeoPoints> DEFAULT_ROUTEGEOS = Collections.emptyList();

    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer ret;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String msg;

    @ProtoField(tag = 3, label = Message.Label.REPEATED, messageType = DiffGeoPoints.class)
    public final List<DiffGeoPoints> routeGeos;

    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final Integer eta;

    @ProtoField(tag = 5, type = Message.Datatype.INT32)
    public final Integer distance;

    private RoutePlanRes(Builder builder) {
        this.ret = builder.ret;
        this.msg = builder.msg;
        this.routeGeos = immutableCopyOf(builder.routeGeos);
        this.eta = builder.eta;
        this.distance = builder.distance;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof RoutePlanRes)) return false;
        RoutePlanRes o = (RoutePlanRes) other;
        return equals(ret, o.ret) && equals(msg, o.msg) && equals(routeGeos, o.routeGeos)
                && equals(eta, o.eta) && equals(distance, o.distance);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (ret != null ? ret.hashCode() : 0);
            result = result * 37 + (msg != null ? msg.hashCode() : 0);
            result = result * 37 + (routeGeos != null ? routeGeos.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<RoutePlanRes> {
        public Integer ret;
        public String msg;
        public List<DiffGeoPoints> routeGeos;
        public Integer eta;
        public Integer distance;

        public Builder() {
        }

        public Builder(RoutePlanRes message) {
            super(message);
            if (message == null) return;
            this.ret = message.ret;
            this.msg = message.msg;
            this.routeGeos = copyOf(message.routeGeos);
            this.eta = message.eta;
            this.distance = message.distance;
        }

        public Builder ret(Integer ret) {
            this.ret = ret;
            return this;
        }

        public Builder msg(String msg) {
            this.msg = msg;
            return this;
        }

        public Builder routeGeos(List<DiffGeoPoints> routeGeos) {
            this.routeGeos = checkForNulls(routeGeos);
            return this;
        }

        public Builder eta(Integer eta) {
            this.eta = eta;
            return this;
        }

        public Builder distance(Integer distance) {
            this.distance = distance;
            return this;
        }

        @Override
        public RoutePlanRes build() {
            return new RoutePlanRes(this);
        }
    }
}
