package com.didi.map.core.animation;

import com.didi.map.core.point.GeoPoint;

/**
 * Moves from the start point given to startAnimation to the target given here.
 */
public class MapTranslateAnimation extends MapAnimation {
    private final GeoPoint to;

    public MapTranslateAnimation(GeoPoint to) {
        this.to = to;
    }

    @Override
    public boolean startAnimation(GeoPoint start, GeoPoint target) {
        return super.startAnimation(start, to != null ? to : target);
    }

    @Override
    protected void applyFraction(float fraction) {
        if (propertyListener == null || targetPoint == null) {
            return;
        }
        GeoPoint from = startPoint != null ? startPoint : targetPoint;
        int lat = (int) (from.getLatitudeE6() + (targetPoint.getLatitudeE6() - from.getLatitudeE6()) * (double) fraction);
        int lng = (int) (from.getLongitudeE6() + (targetPoint.getLongitudeE6() - from.getLongitudeE6()) * (double) fraction);
        propertyListener.setPosition(lat, lng);
    }
}
