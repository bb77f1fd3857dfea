/*
 * Immutable Wire protobuf message holding seven optional integer switches, from ngVersion to
 * ngFlag. Its Builder collects them, and build() copies them into the message without any check,
 * since no field is REQUIRED. equals and hashCode compare and fold all seven in tag order, and the
 * hash is cached in the inherited field.
 */
package com.didi.hawiinav.v2.pb.navi_api_proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class SwitchInfo extends Message
{
    /**
     * ngVersion is the only switch with a nonzero fallback (5); the others share one boxed zero.
     */
    public static final Integer DEFAULT_NGVERSION = Integer.valueOf(5);
    
    public static final Integer DEFAULT_FISHBONE = Integer.valueOf(0);
    
    /**
     * This chain makes DEFAULT_FBROADNAME through DEFAULT_NGFLAG the very object held by
     * DEFAULT_FISHBONE, so all of them are 0.
     */
    public static final Integer DEFAULT_FBROADNAME = DEFAULT_FISHBONE;
    public static final Integer DEFAULT_DIAUPGRADE = DEFAULT_FBROADNAME;
    public static final Integer DEFAULT_CAMERADISPLAY = DEFAULT_DIAUPGRADE;
    public static final Integer DEFAULT_MULTI = DEFAULT_CAMERADISPLAY;
    public static final Integer DEFAULT_NGFLAG = DEFAULT_MULTI;
    
    /**
     * Every tag is optional: a built message may hold null in any field, and these defaults are
     * not filled in by the constructors.
     */
    @ProtoField(tag=1, type=Message.Datatype.INT32)
    public final Integer ngVersion;
    
    @ProtoField(tag=2, type=Message.Datatype.INT32)
    public final Integer fishbone;
    
    @ProtoField(tag=3, type=Message.Datatype.INT32)
    public final Integer fbRoadname;
    
    @ProtoField(tag=4, type=Message.Datatype.INT32)
    public final Integer diaUpgrade;
    
    @ProtoField(tag=5, type=Message.Datatype.INT32)
    public final Integer cameraDisplay;
    
    @ProtoField(tag=6, type=Message.Datatype.INT32)
    public final Integer multi;
    
    @ProtoField(tag=7, type=Message.Datatype.INT32)
    public final Integer ngFlag;
    
    /**
     * setBuilder carries the builder's unknown fields into the message after the seven switches
     * are copied.
     */
    private SwitchInfo(Builder builder)
    {
        this(builder.ngVersion, builder.fishbone, builder.fbRoadname, builder.diaUpgrade, builder.cameraDisplay, builder.multi, builder.ngFlag);
        setBuilder(builder);
    }
    
    public SwitchInfo(Integer ngVersion, Integer fishbone, Integer fbRoadname, Integer diaUpgrade, Integer cameraDisplay, Integer multi, Integer ngFlag)
    {
        this.ngVersion = ngVersion;
        this.fishbone = fishbone;
        this.fbRoadname = fbRoadname;
        this.diaUpgrade = diaUpgrade;
        this.cameraDisplay = cameraDisplay;
        this.multi = multi;
        this.ngFlag = ngFlag;
    }
    
    @Override
    public boolean equals(Object other)
    {
        if (other == this) {
            return true;
        }
        if (!(other instanceof SwitchInfo)) {
            return false;
        }
        SwitchInfo info = (SwitchInfo)other;
        // Compares the seven switches in tag order with Wire's null-safe helper, returning false
        // at the first mismatch; two all-null messages are equal.
        if (!equals(this.ngVersion, info.ngVersion))
        return false;
        if (!equals(this.fishbone, info.fishbone))
        return false;
        if (!equals(this.fbRoadname, info.fbRoadname))
        return false;
        if (!equals(this.diaUpgrade, info.diaUpgrade))
        return false;
        if (!equals(this.cameraDisplay, info.cameraDisplay))
        return false;
        if (!equals(this.multi, info.multi))
        return false;
        return equals(this.ngFlag, info.ngFlag);
    }
    
    @Override
    public int hashCode()
    {
        // Zero marks an uncomputed hash. With ngVersion 5 and the rest null, 5 is multiplied by 37
        // six times: 185, 6845, 253265, 9370805, 346719785, then 12828632045, which wraps in int
        // to -56269843.
        int i = this.hashCode;
        if (i == 0)
        {
            i = this.ngVersion != null ? this.ngVersion.hashCode() : 0;
            i = i * 37 + (this.fishbone != null ? this.fishbone.hashCode() : 0);
            i = i * 37 + (this.fbRoadname != null ? this.fbRoadname.hashCode() : 0);
            i = i * 37 + (this.diaUpgrade != null ? this.diaUpgrade.hashCode() : 0);
            i = i * 37 + (this.cameraDisplay != null ? this.cameraDisplay.hashCode() : 0);
            i = i * 37 + (this.multi != null ? this.multi.hashCode() : 0);
            i = i * 37 + (this.ngFlag != null ? this.ngFlag.hashCode() : 0);
            this.hashCode = i;
        }
        return i;
    }
    
    public static final class Builder extends Message.Builder<SwitchInfo>
    {
        public Integer ngVersion;
        public Integer fishbone;
        public Integer fbRoadname;
        public Integer diaUpgrade;
        public Integer cameraDisplay;
        public Integer multi;
        public Integer ngFlag;
        
        public Builder() {}
        
        public Builder(SwitchInfo info)
        {
            // super(info) copies unknown fields before the null check, so new Builder(null) gives
            // an all-null builder.
            super(info);
            if (info == null) {
                return;
            }
            this.ngVersion = info.ngVersion;
            this.fishbone = info.fishbone;
            this.fbRoadname = info.fbRoadname;
            this.diaUpgrade = info.diaUpgrade;
            this.cameraDisplay = info.cameraDisplay;
            this.multi = info.multi;
            this.ngFlag = info.ngFlag;
        }
        
        @Override
        public SwitchInfo build()
        {
            // Unlike the other messages, no checkRequiredFields call is made, because no field is
            // REQUIRED; an untouched builder builds a message with all seven fields null.
            return new SwitchInfo(this);
        }
        
        public Builder cameraDisplay(Integer cameraDisplay)
        {
            this.cameraDisplay = cameraDisplay;
            return this;
        }
        
        public Builder diaUpgrade(Integer diaUpgrade)
        {
            this.diaUpgrade = diaUpgrade;
            return this;
        }
        
        public Builder fbRoadname(Integer fbRoadname)
        {
            this.fbRoadname = fbRoadname;
            return this;
        }
        
        public Builder fishbone(Integer fishbone)
        {
            this.fishbone = fishbone;
            return this;
        }
        
        public Builder multi(Integer multi)
        {
            this.multi = multi;
            return this;
        }
        
        public Builder ngFlag(Integer ngFlag)
        {
            this.ngFlag = ngFlag;
            return this;
        }
        
        public Builder ngVersion(Integer ngVersion)
        {
            this.ngVersion = ngVersion;
            return this;
        }
    }
}
