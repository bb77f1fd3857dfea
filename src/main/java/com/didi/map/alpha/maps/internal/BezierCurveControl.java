package com.didi.map.alpha.maps.internal;

import com.didi.map.outer.model.BezierCurve;
import com.didi.map.outer.model.BezierCurveOption;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the map's Bezier curves by id.
 */
public class BezierCurveControl {
    private final Map<String, BezierCurveOption> curves = new LinkedHashMap<>();
    private int nextId;

    public synchronized BezierCurve addBezierCurve(BezierCurveOption option) {
        String id = "bezier_" + (nextId++);
        curves.put(id, option);
        return new BezierCurve(option, this, id);
    }

    public synchronized void removeBezierCurve(String id) {
        curves.remove(id);
    }

    public synchronized void setBezierCurveWidth(String id, float width) {
        BezierCurveOption o = curves.get(id);
        if (o != null) {
            o.setLineWidth(width);
        }
    }
}
