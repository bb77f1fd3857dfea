package com.didi.map.sdk.proto.passenger;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import com.didichuxing.mapprotolib.point.DoublePoint;

/**
 * The passenger's request for the driver's route of an order.
 */
public final class PassengerOrderRouteReq extends Message {
    public static final String DEFAULT_ORDERID = "";
    public static final String DEFAULT_PHONENUM = "";
    public static final Long DEFAULT_DRIVERID = Long.valueOf(0L);
    public static final Long DEFAULT_CURROUTEID = Long.valueOf(0L);
    public static final Integer DEFAULT_BIZTYPE = Integer.valueOf(0);
    public static final Integer DEFAULT_ORDERSTAGE = Integer.valueOf(0);
    public static final String DEFAULT_IMEI = "";
    public static final String DEFAULT_VERSION = "";
    public static final Boolean DEFAULT_ISNEEDTRAJ = Boolean.FALSE;
    public static final Boolean DEFAULT_ISCARPOOL = Boolean.FALSE;
    public static final Long DEFAULT_ROUTEDBID = Long.valueOf(0L);
    public static final String DEFAULT_TRAVELID = "";
    public static final String DEFAULT_LASTORDERID = "";
    public static final Long DEFAULT_TIMESTAMP = Long.valueOf(0L);
    public static final String DEFAULT_TOKEN = "";
    public static final String DEFAULT_DIDIVERSION = "";
    public static final Integer DEFAULT_PSGBIZTYPE = Integer.valueOf(0);
    public static final String DEFAULT_SDKMAPTYPE = "";
    public static final String DEFAULT_PRODUCTID = "";
    public static final String DEFAULT_COUNTRYID = "";

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String orderId;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String phoneNum;

    @ProtoField(tag = 3, type = Message.Datatype.INT64)
    public final Long driverId;

    @ProtoField(tag = 4, type = Message.Datatype.INT64)
    public final Long curRouteId;

    @ProtoField(tag = 5, type = Message.Datatype.INT32)
    public final Integer bizType;

    @ProtoField(tag = 6, type = Message.Datatype.INT32)
    public final Integer orderStage;

    @ProtoField(tag = 7, type = Message.Datatype.STRING)
    public final String imei;

    @ProtoField(tag = 8, type = Message.Datatype.STRING)
    public final String version;

    @ProtoField(tag = 9, type = Message.Datatype.BOOL)
    public final Boolean isNeedTraj;

    @ProtoField(tag = 10, type = Message.Datatype.BOOL)
    public final Boolean isCarpool;

    @ProtoField(tag = 11, type = Message.Datatype.INT64)
    public final Long routeDbId;

    @ProtoField(tag = 12, type = Message.Datatype.STRING)
    public final String travelId;

    @ProtoField(tag = 13, type = Message.Datatype.STRING)
    public final String lastOrderId;

    @ProtoField(tag = 14, type = Message.Datatype.INT64)
    public final Long timestamp;

    @ProtoField(tag = 15)
    public final DoublePoint pickupEndPoint;

    @ProtoField(tag = 16)
    public final DoublePoint orderEndPoint;

    @ProtoField(tag = 17, type = Message.Datatype.STRING)
    public final String token;

    @ProtoField(tag = 18, type = Message.Datatype.STRING)
    public final String didiVersion;

    @ProtoField(tag = 19, type = Message.Datatype.INT32)
    public final Integer psgBizType;

    @ProtoField(tag = 20, type = Message.Datatype.STRING)
    public final String sdkmaptype;

    @ProtoField(tag = 21, type = Message.Datatype.STRING)
    public final String productId;

    @ProtoField(tag = 22, type = Message.Datatype.STRING)
    public final String countryId;

