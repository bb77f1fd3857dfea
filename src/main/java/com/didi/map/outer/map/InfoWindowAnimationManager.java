package com.didi.map.outer.map;

import com.didi.map.outer.model.animation.Animation;

/**
 * Sets the animations of the map's info windows; the map supplies the setter.
 */
public class InfoWindowAnimationManager {

    public interface SetInfoWindowAnimate {
        void setInfoWindowAnimation(Animation animation, Animation.AnimationListener listener);

        void setInfoWindowAppearAnimate(Animation animation);

        void setInfoWindowDisAppearAnimate(Animation animation);

        void setInfoWindowMovingAnimate(Animation animation);

        void startAnimation();

        void setInfowindowBackColor(int color);

        void setInfowindowBackEnable(boolean enable);

        void setInfowindowBackSacle(float lineWidthScale, float lineAlphaScale);
    }

    private final SetInfoWindowAnimate setter;

    public InfoWindowAnimationManager(SetInfoWindowAnimate setter) {
        this.setter = setter;
    }

    public void setHideAnimation(Animation animation, Animation.AnimationListener listener) {
        if (setter != null) {
            setter.setInfoWindowAnimation(animation, listener);
        }
    }

    public void setShowAnimation(Animation animation) {
        if (setter != null) {
            setter.setInfoWindowAppearAnimate(animation);
        }
    }

    public void setUpdateAnimation(Animation animation) {
        if (setter != null) {
            setter.setInfoWindowDisAppearAnimate(animation);
        }
    }

    public void setMoveAnimation(Animation animation) {
        if (setter != null) {
            setter.setInfoWindowMovingAnimate(animation);
        }
    }

    public void startAnimation() {
        if (setter != null) {
            setter.startAnimation();
        }
    }
}
