package com.didi.map.core;

import android.graphics.Bitmap;

/**
 * Receives a frame the map captured.
 */
public interface FrameCallback {
    void onBitmapReady(Bitmap bitmap);
}
