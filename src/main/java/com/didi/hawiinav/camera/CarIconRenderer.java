/*
 * Draws navigation points and the car's enlarged-map images through one lazily created
 * PreloadPointRenderer. Nothing is drawn until setConfig receives an enabled config, because
 * enabled starts false. drawCar queues the background and arrow images and then reads whatever is
 * already cached, so early calls can return false until the downloads land.
 */
package com.didi.hawiinav.camera;

import android.graphics.Bitmap;

import com.didi.hawiinav.core.model.car.EnlargeMapInfo;
import com.didi.hawiinav.route.data.RouteData;

public class CarIconRenderer {
    private NavContext2 config;

    private boolean enabled;
    private PointRenderer painter;

    public CarIconRenderer(NavContext2 config) {
        this.config = config;
    }

    private PointRenderer getPainter(RouteData route) {
        // The painter is created once and reused, and each call pushes the current config to it;
        // the route argument is not consulted.
        if (painter == null) {
            painter = new PreloadPointRenderer(config);
        }
        painter.setConfig(config);
        return painter;
    }

    public void setConfig(NavContext2 config) {
        this.config = config;
        this.enabled = config.isEnabled();
    }

    public void drawPoints(final RouteData route, final RenderPoint[] points) {
        if (route == null || !enabled)
            return;

        if (points == null)
            return;

        PointRenderer painter = getPainter(route);
        painter.drawPoints(points);
    }

    public boolean drawCar(final RouteData route, final EnlargeMapInfo dynamicInfo, final Bitmap[] bitmaps) {
        if (dynamicInfo == null || !enabled)
            return false;

        RenderPoint arrowPoint = new RenderPoint();
        arrowPoint.point = dynamicInfo.point;
        arrowPoint.url = dynamicInfo.arrowPicUrl;

        RenderPoint bkPoint = new RenderPoint();
        bkPoint.point = dynamicInfo.point;
        bkPoint.url = dynamicInfo.bkPicUrl;

        drawPoints(route, new RenderPoint[]{bkPoint, arrowPoint});

        // bitmaps needs at least two slots: slot 0 receives the background and slot 1 the arrow.
        bitmaps[1] = getPainter(route).getBitmap(arrowPoint);
        bitmaps[0] = getPainter(route).getBitmap(bkPoint);

        boolean bitmapSuccess = (bitmaps[0] != null) && (bitmaps[1] != null);

        // A dynamic enlarged picture needs only the background bitmap.
        if (bkPoint.url.contains("DynamicEnLargePic")) {
            bitmapSuccess = bitmaps[0] != null;
        }

        return bitmapSuccess;
    }

    public void release() {
        if (this.painter != null) {
            this.painter.release();
            // Clearing the field lets the next draw build a fresh painter.
            this.painter = null;
        }
    }
}
