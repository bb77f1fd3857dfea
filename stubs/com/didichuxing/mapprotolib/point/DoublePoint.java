// Stand-in for the map proto library's message (com.didichuxing.mapprotolib), a Wire 1.x message with the fields the map code reads and sets.
package com.didichuxing.mapprotolib.point;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * A point in degrees (float precision).
 */
public final class DoublePoint extends Message {
    public static final Float DEFAULT_LAT = Float.valueOf(0f);
    public static final Float DEFAULT_LNG = Float.valueOf(0f);

    @ProtoField(tag = 1, type = Message.Datatype.FLOAT)
    public final Float lat;

    @ProtoField(tag = 2, type = Message.Datatype.FLOAT)
    public final Float lng;

    @ProtoField(tag = 3, type = Message.Datatype.DOUBLE)
    public final Double dlat;

    @ProtoField(tag = 4, type = Message.Datatype.DOUBLE)
    public final Double dlng;

    private DoublePoint(Builder builder) {
        this.lat = builder.lat;
        this.lng = builder.lng;
        this.dlat = builder.dlat;
        this.dlng = builder.dlng;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof DoublePoint)) return false;
        DoublePoint o = (DoublePoint) other;
        return equals(lat, o.lat) && equals(lng, o.lng) && equals(dlat, o.dlat) && equals(dlng, o.dlng);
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

    public static final class Builder extends Message.Builder<DoublePoint> {
        public Float lat;
        public Float lng;
        public Double dlat;
        public Double dlng;

        public Builder() {
        }

        public Builder(DoublePoint message) {
            super(message);
            if (message == null) return;
            this.lat = message.lat;
            this.lng = message.lng;
            this.dlat = message.dlat;
            this.dlng = message.dlng;
        }

        public Builder lat(Float lat) {
            this.lat = lat;
            return this;
        }

        public Builder lng(Float lng) {
            this.lng = lng;
            return this;
        }

        public Builder dlat(Double dlat) {
            this.dlat = dlat;
            return this;
        }

        public Builder dlng(Double dlng) {
            this.dlng = dlng;
            return this;
        }

        @Override
        public DoublePoint build() {
            return new DoublePoint(this);
        }
    }
}
