package com.didi.common.map.model.animation;

import com.didi.common.map.model.LatLng;

public class TranslateAnimation extends Animation {
    private final LatLng target;

    public TranslateAnimation(LatLng target) {
        super(AnimationType.TRANSLATE);
        this.target = target;
    }

    public LatLng getTarget() {
        return target;
    }
}
