/*
 * Shows a colored mask layer on the map and fades its alpha in or out using an inner
 * handler-driven animator. showMask builds the animator once from the options' packed color and
 * fades it in over the options' duration. Each animation step calls applyAlpha, which creates the
 * map layer on first use and then sets its alpha. dismiss either fades out, after which the layer
 * is removed and all references are dropped, or cancels the fade and does the same at once. The
 * outer layerId is the state that the outer class and the animator share.
 */
package com.didi.map.alpha.adapt;

import android.os.Handler;
import android.os.Message;

import com.didi.map.config.OverlayMapView;
import com.didi.map.outer.model.MaskLayerOptions;

public class MaskLayer2 {

    private OverlayMapView mapView;
    /**
     * Starts at 0 and becomes -1 after removeLayer; applyAlpha treats any value at or below 0 as
     * "no layer yet".
     */
    private int layerId = 0;
    private MaskLayerOptions options;
    private FadeAnimator fader;

    public MaskLayer2(OverlayMapView mapView, MaskLayerOptions options) {
        this.mapView = mapView;
        this.options = options;
    }

    /**
     * The color packs its channels as alpha, red, green and blue from the high byte down:
     * 0x80FF0000 gives alpha 128, red 255, green 0 and blue 0.
     */
    private int getBlue(int color) {
        return color & 0xFF;
    }

    private int getGreen(int color) {
        return (color >> 8) & 0xFF;
    }

    private int getAlpha(int color) {
        return (color >> 24) & 0xFF;
    }

    private void createLayer(int r, int g, int b, int a) {
        if(mapView != null && options != null) {
            layerId = mapView.getMap().addMaskLayer(
                    r, g, b, a, -1,
                    options.getZIndex());

            mapView.requestRefresh();
        }
    }

    private void applyAlpha(float r, float g, float b, float a) {
        if(mapView == null) {
            return;
        }

        if(layerId <= 0) {
            // The layer is created fully transparent and gets its real alpha on the next call. The
            // 0–1 channels are scaled back to 0–255, so 1.0 becomes 255.
            createLayer((int)(255 * r), (int)(255 * g), (int)(255 * b), 0);
        }

        // a is in 0–1 and is truncated when scaled: 0.5 becomes 127.
        mapView.getMap().setMaskLayerAlpha(layerId, (int)(255 * a));

        mapView.requestRefresh();
    }

    private void removeLayer() {
        if(mapView != null) {
            mapView.getMap().removeMaskLayer(layerId);
            mapView.requestRefresh();
            // Resetting the id makes the next applyAlpha create a fresh layer.
            layerId = -1;
        }
    }

    public int getRed(int color) {
        return (color >> 16) & 0xFF;
    }

    /**
     * After this, showMask returns false, and applyAlpha and removeLayer do nothing because
     * mapView is null.
     */
    public void reset(){
        fader = null;
        mapView = null;
        options = null;
    }

    public boolean isValid() {
        return true;
    }

    /**
     * A fade-out happens only with a positive duration and an existing animator; otherwise the
     * layer is removed and the mask is reset at once.
     */
    public void dismiss(long duration) {
        if (duration > 0 && fader != null) {
            fader.fadeOut(duration);
        }else{
            if(fader != null) {
                fader.cancel();
            }
            removeLayer();
            reset();
        }
    }

    /**
     * Hiding removes only the layer and keeps the options and animator, so showing again fades in
     * on a newly created layer.
     */
    public void setVisible(boolean visible) {
        if (visible) {
            showMask();
        } else {
            removeLayer();
        }
    }

    public void setDepth(int depth) {
    }

    public boolean showMask() {

        if(options == null) {
            return false;
        }

        int color = options.getColor();

        // The animator is created once and reused, so a later change to the options' color has no
        // effect on this mask.
        if (fader == null) {
            fader = new FadeAnimator(
                getRed(color),
                getGreen(color),
                getBlue(color),
                getAlpha(color),
                -1);
        }

        fader.fadeIn(options.getDuration());
        return true;
    }

