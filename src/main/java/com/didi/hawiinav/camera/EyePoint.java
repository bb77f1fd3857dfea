/*
 * Mutable value describing a camera viewpoint: tilt, zoom, map point, type, speed, weight and
 * label.
 */
package com.didi.hawiinav.camera;

import com.didi.map.core.point.GeoPoint;

public class EyePoint {
    public int tilt;
    public int zoom;
    public GeoPoint mapPoint;
    public int eyeType;
    public int speed;
    public int weight;
    public String label;

    public EyePoint() {
        label = "";
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof EyePoint)) {
            return false;
        } else {
            EyePoint l = (EyePoint) o;
            // Compares tilt, zoom, type, speed and map point but ignores weight and label;
            // mapPoint on this side must be non-null.
            return tilt == l.tilt && zoom == l.zoom && eyeType == l.eyeType
                    && speed == l.speed && mapPoint.equals(l.mapPoint);
        }
    }

    @Override
    public String toString() {
        return "eyeType: " + eyeType + " speed: " + speed + " mapPoint: " + mapPoint + " weight: " + weight;
    }
}
