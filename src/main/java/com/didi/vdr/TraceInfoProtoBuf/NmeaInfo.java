package com.didi.vdr.TraceInfoProtoBuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT64;
import static com.squareup.wire.Message.Datatype.STRING;

/**
 * One NMEA sentence with the time it arrived.
 */
public final class NmeaInfo extends Message {
    public static final String DEFAULT_MMESSAGE = "";
    public static final Long DEFAULT_MTIMESTAMP = 0L;

    @ProtoField(tag = 1, type = STRING)
    public final String mMessage;

    @ProtoField(tag = 2, type = INT64)
    public final Long mTimeStamp;

    public NmeaInfo(String mMessage, Long mTimeStamp) {
        this.mMessage = mMessage;
        this.mTimeStamp = mTimeStamp;
    }

    private NmeaInfo(Builder builder) {
        this(builder.mMessage, builder.mTimeStamp);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof NmeaInfo)) {
            return false;
        }
        NmeaInfo o = (NmeaInfo) other;
        return equals(mMessage, o.mMessage) && equals(mTimeStamp, o.mTimeStamp);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = mMessage != null ? mMessage.hashCode() : 0;
            result = result * 37 + (mTimeStamp != null ? mTimeStamp.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<NmeaInfo> {
        public String mMessage;
        public Long mTimeStamp;

        public Builder() {
        }

        public Builder mMessage(String mMessage) {
            this.mMessage = mMessage;
            return this;
        }

        public Builder mTimeStamp(Long mTimeStamp) {
            this.mTimeStamp = mTimeStamp;
            return this;
        }

        @Override
        public NmeaInfo build() {
            return new NmeaInfo(this);
        }
    }
}
