package com.didi.map.outer.model;

/**
 * Camera state: the target, the zoom level, the tilt and the bearing in degrees.
 */
public final class CameraPosition {
    public final LatLng target;
    public final double zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, double zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }

    public static CameraPosition fromLatLngZoom(LatLng target, float zoom) {
        return new CameraPosition(target, zoom, 0f, 0f);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static Builder builder(CameraPosition position) {
        return new Builder(position);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CameraPosition)) {
            return false;
        }
        CameraPosition p = (CameraPosition) o;
        return (target == null ? p.target == null : target.equals(p.target)) && zoom == p.zoom
                && tilt == p.tilt && bearing == p.bearing;
    }

    @Override
    public int hashCode() {
        return (target == null ? 0 : target.hashCode()) * 31 + Double.valueOf(zoom).hashCode() * 7
                + Float.floatToIntBits(tilt) * 3 + Float.floatToIntBits(bearing);
    }

    @Override
    public String toString() {
        return "target:" + target + " zoom:" + zoom + " tilt:" + tilt + " bearing:" + bearing;
    }

    public static final class Builder {
        private LatLng target;
        private double zoom;
        private float tilt;
        private float bearing;

        public Builder() {
        }

        public Builder(CameraPosition position) {
            target = position.target;
            zoom = position.zoom;
            tilt = position.tilt;
            bearing = position.bearing;
        }

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder tilt(float tilt) {
            this.tilt = tilt;
            return this;
        }

        public Builder bearing(float bearing) {
            this.bearing = bearing;
            return this;
        }

        public CameraPosition build() {
            return new CameraPosition(target, zoom, tilt, bearing);
        }
    }
}
