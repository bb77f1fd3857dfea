/*
 * Protobuf message, built on Wire, marking the traffic state of the stretch between two route
 * points, with a status from TrafficLineStatusEnum and a numeric color. All four fields are
 * REQUIRED, but this is checked only in the Builder's build(). The tags run begin, end, status,
 * color, while the fields are declared alphabetically. equals and hashCode use the tag order.
 */
package com.didi.hawiinav.v2.pb.navi_guide_apply_service;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class TrafficStatusLine extends Message {

    public static final Integer DEFAULT_COLOR = Integer.valueOf(0);
    /**
     * Neither default is applied by this class, so fields left unset stay null rather than taking
     * 0 or TLS_Unknow.
     */
    public static final TrafficLineStatusEnum DEFAULT_STATUS = TrafficLineStatusEnum.TLS_Unknow;
    @ProtoField(label = Message.Label.REQUIRED, tag = 1)
    public final MapRoutePoint beginPos;
    @ProtoField(label = Message.Label.REQUIRED, tag = 4, type = Message.Datatype.UINT32)
    public final Integer color;
    @ProtoField(label = Message.Label.REQUIRED, tag = 2)
    public final MapRoutePoint endPos;
    @ProtoField(label = Message.Label.REQUIRED, tag = 3, type = Message.Datatype.ENUM)
    public final TrafficLineStatusEnum status;

    /**
     * The parameter order follows the tags, not the field declarations: begin, end, status, color.
     * Passing color before status would not compile, but swapping begin and end would compile
     * silently.
     */
    public TrafficStatusLine(MapRoutePoint beginPos, MapRoutePoint endPos, TrafficLineStatusEnum status, Integer color) {
        this.beginPos = beginPos;
        this.endPos = endPos;
        this.status = status;
        this.color = color;
    }

    private TrafficStatusLine(Builder builder) {
        this(builder.beginPos, builder.endPos, builder.status, builder.color);
        this.setBuilder(builder);
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else {
            if (other instanceof TrafficStatusLine) {
                TrafficStatusLine that = (TrafficStatusLine) other;
                return equals(this.beginPos, that.beginPos) && equals(this.endPos, that.endPos) && equals(this.status, that.status) && equals(this.color, that.color);
            }
            return false;
        }
    }

    public int hashCode() {
        int result = this.hashCode;
        // Cached in the base-class field, with 0 meaning not yet computed. The result is
        // ((begin*37 + end)*37 + status)*37 + color, with nulls counted as 0. For example, hashes
        // 1, 2, 3 and 4 give 37, 1443, 53502, then 53506. The status part is an enum identity
        // hash, so the total varies between JVM runs.
        if (result == 0) {
            int partial = this.beginPos != null ? this.beginPos.hashCode() : 0;
            partial = (partial + 0) * 37;
            result = this.endPos != null ? this.endPos.hashCode() : 0;
            partial = (result + partial) * 37;
            result = this.status != null ? this.status.hashCode() : 0;
            partial = (partial + result) * 37;
            result = this.color != null ? this.color.hashCode() : 0;
            result += partial;
            this.hashCode = result;
        }

        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<TrafficStatusLine> {
        public MapRoutePoint beginPos;
        public Integer color;
        public MapRoutePoint endPos;
        public TrafficLineStatusEnum status;

        public Builder() {
        }

        public Builder(TrafficStatusLine message) {
            super(message);
            if (message != null) {
                this.beginPos = message.beginPos;
                this.endPos = message.endPos;
                this.status = message.status;
                this.color = message.color;
            }

        }

        public Builder beginPos(MapRoutePoint beginPos) {
            this.beginPos = beginPos;
            return this;
        }

        public TrafficStatusLine build() {
            // Fails while any of the four fields is null, before any message is created.
            this.checkRequiredFields();
            return new TrafficStatusLine(this);
        }

        public Builder color(Integer color) {
            this.color = color;
            return this;
        }

        public Builder endPos(MapRoutePoint endPos) {
            this.endPos = endPos;
            return this;
        }

        public Builder status(TrafficLineStatusEnum status) {
            this.status = status;
            return this;
        }
    }
}
