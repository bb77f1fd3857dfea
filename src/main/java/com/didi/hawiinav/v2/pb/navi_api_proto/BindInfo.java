/*
 * Immutable Wire protobuf message that holds a DoublePoint bind position and three optional int32
 * values: coorStart, gpsTime and phoneTime. Callers fill a BindInfo.Builder and call build(),
 * which goes through the private constructor. The public four-argument constructor builds a
 * message directly. equals and hashCode both walk the four fields in tag order, and hashCode
 * caches its result in the inherited hashCode field.
 */
package com.didi.hawiinav.v2.pb.navi_api_proto;

import com.didi.hawiinav.v2.pb.order_route_api_proto.DoublePoint;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class BindInfo extends Message {

    /**
     * Zero fallbacks for the int32 fields. Neither constructor applies them, so a field that is
     * never set stays null.
     */
    public static final Integer DEFAULT_PHONETIME = 0;
    public static final Integer DEFAULT_GPSTIME = 0;
    public static final Integer DEFAULT_COORSTART = 0;
    @ProtoField(
            tag = 1
    )
    public final DoublePoint bindPos;
    @ProtoField(
            tag = 2,
            type = Datatype.INT32
    )
    public final Integer coorStart;
    @ProtoField(
            tag = 3,
            type = Datatype.INT32
    )
    public final Integer gpsTime;
    @ProtoField(
            tag = 4,
            type = Datatype.INT32
    )
    public final Integer phoneTime;

    /**
     * Assigns the fields through the public constructor first, then hands the builder to the Wire
     * base class so the builder's extra state stays with the message.
     */
    private BindInfo(BindInfo.Builder builder) {
        this(builder.bindPos, builder.coorStart, builder.gpsTime, builder.phoneTime);
        this.setBuilder(builder);
    }

    public BindInfo(DoublePoint bindPos, Integer coorStart, Integer gpsTime, Integer phoneTime) {
        this.bindPos = bindPos;
        this.coorStart = coorStart;
        this.gpsTime = gpsTime;
        this.phoneTime = phoneTime;
    }

    /**
     * Compares the fields in tag order and stops at the first difference. Any argument that is not
     * a BindInfo, including null, is unequal.
     */
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof BindInfo)) {
            return false;
        } else {
            BindInfo o = (BindInfo)other;
            return equals(this.bindPos, o.bindPos) && equals(this.coorStart, o.coorStart) && equals(this.gpsTime, o.gpsTime) && equals(this.phoneTime, o.phoneTime);
        }
    }

    /**
     * A stored zero means the hash is not computed yet, so a hash that really comes out as 0 is
     * recomputed on every call. Example: bindPos null, coorStart 1, gpsTime 2 and phoneTime 3 give
     * 0, then 0*37+1=1, then 1*37+2=39, then 39*37+3=1446.
     */
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.bindPos != null ? this.bindPos.hashCode() : 0;
            result = result * 37 + (this.coorStart != null ? this.coorStart.hashCode() : 0);
            result = result * 37 + (this.gpsTime != null ? this.gpsTime.hashCode() : 0);
            result = result * 37 + (this.phoneTime != null ? this.phoneTime.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<BindInfo> {
        public DoublePoint bindPos;
        public Integer coorStart;
        public Integer gpsTime;
        public Integer phoneTime;

        public Builder() {
        }

        /**
         * Starts from an existing message's values. A null message leaves every field of the
         * builder null.
         */
        public Builder(BindInfo message) {
            super(message);
            if (message != null) {
                this.bindPos = message.bindPos;
                this.coorStart = message.coorStart;
                this.gpsTime = message.gpsTime;
                this.phoneTime = message.phoneTime;
            }

        }

        public BindInfo.Builder bindPos(DoublePoint bindPos) {
            this.bindPos = bindPos;
            return this;
        }

        public BindInfo.Builder coorStart(Integer coorStart) {
            this.coorStart = coorStart;
            return this;
        }

        public BindInfo.Builder gpsTime(Integer gpsTime) {
            this.gpsTime = gpsTime;
            return this;
        }

        public BindInfo.Builder phoneTime(Integer phoneTime) {
            this.phoneTime = phoneTime;
            return this;
        }

        /**
         * No field is marked REQUIRED, so build() runs no required-field check before it
         * constructs the message.
         */
        public BindInfo build() {
            return new BindInfo(this);
        }
    }
}
