/*
 * Immutable Wire protobuf message for a tunnel on a route: required begin and end points, a
 * required unsigned default speed and an optional point ahead at tag 4. Callers normally fill the
 * nested Builder, whose build() runs the required-field check before the private constructor
 * copies its four fields. The public constructor skips that check. equals and hashCode both cover
 * all four fields, and the hash is cached in the inherited hashCode field.
 */
package com.didi.hawiinav.v2.pb.navi_guide_apply_service;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class TunnelInfo extends Message {
   /**
    * Declared default for defaultSpeed; neither constructor applies it, so an unset speed stays
    * null here.
    */
   public static final Integer DEFAULT_DEFAULTSPEED = 0;
   @ProtoField(
      tag = 4
   )
   public final MapRoutePoint aheadPos;
   @ProtoField(
      label = Label.REQUIRED,
      tag = 1
   )
   public final MapRoutePoint begin;
   @ProtoField(
      label = Label.REQUIRED,
      tag = 2
   )
   public final MapRoutePoint end;
   @ProtoField(
      label = Label.REQUIRED,
      tag = 3,
      type = Datatype.UINT32
   )
   public final Integer defaultSpeed;

   private TunnelInfo(TunnelInfo.Builder builder) {
      this(builder.begin, builder.end, builder.defaultSpeed, builder.aheadPos);
      // Hands the builder to the Message base class so state it keeps there, such as unknown
      // fields, carries over.
      this.setBuilder(builder);
   }

   public TunnelInfo(MapRoutePoint begin, MapRoutePoint end, Integer defaultSpeed, MapRoutePoint aheadPos) {
      this.begin = begin;
      this.end = end;
      this.defaultSpeed = defaultSpeed;
      this.aheadPos = aheadPos;
   }

   @Override
   public boolean equals(Object other) {
      if(other == this) {
         return true;
      } else if(!(other instanceof TunnelInfo)) {
         return false;
      } else {
         TunnelInfo that = (TunnelInfo)other;
         boolean result;
         if(this.equals(this.begin, that.begin) && this.equals(this.end, that.end) && this.equals(this.defaultSpeed, that.defaultSpeed) && this.equals(this.aheadPos, that.aheadPos)) {
            result = true;
         } else {
            result = false;
         }

         return result;
      }
   }

   @Override
   public int hashCode() {
      // Zero marks the hash as not yet computed, so a hash that really works out to 0 is
      // recomputed on every call.
      int cached = this.hashCode;
      int result = cached;
      if(cached == 0) {
         MapRoutePoint point = this.begin;
         if(point != null) {
            result = point.hashCode();
         } else {
            result = 0;
         }

         int partial = result * 37;
         point = this.end;
         if(point != null) {
            result = point.hashCode();
         } else {
            result = 0;
         }

         Integer speed = this.defaultSpeed;
         int combined;
         if(speed != null) {
            combined = speed.hashCode();
         } else {
            combined = 0;
         }

         // With field hashes b, e, s and a, the total is ((b*37 + e)*37 + s)*37 + a; for example,
         // null points and speed 5 give (0*37 + 5)*37 + 0 = 185.
         combined = ((partial + result) * 37 + combined) * 37;
         MapRoutePoint ahead = this.aheadPos;
         if(ahead != null) {
            result = ahead.hashCode();
         } else {
            result = 0;
         }

         combined += result;
         this.hashCode = combined;
         result = combined;
      }

      return result;
   }

   public static final class Builder extends com.squareup.wire.Message.Builder<TunnelInfo> {
      public MapRoutePoint aheadPos;
      public MapRoutePoint begin;
      public MapRoutePoint end;
      public Integer defaultSpeed;

      public Builder() {
      }

      /**
       * Starts from an existing message for copy-and-modify; a null message leaves every field
       * null.
       */
      public Builder(TunnelInfo info) {
         super(info);
         if(info != null) {
            this.begin = info.begin;
            this.end = info.end;
            this.defaultSpeed = info.defaultSpeed;
            this.aheadPos = info.aheadPos;
         }

      }

      public TunnelInfo.Builder aheadPos(MapRoutePoint aheadPos) {
         this.aheadPos = aheadPos;
         return this;
      }

      public TunnelInfo.Builder begin(MapRoutePoint begin) {
         this.begin = begin;
         return this;
      }

      @Override
      public TunnelInfo build() {
         // Fails when begin, end or defaultSpeed is still null; aheadPos may stay unset.
         this.checkRequiredFields();
         return new TunnelInfo(this);
      }

      public TunnelInfo.Builder defaultSpeed(Integer defaultSpeed) {
         this.defaultSpeed = defaultSpeed;
         return this;
      }

      public TunnelInfo.Builder end(MapRoutePoint end) {
         this.end = end;
         return this;
      }
   }
}
