/*
 * Wraps a platform BitmapTileOverlay so common-model code can replace its image, read its id and
 * remove it. Each call is skipped when no overlay was given.
 */
package com.didi.common.map.adapter.didiadapter;

import android.graphics.Bitmap;

import com.didi.common.map.adapter.didiadapter.converter.Converter;
import com.didi.common.map.internal.IBitmapTileOverlayDelegate;
import com.didi.common.map.model.LatLngBounds;
import com.didi.map.outer.model.BitmapTileOverlay;

public class BitmapTileOverlayDelegate implements IBitmapTileOverlayDelegate {

    private BitmapTileOverlay overlay;

    public BitmapTileOverlayDelegate(BitmapTileOverlay overlay) {
        this.overlay = overlay;
    }

    /**
     * Converts the common LatLngBounds to the platform type before handing over the bitmap
     * together with its geographic extent.
     */
    @Override
    public void setBitmap(Bitmap bitmap, LatLngBounds bounds) {
        if (overlay != null)
            overlay.setBitmap(bitmap, Converter.convertLatLngBounds(bounds));
    }

    @Override
    public String getId() {
        return overlay != null ? overlay.getId() : null;
    }

    @Override
    public void remove() {
        if (overlay != null)
            overlay.remove();
    }
}
