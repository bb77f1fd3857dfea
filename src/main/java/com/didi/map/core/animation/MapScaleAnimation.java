package com.didi.map.core.animation;

public class MapScaleAnimation extends MapAnimation {
    private final float fromX;
    private final float toX;
    private final float fromY;
    private final float toY;

    public MapScaleAnimation(float fromX, float toX, float fromY, float toY) {
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
    }

    @Override
    protected void applyFraction(float fraction) {
        if (propertyListener != null) {
            propertyListener.setScale(fromX + (toX - fromX) * fraction, fromY + (toY - fromY) * fraction);
        }
    }
}
