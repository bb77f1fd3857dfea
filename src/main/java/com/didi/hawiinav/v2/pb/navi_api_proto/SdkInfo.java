/*
 * Immutable Wire protobuf message carrying client details: optional imei, version, didiVersion and
 * os strings plus a required reqTime. Its Builder collects the fields, build() insists on reqTime
 * and then copies everything into the message; equals and hashCode cover all five fields, and the
 * hash is cached.
 */
package com.didi.hawiinav.v2.pb.navi_api_proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class SdkInfo extends Message
{
    /**
     * Fallback values only; fields left unset stay null in the message.
     */
    public static final String DEFAULT_DIDIVERSION = "";
    public static final String DEFAULT_IMEI = "";
    public static final String DEFAULT_OS = "";
    public static final String DEFAULT_VERSION = "";
    
    public static final Long DEFAULT_REQTIME = Long.valueOf(0L);
    
    @ProtoField(tag=1, type=Message.Datatype.STRING)
    public final String imei;
    
    @ProtoField(tag=2, type=Message.Datatype.STRING)
    public final String version;
    
    /**
     * The single REQUIRED field: build() throws IllegalStateException while it is null, although
     * the public constructor accepts null.
     */
    @ProtoField(label=Message.Label.REQUIRED, tag=3, type=Message.Datatype.INT64)
    public final Long reqTime;
    
    @ProtoField(tag=4, type=Message.Datatype.STRING)
    public final String didiVersion;
    
    @ProtoField(tag=5, type=Message.Datatype.STRING)
    public final String os;
    
    /**
     * Reached from build() after validation; setBuilder carries the builder's unknown fields into
     * the message.
     */
    private SdkInfo(Builder builder)
    {
        this(builder.imei, builder.version, builder.reqTime, builder.didiVersion, builder.os);
        setBuilder(builder);
    }
    
    public SdkInfo(String imei, String version, Long reqTime, String didiVersion, String os)
    {
        this.imei = imei;
        this.version = version;
        this.reqTime = reqTime;
        this.didiVersion = didiVersion;
        this.os = os;
    }
    
    @Override
    public boolean equals(Object other)
    {
        if (other == this) {
            return true;
        }
        if (!(other instanceof SdkInfo)) {
            return false;
        }
        SdkInfo info = (SdkInfo)other;
        // Fields are compared in tag order with Wire's null-safe helper, returning false at the
        // first mismatch.
        if (!equals(this.imei, info.imei))
        return false;
        if (!equals(this.version, info.version))
        return false;
        if (!equals(this.reqTime, info.reqTime))
        return false;
        if (!equals(this.didiVersion, info.didiVersion))
        return false;
        return equals(this.os, info.os);
    }
    
    @Override
    public int hashCode()
    {
        // A cached 0 means not computed yet. With only reqTime set to 5, the fold gives 0, then
        // 0*37+0 = 0, then 0*37+5 = 5, then 5*37 = 185 and 185*37 = 6845.
        int i = this.hashCode;
        if (i == 0)
        {
            i = this.imei != null ? this.imei.hashCode() : 0;
            i = i * 37 + (this.version != null ? this.version.hashCode() : 0);
            i = i * 37 + (this.reqTime != null ? this.reqTime.hashCode() : 0);
            i = i * 37 + (this.didiVersion != null ? this.didiVersion.hashCode() : 0);
            i = i * 37 + (this.os != null ? this.os.hashCode() : 0);
            this.hashCode = i;
        }
        return i;
    }
    
    public static final class Builder extends Message.Builder<SdkInfo>
    {
        public String imei;
        public String version;
        public Long reqTime;
        public String didiVersion;
        public String os;
        
        public Builder() {}
        
        public Builder(SdkInfo info)
        {
            // super(info) copies unknown fields first; a null info then leaves every field null.
            super(info);
            if (info == null) {
                return;
            }
            this.imei = info.imei;
            this.version = info.version;
            this.reqTime = info.reqTime;
            this.didiVersion = info.didiVersion;
            this.os = info.os;
        }
        
        @Override
        public SdkInfo build()
        {
            // Rejects a builder whose reqTime is still null; the four strings may stay unset.
            checkRequiredFields();
            return new SdkInfo(this);
        }
        
        public Builder didiVersion(String didiVersion)
        {
            this.didiVersion = didiVersion;
            return this;
        }
        
        public Builder imei(String imei)
        {
            this.imei = imei;
            return this;
        }
        
        public Builder os(String os)
        {
            this.os = os;
            return this;
        }
        
        public Builder reqTime(Long reqTime)
        {
            this.reqTime = reqTime;
            return this;
        }
        
        public Builder version(String version)
        {
            this.version = version;
            return this;
        }
    }
}
