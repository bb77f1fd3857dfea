package com.didi.map.google.proto;

import com.didichuxing.mapprotolib.point.DiffGeoPoints;
import com.didichuxing.mapprotolib.point.DoublePoint;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;
import com.didi.map.sdk.proto.passenger.TrafficItem;
import com.didi.map.sdk.proto.passenger.RouteMsg;

/**
 * The driver's route and position for the passenger's order.
 */
public final class MapPassengeOrderRouteRes extends Message {
    public static final Integer DEFAULT_RET = Integer.valueOf(0);
    public static final String DEFAULT_MSG = "";
    public static final Long DEFAULT_ROUTEID = Long.valueOf(0L);
    public static final Integer DEFAULT_DIRECTION = Integer.valueOf(0);
    public static final Integer DEFAULT_ETA = Integer.valueOf(0);
    public static final Integer DEFAULT_DISTANCE = Integer.valueOf(0);
    public static final List<RouteMsg> DEFAULT_NAVIMSGS = Collections.emptyList();
    public static final List<TrafficItem> DEFAULT_TRAFFIC = Collections.emptyList();

    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer ret;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String msg;

    @ProtoField(tag = 3, type = Message.Datatype.INT64)
    public final Long routeId;

    @ProtoField(tag = 4)
    public final DoublePoint driverPoint;

    @ProtoField(tag = 5, type = Message.Datatype.INT32)
    public final Integer direction;

    @ProtoField(tag = 6)
    public final DiffGeoPoints trajPoints;

    @ProtoField(tag = 7)
    public final DiffGeoPoints routePoints;

    @ProtoField(tag = 8, type = Message.Datatype.INT32)
    public final Integer eta;

    @ProtoField(tag = 9, type = Message.Datatype.INT32)
    public final Integer distance;

    @ProtoField(tag = 10, label = Message.Label.REPEATED, messageType = RouteMsg.class)
    public final List<RouteMsg> naviMsgs;

    @ProtoField(tag = 11, label = Message.Label.REPEATED, messageType = TrafficItem.class)
    public final List<TrafficItem> traffic;

    private MapPassengeOrderRouteRes(Builder builder) {
        this.ret = builder.ret;
        this.msg = builder.msg;
        this.routeId = builder.routeId;
        this.driverPoint = builder.driverPoint;
        this.direction = builder.direction;
        this.trajPoints = builder.trajPoints;
        this.routePoints = builder.routePoints;
        this.eta = builder.eta;
        this.distance = builder.distance;
        this.naviMsgs = immutableCopyOf(builder.naviMsgs);
        this.traffic = immutableCopyOf(builder.traffic);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof MapPassengeOrderRouteRes)) return false;
        MapPassengeOrderRouteRes o = (MapPassengeOrderRouteRes) other;
        return equals(ret, o.ret) && equals(msg, o.msg) && equals(routeId, o.routeId) && equals(driverPoint, o.driverPoint) && equals(direction, o.direction) && equals(trajPoints, o.trajPoints) && equals(routePoints, o.routePoints) && equals(eta, o.eta) && equals(distance, o.distance) && equals(naviMsgs, o.naviMsgs) && equals(traffic, o.traffic);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (ret != null ? ret.hashCode() : 0);
            result = result * 37 + (msg != null ? msg.hashCode() : 0);
            result = result * 37 + (routeId != null ? routeId.hashCode() : 0);
            result = result * 37 + (driverPoint != null ? driverPoint.hashCode() : 0);
            result = result * 37 + (direction != null ? direction.hashCode() : 0);
            result = result * 37 + (trajPoints != null ? trajPoints.hashCode() : 0);
            result = result * 37 + (routePoints != null ? routePoints.hashCode() : 0);
            result = result * 37 + (eta != null ? eta.hashCode() : 0);
            result = result * 37 + (distance != null ? distance.hashCode() : 0);
            result = result * 37 + (naviMsgs != null ? naviMsgs.hashCode() : 1);
            result = result * 37 + (traffic != null ? traffic.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<MapPassengeOrderRouteRes> {
        public Integer ret;
        public String msg;
        public Long routeId;
        public DoublePoint driverPoint;
        public Integer direction;
        public DiffGeoPoints trajPoints;
        public DiffGeoPoints routePoints;
        public Integer eta;
        public Integer distance;
        public List<RouteMsg> naviMsgs;
        public List<TrafficItem> traffic;

        public Builder() {
        }

        public Builder(MapPassengeOrderRouteRes message) {
            super(message);
            if (message == null) return;
            this.ret = message.ret;
            this.msg = message.msg;
            this.routeId = message.routeId;
            this.driverPoint = message.driverPoint;
            this.direction = message.direction;
            this.trajPoints = message.trajPoints;
            this.routePoints = message.routePoints;
            this.eta = message.eta;
            this.distance = message.distance;
            this.naviMsgs = copyOf(message.naviMsgs);
            this.traffic = copyOf(message.traffic);
        }

        public Builder ret(Integer ret) {
            this.ret = ret;
            return this;
        }

        public Builder msg(String msg) {
            this.msg = msg;
            return this;
        }

        public Builder routeId(Long routeId) {
            this.routeId = routeId;
            return this;
        }

        public Builder driverPoint(DoublePoint driverPoint) {
            this.driverPoint = driverPoint;
            return this;
        }

        public Builder direction(Integer direction) {
            this.direction = direction;
            return this;
        }

        public Builder trajPoints(DiffGeoPoints trajPoints) {
            this.trajPoints = trajPoints;
            return this;
        }

        public Builder routePoints(DiffGeoPoints routePoints) {
            this.routePoints = routePoints;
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

        public Builder naviMsgs(List<RouteMsg> naviMsgs) {
            this.naviMsgs = checkForNulls(naviMsgs);
            return this;
        }

        public Builder traffic(List<TrafficItem> traffic) {
            this.traffic = checkForNulls(traffic);
            return this;
        }

        @Override
        public MapPassengeOrderRouteRes build() {
            return new MapPassengeOrderRouteRes(this);
        }
    }
}
