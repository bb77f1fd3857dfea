/*
 * Immutable Wire protobuf request that bundles six nested messages. userInfo, routeInfo and
 * traceInfo are required; sdkInfo, sessionInfo and switchInfo are optional. Callers fill
 * MapNaviReq.Builder and call build(), which checks the three required fields before it goes
 * through the private constructor. The public six-argument constructor skips that check and stores
 * whatever it is given. equals and hashCode combine the six fields in tag order, and the hash is
 * cached in the inherited field.
 */
package com.didi.hawiinav.v2.pb.navi_api_proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class MapNaviReq extends Message {

    /**
     * REQUIRED makes build() refuse a builder in which this field is null. The same rule holds for
     * tags 2 and 3.
     */
    @ProtoField(
            label = Label.REQUIRED,
            tag = 1
    )
    public final UserInfo userInfo;
    @ProtoField(
            label = Label.REQUIRED,
            tag = 2
    )
    public final RouteInfo routeInfo;
    @ProtoField(
            label = Label.REQUIRED,
            tag = 3
    )
    public final TraceInfo traceInfo;
    /**
     * Tags 4 to 6 are optional and may stay null in a built request.
     */
    @ProtoField(
            tag = 4
    )
    public final SdkInfo sdkInfo;
    @ProtoField(
            tag = 5
    )
    public final SessionInfo sessionInfo;
    @ProtoField(
            tag = 6
    )
    public final SwitchInfo switchInfo;

    /**
     * Assigns all six fields through the public constructor, then hands the builder to the Wire
     * base class so the builder's extra state stays with the request.
     */
    private MapNaviReq(MapNaviReq.Builder builder) {
        this(builder.userInfo, builder.routeInfo, builder.traceInfo, builder.sdkInfo, builder.sessionInfo, builder.switchInfo);
        this.setBuilder(builder);
    }

    public MapNaviReq(UserInfo userInfo, RouteInfo routeInfo, TraceInfo traceInfo, SdkInfo sdkInfo, SessionInfo sessionInfo, SwitchInfo switchInfo) {
        this.userInfo = userInfo;
        this.routeInfo = routeInfo;
        this.traceInfo = traceInfo;
        this.sdkInfo = sdkInfo;
        this.sessionInfo = sessionInfo;
        this.switchInfo = switchInfo;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof MapNaviReq)) {
            return false;
        } else {
            MapNaviReq o = (MapNaviReq)other;
            // Each nested message is compared with its own equals, in tag order. The comparison
            // stops at the first pair that differs.
            return equals(this.userInfo, o.userInfo) && equals(this.routeInfo, o.routeInfo) && equals(this.traceInfo, o.traceInfo) && equals(this.sdkInfo, o.sdkInfo) && equals(this.sessionInfo, o.sessionInfo) && equals(this.switchInfo, o.switchInfo);
        }
    }

    public int hashCode() {
        // Zero marks an uncomputed hash. Each nested message adds its own hash code, and a null
        // one adds 0 before the next multiplication by 37.
        int result = this.hashCode;
        if (result == 0) {
            result = this.userInfo != null ? this.userInfo.hashCode() : 0;
            result = result * 37 + (this.routeInfo != null ? this.routeInfo.hashCode() : 0);
            result = result * 37 + (this.traceInfo != null ? this.traceInfo.hashCode() : 0);
            result = result * 37 + (this.sdkInfo != null ? this.sdkInfo.hashCode() : 0);
            result = result * 37 + (this.sessionInfo != null ? this.sessionInfo.hashCode() : 0);
            result = result * 37 + (this.switchInfo != null ? this.switchInfo.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<MapNaviReq> {
        public UserInfo userInfo;
        public RouteInfo routeInfo;
        public TraceInfo traceInfo;
        public SdkInfo sdkInfo;
        public SessionInfo sessionInfo;
        public SwitchInfo switchInfo;

        public Builder() {
        }

        /**
         * Copies references, so the builder shares the source request's nested message objects
         * rather than copies of them. A null message leaves the builder empty.
         */
        public Builder(MapNaviReq message) {
            super(message);
            if (message != null) {
                this.userInfo = message.userInfo;
                this.routeInfo = message.routeInfo;
                this.traceInfo = message.traceInfo;
                this.sdkInfo = message.sdkInfo;
                this.sessionInfo = message.sessionInfo;
                this.switchInfo = message.switchInfo;
            }

        }

        /**
         * None of the setters validates its argument. A null required field is only caught when
         * build() is called.
         */
        public MapNaviReq.Builder routeInfo(RouteInfo routeInfo) {
            this.routeInfo = routeInfo;
            return this;
        }

        public MapNaviReq.Builder sdkInfo(SdkInfo sdkInfo) {
            this.sdkInfo = sdkInfo;
            return this;
        }

        public MapNaviReq.Builder sessionInfo(SessionInfo sessionInfo) {
            this.sessionInfo = sessionInfo;
            return this;
        }

        public MapNaviReq.Builder switchInfo(SwitchInfo switchInfo) {
            this.switchInfo = switchInfo;
            return this;
        }

        public MapNaviReq.Builder traceInfo(TraceInfo traceInfo) {
            this.traceInfo = traceInfo;
            return this;
        }

        public MapNaviReq.Builder userInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
            return this;
        }

        public MapNaviReq build() {
            // The check runs before construction, so a builder that is missing userInfo, routeInfo
            // or traceInfo fails here instead of yielding a request without them.
            this.checkRequiredFields();
            return new MapNaviReq(this);
        }
    }
}
