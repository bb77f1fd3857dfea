/*
 * Immutable Wire protobuf message pairing a sessionId string with a seq number, both REQUIRED. The
 * Builder's build() rejects either one left null. equals and hashCode compare and fold the two
 * fields, and the hash is cached.
 */
package com.didi.hawiinav.v2.pb.navi_api_proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class SessionInfo extends Message
{
    public static final String DEFAULT_SESSIONID = "";
    public static final Long DEFAULT_SEQ = Long.valueOf(0L);
    
    /**
     * Both fields are REQUIRED: build() throws while either is null, while the public constructor
     * accepts nulls.
     */
    @ProtoField(label=Message.Label.REQUIRED, tag=1, type=Message.Datatype.STRING)
    public final String sessionId;
    
    @ProtoField(label=Message.Label.REQUIRED, tag=2, type=Message.Datatype.INT64)
    public final Long seq;
    
    /**
     * setBuilder carries the builder's unknown fields into the message after the two fields are
     * copied.
     */
    private SessionInfo(Builder builder)
    {
        this(builder.sessionId, builder.seq);
        setBuilder(builder);
    }
    
    public SessionInfo(String sessionId, Long seq)
    {
        this.sessionId = sessionId;
        this.seq = seq;
    }
    
    @Override
    public boolean equals(Object other)
    {
        if (other == this) {
            return true;
        }
        if (!(other instanceof SessionInfo)) {
            return false;
        }
        SessionInfo info = (SessionInfo)other;
        if (!equals(this.sessionId, info.sessionId))
        return false;
        return equals(this.seq, info.seq);
    }
    
    @Override
    public int hashCode()
    {
        // Zero means not yet computed. A message with a null sessionId and seq 0L hashes to 0*37+0
        // = 0, so its hash is recomputed on every call.
        int i = this.hashCode;
        if (i == 0)
        {
            i = this.sessionId != null ? this.sessionId.hashCode() : 0;
            i = i * 37 + (this.seq != null ? this.seq.hashCode() : 0);
            this.hashCode = i;
        }
        return i;
    }
    
    public static final class Builder extends Message.Builder<SessionInfo>
    {
        public String sessionId;
        public Long seq;
        
        public Builder() {}
        
        public Builder(SessionInfo info)
        {
            super(info);
            if (info == null) {
                return;
            }
            this.sessionId = info.sessionId;
            this.seq = info.seq;
        }
        
        @Override
        public SessionInfo build()
        {
            // Throws IllegalStateException if sessionId or seq is null.
            checkRequiredFields();
            return new SessionInfo(this);
        }
        
        public Builder seq(Long seq)
        {
            this.seq = seq;
            return this;
        }
        
        public Builder sessionId(String sessionId)
        {
            this.sessionId = sessionId;
            return this;
        }
    }
}
