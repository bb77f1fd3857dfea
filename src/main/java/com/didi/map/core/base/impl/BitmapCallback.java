/*
 * Callback that hands over a Bitmap together with the MapElement it is paired with, once ready.
 */
package com.didi.map.core.base.impl;

import android.graphics.Bitmap;

import com.didi.map.core.element.MapElement;

public interface BitmapCallback {
    void onBitmapReady(Bitmap bitmap, MapElement mapElement);
}
