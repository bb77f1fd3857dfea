/*
 * Immutable Wire protobuf message describing one saved route: its id and an optional previous
 * route id, a creation time, start and end coordinates as float longitude/latitude pairs, integer
 * event and flag codes, engine and map type/version strings, an opaque byte package, an optional
 * order stage, a repeated list of OdPoint and an optional brief. Messages are normally made
 * through the nested Builder: chained setters fill its public fields, build() checks that all
 * twelve REQUIRED fields are non-null, and the private constructor copies every field across. The
 * public constructor skips that check. equals and hashCode walk the same sixteen fields in tag
 * order, and the hash is cached after the first call.
 */
package com.didi.hawiinav.v2.pb.navi_api_proto;

import com.didi.hawiinav.v2.pb.order_route_api_proto.OdPoint;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class SaveRouteInfo extends Message
{
    /**
     * Fallback values for the fields; both constructors store exactly what they are given, nulls
     * included, and never substitute these constants.
     */
    public static final String DEFAULT_ENGINE = "";
    public static final String DEFAULT_MAPTYPE = "";
    public static final String DEFAULT_MAPVERSION = "";
    public static final String DEFAULT_ROUTEBRIEF = "";
    
    public static final Long DEFAULT_ROUTEID = Long.valueOf(0L);
    
    /**
     * These defaults alias the same boxed zero, so DEFAULT_LASTROUTEID and DEFAULT_CREATETIME are
     * the very object DEFAULT_ROUTEID holds; changing the first initializer changes all three. The
     * float and integer chains below work the same way.
     */
    public static final Long DEFAULT_LASTROUTEID = DEFAULT_ROUTEID;
    public static final Long DEFAULT_CREATETIME = DEFAULT_LASTROUTEID;
    public static final Float DEFAULT_SRCLNG = Float.valueOf(0.0F);
    public static final Float DEFAULT_SRCLAT = DEFAULT_SRCLNG;
    public static final Float DEFAULT_DSTLNG = DEFAULT_SRCLAT;
    public static final Float DEFAULT_DSTLAT = DEFAULT_DSTLNG;
    
    public static final Integer DEFAULT_EVENTTYPE = Integer.valueOf(0);
    
    public static final Integer DEFAULT_FLAG = DEFAULT_EVENTTYPE;
    public static final ByteString DEFAULT_PACKAGE = ByteString.EMPTY;
    
    public static final Integer DEFAULT_ORDERSTAGE = DEFAULT_FLAG;
    public static final List<OdPoint> DEFAULT_ODPOINTS = Collections.emptyList();
    
    /**
     * REQUIRED, like every field here except LastRouteId, orderStage, odPoints and routeBrief:
     * build() throws while it is null, but the public constructor does not check it.
     */
    @ProtoField(label=Message.Label.REQUIRED, tag=1, type=Message.Datatype.INT64)
    public final Long RouteId;
    
    /**
     * Optional, so this can still be null in a message that passed build().
     */
    @ProtoField(tag=2, type=Message.Datatype.INT64)
    public final Long LastRouteId;
    
    @ProtoField(label=Message.Label.REQUIRED, tag=3, type=Message.Datatype.INT64)
    public final Long CreateTime;
    
    /**
     * Coordinates are 32-bit floats; for magnitudes between 64 and 128 adjacent floats are about
     * 7.6e-6 degrees apart, so 116.397128 cannot be held exactly.
     */
    @ProtoField(label=Message.Label.REQUIRED, tag=4, type=Message.Datatype.FLOAT)
    public final Float SrcLng;
    
    @ProtoField(label=Message.Label.REQUIRED, tag=5, type=Message.Datatype.FLOAT)
    public final Float SrcLat;
    
    @ProtoField(label=Message.Label.REQUIRED, tag=6, type=Message.Datatype.FLOAT)
    public final Float DstLng;
    
    @ProtoField(label=Message.Label.REQUIRED, tag=7, type=Message.Datatype.FLOAT)
    public final Float DstLat;
    
    @ProtoField(label=Message.Label.REQUIRED, tag=8, type=Message.Datatype.INT32)
    public final Integer EventType;
    
    @ProtoField(label=Message.Label.REQUIRED, tag=9, type=Message.Datatype.INT32)
    public final Integer Flag;
    
    @ProtoField(label=Message.Label.REQUIRED, tag=10, type=Message.Datatype.STRING)
    public final String Engine;
    
    @ProtoField(label=Message.Label.REQUIRED, tag=11, type=Message.Datatype.STRING)
    public final String MapType;
    
    @ProtoField(label=Message.Label.REQUIRED, tag=12, type=Message.Datatype.STRING)
    public final String MapVersion;
    
    /**
     * Opaque bytes carried as an immutable okio ByteString; an empty package is ByteString.EMPTY
     * rather than null.
     */
    @ProtoField(label=Message.Label.REQUIRED, tag=13, type=Message.Datatype.BYTES)
    public final ByteString Package;
    
    @ProtoField(tag=14, type=Message.Datatype.INT32)
    public final Integer orderStage;
    
    /**
     * Repeated field; in a built message it holds the unmodifiable list made by immutableCopyOf,
     * so callers cannot add to it.
     */
    @ProtoField(label=Message.Label.REPEATED, messageType=OdPoint.class, tag=15)
    public final List<OdPoint> odPoints;
    
    @ProtoField(tag=16, type=Message.Datatype.STRING)
    public final String routeBrief;
    
    /**
     * Only build() calls this in the shown code, after checkRequiredFields; setBuilder then
     * carries the builder's unknown fields into the message.
     */
    private SaveRouteInfo(Builder builder)
    {
        this(builder.RouteId, builder.LastRouteId, builder.CreateTime, builder.SrcLng,
                builder.SrcLat, builder.DstLng, builder.DstLat, builder.EventType,
                builder.Flag, builder.Engine, builder.MapType, builder.MapVersion,
                builder.Package, builder.orderStage, builder.odPoints, builder.routeBrief);
        setBuilder(builder);
    }
    
    /**
     * Bypasses required-field validation, so a message with nulls in REQUIRED fields can be
     * created here. odPoints goes through immutableCopyOf, so later edits to the caller's list do
     * not reach the message.
     */
    public SaveRouteInfo(Long routeId, Long lastRouteId, Long createTime, Float srcLng, Float srcLat, Float dstLng, Float dstLat, Integer eventType, Integer flag, String engine, String mapType, String mapVersion, ByteString packageBytes, Integer orderStage, List<OdPoint> odPoints, String routeBrief)
    {
        this.RouteId = routeId;
        this.LastRouteId = lastRouteId;
        this.CreateTime = createTime;
        this.SrcLng = srcLng;
        this.SrcLat = srcLat;
        this.DstLng = dstLng;
        this.DstLat = dstLat;
        this.EventType = eventType;
        this.Flag = flag;
        this.Engine = engine;
        this.MapType = mapType;
        this.MapVersion = mapVersion;
        this.Package = packageBytes;
        this.orderStage = orderStage;
        this.odPoints = immutableCopyOf(odPoints);
        this.routeBrief = routeBrief;
    }
    
    @Override
    public boolean equals(Object other)
    {
        // The identity shortcut avoids sixteen field comparisons when a message is compared with
        // itself.
        if (other == this) {
            return true;
        }
        if (!(other instanceof SaveRouteInfo)) {
            return false;
        }
        SaveRouteInfo info = (SaveRouteInfo)other;
        // Fields are compared in tag order with Wire's null-safe helper, returning at the first
        // difference. Floats use Float.equals, so NaN matches NaN but 0.0f and -0.0f do not match.
        if (!equals(this.RouteId, info.RouteId))
        return false;
        if (!equals(this.LastRouteId, info.LastRouteId))
        return false;
        if (!equals(this.CreateTime, info.CreateTime))
        return false;
        if (!equals(this.SrcLng, info.SrcLng))
        return false;
        if (!equals(this.SrcLat, info.SrcLat))
        return false;
        if (!equals(this.DstLng, info.DstLng))
        return false;
        if (!equals(this.DstLat, info.DstLat))
        return false;
        if (!equals(this.EventType, info.EventType))
        return false;
        if (!equals(this.Flag, info.Flag))
        return false;
        if (!equals(this.Engine, info.Engine))
        return false;
        if (!equals(this.MapType, info.MapType))
        return false;
        if (!equals(this.MapVersion, info.MapVersion))
        return false;
        if (!equals(this.Package, info.Package))
        return false;
        if (!equals(this.orderStage, info.orderStage))
        return false;
        if (!equals(this.odPoints, info.odPoints))
        return false;
        return equals(this.routeBrief, info.routeBrief);
    }
    
    @Override
    public int hashCode()
    {
        // hashCode is the cache field inherited from Message; 0 means not yet computed, so a
        // message whose hash really is 0 recomputes it on every call. Each field is folded in with
        // multiplier 37: RouteId 1 gives 1, then LastRouteId 2 gives 1*37+2 = 39, and so on, with
        // int overflow wrapping.
        int i = this.hashCode;
        if (i == 0)
        {
            i = this.RouteId != null ? this.RouteId.hashCode() : 0;
            i = i * 37 + (this.LastRouteId != null ? this.LastRouteId.hashCode() : 0);
            i = i * 37 + (this.CreateTime != null ? this.CreateTime.hashCode() : 0);
            i = i * 37 + (this.SrcLng != null ? this.SrcLng.hashCode() : 0);
            i = i * 37 + (this.SrcLat != null ? this.SrcLat.hashCode() : 0);
            i = i * 37 + (this.DstLng != null ? this.DstLng.hashCode() : 0);
            i = i * 37 + (this.DstLat != null ? this.DstLat.hashCode() : 0);
            i = i * 37 + (this.EventType != null ? this.EventType.hashCode() : 0);
            i = i * 37 + (this.Flag != null ? this.Flag.hashCode() : 0);
            i = i * 37 + (this.Engine != null ? this.Engine.hashCode() : 0);
            i = i * 37 + (this.MapType != null ? this.MapType.hashCode() : 0);
            i = i * 37 + (this.MapVersion != null ? this.MapVersion.hashCode() : 0);
            i = i * 37 + (this.Package != null ? this.Package.hashCode() : 0);
            i = i * 37 + (this.orderStage != null ? this.orderStage.hashCode() : 0);
            // a missing repeated field hashes as 1
            i = i * 37 + (this.odPoints != null ? this.odPoints.hashCode() : 1);
            i = i * 37 + (this.routeBrief != null ? this.routeBrief.hashCode() : 0);
            this.hashCode = i;
        }
        return i;
    }
    
    /**
     * Mutable twin of the message with one public field per tag; setters only assign and return
     * this for chaining, and nothing is validated until build().
     */
    public static final class Builder extends Message.Builder<SaveRouteInfo>
    {
        public Long RouteId;
        public Long LastRouteId;
        public Long CreateTime;
        public Float SrcLng;
        public Float SrcLat;
        public Float DstLng;
        public Float DstLat;
        public Integer EventType;
        public Integer Flag;
        public String Engine;
        public String MapType;
        public String MapVersion;
        public ByteString Package;
        public Integer orderStage;
        public List<OdPoint> odPoints;
        public String routeBrief;
        
        public Builder() {}
        
        /**
         * super(info) copies the message's unknown fields before the null check, so a null
         * argument yields an empty builder.
         */
        public Builder(SaveRouteInfo info)
        {
            super(info);
            if (info == null) return;
            this.RouteId = info.RouteId;
            this.LastRouteId = info.LastRouteId;
            this.CreateTime = info.CreateTime;
            this.SrcLng = info.SrcLng;
            this.SrcLat = info.SrcLat;
            this.DstLng = info.DstLng;
            this.DstLat = info.DstLat;
            this.EventType = info.EventType;
            this.Flag = info.Flag;
            this.Engine = info.Engine;
            this.MapType = info.MapType;
            this.MapVersion = info.MapVersion;
            this.Package = info.Package;
            this.orderStage = info.orderStage;
            // copyOf gives the builder its own mutable list, so adding points here leaves the
            // source message's unmodifiable list alone.
            this.odPoints = Message.copyOf(info.odPoints);
            this.routeBrief = info.routeBrief;
        }
        
        public Builder CreateTime(Long createTime)
        {
            this.CreateTime = createTime;
            return this;
        }
        
        public Builder DstLat(Float dstLat)
        {
            this.DstLat = dstLat;
            return this;
        }
        
        public Builder DstLng(Float dstLng)
        {
            this.DstLng = dstLng;
            return this;
        }
        
        public Builder Engine(String engine)
        {
            this.Engine = engine;
            return this;
        }
        
        public Builder EventType(Integer eventType)
        {
            this.EventType = eventType;
            return this;
        }
        
        public Builder Flag(Integer flag)
        {
            this.Flag = flag;
            return this;
        }
        
        public Builder LastRouteId(Long lastRouteId)
        {
            this.LastRouteId = lastRouteId;
            return this;
        }
        
        public Builder MapType(String mapType)
        {
            this.MapType = mapType;
            return this;
        }
        
        public Builder MapVersion(String mapVersion)
        {
            this.MapVersion = mapVersion;
            return this;
        }
        
        public Builder Package(ByteString packageBytes)
        {
            this.Package = packageBytes;
            return this;
        }
        
        public Builder RouteId(Long routeId)
        {
            this.RouteId = routeId;
            return this;
        }
        
        public Builder SrcLat(Float srcLat)
        {
            this.SrcLat = srcLat;
            return this;
        }
        
        public Builder SrcLng(Float srcLng)
        {
            this.SrcLng = srcLng;
            return this;
        }
        
        @Override
        public SaveRouteInfo build()
        {
            // Throws IllegalStateException if any REQUIRED field is still null; optional fields
            // and odPoints may stay unset.
            checkRequiredFields();
            return new SaveRouteInfo(this);
        }
        
        public Builder odPoints(List<OdPoint> odPoints)
        {
            // checkForNulls throws NullPointerException when any element is null, which keeps null
            // points out of the list; a null list itself is accepted.
            this.odPoints = Message.Builder.checkForNulls(odPoints);
            return this;
        }
        
        public Builder orderStage(Integer orderStage)
        {
            this.orderStage = orderStage;
            return this;
        }
        
        public Builder routeBrief(String routeBrief)
        {
            this.routeBrief = routeBrief;
            return this;
        }
    }
}