    public class FadeAnimator {
        private float r, g, b, a;
        private int layerId = -1;
        private int frameCount = 1;
        private int counterTime = 0;
        private float alphaUnit = 0;
        private float countAlpha = 0;
        private int frameCounter = 0;
        private boolean dismissing = false;

        /**
         * Each message advances countAlpha by one step and applies it, then schedules the next
         * one. With frameCount 3, the counter checks 0<2 and 1<2 and reschedules, then 2<2 fails,
         * so exactly frameCount steps run. On the last step a fade-in snaps to the target alpha. A
         * fade-out removes the layer and unloads the handler, so beginAnimator returns early from
         * then on.
         */
        private Handler mHander = new Handler() {
            public void handleMessage(Message msg) {
                countAlpha += alphaUnit;

                applyAlpha(r, g, b, countAlpha);

                if ((frameCounter++) < frameCount - 1) {
                    mHander.sendEmptyMessageDelayed(0, counterTime);
                } else {
                    if (!dismissing) {
                        applyAlpha(r, g, b, a);
                        return;
                    }
                    removeLayer();
                    unloadHandler();
                }
            }
        };

        /**
         * color: [0,255]
         * alpha: [0,255]
         */
        public FadeAnimator(int red, int green, int blue, int alpha, int layerId) {

            // Each channel is clamped to 0–255, then normalised to 0–1 below.
            if (red < 0) {
                red = 0;
            }
            if (red > 255) {
                red = 255;
            }
            if (green < 0) {
                green = 0;
            }
            if (green > 255) {
                green = 255;
            }
            if (blue < 0) {
                blue = 0;
            }
            if (blue > 255) {
                blue = 255;
            }
            if (alpha < 0) {
                alpha = 0;
            }
            if(alpha > 255) {
                alpha = 255;
            }

            this.r = red / 255.0f;
            this.g = green / 255.0f;
            this.b = blue / 255.0f;
            this.a = alpha / 255.0f;
            this.layerId = layerId;
        }

        private void beginAnimator(float fromAlpha, float toAlpha, long duration) {

            if (mHander == null) {
                return;
            }
            // Pending steps are dropped so that a new fade never interleaves with the one before
            // it.
            cancel();

            if (fromAlpha < 0) {
                fromAlpha = 0;
            }
            if (fromAlpha > 1) {
                fromAlpha = 1;
            }
            if (toAlpha < 0) {
                toAlpha = 0;
            }
            if (toAlpha > 1) {
                toAlpha = 1;
            }
            if (duration < 0) {
                duration = 0;
            }

            frameCount = 1;

            if (duration > 0) {
                // 50 frames per second: 1500 ms gives 75 frames 20 ms apart, and anything under
                // 20 ms gives one frame.
                frameCount = (int) (duration * 50 / 1000);
            }

            if (frameCount == 0) {
                frameCount = 1;
            }

            // 1500 ms gives 1500/75 = 20 ms between steps. With a single frame, the only step is
            // sent at once, so this delay is never used.
            counterTime = (int) (duration / frameCount);

            // A fade-in from 0 to 0.5 over 75 frames adds about 0.0067 per step.
            alphaUnit = (toAlpha - fromAlpha) / frameCount;
            countAlpha = fromAlpha;

            frameCounter = 0;

            mHander.sendEmptyMessage(0);
        }

        public void fadeIn(long duration) {
            dismissing = false;
            beginAnimator(0, a, duration);
        }

        public void fadeOut(long duration) {
            dismissing = true;
            // The fade-out starts from the current alpha, so dismissing in the middle of a fade-in
            // fades down from that point.
            beginAnimator(countAlpha, 0, duration);
        }

        public void cancel() {
            if (mHander != null) {
                mHander.removeMessages(0);
            }
        }

        private void unloadHandler() {
            mHander = null;
            reset();
        }
    }
}
