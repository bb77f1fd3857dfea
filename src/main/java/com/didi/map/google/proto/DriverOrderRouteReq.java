package com.didi.map.google.proto;

import okio.ByteString;
import com.didichuxing.mapprotolib.point.DiffGeoPoints;
import com.didichuxing.mapprotolib.point.DoublePoint;
import com.didi.map.google.IOrderRouteReqModel;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import com.didi.map.sdk.proto.driver.DriverConfig;

/**
 * The driver's request for the route of an order.
 */
public final class DriverOrderRouteReq extends Message implements IOrderRouteReqModel {
    public static final String DEFAULT_TICKET = "";
    public static final Integer DEFAULT_BIZTYPE = Integer.valueOf(0);
    public static final Long DEFAULT_DRIVERID = Long.valueOf(0L);
    public static final Integer DEFAULT_EVENTTYPE = Integer.valueOf(0);
    public static final String DEFAULT_ORDERID = "";
    public static final Integer DEFAULT_ORDERSTAGE = Integer.valueOf(0);
    public static final Long DEFAULT_TIMESTAMP = Long.valueOf(0L);
    public static final String DEFAULT_PHONENUM = "";
    public static final Integer DEFAULT_STARTPOINTSPEED = Integer.valueOf(0);
    public static final Integer DEFAULT_STARTPOINTDIRECTION = Integer.valueOf(0);
    public static final Integer DEFAULT_STARTPOINTACCURACY = Integer.valueOf(0);
    public static final String DEFAULT_IMEI = "";
    public static final ByteString DEFAULT_ROUTEENGINEREQPACK = ByteString.EMPTY;
    public static final String DEFAULT_VERSION = "";
    public static final String DEFAULT_SDKMAPTYPE = "";
    public static final String DEFAULT_DIDIVERSION = "";
    public static final String DEFAULT_TRAVERID = "";

    @ProtoField(tag = 1)
    public final DoublePoint startPoint;

    @ProtoField(tag = 2)
    public final DoublePoint endPoint;

    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String ticket;

    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final Integer bizType;

    @ProtoField(tag = 5, type = Message.Datatype.INT64)
    public final Long driverId;

    @ProtoField(tag = 6, type = Message.Datatype.INT32)
    public final Integer eventType;

    @ProtoField(tag = 7, type = Message.Datatype.STRING)
    public final String orderId;

    @ProtoField(tag = 8, type = Message.Datatype.INT32)
    public final Integer orderStage;

    @ProtoField(tag = 9, type = Message.Datatype.INT64)
    public final Long timestamp;

    @ProtoField(tag = 10, type = Message.Datatype.STRING)
    public final String phoneNum;

    @ProtoField(tag = 11, type = Message.Datatype.INT32)
    public final Integer startPointSpeed;

    @ProtoField(tag = 12, type = Message.Datatype.INT32)
    public final Integer startPointDirection;

    @ProtoField(tag = 13, type = Message.Datatype.INT32)
    public final Integer startPointAccuracy;

    @ProtoField(tag = 14, type = Message.Datatype.STRING)
    public final String imei;

    @ProtoField(tag = 15, type = Message.Datatype.BYTES)
    public final ByteString routeEngineReqPack;

    @ProtoField(tag = 16, type = Message.Datatype.STRING)
    public final String version;

    @ProtoField(tag = 17, type = Message.Datatype.STRING)
    public final String sdkmaptype;

    @ProtoField(tag = 18, type = Message.Datatype.STRING)
    public final String didiVersion;

    @ProtoField(tag = 19, type = Message.Datatype.STRING)
    public final String traverId;

    @ProtoField(tag = 20)
    public final DriverConfig config;

