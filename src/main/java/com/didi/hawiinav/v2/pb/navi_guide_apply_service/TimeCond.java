/*
 * Protobuf message, built on Wire, holding a start time, a stop time and a weekday, each an
 * optional unsigned 32-bit number. It is created directly or through a Builder whose build() makes
 * no required-field check, so any field may be null. equals compares all three fields, and
 * hashCode mixes them in tag order.
 */
package com.didi.hawiinav.v2.pb.navi_guide_apply_service;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class TimeCond extends Message {

    public static final Integer DEFAULT_STARTTIME = Integer.valueOf(0);
    /**
     * All three defaults share one Integer 0 instance. None of them is applied by this class, so
     * unset fields stay null rather than becoming 0.
     */
    public static final Integer DEFAULT_STOPTIME = DEFAULT_STARTTIME;
    public static final Integer DEFAULT_WEEKDAY = DEFAULT_STARTTIME;
    @ProtoField(tag = 1, type = Message.Datatype.UINT32)
    public final Integer startTime;
    @ProtoField(tag = 2, type = Message.Datatype.UINT32)
    public final Integer stopTime;
    @ProtoField(tag = 3, type = Message.Datatype.UINT32)
    public final Integer weekday;

    private TimeCond(Builder builder) {
        this(builder.startTime, builder.stopTime, builder.weekday);
        this.setBuilder(builder);
    }

    public TimeCond(Integer startTime, Integer stopTime, Integer weekday) {
        this.startTime = startTime;
        this.stopTime = stopTime;
        this.weekday = weekday;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else {
            if (other instanceof TimeCond) {
                TimeCond that = (TimeCond) other;
                return equals(this.startTime, that.startTime) && equals(this.stopTime, that.stopTime) && equals(this.weekday, that.weekday);
            }
            return false;
        }
    }

    public int hashCode() {
        int result = this.hashCode;
        // Computed once into the cached base-class field, where 0 means not yet computed. The
        // result is (start*37 + stop)*37 + weekday, with nulls counted as 0 and overflow wrapping.
        // For example, start 1, stop 2 and weekday 3 give 37, then (37+2)*37 = 1443, then 1446.
        // Swapping start and stop changes the hash.
        if (result == 0) {
            int partial = this.startTime != null ? this.startTime.hashCode() : 0;
            partial = (partial + 0) * 37;
            result = this.stopTime != null ? this.stopTime.hashCode() : 0;
            partial = (partial + result) * 37;
            result = this.weekday != null ? this.weekday.hashCode() : 0;
            result += partial;
            this.hashCode = result;
        }

        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<TimeCond> {
        public Integer startTime;
        public Integer stopTime;
        public Integer weekday;

        public Builder() {
        }

        public Builder(TimeCond message) {
            super(message);
            if (message != null) {
                this.startTime = message.startTime;
                this.stopTime = message.stopTime;
                this.weekday = message.weekday;
            }

        }

        public TimeCond build() {
            return new TimeCond(this);
        }

        public Builder startTime(Integer startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder stopTime(Integer stopTime) {
            this.stopTime = stopTime;
            return this;
        }

        public Builder weekday(Integer weekday) {
            this.weekday = weekday;
            return this;
        }
    }
}
