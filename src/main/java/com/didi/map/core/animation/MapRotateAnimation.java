package com.didi.map.core.animation;

public class MapRotateAnimation extends MapAnimation {
    private final float fromDegree;
    private final float toDegree;
    private final float pivotX;
    private final float pivotY;
    private final float pivotZ;

    public MapRotateAnimation(float fromDegree, float toDegree, float pivotX, float pivotY, float pivotZ) {
        this.fromDegree = fromDegree;
        this.toDegree = toDegree;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.pivotZ = pivotZ;
    }

    @Override
    protected void applyFraction(float fraction) {
        if (propertyListener != null) {
            propertyListener.setRotate(fromDegree + (toDegree - fromDegree) * fraction, pivotX, pivotY, pivotZ);
        }
    }
}
