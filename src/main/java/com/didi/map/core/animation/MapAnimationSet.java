package com.didi.map.core.animation;

import com.didi.map.core.point.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs its animations together; with a shared interpolator each child uses the set's one.
 */
public class MapAnimationSet extends MapAnimation {
    private final boolean shareInterpolator;
    private final List<MapAnimation> animations = new ArrayList<>();

    public MapAnimationSet(boolean shareInterpolator) {
        this.shareInterpolator = shareInterpolator;
    }

    public void addAnimation(MapAnimation animation) {
        if (animation != null) {
            animations.add(animation);
        }
    }

    public void clearAnimations() {
        animations.clear();
    }

    @Override
    public void setAnimationProperty(SetAnimatePropertyListener listener) {
        super.setAnimationProperty(listener);
        for (MapAnimation a : animations) {
            a.setAnimationProperty(listener);
        }
    }

    @Override
    public boolean startAnimation(GeoPoint start, GeoPoint target) {
        for (MapAnimation a : animations) {
            if (shareInterpolator) {
                a.setInterpolator(interpolator);
            }
            a.setDuration(duration);
            a.setDelay(delay);
            a.setAnimationProperty(propertyListener);
            a.startAnimation(start, target);
        }
        return super.startAnimation(start, target);
    }

    @Override
    public void stopAnimation() {
        for (MapAnimation a : animations) {
            a.stopAnimation();
        }
        super.stopAnimation();
    }

    @Override
    public void drawAnimation() {
        for (MapAnimation a : animations) {
            a.drawAnimation();
        }
        super.drawAnimation();
    }

    @Override
    protected void applyFraction(float fraction) {
    }
}
