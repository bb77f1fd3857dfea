package com.telvevan.common.tracesdk.LocInfoProtoBuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * The GPS fix attached to a sensor sample.
 */
public final class SensorGpsInfo extends Message {
    @ProtoField(tag = 1, type = Message.Datatype.FLOAT)
    public final Float lon;

    @ProtoField(tag = 2, type = Message.Datatype.FLOAT)
    public final Float lat;

    @ProtoField(tag = 3, type = Message.Datatype.FLOAT)
    public final Float altitude;

    @ProtoField(tag = 4, type = Message.Datatype.FLOAT)
    public final Float accuracy;

    @ProtoField(tag = 5, type = Message.Datatype.FLOAT)
    public final Float speed;

    @ProtoField(tag = 6, type = Message.Datatype.INT32)
    public final Integer sate_num;

    @ProtoField(tag = 7, type = Message.Datatype.INT32)
    public final Integer use_in_fixs;

    public SensorGpsInfo(Float lon, Float lat, Float altitude, Float accuracy, Float speed, Integer sate_num, Integer use_in_fixs) {
        this.lon = lon;
        this.lat = lat;
        this.altitude = altitude;
        this.accuracy = accuracy;
        this.speed = speed;
        this.sate_num = sate_num;
        this.use_in_fixs = use_in_fixs;
    }

    private SensorGpsInfo(Builder builder) {
        this(builder.lon, builder.lat, builder.altitude, builder.accuracy, builder.speed, builder.sate_num, builder.use_in_fixs);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof SensorGpsInfo)) {
            return false;
        }
        SensorGpsInfo o = (SensorGpsInfo) other;
        return equals(lon, o.lon)
                && equals(lat, o.lat)
                && equals(altitude, o.altitude)
                && equals(accuracy, o.accuracy)
                && equals(speed, o.speed)
                && equals(sate_num, o.sate_num)
                && equals(use_in_fixs, o.use_in_fixs);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (lon != null ? lon.hashCode() : 0);
            result = result * 37 + (lat != null ? lat.hashCode() : 0);
            result = result * 37 + (altitude != null ? altitude.hashCode() : 0);
            result = result * 37 + (accuracy != null ? accuracy.hashCode() : 0);
            result = result * 37 + (speed != null ? speed.hashCode() : 0);
            result = result * 37 + (sate_num != null ? sate_num.hashCode() : 0);
            result = result * 37 + (use_in_fixs != null ? use_in_fixs.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /** Wire sets fields through the setters named as them; set* are the names the callers use. */
    public static final class Builder extends Message.Builder<SensorGpsInfo> {
        public Float lon;
        public Float lat;
        public Float altitude;
        public Float accuracy;
        public Float speed;
        public Integer sate_num;
        public Integer use_in_fixs;

        public Builder() {
        }

        public Builder lon(Float lon) {
            this.lon = lon;
            return this;
        }

        public Builder setLon(Float lon) {
            return lon(lon);
        }

        public Builder lat(Float lat) {
            this.lat = lat;
            return this;
        }

        public Builder setLat(Float lat) {
            return lat(lat);
        }

        public Builder altitude(Float altitude) {
            this.altitude = altitude;
            return this;
        }

        public Builder setAltitude(Float altitude) {
            return altitude(altitude);
        }

        public Builder accuracy(Float accuracy) {
            this.accuracy = accuracy;
            return this;
        }

        public Builder setAccuracy(Float accuracy) {
            return accuracy(accuracy);
        }

        public Builder speed(Float speed) {
            this.speed = speed;
            return this;
        }

        public Builder setSpeed(Float speed) {
            return speed(speed);
        }

        public Builder sate_num(Integer sate_num) {
            this.sate_num = sate_num;
            return this;
        }

        public Builder setSate_num(Integer sate_num) {
            return sate_num(sate_num);
        }

        public Builder use_in_fixs(Integer use_in_fixs) {
            this.use_in_fixs = use_in_fixs;
            return this;
        }

        public Builder setUse_in_fixs(Integer use_in_fixs) {
            return use_in_fixs(use_in_fixs);
        }

        @Override
        public SensorGpsInfo build() {
            return new SensorGpsInfo(this);
        }
    }
}
