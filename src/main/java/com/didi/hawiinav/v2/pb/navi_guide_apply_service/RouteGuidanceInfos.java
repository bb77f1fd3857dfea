package com.didi.hawiinav.v2.pb.navi_guide_apply_service;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.List;

/**
 * The routes of a plan and its passing points.
 */
public final class RouteGuidanceInfos extends Message {
    @ProtoField(tag = 1, label = Message.Label.REPEATED, messageType = RouteGuidanceInfo.class)
    public final List<RouteGuidanceInfo> rginfo;
    @ProtoField(tag = 2, label = Message.Label.REPEATED, messageType = RoutePOI.class)
    public final List<RoutePOI> passingPoint;

    private RouteGuidanceInfos(Builder builder) {
        this.rginfo = immutableCopyOf(builder.rginfo);
        this.passingPoint = immutableCopyOf(builder.passingPoint);
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<RouteGuidanceInfos> {
        public List<RouteGuidanceInfo> rginfo;
        public List<RoutePOI> passingPoint;

        public Builder rginfo(List<RouteGuidanceInfo> rginfo) {
            this.rginfo = checkForNulls(rginfo);
            return this;
        }

        public Builder passingPoint(List<RoutePOI> passingPoint) {
            this.passingPoint = checkForNulls(passingPoint);
            return this;
        }

        @Override
        public RouteGuidanceInfos build() {
            return new RouteGuidanceInfos(this);
        }
    }
}
