package com.didi.common.map.model.animation;

import java.util.ArrayList;
import java.util.List;

/**
 * Animations played together.
 */
public class AnimationSet extends Animation {
    private final List<Animation> animations = new ArrayList<>();

    public AnimationSet() {
        super(AnimationType.SET);
    }

    public void addAnimation(Animation animation) {
        if (animation != null) {
            animations.add(animation);
        }
    }

    public List<Animation> getAnimations() {
        return animations;
    }

    @Override
    public long getDuration() {
        long max = super.getDuration();
        for (Animation animation : animations) {
            max = Math.max(max, animation.getDuration());
        }
        return max;
    }
}
