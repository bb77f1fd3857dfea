/*
 * Groups several map animations. Each added Animation is kept in a Java list for getAnimations,
 * and its engine object is also added to a MapAnimationSet built in the constructor, so the engine
 * plays the group as one. Delay, duration and interpolator set on the group are forwarded to that
 * set object. clear empties both the list and the engine set.
 */
package com.didi.map.outer.model.animation;

import android.view.animation.Interpolator;

import com.didi.map.core.animation.MapAnimation;
import com.didi.map.core.animation.MapAnimationSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 组合动画
 */
public class AnimationSet extends Animation {

    /**
     * Holds every argument passed to addAnimation, including those for which it returns false.
     */
    private List<Animation> animations = new ArrayList<Animation>();
    private boolean shareInterpolator = true;

    /**
     * 组合动画
     * 
     * @param shareInterpolator 是否共享插值器
     */
    public AnimationSet(boolean shareInterpolator) {
        this.shareInterpolator = shareInterpolator;
        if (mapAnimation == null) {
            // The shareInterpolator flag reaches the engine set only here; this class has no
            // setter for it.
            mapAnimation = new MapAnimationSet(shareInterpolator);
        }
    }

    @Override
    public void setDelay(long delay) {
        super.setDelay(delay);
        if (mapAnimation == null)
            return;
        mapAnimation.setDelay(delay);
    }

    @Override
    public void setDuration(long duration) {
        super.setDuration(duration);
        if (mapAnimation == null)
            return;
        mapAnimation.setDuration(duration);
    }

    @Override
    public void setInterpolator(Interpolator Interpolator) {
        super.setInterpolator(Interpolator);
        if (mapAnimation == null)
            return;
        if (Interpolator == null)
            return;
        mapAnimation.setInterpolator(Interpolator);
    }

    /**
     * 添加组合动画
     * 
     * @param animation 要添加的动画
     * @return 是否添加成功
     */
    public boolean addAnimation(Animation animation) {
        // The list is updated before any check. A false result means only that the engine set did
        // not receive this animation, for example when the child has no engine object.
        animations.add(animation);
        if (animation == null)
            return false;
        MapAnimation mapAnimation = animation.mapAnimation;
        if (mapAnimation == null)
            return false;
        if (this.mapAnimation == null)
            return false;
        ((MapAnimationSet) this.mapAnimation)
                .addAnimation(mapAnimation);
        return true;
    }

    /**
     * 清空动画
     */
    public void clear() {
        animations.clear();
        if (mapAnimation == null)
            return;
        ((MapAnimationSet) mapAnimation)
                .clearAnimations();
    }

    /**
     * 获取组合动画
     * 
     * @return 组合动画
     */
    public List<Animation> getAnimations() {
        return animations;
    }

    /**
     * 获取是否共享插值器
     *
     * @return 是否共享插值器
     */
    public boolean getShareInterpolator() {
        return shareInterpolator;
    }

}
