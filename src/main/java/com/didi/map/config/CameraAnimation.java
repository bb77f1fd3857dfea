package com.didi.map.config;

import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.map.DidiMap;

/**
 * A camera move the map controller runs frame by frame: from the camera the StateProvider reports
 * at the first frame to the targets set here (centre, zoom or zoom step, tilt, rotation), over the
 * duration. After each update() the getters hold that frame's camera. The zoom is handed on as
 * the scale 2^(zoom - top level), the top level being the provider's integer level.
 */
public class CameraAnimation extends AnimationTask {

    /** The live camera of the map the animation runs on. */
    public interface StateProvider {
        int getIntZoomLevel();

        GeoPoint getCenterPoint();

        float getCurrentZoom();

        void postDelayed(Runnable runnable);

        float getRotation();

        float getPitch();

        GeoPoint getNaviCenter();

        float getPrecision();

        float getScale();
    }

    private StateProvider provider;
    private long duration = 300L;
    private AnimationCallback animationCallback;
    private DidiMap.CancelableCallback cancelableCallback;

    private boolean targetLatLng;
    private int targetLatE6;
    private int targetLngE6;
    private boolean targetZoom;
    private float zoomLevel;
    private boolean zoomStep;
    private float zoomDelta;
    private boolean targetOverlook;
    private float overlookAngle;
    private boolean targetRotation;
    private float rotation;
    private boolean naviMode;
    private float naviSkew;
    private boolean followCar;
    private boolean pixelPoint;
    private int pixelX;
    private int pixelY;
    private boolean viewOffset;
    private int offsetX;
    private int offsetY;

    private long begin = -1;
    private boolean finished;
    private GeoPoint fromCenter;
    private float fromZoom;
    private float fromPitch;
    private float fromRotation;

    private int curLatE6;
    private int curLngE6;
    private float curScale;
    private float curOverlook;
    private float curRotation;

    public CameraAnimation(int type) {
        super(type, null);
    }

    public void setStateProvider(StateProvider provider) {
        this.provider = provider;
    }

    public void setDuration(long duration) {
        this.duration = Math.max(0L, duration);
    }

    public void setCallback(AnimationCallback callback) {
        this.animationCallback = callback;
    }

    public void setCallback(DidiMap.CancelableCallback callback) {
        this.cancelableCallback = callback;
    }

    public void setLatLngE6(int latE6, int lngE6) {
        targetLatLng = true;
        targetLatE6 = latE6;
        targetLngE6 = lngE6;
    }

    public void setZoomLevel(double zoom) {
        targetZoom = true;
        zoomLevel = (float) zoom;
    }

    public void setZoomDelta(float delta) {
        zoomStep = true;
        zoomDelta = delta;
    }

    public void setOverlookAngle(float angle) {
        targetOverlook = true;
        overlookAngle = angle;
    }

    public void setRotation(float angle) {
        targetRotation = true;
        rotation = angle;
    }

    public void setNaviMode(boolean naviMode) {
        this.naviMode = naviMode;
    }

    public void setNaviSkew(float skew) {
        naviSkew = skew;
    }

    public void setFollowCar(boolean followCar) {
        this.followCar = followCar;
    }

    /** Zooms about this screen point. */
    public void setPixelPoint(int x, int y) {
        pixelPoint = true;
        pixelX = x;
        pixelY = y;
    }

    /** Scrolls the view to this offset. */
    public void setScrollPoint(int x, int y) {
        viewOffset = true;
        offsetX = x;
        offsetY = y;
    }

    @Override
    public boolean update() {
        if (finished) {
            return true;
        }
        long now = System.currentTimeMillis();
        if (begin < 0) {
            begin = now;
            fromCenter = provider == null ? null
                    : (naviMode && provider.getNaviCenter() != null ? provider.getNaviCenter() : provider.getCenterPoint());
            fromZoom = provider == null ? zoomLevel : provider.getCurrentZoom();
            fromPitch = provider == null ? overlookAngle : provider.getPitch();
            fromRotation = provider == null ? rotation : provider.getRotation();
            if (animationCallback != null) {
                animationCallback.onStart();
            }
        }
        float t = duration == 0 ? 1f : Math.min(1f, (now - begin) / (float) duration);
        if (hasLatLng()) {
            GeoPoint from = fromCenter != null ? fromCenter : new GeoPoint(targetLatE6, targetLngE6);
            curLatE6 = (int) Math.round(from.getLatitudeE6() + (targetLatE6 - from.getLatitudeE6()) * (double) t);
            curLngE6 = (int) Math.round(from.getLongitudeE6() + (targetLngE6 - from.getLongitudeE6()) * (double) t);
        }
        if (hasScale()) {
            float to = targetZoom ? zoomLevel : fromZoom;
            if (zoomStep) {
                to += zoomDelta;
            }
            float zoom = fromZoom + (to - fromZoom) * t;
            int top = provider == null ? 20 : provider.getIntZoomLevel();
            curScale = (float) Math.pow(2.0, Math.min(zoom, top) - top);
        }
        if (targetOverlook) {
            curOverlook = fromPitch + (overlookAngle - fromPitch) * t;
        }
        if (targetRotation) {
            float diff = ((rotation - fromRotation) % 360f + 540f) % 360f - 180f;
            curRotation = (fromRotation + diff * t + 360f) % 360f;
        }
        if (t >= 1f) {
            finished = true;
            if (animationCallback != null) {
                animationCallback.onFinish();
            }
            final DidiMap.CancelableCallback done = cancelableCallback;
            if (done != null && provider != null) {
                provider.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        done.onFinish();
                    }
                });
            }
        }
        return finished;
    }

    @Override
    public void cancel() {
        if (finished) {
            return;
        }
        finished = true;
        if (animationCallback != null) {
            animationCallback.onCancel();
        }
        final DidiMap.CancelableCallback done = cancelableCallback;
        if (done != null && provider != null) {
            provider.postDelayed(new Runnable() {
                @Override
                public void run() {
                    done.onCancel();
                }
            });
        }
    }

    public boolean hasLatLng() {
        return targetLatLng;
    }

    public int getLatE6() {
        return curLatE6;
    }

    public int getLngE6() {
        return curLngE6;
    }

    /** The centre is left where it is while the map follows the car and only the navi centre moves. */
    public boolean isCenterSkipped() {
        return naviMode && followCar;
    }

    public boolean isNaviCenter() {
        return naviMode;
    }

    public boolean hasOffsetAdjust() {
        return naviMode && naviSkew != 0f;
    }

    public float getOffsetAdjust() {
        return naviSkew;
    }

    public boolean hasScale() {
        return targetZoom || zoomStep;
    }

    public float getScale() {
        return curScale;
    }

    public boolean hasOverlook() {
        return targetOverlook;
    }

    public float getOverlookAngle() {
        return curOverlook;
    }

    public boolean hasRotate() {
        return targetRotation;
    }

    public float getRotateFactor() {
        return curRotation;
    }

    public boolean hasPixelPoint() {
        return pixelPoint;
    }

    public int getPixelX() {
        return pixelX;
    }

    public int getPixelY() {
        return pixelY;
    }

    public boolean hasViewOffset() {
        return viewOffset;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }
}
