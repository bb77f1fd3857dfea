package com.didi.map.alpha.maps.internal;

import com.didi.map.outer.model.Circle;
import com.didi.map.outer.model.CircleOptions;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the map's circles by id.
 */
public class CircleControl {
    private final Map<String, CircleOptions> circles = new LinkedHashMap<>();
    private int nextId;

    public synchronized Circle addCircle(CircleOptions options) {
        String id = "circle_" + (nextId++);
        circles.put(id, options);
        return new Circle(options, this, id);
    }

    public synchronized Map<String, CircleOptions> getCircles() {
        return new LinkedHashMap<>(circles);
    }

    public synchronized void clear() {
        circles.clear();
    }

    /**
     * The rectangle around a circle of radius meters, from the meters per degree at its latitude.
     */
    public LatLngBounds getBound(LatLng center, double radius) {
        if (center == null) {
            return null;
        }
        double dLat = radius / 111319.49077777778;
        double dLng = dLat / Math.max(1e-6, Math.cos(Math.toRadians(center.latitude)));
        return new LatLngBounds(new LatLng(center.latitude - dLat, center.longitude - dLng),
                new LatLng(center.latitude + dLat, center.longitude + dLng));
    }

    public synchronized void circle_remove(String id) {
        circles.remove(id);
    }

    public synchronized void circle_setCenter(String id, LatLng center) {
        CircleOptions o = circles.get(id);
        if (o != null) {
            o.setCenter(center);
        }
    }

    public synchronized void circle_setFillColor(String id, int color) {
        CircleOptions o = circles.get(id);
        if (o != null) {
            o.setFillColor(color);
        }
    }

    public synchronized void setOptions(String id, CircleOptions options) {
        if (circles.containsKey(id) && options != null) {
            circles.put(id, options);
        }
    }

    public synchronized void circle_setRadius(String id, double radius) {
        CircleOptions o = circles.get(id);
        if (o != null) {
            o.setRadius(radius);
        }
    }

    public synchronized void circle_setStrokeColor(String id, int color) {
        CircleOptions o = circles.get(id);
        if (o != null) {
            o.setStrokeColor(color);
        }
    }

    public synchronized void circle_setStrokeWidth(String id, float width) {
        CircleOptions o = circles.get(id);
        if (o != null) {
            o.setStrokeWidth(width);
        }
    }

    public synchronized void circle_setVisible(String id, boolean visible) {
        CircleOptions o = circles.get(id);
        if (o != null) {
            o.setVisible(visible);
        }
    }

    public synchronized void circle_setZIndex(String id, float zIndex) {
        CircleOptions o = circles.get(id);
        if (o != null) {
            o.setZIndex(zIndex);
        }
    }
}