    private PassengerOrderRouteReq(Builder builder) {
        this.orderId = builder.orderId;
        this.phoneNum = builder.phoneNum;
        this.driverId = builder.driverId;
        this.curRouteId = builder.curRouteId;
        this.bizType = builder.bizType;
        this.orderStage = builder.orderStage;
        this.imei = builder.imei;
        this.version = builder.version;
        this.isNeedTraj = builder.isNeedTraj;
        this.isCarpool = builder.isCarpool;
        this.routeDbId = builder.routeDbId;
        this.travelId = builder.travelId;
        this.lastOrderId = builder.lastOrderId;
        this.timestamp = builder.timestamp;
        this.pickupEndPoint = builder.pickupEndPoint;
        this.orderEndPoint = builder.orderEndPoint;
        this.token = builder.token;
        this.didiVersion = builder.didiVersion;
        this.psgBizType = builder.psgBizType;
        this.sdkmaptype = builder.sdkmaptype;
        this.productId = builder.productId;
        this.countryId = builder.countryId;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof PassengerOrderRouteReq)) return false;
        PassengerOrderRouteReq o = (PassengerOrderRouteReq) other;
        return equals(orderId, o.orderId) && equals(phoneNum, o.phoneNum) && equals(driverId, o.driverId) && equals(curRouteId, o.curRouteId) && equals(bizType, o.bizType) && equals(orderStage, o.orderStage) && equals(imei, o.imei) && equals(version, o.version) && equals(isNeedTraj, o.isNeedTraj) && equals(isCarpool, o.isCarpool) && equals(routeDbId, o.routeDbId) && equals(travelId, o.travelId) && equals(lastOrderId, o.lastOrderId) && equals(timestamp, o.timestamp) && equals(pickupEndPoint, o.pickupEndPoint) && equals(orderEndPoint, o.orderEndPoint) && equals(token, o.token) && equals(didiVersion, o.didiVersion) && equals(psgBizType, o.psgBizType) && equals(sdkmaptype, o.sdkmaptype) && equals(productId, o.productId) && equals(countryId, o.countryId);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (orderId != null ? orderId.hashCode() : 0);
            result = result * 37 + (phoneNum != null ? phoneNum.hashCode() : 0);
            result = result * 37 + (driverId != null ? driverId.hashCode() : 0);
            result = result * 37 + (curRouteId != null ? curRouteId.hashCode() : 0);
            result = result * 37 + (bizType != null ? bizType.hashCode() : 0);
            result = result * 37 + (orderStage != null ? orderStage.hashCode() : 0);
            result = result * 37 + (imei != null ? imei.hashCode() : 0);
            result = result * 37 + (version != null ? version.hashCode() : 0);
            result = result * 37 + (isNeedTraj != null ? isNeedTraj.hashCode() : 0);
            result = result * 37 + (isCarpool != null ? isCarpool.hashCode() : 0);
            result = result * 37 + (routeDbId != null ? routeDbId.hashCode() : 0);
            result = result * 37 + (travelId != null ? travelId.hashCode() : 0);
            result = result * 37 + (lastOrderId != null ? lastOrderId.hashCode() : 0);
            result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
            result = result * 37 + (pickupEndPoint != null ? pickupEndPoint.hashCode() : 0);
            result = result * 37 + (orderEndPoint != null ? orderEndPoint.hashCode() : 0);
            result = result * 37 + (token != null ? token.hashCode() : 0);
            result = result * 37 + (didiVersion != null ? didiVersion.hashCode() : 0);
            result = result * 37 + (psgBizType != null ? psgBizType.hashCode() : 0);
            result = result * 37 + (sdkmaptype != null ? sdkmaptype.hashCode() : 0);
            result = result * 37 + (productId != null ? productId.hashCode() : 0);
            result = result * 37 + (countryId != null ? countryId.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<PassengerOrderRouteReq> {
        public String orderId;
        public String phoneNum;
        public Long driverId;
        public Long curRouteId;
        public Integer bizType;
        public Integer orderStage;
        public String imei;
        public String version;
        public Boolean isNeedTraj;
        public Boolean isCarpool;
        public Long routeDbId;
        public String travelId;
        public String lastOrderId;
        public Long timestamp;
        public DoublePoint pickupEndPoint;
        public DoublePoint orderEndPoint;
        public String token;
        public String didiVersion;
        public Integer psgBizType;
        public String sdkmaptype;
        public String productId;
        public String countryId;

        public Builder() {
        }

        public Builder(PassengerOrderRouteReq message) {
            super(message);
            if (message == null) return;
            this.orderId = message.orderId;
            this.phoneNum = message.phoneNum;
            this.driverId = message.driverId;
            this.curRouteId = message.curRouteId;
            this.bizType = message.bizType;
            this.orderStage = message.orderStage;
            this.imei = message.imei;
            this.version = message.version;
            this.isNeedTraj = message.isNeedTraj;
            this.isCarpool = message.isCarpool;
            this.routeDbId = message.routeDbId;
            this.travelId = message.travelId;
            this.lastOrderId = message.lastOrderId;
            this.timestamp = message.timestamp;
            this.pickupEndPoint = message.pickupEndPoint;
            this.orderEndPoint = message.orderEndPoint;
            this.token = message.token;
            this.didiVersion = message.didiVersion;
            this.psgBizType = message.psgBizType;
            this.sdkmaptype = message.sdkmaptype;
            this.productId = message.productId;
            this.countryId = message.countryId;
        }

        public Builder orderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public Builder phoneNum(String phoneNum) {
            this.phoneNum = phoneNum;
            return this;
        }

        public Builder driverId(Long driverId) {
            this.driverId = driverId;
            return this;
        }

        public Builder curRouteId(Long curRouteId) {
            this.curRouteId = curRouteId;
            return this;
        }

        public Builder bizType(Integer bizType) {
            this.bizType = bizType;
            return this;
        }

        public Builder orderStage(Integer orderStage) {
            this.orderStage = orderStage;
            return this;
        }

        public Builder imei(String imei) {
            this.imei = imei;
            return this;
        }

        public Builder version(String version) {
            this.version = version;
            return this;
        }

        public Builder isNeedTraj(Boolean isNeedTraj) {
            this.isNeedTraj = isNeedTraj;
            return this;
        }

        public Builder isCarpool(Boolean isCarpool) {
            this.isCarpool = isCarpool;
            return this;
        }

        public Builder routeDbId(Long routeDbId) {
            this.routeDbId = routeDbId;
            return this;
        }

        public Builder travelId(String travelId) {
            this.travelId = travelId;
            return this;
        }

        public Builder lastOrderId(String lastOrderId) {
            this.lastOrderId = lastOrderId;
            return this;
        }

        public Builder timestamp(Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder pickupEndPoint(DoublePoint pickupEndPoint) {
            this.pickupEndPoint = pickupEndPoint;
            return this;
        }

        public Builder orderEndPoint(DoublePoint orderEndPoint) {
            this.orderEndPoint = orderEndPoint;
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder didiVersion(String didiVersion) {
            this.didiVersion = didiVersion;
            return this;
        }

        public Builder psgBizType(Integer psgBizType) {
            this.psgBizType = psgBizType;
            return this;
        }

        public Builder sdkmaptype(String sdkmaptype) {
            this.sdkmaptype = sdkmaptype;
            return this;
        }

        public Builder productId(String productId) {
            this.productId = productId;
            return this;
        }

        public Builder countryId(String countryId) {
            this.countryId = countryId;
            return this;
        }

        @Override
        public PassengerOrderRouteReq build() {
            return new PassengerOrderRouteReq(this);
        }
    }
}
