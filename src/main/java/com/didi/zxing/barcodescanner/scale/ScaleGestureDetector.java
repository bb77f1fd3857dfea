package com.didi.zxing.barcodescanner.scale;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Pinch detection (over the platform's detector) reporting to a listener of this type.
 */
public class ScaleGestureDetector {

    public interface OnScaleGestureListener {
        boolean onScale(ScaleGestureDetector detector);

        boolean onScaleBegin(ScaleGestureDetector detector);

        void onScaleEnd(ScaleGestureDetector detector);
    }

    private final android.view.ScaleGestureDetector detector;
    private float scaleFactor = 1f;

    public ScaleGestureDetector(Context context, final OnScaleGestureListener listener) {
        detector = new android.view.ScaleGestureDetector(context, new android.view.ScaleGestureDetector.OnScaleGestureListener() {
            private float total = 1f;

            @Override
            public boolean onScale(android.view.ScaleGestureDetector d) {
                total *= d.getScaleFactor();
                scaleFactor = total;
                return listener.onScale(ScaleGestureDetector.this);
            }

            @Override
            public boolean onScaleBegin(android.view.ScaleGestureDetector d) {
                total = 1f;
                scaleFactor = 1f;
                return listener.onScaleBegin(ScaleGestureDetector.this);
            }

            @Override
            public void onScaleEnd(android.view.ScaleGestureDetector d) {
                listener.onScaleEnd(ScaleGestureDetector.this);
            }
        });
    }

    /** The scale since the gesture began. */
    public float getScaleFactor() {
        return scaleFactor;
    }

    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
