package com.didi.hawiinav.v2.pb.navi_guide_apply_service;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * A point on the route: its position and the index of the route point it lies on.
 */
public final class MapRoutePoint extends Message {
    public static final Integer DEFAULT_COORIDX = Integer.valueOf(0);

    @ProtoField(tag = 1)
    public final GeoPoint geoPoint;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer coorIdx;

    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final Integer shapeOffset;

    private MapRoutePoint(Builder builder) {
        this.geoPoint = builder.geoPoint;
        this.coorIdx = builder.coorIdx;
        this.shapeOffset = builder.shapeOffset;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof MapRoutePoint)) return false;
        MapRoutePoint o = (MapRoutePoint) other;
        return equals(geoPoint, o.geoPoint) && equals(coorIdx, o.coorIdx) && equals(shapeOffset, o.shapeOffset);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (geoPoint != null ? geoPoint.hashCode() : 0);
            result = result * 37 + (coorIdx != null ? coorIdx.hashCode() : 0);
            result = result * 37 + (shapeOffset != null ? shapeOffset.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<MapRoutePoint> {
        public GeoPoint geoPoint;
        public Integer coorIdx;
        public Integer shapeOffset;

        public Builder() {
        }

        public Builder(MapRoutePoint message) {
            super(message);
            if (message == null) return;
            this.geoPoint = message.geoPoint;
            this.coorIdx = message.coorIdx;
            this.shapeOffset = message.shapeOffset;
        }

        public Builder geoPoint(GeoPoint geoPoint) {
            this.geoPoint = geoPoint;
            return this;
        }

        public Builder coorIdx(Integer coorIdx) {
            this.coorIdx = coorIdx;
            return this;
        }

        public Builder shapeOffset(Integer shapeOffset) {
            this.shapeOffset = shapeOffset;
            return this;
        }

        @Override
        public MapRoutePoint build() {
            return new MapRoutePoint(this);
        }
    }
}
