/*
 * Immutable protobuf message with three optional 32-bit integer fields at tags 1 to 3. It is built
 * either through the public constructor or through the nested Builder, whose setters chain and
 * whose build() passes its fields to the private constructor. Equality and hashing cover only
 * those three fields, and the hash is computed once and cached in the inherited hashCode field.
 */
package com.didi.hawiinav.v2.pb.navi_api_proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class Time extends Message {

    /**
     * The three defaults share one Integer zero instance, and neither constructor applies them, so
     * an unset field stays null and readers must fall back to these constants themselves.
     */
    public static final Integer DEFAULT_LASTBINDGPSTIME = Integer.valueOf(0);
    public static final Integer DEFAULT_PHONETIME = DEFAULT_LASTBINDGPSTIME;
    public static final Integer DEFAULT_LASTRECGPSTIME = DEFAULT_PHONETIME;

    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer lastBindGpsTime;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer phoneTime;

    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final Integer lastRecGpsTime;

    private Time(Builder builder) {
        this(builder.lastBindGpsTime, builder.phoneTime, builder.lastRecGpsTime);
        // Runs after the field copy so that state held by the base builder is also carried into
        // the new message.
        setBuilder(builder);
    }

    public Time(Integer lastBindGpsTime, Integer phoneTime, Integer lastRecGpsTime) {
        this.lastBindGpsTime = lastBindGpsTime;
        this.phoneTime = phoneTime;
        this.lastRecGpsTime = lastRecGpsTime;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Time)) return false;
        Time o = (Time) other;
        return (equals(lastBindGpsTime, o.lastBindGpsTime)) && (equals(phoneTime, o.phoneTime)) && (equals(lastRecGpsTime, o.lastRecGpsTime));
    }

    @Override
    public int hashCode() {
        // Zero means not yet computed: values 1, 2 and 3 give (1*37+2)*37+3 = 1446, which is
        // stored for later calls, while a message whose hash works out to 0, such as one with all
        // fields null, is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = lastBindGpsTime != null ? lastBindGpsTime.hashCode() : 0;
            result = result * 37 + (phoneTime != null ? phoneTime.hashCode() : 0);
            result = result * 37 + (lastRecGpsTime != null ? lastRecGpsTime.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<Time> {

        public Integer lastBindGpsTime;
        public Integer phoneTime;
        public Integer lastRecGpsTime;

        public Builder() {
        }

        public Builder(Time message) {
            super(message);
            // A null source leaves every field null, the same as the no-argument constructor.
            if (message == null) return;
            this.lastBindGpsTime = message.lastBindGpsTime;
            this.phoneTime = message.phoneTime;
            this.lastRecGpsTime = message.lastRecGpsTime;
        }

        @Override
        public Time build() {
            return new Time(this);
        }

        public Builder lastBindGpsTime(Integer lastBindGpsTime) {
            this.lastBindGpsTime = lastBindGpsTime;
            return this;
        }

        public Builder phoneTime(Integer phoneTime) {
            this.phoneTime = phoneTime;
            return this;
        }

        public Builder lastRecGpsTime(Integer lastRecGpsTime) {
            this.lastRecGpsTime = lastRecGpsTime;
            return this;
        }

    }

}
