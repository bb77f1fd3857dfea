/*
 * Protobuf message, built on Wire, giving a time value for the stretch between two route points.
 * All three fields are REQUIRED, but that rule is enforced only when the Builder's build() runs;
 * the public constructor stores any values, nulls included. equals and hashCode cover the same
 * fields in the same order.
 */
package com.didi.hawiinav.v2.pb.navi_guide_apply_service;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class TrafficEta extends Message {

    public static final Integer DEFAULT_TIME = Integer.valueOf(0);
    @ProtoField(label = Message.Label.REQUIRED, tag = 1)
    public final MapRoutePoint beginPos;
    @ProtoField(label = Message.Label.REQUIRED, tag = 2)
    public final MapRoutePoint endPos;
    /**
     * Unsigned 32-bit on the wire but a signed Integer here, so values above Integer.MAX_VALUE
     * would read back as negative.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 3, type = Message.Datatype.UINT32)
    public final Integer time;

    public TrafficEta(MapRoutePoint beginPos, MapRoutePoint endPos, Integer time) {
        this.beginPos = beginPos;
        this.endPos = endPos;
        this.time = time;
    }

    private TrafficEta(Builder builder) {
        this(builder.beginPos, builder.endPos, builder.time);
        this.setBuilder(builder);
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else {
            if (other instanceof TrafficEta) {
                TrafficEta that = (TrafficEta) other;
                return equals(this.beginPos, that.beginPos) && equals(this.endPos, that.endPos) && equals(this.time, that.time);
            }
            return false;
        }
    }

    public int hashCode() {
        // Cached in the base-class field, with 0 meaning not yet computed. The result is (begin*37
        // + end)*37 + time, with nulls counted as 0 and overflow wrapping. For example, hashes 1,
        // 2 and 60 give 37, then 1443, then 1503.
        int result = this.hashCode;
        if (result == 0) {
            int partial = this.beginPos != null ? this.beginPos.hashCode() : 0;
            partial = (partial + 0) * 37;
            result = this.endPos != null ? this.endPos.hashCode() : 0;
            result = (result + partial) * 37;
            partial = this.time != null ? this.time.hashCode() : 0;
            result += partial;
            this.hashCode = result;
        }

        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<TrafficEta> {
        public MapRoutePoint beginPos;
        public MapRoutePoint endPos;
        public Integer time;

        public Builder() {
        }

        public Builder(TrafficEta message) {
            super(message);
            // With a null message the three fields stay null, giving an empty builder.
            if (message != null) {
                this.beginPos = message.beginPos;
                this.endPos = message.endPos;
                this.time = message.time;
            }

        }

        public Builder beginPos(MapRoutePoint beginPos) {
            this.beginPos = beginPos;
            return this;
        }

        public TrafficEta build() {
            // Fails if beginPos, endPos or time is null, before any message is created.
            this.checkRequiredFields();
            return new TrafficEta(this);
        }

        public Builder endPos(MapRoutePoint endPos) {
            this.endPos = endPos;
            return this;
        }

        public Builder time(Integer time) {
            this.time = time;
            return this;
        }
    }
}
