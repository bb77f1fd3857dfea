/*
 * Holds one route request as an immutable Wire protobuf message: start and end points, optional
 * pass points, an event type, and optional context such as time, bind info, history trajectory,
 * navigation status, city and business type. Callers fill a Builder through its chained setters
 * and call build(), which checks the required fields and then hands the builder to the private
 * constructor. The public all-fields constructor builds a message directly and skips that check.
 * equals and hashCode compare every field, and hashCode caches its result in the inherited
 * hashCode field.
 */
package com.didi.hawiinav.v2.pb.navi_api_proto;

import com.didi.hawiinav.v2.pb.order_route_api_proto.DoublePoint;
import com.didi.hawiinav.v2.pb.order_route_api_proto.HisTraj;
import com.didi.hawiinav.v2.pb.order_route_api_proto.NaviStatus;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class RouteInfo extends Message {

    public static final String DEFAULT_CITYID = "";
    public static final String DEFAULT_ROUTESCENE = "";
    public static final List<DoublePoint> DEFAULT_PASSPOINT = Collections.emptyList();
    public static final Integer DEFAULT_EVENTTYPE = 0;
    public static final Long DEFAULT_LASTROUTEID = 0L;
    /**
     * These defaults reuse earlier constants, so DEFAULT_ROUTECNT and DEFAULT_BIZTYPE are the same
     * boxed 0 as DEFAULT_EVENTTYPE, and DEFAULT_PRESS_DIA_LINK is the same 0L as
     * DEFAULT_LASTROUTEID.
     */
    public static final Integer DEFAULT_ROUTECNT = DEFAULT_EVENTTYPE;
    public static final Long DEFAULT_PRESS_DIA_LINK = DEFAULT_LASTROUTEID;
    public static final Integer DEFAULT_BIZTYPE = DEFAULT_ROUTECNT;

    /**
     * Tags 1, 2 and 4 (startPoint, endPoint, eventType) are the only REQUIRED fields, and they are
     * what checkRequiredFields in build() looks at.
     */
    @ProtoField(label = Label.REQUIRED, tag = 1)
    public final DoublePoint startPoint;

    @ProtoField(label = Label.REQUIRED, tag = 2)
    public final DoublePoint endPoint;

    /**
     * A REPEATED field needs messageType because the list's element type is erased at runtime, so
     * Wire reads it from here.
     */
    @ProtoField(label = Label.REPEATED, messageType = DoublePoint.class, tag = 3)
    public final List<DoublePoint> passPoint;

    @ProtoField(label = Label.REQUIRED, tag = 4, type = Datatype.INT32)
    public final Integer eventType;

    @ProtoField(tag = 5)
    public final Time time;

    @ProtoField(tag = 6, type = Datatype.INT64)
    public final Long lastRouteId;

    @ProtoField(tag = 7)
    public final BindInfo bindInfo;

    @ProtoField(tag = 8, type = Datatype.INT32)
    public final Integer routeCnt;

    @ProtoField(tag = 9, type = Datatype.STRING)
    public final String routeScene;

    @ProtoField(tag = 10)
    public final HisTraj trajs;

    @ProtoField(tag = 11, type = Datatype.INT64)
    public final Long press_dia_link;

    @ProtoField(tag = 12)
    public final NaviStatus naviStatus;

    @ProtoField(tag = 13, type = Datatype.STRING)
    public final String cityId;

    @ProtoField(tag = 14, type = Datatype.INT32)
    public final Integer biztype;

    /**
     * Java requires the this(...) call to come first, so setBuilder can only run once every field
     * is assigned.
     */
    private RouteInfo(Builder builder) {
        this(builder.startPoint, builder.endPoint, builder.passPoint, builder.eventType, builder.time, builder.lastRouteId, builder.bindInfo, builder.routeCnt, builder.routeScene, builder.trajs, builder.press_dia_link, builder.naviStatus, builder.cityId, builder.biztype);
        setBuilder(builder);
    }

    /**
     * This path runs no required-field check, so a message made here can have a null startPoint,
     * endPoint or eventType.
     */
    public RouteInfo(DoublePoint startPoint, DoublePoint endPoint, List<DoublePoint> passPoint, Integer eventType, Time time, Long lastRouteId, BindInfo bindInfo, Integer routeCnt, String routeScene, HisTraj trajs, Long press_dia_link, NaviStatus naviStatus, String cityId, Integer biztype) {
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        // Stores a copy made by Message.immutableCopyOf rather than the caller's list, so later
        // changes to the passed list do not reach this message.
        this.passPoint = Message.immutableCopyOf(passPoint);
        this.eventType = eventType;
        this.time = time;
        this.lastRouteId = lastRouteId;
        this.bindInfo = bindInfo;
        this.routeCnt = routeCnt;
        this.routeScene = routeScene;
        this.trajs = trajs;
        this.press_dia_link = press_dia_link;
        this.naviStatus = naviStatus;
        this.cityId = cityId;
        this.biztype = biztype;
    }

    /**
     * Returns true only for another RouteInfo whose fourteen fields each match through the
     * inherited equals helpers. passPoint goes to the List overload, and every other field is cast
     * to Object so the Object overload is picked.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof RouteInfo)) {
            return false;
        }
        RouteInfo o = (RouteInfo) other;
        if (equals((Object) this.startPoint, (Object) o.startPoint) && equals((Object) this.endPoint, (Object) o.endPoint) && equals(this.passPoint, o.passPoint) && equals((Object) this.eventType, (Object) o.eventType) && equals((Object) this.time, (Object) o.time) && equals((Object) this.lastRouteId, (Object) o.lastRouteId) && equals((Object) this.bindInfo, (Object) o.bindInfo) && equals((Object) this.routeCnt, (Object) o.routeCnt) && equals((Object) this.routeScene, (Object) o.routeScene) && equals((Object) this.trajs, (Object) o.trajs) && equals((Object) this.press_dia_link, (Object) o.press_dia_link) && equals((Object) this.naviStatus, (Object) o.naviStatus) && equals((Object) this.cityId, (Object) o.cityId) && equals((Object) this.biztype, (Object) o.biztype)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Zero marks the cache as empty. A message whose hash really comes out as 0 is recomputed
        // on every call, but it still returns the same value.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        int hashCode;
        // Folds the fields in tag order, multiplying the total so far by 37 before adding each
        // field's hash. A null field adds 0, except passPoint, which adds 1. For the last step, a
        // prefix P, a cityId hash h and biztype 7 give (P*37 + h)*37 + 7. Int overflow wraps
        // silently, which hashing allows.
        int hashCode2 = (((((((((((((((((((((((((this.startPoint != null ? this.startPoint.hashCode() : 0) * 37) + (this.endPoint != null ? this.endPoint.hashCode() : 0)) * 37) + (this.passPoint != null ? this.passPoint.hashCode() : 1)) * 37) + (this.eventType != null ? this.eventType.hashCode() : 0)) * 37) + (this.time != null ? this.time.hashCode() : 0)) * 37) + (this.lastRouteId != null ? this.lastRouteId.hashCode() : 0)) * 37) + (this.bindInfo != null ? this.bindInfo.hashCode() : 0)) * 37) + (this.routeCnt != null ? this.routeCnt.hashCode() : 0)) * 37) + (this.routeScene != null ? this.routeScene.hashCode() : 0)) * 37) + (this.trajs != null ? this.trajs.hashCode() : 0)) * 37) + (this.press_dia_link != null ? this.press_dia_link.hashCode() : 0)) * 37) + (this.naviStatus != null ? this.naviStatus.hashCode() : 0)) * 37) + (this.cityId != null ? this.cityId.hashCode() : 0)) * 37;
        if (this.biztype != null) {
            hashCode = this.biztype.hashCode();
        } else {
            hashCode = 0;
        }
        result = hashCode2 + hashCode;
        this.hashCode = result;
        return result;
    }

    /**
     * The fields are public and mutable, so they can be set directly as well as through the
     * chained setters. Nothing is checked until build().
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<RouteInfo> {
        public Integer biztype;
        public BindInfo bindInfo;
        public String cityId;
        public DoublePoint endPoint;
        public Integer eventType;
        public Long lastRouteId;
        public NaviStatus naviStatus;
        public List<DoublePoint> passPoint;
        public Long press_dia_link;
        public Integer routeCnt;
        public String routeScene;
        public DoublePoint startPoint;
        public Time time;
        public HisTraj trajs;

        public Builder() {
        }

        /**
         * A null message leaves every field null, as with the no-argument constructor.
         */
        public Builder(RouteInfo message) {
            super(message);
            if (message != null) {
                this.startPoint = message.startPoint;
                this.endPoint = message.endPoint;
                // Copies the list with Message.copyOf so that changing the builder's list cannot
                // alter the source message's list.
                this.passPoint = Message.copyOf(message.passPoint);
                this.eventType = message.eventType;
                this.time = message.time;
                this.lastRouteId = message.lastRouteId;
                this.bindInfo = message.bindInfo;
                this.routeCnt = message.routeCnt;
                this.routeScene = message.routeScene;
                this.trajs = message.trajs;
                this.press_dia_link = message.press_dia_link;
                this.naviStatus = message.naviStatus;
                this.cityId = message.cityId;
                this.biztype = message.biztype;
            }
        }

        public Builder startPoint(DoublePoint startPoint) {
            this.startPoint = startPoint;
            return this;
        }

        public Builder endPoint(DoublePoint endPoint) {
            this.endPoint = endPoint;
            return this;
        }

        public Builder passPoint(List<DoublePoint> passPoint) {
            // Goes through checkForNulls instead of a plain assignment, so the list is checked for
            // null elements as it is set and not only when it is later used.
            this.passPoint = com.squareup.wire.Message.Builder.checkForNulls(passPoint);
            return this;
        }

        public Builder eventType(Integer eventType) {
            this.eventType = eventType;
            return this;
        }

        public Builder time(Time time) {
            this.time = time;
            return this;
        }

        public Builder lastRouteId(Long lastRouteId) {
            this.lastRouteId = lastRouteId;
            return this;
        }

        public Builder bindInfo(BindInfo bindInfo) {
            this.bindInfo = bindInfo;
            return this;
        }

        public Builder routeCnt(Integer routeCnt) {
            this.routeCnt = routeCnt;
            return this;
        }

        public Builder routeScene(String routeScene) {
            this.routeScene = routeScene;
            return this;
        }

        public Builder trajs(HisTraj trajs) {
            this.trajs = trajs;
            return this;
        }

        public Builder press_dia_link(Long press_dia_link) {
            this.press_dia_link = press_dia_link;
            return this;
        }

        public Builder naviStatus(NaviStatus naviStatus) {
            this.naviStatus = naviStatus;
            return this;
        }

        /**
         * Unlike the other setters, the parameter here is named val, but it sets cityId all the
         * same.
         */
        public Builder cityId(String val) {
            this.cityId = val;
            return this;
        }

        public Builder biztype(Integer biztype) {
            this.biztype = biztype;
            return this;
        }

        @Override
        public RouteInfo build() {
            // The required-field check must come before construction because the constructors
            // accept nulls. Leaving out startPoint, endPoint or eventType fails here rather than
            // producing a message missing a required field.
            checkRequiredFields();
            return new RouteInfo(this);
        }
    }
}
