/*
 * Immutable protobuf message holding a required string at tag 1, an optional string at tag 2 and
 * an optional 64-bit integer at tag 3. Callers fill the nested Builder through its chained
 * setters, and build() checks that traceId is present before handing the values to the private
 * constructor. The public constructor skips that check.
 */
package com.didi.hawiinav.v2.pb.navi_api_proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class TraceInfo extends Message {

    /**
     * Neither constructor applies these defaults, so unset optional fields stay null rather than
     * becoming empty or zero.
     */
    public static final String DEFAULT_TRACEID = "";
    public static final String DEFAULT_SPANID = "";
    public static final Long DEFAULT_HINTCODE = Long.valueOf(0);

    @ProtoField(label = Label.REQUIRED, tag = 1, type = Message.Datatype.STRING)
    public final String traceId;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String spanId;

    @ProtoField(tag = 3, type = Message.Datatype.INT64)
    public final Long hintCode;

    private TraceInfo(Builder builder) {
        this(builder.traceId, builder.spanId, builder.hintCode);
        setBuilder(builder);
    }

    public TraceInfo(String traceId, String spanId, Long hintCode) {
        this.traceId = traceId;
        this.spanId = spanId;
        this.hintCode = hintCode;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof TraceInfo)) return false;
        TraceInfo o = (TraceInfo) other;
        return (equals(traceId, o.traceId)) && (equals(spanId, o.spanId)) && (equals(hintCode, o.hintCode));
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Mixes the fields in declaration order with a multiplier of 37 and caches a nonzero
            // result, so reordering these lines changes every hash value.
            result = traceId != null ? traceId.hashCode() : 0;
            result = result * 37 + (spanId != null ? spanId.hashCode() : 0);
            result = result * 37 + (hintCode != null ? hintCode.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<TraceInfo> {

        public String traceId;
        public String spanId;
        public Long hintCode;

        public Builder() {
        }

        public Builder(TraceInfo message) {
            super(message);
            if (message == null) return;
            this.traceId = message.traceId;
            this.spanId = message.spanId;
            this.hintCode = message.hintCode;
        }

        @Override
        public TraceInfo build() {
            // Throws when traceId is null, so a TraceInfo made through build() always carries its
            // required field; an empty string still passes.
            checkRequiredFields();
            return new TraceInfo(this);
        }

        public Builder traceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        public Builder spanId(String spanId) {
            this.spanId = spanId;
            return this;
        }

        public Builder hintCode(Long hintCode) {
            this.hintCode = hintCode;
            return this;
        }

    }

}
