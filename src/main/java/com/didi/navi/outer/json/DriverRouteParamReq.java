/*
 * Carries a driver's route request for an order: start and end, optional waypoints, identifiers
 * and engine flags. Callers set values on the mutable Builder, and build passes them to a private
 * constructor. That constructor forwards them positionally to the public twenty-argument
 * constructor, which stores them in final fields without checks, so nulls pass through.
 * naviPathVersion is the only non-final field and no constructor sets it, so it stays 0 until
 * assigned afterwards.
 */
package com.didi.navi.outer.json;

import androidx.annotation.NonNull;

import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.navigation.NavigationGpsDescriptor;

import java.util.List;

public class DriverRouteParamReq {
    public final String orderId;
    public final String phoneNum;
    public final int orderStage;
    public final int bizType;
    public final NavigationGpsDescriptor from;
    public final NavigationGpsDescriptor to;
    public final int source;
    public final String ticket;
    public final String driverId;
    public final String clientVersion;
    // null value indicates no waypoint
    public final List<OrderPoint> waypoints;
    public final boolean autoNav;
    public final String traverId;
    public final String naviEngine;
    public final String orderStatus;
    public final String passengerId;
    public final String poiId;
    public final String poiName;
    public final String multiRouteTraceId;
    public final String cityId;
    /** The navigation path protocol the order runs on; 9 replaces a route directly. */
    public int naviPathVersion;

