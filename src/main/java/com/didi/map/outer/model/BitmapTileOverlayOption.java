/*
 * Chainable holder for a bitmap and the LatLngBounds it covers. Both start null, and the getters
 * return the same objects that were set.
 */
package com.didi.map.outer.model;

import android.graphics.Bitmap;

public class BitmapTileOverlayOption {

    private Bitmap bitmap;
    private LatLngBounds bounds;

    public BitmapTileOverlayOption setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public LatLngBounds getBounds() {
        return bounds;
    }

    public BitmapTileOverlayOption setBounds(LatLngBounds latLngBounds) {
        this.bounds = latLngBounds;
        return this;
    }

}
