package com.didi.common.map.model.animation;

public class ScaleAnimation extends Animation {
    private final float fromScale;
    private final float toScale;

    public ScaleAnimation(float fromScale, float toScale) {
        super(AnimationType.SCALE);
        this.fromScale = fromScale;
        this.toScale = toScale;
    }

    public float getFromScale() {
        return fromScale;
    }

    public float getToScale() {
        return toScale;
    }
}
