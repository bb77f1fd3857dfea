/*
 * Protobuf message, built on Wire, pairing a route point with an ETA in seconds; it is made
 * directly or through its Builder, whose build() requires both fields. The class declares the
 * fields in a different order from their tags: pos is tag 1 and etaSec is tag 2. The tag, not the
 * declaration order, fixes the wire layout and the order that equals and hashCode use.
 */
package com.didi.hawiinav.v2.pb.navi_guide_apply_service;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class RouteSegInfo extends Message {

    public static final Integer DEFAULT_ETASEC = Integer.valueOf(0);
    /**
     * UINT32 on the wire but a signed Integer here, so values above Integer.MAX_VALUE would read
     * back as negative.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 2, type = Message.Datatype.UINT32)
    public final Integer etaSec;
    @ProtoField(label = Message.Label.REQUIRED, tag = 1)
    public final MapRoutePoint pos;

    public RouteSegInfo(MapRoutePoint pos, Integer etaSec) {
        this.pos = pos;
        this.etaSec = etaSec;
    }

    private RouteSegInfo(Builder builder) {
        this(builder.pos, builder.etaSec);
        this.setBuilder(builder);
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else {
            if (other instanceof RouteSegInfo) {
                RouteSegInfo that = (RouteSegInfo) other;
                return equals(this.pos, that.pos) && equals(this.etaSec, that.etaSec);
            }
            return false;
        }
    }

    public int hashCode() {
        // Cached like the other messages, with 0 meaning not computed. The result is pos*37 +
        // etaSec with nulls counted as 0; for example, hashes 2 and 5 give 74 + 5 = 79.
        int result = this.hashCode;
        if (result == 0) {
            int partial = this.pos != null ? this.pos.hashCode() : 0;
            partial = (partial + 0) * 37;
            result = this.etaSec != null ? this.etaSec.hashCode() : 0;
            result += partial;
            this.hashCode = result;
        }

        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<RouteSegInfo> {
        public Integer etaSec;
        public MapRoutePoint pos;

        public Builder() {
        }

        public Builder(RouteSegInfo message) {
            super(message);
            if (message != null) {
                this.pos = message.pos;
                this.etaSec = message.etaSec;
            }

        }

        public RouteSegInfo build() {
            this.checkRequiredFields();
            return new RouteSegInfo(this);
        }

        public Builder etaSec(Integer etaSec) {
            this.etaSec = etaSec;
            return this;
        }

        public Builder pos(MapRoutePoint pos) {
            this.pos = pos;
            return this;
        }
    }
}
