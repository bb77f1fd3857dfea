/*
 * Draws render points and returns each point's bitmap; CarIconRenderer drives one instance.
 */
package com.didi.hawiinav.camera;

import android.graphics.Bitmap;

public interface PointRenderer {
    void drawPoints(RenderPoint[] points);

    Bitmap getBitmap(RenderPoint point);

    void release();

    void setConfig(NavContext2 config);
}
