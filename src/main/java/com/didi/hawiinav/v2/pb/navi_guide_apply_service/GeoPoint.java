package com.didi.hawiinav.v2.pb.navi_guide_apply_service;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * A point in degrees.
 */
public final class GeoPoint extends Message {
    public static final Double DEFAULT_LAT = Double.valueOf(0d);
    public static final Double DEFAULT_LNG = Double.valueOf(0d);

    @ProtoField(tag = 1, type = Message.Datatype.DOUBLE)
    public final Double lat;

    @ProtoField(tag = 2, type = Message.Datatype.DOUBLE)
    public final Double lng;

    private GeoPoint(Builder builder) {
        this.lat = builder.lat;
        this.lng = builder.lng;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GeoPoint)) return false;
        GeoPoint o = (GeoPoint) other;
        return equals(lat, o.lat) && equals(lng, o.lng);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (lat != null ? lat.hashCode() : 0);
            result = result * 37 + (lng != null ? lng.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GeoPoint> {
        public Double lat;
        public Double lng;

        public Builder() {
        }

        public Builder(GeoPoint message) {
            super(message);
            if (message == null) return;
            this.lat = message.lat;
            this.lng = message.lng;
        }

        public Builder lat(Double lat) {
            this.lat = lat;
            return this;
        }

        public Builder lng(Double lng) {
            this.lng = lng;
            return this;
        }

        @Override
        public GeoPoint build() {
            return new GeoPoint(this);
        }
    }
}
