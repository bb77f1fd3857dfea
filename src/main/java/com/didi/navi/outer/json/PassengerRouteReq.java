/*
 * Describes a passenger route request, with private fields behind getters and setters. The nested
 * Builder holds twelve of the fields, and the constructor copies exactly those twelve through the
 * Builder's static accessors. orderId, driverId, orderStage, callerId, passengerId, needTraffic
 * and expectedRouteId are only readable here and keep their defaults after construction: null, 0
 * or false. DoublePoint describes the origin and destination points.
 */
package com.didi.navi.outer.json;

public class PassengerRouteReq {
    /**
     * These "" initializers are overwritten by the constructor with Builder values that default to
     * null. A request built without setRequestId, setCityId, setTicket or setPhoneNum therefore
     * holds null, not "".
     */
    private String requestId = "";
    private String cityId = "";
    private String ticket = "";
    private DoublePoint origin;
    private DoublePoint destination;
    private String phoneNum = "";
    private long departureTime;
    private int bizType;
    private int source;
    private long timestamp;
    private long reqTime;
    private boolean autoNav;
    private String orderId;
    private long driverId;
    private int orderStage;
    private String callerId;
    private long passengerId;
    private boolean needTraffic;
    private long expectedRouteId;

    public int getSource() {
        return source;
    }

    public String getCityId() {
        return cityId;
    }

    public DoublePoint getDestination() {
        return destination;
    }

    public long getDepartureTime() {
        return departureTime;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getBizType() {
        return bizType;
    }

    public long getReqTime() {
        return reqTime;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public DoublePoint getOrigin() {
        return origin;
    }

    public String getTicket() {
        return ticket;
    }

    /**
     * Boolean getter named with get rather than is; the Builder's counterpart is isAutoNav.
     */
    public boolean getAutoNav() {
        return autoNav;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setDestination(DoublePoint destination) {
        this.destination = destination;
    }

    public void setDepartureTime(long departureTime) {
        this.departureTime = departureTime;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setAutoNav(boolean autoNav) {
        this.autoNav = autoNav;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public void setReqTime(long reqTime) {
        this.reqTime = reqTime;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setOrigin(DoublePoint origin) {
        this.origin = origin;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getOrderId() {
        return orderId;
    }

    public long getDriverId() {
        return driverId;
    }

    public int getOrderStage() {
        return orderStage;
    }

    public String getCallerId() {
        return callerId;
    }

    public long getPassengerId() {
        return passengerId;
    }

    public boolean getNeedTraffic() {
        return needTraffic;
    }

    public long getExpectedRouteId() {
        return expectedRouteId;
    }

    /**
     * Latitude and longitude are floats. Near 116 degrees, one float step is 2^-17, about 7.6e-6
     * degrees, which is roughly 0.85 m along the equator.
     */
    public static class DoublePoint {
        public float latitude;
        public float longitude;
        public String name;
        public String address;
        public String uid;
        /**
         * chooseFlag has a getter but no setter; as a public field it can still be assigned
         * directly.
         */
        public String chooseFlag;

        public String getChooseFlag() {
            return chooseFlag;
        }

        public String getAddress() {
            return address;
        }

        public float getLatitude() {
            return latitude;
        }

        public float getLongitude() {
            return longitude;
        }

        public String getName() {
            return name;
        }

        public String getUid() {
            return uid;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setLatitude(float latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(float longitude) {
            this.longitude = longitude;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }

    /**
     * Its fields have no initializers, so anything unset reaches the request as null, 0 or false.
     */
    public static final class Builder {
        private DoublePoint origin;
        private DoublePoint destination;
        private String requestId;
        private String cityId;
        private String ticket;
        private String phoneNum;
        private long departureTime;
        private int bizType;
        private int source;
        private long timestamp;
        private long reqTime;
        private boolean autoNav;

        public Builder setSource(int source) {
            this.source = source;
            return this;
        }

        /**
         * Reads the builder's current values at call time; a later setter call does not change a
         * request already built.
         */
        public PassengerRouteReq build() {
            return new PassengerRouteReq(this);
        }


        public Builder setCityId(String cityId) {
            this.cityId = cityId;
            return this;
        }

        public Builder setDestination(DoublePoint val) {
            destination = val;
            return this;
        }

        public Builder setDepartureTime(long departureTime) {
            this.departureTime = departureTime;
            return this;
        }

        public Builder setTimestamp(long val) {
            timestamp = val;
            return this;
        }

        public Builder setAutoNav(boolean val) {
            autoNav = val;
            return this;
        }

        public Builder setRequestId(String val) {
            requestId = val;
            return this;
        }

        public Builder setBizType(int val) {
            bizType = val;
            return this;
        }

        public Builder setReqTime(long val) {
            reqTime = val;
            return this;
        }

        public Builder setPhoneNum(String val) {
            phoneNum = val;
            return this;
        }

        public Builder setOrigin(DoublePoint val) {
            origin = val;
            return this;
        }

        public Builder setTicket(String val) {
            ticket = val;
            return this;
        }

        /**
         * Static accessors that take the builder as an argument; the PassengerRouteReq constructor
         * reads every copied field through them.
         */
        public static DoublePoint getOrigin(Builder builder) {
            return builder.origin;
        }


        public static DoublePoint getDestination(Builder builder) {
            return builder.destination;
        }

        public static boolean isAutoNav(Builder builder) {
            return builder.autoNav;
        }

        public static long getTimestamp(Builder builder) {
            return builder.timestamp;
        }

        public static String getRequestId(Builder builder) {
            return builder.requestId;
        }

        public static long getDepartureTime(Builder builder) {
            return builder.departureTime;
        }

        public static int getSource(Builder builder) {
            return builder.source;
        }

        public static int getBizType(Builder builder) {
            return builder.bizType;
        }

        public static String getCityId(Builder builder) {
            return builder.cityId;
        }

        public static String getTicket(Builder builder) {
            return builder.ticket;
        }

        public static String getPhoneNum(Builder builder) {
            return builder.phoneNum;
        }

        public static long getReqTime(Builder builder) {
            return builder.reqTime;
        }
    }

    /**
     * Public, so a request can be made from a builder directly as well as through build. Only the
     * twelve Builder fields are copied; the other seven fields keep their defaults.
     */
    public PassengerRouteReq(Builder builder) {
        origin = Builder.getOrigin(builder);
        destination = Builder.getDestination(builder);
        requestId = Builder.getRequestId(builder);
        departureTime = Builder.getDepartureTime(builder);
        source = Builder.getSource(builder);
        bizType = Builder.getBizType(builder);
        cityId = Builder.getCityId(builder);
        ticket = Builder.getTicket(builder);
        phoneNum = Builder.getPhoneNum(builder);
        reqTime = Builder.getReqTime(builder);
        autoNav = Builder.isAutoNav(builder);
        timestamp = Builder.getTimestamp(builder);
    }
}
