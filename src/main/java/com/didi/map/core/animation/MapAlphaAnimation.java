package com.didi.map.core.animation;

public class MapAlphaAnimation extends MapAnimation {
    private final float fromAlpha;
    private final float toAlpha;

    public MapAlphaAnimation(float fromAlpha, float toAlpha) {
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
    }

    @Override
    protected void applyFraction(float fraction) {
        if (propertyListener != null) {
            propertyListener.setAlpha(fromAlpha + (toAlpha - fromAlpha) * fraction);
        }
    }
}