    private DriverOrderRouteReq(Builder builder) {
        this.startPoint = builder.startPoint;
        this.endPoint = builder.endPoint;
        this.ticket = builder.ticket;
        this.bizType = builder.bizType;
        this.driverId = builder.driverId;
        this.eventType = builder.eventType;
        this.orderId = builder.orderId;
        this.orderStage = builder.orderStage;
        this.timestamp = builder.timestamp;
        this.phoneNum = builder.phoneNum;
        this.startPointSpeed = builder.startPointSpeed;
        this.startPointDirection = builder.startPointDirection;
        this.startPointAccuracy = builder.startPointAccuracy;
        this.imei = builder.imei;
        this.routeEngineReqPack = builder.routeEngineReqPack;
        this.version = builder.version;
        this.sdkmaptype = builder.sdkmaptype;
        this.didiVersion = builder.didiVersion;
        this.traverId = builder.traverId;
        this.config = builder.config;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof DriverOrderRouteReq)) return false;
        DriverOrderRouteReq o = (DriverOrderRouteReq) other;
        return equals(startPoint, o.startPoint) && equals(endPoint, o.endPoint) && equals(ticket, o.ticket) && equals(bizType, o.bizType) && equals(driverId, o.driverId) && equals(eventType, o.eventType) && equals(orderId, o.orderId) && equals(orderStage, o.orderStage) && equals(timestamp, o.timestamp) && equals(phoneNum, o.phoneNum) && equals(startPointSpeed, o.startPointSpeed) && equals(startPointDirection, o.startPointDirection) && equals(startPointAccuracy, o.startPointAccuracy) && equals(imei, o.imei) && equals(routeEngineReqPack, o.routeEngineReqPack) && equals(version, o.version) && equals(sdkmaptype, o.sdkmaptype) && equals(didiVersion, o.didiVersion) && equals(traverId, o.traverId) && equals(config, o.config);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (startPoint != null ? startPoint.hashCode() : 0);
            result = result * 37 + (endPoint != null ? endPoint.hashCode() : 0);
            result = result * 37 + (ticket != null ? ticket.hashCode() : 0);
            result = result * 37 + (bizType != null ? bizType.hashCode() : 0);
            result = result * 37 + (driverId != null ? driverId.hashCode() : 0);
            result = result * 37 + (eventType != null ? eventType.hashCode() : 0);
            result = result * 37 + (orderId != null ? orderId.hashCode() : 0);
            result = result * 37 + (orderStage != null ? orderStage.hashCode() : 0);
            result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
            result = result * 37 + (phoneNum != null ? phoneNum.hashCode() : 0);
            result = result * 37 + (startPointSpeed != null ? startPointSpeed.hashCode() : 0);
            result = result * 37 + (startPointDirection != null ? startPointDirection.hashCode() : 0);
            result = result * 37 + (startPointAccuracy != null ? startPointAccuracy.hashCode() : 0);
            result = result * 37 + (imei != null ? imei.hashCode() : 0);
            result = result * 37 + (routeEngineReqPack != null ? routeEngineReqPack.hashCode() : 0);
            result = result * 37 + (version != null ? version.hashCode() : 0);
            result = result * 37 + (sdkmaptype != null ? sdkmaptype.hashCode() : 0);
            result = result * 37 + (didiVersion != null ? didiVersion.hashCode() : 0);
            result = result * 37 + (traverId != null ? traverId.hashCode() : 0);
            result = result * 37 + (config != null ? config.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<DriverOrderRouteReq> {
        public DoublePoint startPoint;
        public DoublePoint endPoint;
        public String ticket;
        public Integer bizType;
        public Long driverId;
        public Integer eventType;
        public String orderId;
        public Integer orderStage;
        public Long timestamp;
        public String phoneNum;
        public Integer startPointSpeed;
        public Integer startPointDirection;
        public Integer startPointAccuracy;
        public String imei;
        public ByteString routeEngineReqPack;
        public String version;
        public String sdkmaptype;
        public String didiVersion;
        public String traverId;
        public DriverConfig config;

        public Builder() {
        }

        public Builder(DriverOrderRouteReq message) {
            super(message);
            if (message == null) return;
            this.startPoint = message.startPoint;
            this.endPoint = message.endPoint;
            this.ticket = message.ticket;
            this.bizType = message.bizType;
            this.driverId = message.driverId;
            this.eventType = message.eventType;
            this.orderId = message.orderId;
            this.orderStage = message.orderStage;
            this.timestamp = message.timestamp;
            this.phoneNum = message.phoneNum;
            this.startPointSpeed = message.startPointSpeed;
            this.startPointDirection = message.startPointDirection;
            this.startPointAccuracy = message.startPointAccuracy;
            this.imei = message.imei;
            this.routeEngineReqPack = message.routeEngineReqPack;
            this.version = message.version;
            this.sdkmaptype = message.sdkmaptype;
            this.didiVersion = message.didiVersion;
            this.traverId = message.traverId;
            this.config = message.config;
        }

        public Builder startPoint(DoublePoint startPoint) {
            this.startPoint = startPoint;
            return this;
        }

        public Builder endPoint(DoublePoint endPoint) {
            this.endPoint = endPoint;
            return this;
        }

        public Builder ticket(String ticket) {
            this.ticket = ticket;
            return this;
        }

        public Builder bizType(Integer bizType) {
            this.bizType = bizType;
            return this;
        }

        public Builder driverId(Long driverId) {
            this.driverId = driverId;
            return this;
        }

        public Builder eventType(Integer eventType) {
            this.eventType = eventType;
            return this;
        }

        public Builder orderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public Builder orderStage(Integer orderStage) {
            this.orderStage = orderStage;
            return this;
        }

        public Builder timestamp(Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder phoneNum(String phoneNum) {
            this.phoneNum = phoneNum;
            return this;
        }

        public Builder startPointSpeed(Integer startPointSpeed) {
            this.startPointSpeed = startPointSpeed;
            return this;
        }

        public Builder startPointDirection(Integer startPointDirection) {
            this.startPointDirection = startPointDirection;
            return this;
        }

        public Builder startPointAccuracy(Integer startPointAccuracy) {
            this.startPointAccuracy = startPointAccuracy;
            return this;
        }

        public Builder imei(String imei) {
            this.imei = imei;
            return this;
        }

        public Builder routeEngineReqPack(ByteString routeEngineReqPack) {
            this.routeEngineReqPack = routeEngineReqPack;
            return this;
        }

        public Builder version(String version) {
            this.version = version;
            return this;
        }

        public Builder sdkmaptype(String sdkmaptype) {
            this.sdkmaptype = sdkmaptype;
            return this;
        }

        public Builder didiVersion(String didiVersion) {
            this.didiVersion = didiVersion;
            return this;
        }

        public Builder traverId(String traverId) {
            this.traverId = traverId;
            return this;
        }

        public Builder config(DriverConfig config) {
            this.config = config;
            return this;
        }

        @Override
        public DriverOrderRouteReq build() {
            return new DriverOrderRouteReq(this);
        }
    }
}
