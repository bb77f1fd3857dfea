package com.didi.map.sdk.proto.passenger;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import com.didichuxing.mapprotolib.point.DoublePoint;

/**
 * A request for the traffic on a route.
 */
public final class TrafficStatusReq extends Message {
    public static final Long DEFAULT_ROUTEID = Long.valueOf(0L);
    public static final String DEFAULT_SDKMAPTYPE = "";
    public static final String DEFAULT_VERSION = "";
    public static final Boolean DEFAULT_SHOWEVENT = Boolean.FALSE;
    public static final String DEFAULT_ROUTEENGINETYPE = "";
    public static final String DEFAULT_TRAVELID = "";
    public static final String DEFAULT_TICKET = "";
    public static final Integer DEFAULT_ROLE = Integer.valueOf(0);
    public static final String DEFAULT_PHONENUM = "";
    public static final String DEFAULT_IMEI = "";

    @ProtoField(tag = 1, type = Message.Datatype.INT64)
    public final Long routeId;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String sdkmaptype;

    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String version;

    @ProtoField(tag = 4, type = Message.Datatype.BOOL)
    public final Boolean showEvent;

    @ProtoField(tag = 5, type = Message.Datatype.STRING)
    public final String routeEngineType;

    @ProtoField(tag = 6, type = Message.Datatype.STRING)
    public final String travelId;

    @ProtoField(tag = 7)
    public final DoublePoint passengerEndPoint;

    @ProtoField(tag = 8, type = Message.Datatype.STRING)
    public final String ticket;

    @ProtoField(tag = 9, type = Message.Datatype.INT32)
    public final Integer role;

    @ProtoField(tag = 10, type = Message.Datatype.STRING)
    public final String phoneNum;

    @ProtoField(tag = 11, type = Message.Datatype.STRING)
    public final String imei;

    private TrafficStatusReq(Builder builder) {
        this.routeId = builder.routeId;
        this.sdkmaptype = builder.sdkmaptype;
        this.version = builder.version;
        this.showEvent = builder.showEvent;
        this.routeEngineType = builder.routeEngineType;
        this.travelId = builder.travelId;
        this.passengerEndPoint = builder.passengerEndPoint;
        this.ticket = builder.ticket;
        this.role = builder.role;
        this.phoneNum = builder.phoneNum;
        this.imei = builder.imei;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof TrafficStatusReq)) return false;
        TrafficStatusReq o = (TrafficStatusReq) other;
        return equals(routeId, o.routeId) && equals(sdkmaptype, o.sdkmaptype) && equals(version, o.version) && equals(showEvent, o.showEvent) && equals(routeEngineType, o.routeEngineType) && equals(travelId, o.travelId) && equals(passengerEndPoint, o.passengerEndPoint) && equals(ticket, o.ticket) && equals(role, o.role) && equals(phoneNum, o.phoneNum) && equals(imei, o.imei);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (routeId != null ? routeId.hashCode() : 0);
            result = result * 37 + (sdkmaptype != null ? sdkmaptype.hashCode() : 0);
            result = result * 37 + (version != null ? version.hashCode() : 0);
            result = result * 37 + (showEvent != null ? showEvent.hashCode() : 0);
            result = result * 37 + (routeEngineType != null ? routeEngineType.hashCode() : 0);
            result = result * 37 + (travelId != null ? travelId.hashCode() : 0);
            result = result * 37 + (passengerEndPoint != null ? passengerEndPoint.hashCode() : 0);
            result = result * 37 + (ticket != null ? ticket.hashCode() : 0);
            result = result * 37 + (role != null ? role.hashCode() : 0);
            result = result * 37 + (phoneNum != null ? phoneNum.hashCode() : 0);
            result = result * 37 + (imei != null ? imei.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<TrafficStatusReq> {
        public Long routeId;
        public String sdkmaptype;
        public String version;
        public Boolean showEvent;
        public String routeEngineType;
        public String travelId;
        public DoublePoint passengerEndPoint;
        public String ticket;
        public Integer role;
        public String phoneNum;
        public String imei;

        public Builder() {
        }

        public Builder(TrafficStatusReq message) {
            super(message);
            if (message == null) return;
            this.routeId = message.routeId;
            this.sdkmaptype = message.sdkmaptype;
            this.version = message.version;
            this.showEvent = message.showEvent;
            this.routeEngineType = message.routeEngineType;
            this.travelId = message.travelId;
            this.passengerEndPoint = message.passengerEndPoint;
            this.ticket = message.ticket;
            this.role = message.role;
            this.phoneNum = message.phoneNum;
            this.imei = message.imei;
        }

        public Builder routeId(Long routeId) {
            this.routeId = routeId;
            return this;
        }

        public Builder sdkmaptype(String sdkmaptype) {
            this.sdkmaptype = sdkmaptype;
            return this;
        }

        public Builder version(String version) {
            this.version = version;
            return this;
        }

        public Builder showEvent(Boolean showEvent) {
            this.showEvent = showEvent;
            return this;
        }

        public Builder routeEngineType(String routeEngineType) {
            this.routeEngineType = routeEngineType;
            return this;
        }

        public Builder travelId(String travelId) {
            this.travelId = travelId;
            return this;
        }

        public Builder passengerEndPoint(DoublePoint passengerEndPoint) {
            this.passengerEndPoint = passengerEndPoint;
            return this;
        }

        public Builder ticket(String ticket) {
            this.ticket = ticket;
            return this;
        }

        public Builder role(Integer role) {
            this.role = role;
            return this;
        }

        public Builder phoneNum(String phoneNum) {
            this.phoneNum = phoneNum;
            return this;
        }

        public Builder imei(String imei) {
            this.imei = imei;
            return this;
        }

        @Override
        public TrafficStatusReq build() {
            return new TrafficStatusReq(this);
        }
    }
}
