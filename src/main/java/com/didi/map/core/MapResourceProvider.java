/*
 * Supplies bitmaps by resource name and text labels for geographic points.
 */
package com.didi.map.core;

import android.graphics.Bitmap;

import com.didi.map.core.point.GeoPoint;

public interface MapResourceProvider {
    Bitmap  getBitmap(String resName);
    String getLabel(GeoPoint pt);
}
