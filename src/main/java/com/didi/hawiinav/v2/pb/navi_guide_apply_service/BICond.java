/*
 * Immutable protobuf message of three optional 32-bit integers: cond_type plus a min_speed and
 * max_speed pair. Values go into the nested Builder through chained setters, and build() copies
 * them into a new instance with no required-field check, so any field may be null. Nothing here
 * checks that min_speed is at most max_speed, so a missing bound or an inverted pair passes
 * through unchanged.
 */
package com.didi.hawiinav.v2.pb.navi_guide_apply_service;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class BICond extends Message {

    /**
     * All three defaults alias one Integer zero; they are exposed for callers and are never
     * written into the fields.
     */
    public static final Integer DEFAULT_COND_TYPE = Integer.valueOf(0);
    public static final Integer DEFAULT_MIN_SPEED = DEFAULT_COND_TYPE;
    public static final Integer DEFAULT_MAX_SPEED = DEFAULT_MIN_SPEED;

    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer cond_type;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer min_speed;

    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final Integer max_speed;

    private BICond(Builder builder) {
        this(builder.cond_type, builder.min_speed, builder.max_speed);
        setBuilder(builder);
    }

    public BICond(Integer cond_type, Integer min_speed, Integer max_speed) {
        this.cond_type = cond_type;
        this.min_speed = min_speed;
        this.max_speed = max_speed;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof BICond)) return false;
        BICond o = (BICond) other;
        return (equals(cond_type, o.cond_type)) && (equals(min_speed, o.min_speed)) && (equals(max_speed, o.max_speed));
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // For example, cond_type 1, min_speed 0 and max_speed 60 hash to (1*37+0)*37+60 = 1429,
        // which is cached after the first call.
        if (result == 0) {
            result = cond_type != null ? cond_type.hashCode() : 0;
            result = result * 37 + (min_speed != null ? min_speed.hashCode() : 0);
            result = result * 37 + (max_speed != null ? max_speed.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<BICond> {

        public Integer cond_type;
        public Integer min_speed;
        public Integer max_speed;

        public Builder() {
        }

        public Builder(BICond message) {
            super(message);
            // Returning early on null leaves the builder empty.
            if (message == null) return;
            this.cond_type = message.cond_type;
            this.min_speed = message.min_speed;
            this.max_speed = message.max_speed;
        }

        @Override
        public BICond build() {
            // There is no checkRequiredFields call here because no field is marked required.
            return new BICond(this);
        }

        public Builder cond_type(Integer cond_type) {
            this.cond_type = cond_type;
            return this;
        }

        public Builder min_speed(Integer min_speed) {
            this.min_speed = min_speed;
            return this;
        }

        public Builder max_speed(Integer max_speed) {
            this.max_speed = max_speed;
            return this;
        }

    }

}
