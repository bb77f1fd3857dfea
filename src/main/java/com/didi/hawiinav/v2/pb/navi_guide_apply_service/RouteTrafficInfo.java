package com.didi.hawiinav.v2.pb.navi_guide_apply_service;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.List;

/**
 * The traffic status lines of a route.
 */
public final class RouteTrafficInfo extends Message {
    @ProtoField(tag = 1, label = Message.Label.REPEATED, messageType = TrafficStatusLine.class)
    public final List<TrafficStatusLine> lineStatus;

    private RouteTrafficInfo(Builder builder) {
        this.lineStatus = immutableCopyOf(builder.lineStatus);
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<RouteTrafficInfo> {
        public List<TrafficStatusLine> lineStatus;

        public Builder lineStatus(List<TrafficStatusLine> lineStatus) {
            this.lineStatus = checkForNulls(lineStatus);
            return this;
        }

        @Override
        public RouteTrafficInfo build() {
            return new RouteTrafficInfo(this);
        }
    }
}
