package com.didi.map.sdk.proto.passenger;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * The caller of a map request: device, user and app version.
 */
public final class VisitorInfo extends Message {
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String imei;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String token;

    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String phoneNum;

    @ProtoField(tag = 4, type = Message.Datatype.ENUM)
    public final enumOSType OS;

    @ProtoField(tag = 5, type = Message.Datatype.INT64)
    public final Long timeStampSec;

    @ProtoField(tag = 6, type = Message.Datatype.STRING)
    public final String didiVersion;

    private VisitorInfo(Builder builder) {
        this.imei = builder.imei;
        this.token = builder.token;
        this.phoneNum = builder.phoneNum;
        this.OS = builder.OS;
        this.timeStampSec = builder.timeStampSec;
        this.didiVersion = builder.didiVersion;
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<VisitorInfo> {
        public String imei;
        public String token;
        public String phoneNum;
        public enumOSType OS;
        public Long timeStampSec;
        public String didiVersion;

        public Builder() {
        }

        public Builder(VisitorInfo message) {
            super(message);
            if (message == null) return;
            this.imei = message.imei;
            this.token = message.token;
            this.phoneNum = message.phoneNum;
            this.OS = message.OS;
            this.timeStampSec = message.timeStampSec;
            this.didiVersion = message.didiVersion;
        }

        @Override
        public VisitorInfo build() {
            return new VisitorInfo(this);
        }
    }
}