    /**
     * True only when both ends are present; a request carrying only a destination returns false.
     */
    public boolean hasFromAndTo() {
        if (from != null && to != null) {
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        // The coordinates follow "from = " and "to = " separated only by ';', for example "from =
        // 39.9;116.4;". poiId and poiName have no " = ". Waypoints print as a count, with null
        // giving 0. orderStatus, passengerId and naviPathVersion are not printed.
        return "orderId = " + orderId + ";"
                + "phoneNum = " + phoneNum + ";"
                + "orderStage = " + orderStage + ";"
                + "bizType = " + bizType + ";"
                + "source = " + source + ";"
                + "ticket = " + ticket + ";"
                + "driverId = " + driverId + ";"
                + "clientVersion = " + clientVersion + ";"
                + "autoNav = " + autoNav + ";"
                + "naviEngine = " + naviEngine + ";"
                + "traverId = " + traverId + ";"
                + "from = " + (from == null ? "null" : from.latitude) + ";"
                + (from == null ? "null" : from.longitude) + ";"
                + "to = " + (to == null ? "null" : to.latitude) + ";"
                + (to == null ? "null" : to.longitude) + ";"
                + "waypoints size = " + (waypoints == null ? 0 : waypoints.size()) + ";"
                + "poiId" + (poiId == null ? "null" : poiId) + ";"
                + "poiName" + (poiName == null ? "null" : poiName) + ";"
                + "multiRouteTraceId = " + (multiRouteTraceId == null ? "null" :
                multiRouteTraceId) + ";" + "cityId = " + (cityId == null ? "null" : cityId);
    }

    /**
     * Parameters run from, to and waypoints first, which differs from the field order; every
     * argument is stored as given, with no null or range check.
     */
    public DriverRouteParamReq(final NavigationGpsDescriptor from, final NavigationGpsDescriptor to,
                               final List<OrderPoint> waypoints, final String orderId, final String phoneNum,
                               final int orderStage, final int bizType, final int source, final String ticket,
                               final String driverId, final String clientVersion, final boolean autoNav,
                               final String traverId, final String naviEngine, final String orderStatus,
                               final String passengerId, final String poiId, final String poiName,
                               final String multiRouteTraceId, final String cityId) {
        this.orderId = orderId;
        this.phoneNum = phoneNum;
        this.orderStage = orderStage;
        this.bizType = bizType;
        this.from = from;
        this.to = to;
        this.source = source;
        this.ticket = ticket;
        this.driverId = driverId;
        this.clientVersion = clientVersion;
        this.waypoints = waypoints;
        this.autoNav = autoNav;
        this.traverId = traverId;
        this.naviEngine = naviEngine;
        this.orderStatus = orderStatus;
        this.passengerId = passengerId;
        this.poiId = poiId;
        this.poiName = poiName;
        this.multiRouteTraceId = multiRouteTraceId;
        this.cityId = cityId;
    }

    /**
     * Arguments are matched by position, and many neighbours are Strings, so a swapped pair would
     * still compile and silently exchange values.
     */
    private DriverRouteParamReq(final Builder builder) {
        this(builder.from, builder.to, builder.waypoints, builder.orderId,
                builder.phoneNum, builder.orderStage, builder.bizType, builder.source,
                builder.ticket, builder.driverId, builder.clientVersion, builder.autoNav
                , builder.traverId, builder.naviEngine, builder.orderStatus, builder.passengerId,
                builder.poiId, builder.poiName, builder.multiRouteTraceId, builder.cityId);
    }


    /**
     * The -1 defaults mark timestamp, index and status as not yet set; location starts null.
     */
    public static final class OrderPoint {
        public LatLng location;
        public long timestamp = -1;
        public int index = -1;
        public int status = -1;
    }

    /**
     * The fields are public, so they can be set directly as well as through the chained setters;
     * each setter returns this for chaining.
     */
    public static final class Builder {
        public String orderId;
        public String phoneNum;
        public int orderStage;
        public String poiId;
        public String passengerId;
        public String orderStatus;
        public int bizType;
        public NavigationGpsDescriptor from;
        public NavigationGpsDescriptor to;
        public int source;
        public String ticket;
        public String driverId;
        public String clientVersion;
        // null value indicates no waypoint
        public List<OrderPoint> waypoints;
        public boolean autoNav;
        public String naviEngine;
        public String traverId;
        public String poiName;
        public String multiRouteTraceId;
        public String cityId;

        public Builder setOrderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public Builder setPhoneNum(String phoneNum) {
            this.phoneNum = phoneNum;
            return this;
        }

        /**
         * The boxed Integer is unboxed into an int, so passing null throws NullPointerException;
         * setBizType behaves the same.
         */
        public Builder setOrderStage(Integer orderStage) {
            this.orderStage = orderStage;
            return this;
        }

        public Builder setBizType(Integer bizType) {
            this.bizType = bizType;
            return this;
        }

        public Builder setFrom(NavigationGpsDescriptor from) {
            this.from = from;
            return this;
        }

        public Builder setTo(NavigationGpsDescriptor to) {
            this.to = to;
            return this;
        }

        public Builder setSource(int source) {
            this.source = source;
            return this;
        }

        public Builder setTicket(String ticket) {
            this.ticket = ticket;
            return this;
        }

        public Builder setDriverId(String driverId) {
            this.driverId = driverId;
            return this;
        }

        public Builder setClientVersion(String clientVersion) {
            this.clientVersion = clientVersion;
            return this;
        }

        /**
         * Keeps the reference; null means the request has no waypoint.
         */
        public Builder setWaypoints(List<OrderPoint> waypoints) {
            this.waypoints = waypoints;
            return this;
        }

        public Builder setAutoNav(boolean autoNav) {
            this.autoNav = autoNav;
            return this;
        }

        public Builder setNaviEngine(String naviEngine) {
            this.naviEngine = naviEngine;
            return this;
        }

        public Builder setTraverId(String traverId) {
            this.traverId = traverId;
            return this;
        }

        public Builder setPoiId(String poiId) {
            this.poiId = poiId;
            return this;
        }

        public Builder setPassengerId(String passengerId) {
            this.passengerId = passengerId;
            return this;
        }

        public Builder setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
            return this;
        }

        public Builder setPoiName(String poiName) {
            this.poiName = poiName;
            return this;
        }

        public Builder setMultiRouteTraceId(String multiRouteTraceId) {
            this.multiRouteTraceId = multiRouteTraceId;
            return this;
        }

        public Builder setCityId(String cityId) {
            this.cityId = cityId;
            return this;
        }


        /**
         * May be called repeatedly; each call makes a new request, and all of them share the same
         * waypoints list reference.
         */
        @NonNull
        public DriverRouteParamReq build() {
            return new DriverRouteParamReq(this);
        }
    }
}
