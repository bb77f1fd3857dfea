/*
 * Protobuf message, built on the Wire library, naming the road between two route points, with all
 * three fields final. Callers either pass all three values to the public constructor or fill a
 * Builder. The Builder's build() checks that every REQUIRED field is set before handing itself to
 * the private constructor. equals and hashCode compare and hash the same three fields in the same
 * order.
 */
package com.didi.hawiinav.v2.pb.navi_guide_apply_service;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class RouteRoadName extends Message {

    public static final String DEFAULT_NAME = "";
    @ProtoField(label = Message.Label.REQUIRED, tag = 1)
    public final MapRoutePoint beginPos;
    @ProtoField(label = Message.Label.REQUIRED, tag = 2)
    public final MapRoutePoint endPos;
    @ProtoField(label = Message.Label.REQUIRED, tag = 3, type = Message.Datatype.STRING)
    public final String name;

    /**
     * Stores the values without checking them, so a message made here may hold null in REQUIRED
     * fields; equals and hashCode treat null as a normal value.
     */
    public RouteRoadName(MapRoutePoint beginPos, MapRoutePoint endPos, String name) {
        this.beginPos = beginPos;
        this.endPos = endPos;
        this.name = name;
    }

    private RouteRoadName(Builder builder) {
        this(builder.beginPos, builder.endPos, builder.name);
        this.setBuilder(builder);
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else {
            if (other instanceof RouteRoadName) {
                RouteRoadName that = (RouteRoadName) other;
                return equals(this.beginPos, that.beginPos) && equals(this.endPos, that.endPos) && equals(this.name, that.name);
            }
            return false;
        }
    }

    public int hashCode() {
        // The hash is cached in the base-class field, where 0 means not yet computed, so a message
        // whose hash really is 0 recomputes it on each call. The result is (begin*37 + end)*37 +
        // name, with nulls counted as 0 and int overflow wrapping silently. For example, hashes 1,
        // 2 and 3 give 37, then 1443, then 1446.
        int result = this.hashCode;
        if (result == 0) {
            int partial = this.beginPos != null ? this.beginPos.hashCode() : 0;
            partial = (partial + 0) * 37;
            result = this.endPos != null ? this.endPos.hashCode() : 0;
            result = (result + partial) * 37;
            partial = this.name != null ? this.name.hashCode() : 0;
            result += partial;
            this.hashCode = result;
        }

        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<RouteRoadName> {
        public MapRoutePoint beginPos;
        public MapRoutePoint endPos;
        public String name;

        public Builder() {
        }

        public Builder(RouteRoadName message) {
            super(message);
            if (message != null) {
                this.beginPos = message.beginPos;
                this.endPos = message.endPos;
                this.name = message.name;
            }

        }

        public Builder beginPos(MapRoutePoint beginPos) {
            this.beginPos = beginPos;
            return this;
        }

        public RouteRoadName build() {
            // Fails while beginPos, endPos or name is still null, before any message is created.
            this.checkRequiredFields();
            return new RouteRoadName(this);
        }

        public Builder endPos(MapRoutePoint endPos) {
            this.endPos = endPos;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }
    }
}
