/*
 * Draws a circle on the map whose radius follows the reported location accuracy in meters and
 * animates changes to it. updateAccuracy is the main entry: it removes the circle when hidden or
 * when accuracy is below 30, recreates it when missing or moved far enough, then clamps the target
 * radius to 500 and animates toward it. mVisible gates all of this and is toggled by removeCircle
 * and showCircle, so after a removal, updates keep removing until showCircle runs.
 */
package com.didi.map.flow.component.mylocation;

import android.os.Handler;

import com.didi.common.map.Map;
import com.didi.common.map.model.Circle;
import com.didi.common.map.model.CircleOptions;
import com.didi.common.map.model.LatLng;

public class LocationAccuracyView {
    private static final float ANIMATION_STEPS = 10.0f;
    private static final int FRAME_DELAY_MILLIS = 16;
    private static final int MAX_ACCURACY_METERS = 500;
    private static final int MIN_ACCURACY_METERS = 30;
    private static final int MIN_LOCATION_CHANGE_THRESHOLD_MICRODEG = 20;
    private static final int STROKE_WIDTH = 2;
    private static final int fillColor = 456958182;
    private static final int strokeColor = -3874057;
    private int animationStep = 0;
    private float mAccuracy;
    private Circle mCircle = null;
    private LatLng mCircleCenter;
    private int mFillColor;
    private Handler mHandler;
    private LatLng mLastCircleCenter;
    private Map mMap;
    private int mStrokeColor;
    private boolean mVisible = true;

    /**
     * new Handler() binds to the Looper of the calling thread, so the view must be built on a
     * thread with a Looper, and the radius animation runs there.
     */
    public LocationAccuracyView(Map map, float accuracy, LatLng start) {
        this.mMap = map;
        this.mAccuracy = accuracy;
        this.mCircleCenter = start;
        this.mFillColor = fillColor;
        this.mStrokeColor = strokeColor;
        this.mLastCircleCenter = start;
        this.mHandler = new Handler();
    }

    // Compares both points in micro-degrees.
    private boolean isMoveBeyondThreshold(LatLng oldLatLng, LatLng newLatLng) {
        if (oldLatLng == null || newLatLng == null) {
            return false;
        }
        // Differences are scaled to micro-degrees and truncated toward zero: a latitude change of
        // 0.00002 degrees gives 20 and counts, while 0.0000199 gives 19 and does not.
        int latDiff = (int) (oldLatLng.latitude * 1000000.0d - newLatLng.latitude * 1000000.0d);
        int lngDiff = (int) (oldLatLng.longitude * 1000000.0d - newLatLng.longitude * 1000000.0d);
        return Math.abs(latDiff) >= 20 || Math.abs(lngDiff) >= 20;
    }

    public void removeCircle() {
        if (!(this.mMap == null || this.mCircle == null)) {
            // mVisible is cleared only when a circle was actually removed; with no circle or no
            // map the flag keeps its value.
            this.mMap.removeElement2(this.mCircle);
            this.mVisible = false;
        }
    }

    public void setVisible(boolean visible) {
        if (visible) {
            showCircle();
        } else {
            removeCircle();
        }
    }

    public void showCircle() {
        if (!this.mVisible && !(this.mAccuracy < 30.0f)) {
            this.mVisible = true;
            if (this.mMap != null) {
                this.mCircle = this.mMap.addCircle(new CircleOptions().center(this.mCircleCenter).radius((double) this.mAccuracy).fillColor(this.mFillColor).strokeColor(this.mStrokeColor).strokeWidth(2.0f));
            }
        }
    }

    public void updateAccuracy(LatLng currentlatlng, float accuracy) {
        if (!this.mVisible || accuracy < 30.0f) {
            removeCircle();
            return;
        }
        // This also holds on the first update. After an update with a null location,
        // mLastCircleCenter is null, so the move check returns false until a non-null center is
        // stored again.
        if (this.mCircle == null || (currentlatlng != null && isMoveBeyondThreshold(this.mLastCircleCenter, currentlatlng))) {
            // The new circle starts with the previous accuracy as its radius, so the animation
            // below grows or shrinks it from there.
            CircleOptions circleOption = new CircleOptions().center(currentlatlng).radius((double) this.mAccuracy).fillColor(this.mFillColor).strokeColor(this.mStrokeColor).strokeWidth(2.0f);
            if (this.mCircle != null) {
                this.mMap.removeElement2(this.mCircle);
            }
            this.mCircle = this.mMap.addCircle(circleOption);
        }
        this.mLastCircleCenter = currentlatlng;
        if (currentlatlng != null) {
            this.mCircleCenter = currentlatlng;
        }
        this.mAccuracy = accuracy;
        if (accuracy >= 500.0f) {
            this.mAccuracy = 500.0f;
        }
        if (this.mCircle != null) {
            final double currentRadius = this.mCircle.getRadius();
            // Splits the change into ten equal steps. From radius 100 to a target of 200 the
            // increment is 10, and the runnable sets 100, 110, ... 200 over eleven runs spaced 16
            // ms apart, about 160 ms in total.
            final double increment = (this.mAccuracy - currentRadius) / 10.0d;
            this.animationStep = 0;
            if (this.mHandler != null) {
                this.mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (LocationAccuracyView.this.mCircle != null) {
                            LocationAccuracyView.this.mCircle.setRadius(currentRadius + (((double) LocationAccuracyView.this.animationStep) * increment));
                        }
                        if (((float) LocationAccuracyView.this.animationStep++) < 10.0f) {
                            LocationAccuracyView.this.mHandler.postDelayed(this, 16);
                        }
                    }
                });
            } else {
                this.mCircle.setRadius((double) accuracy);
            }
        }
    }
}
