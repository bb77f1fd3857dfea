package com.didi.common.map.model;

import android.graphics.Bitmap;

/**
 * A bitmap laid over a rectangle of the map. The tile provider gives the bitmap for the bounds.
 */
public final class BitmapTileOverlayOptions {
    private TileProvider tileProvider;
    private LatLngBounds bounds;

    public interface TileProvider {
        Bitmap getBitmap(LatLngBounds bounds);
    }

    public BitmapTileOverlayOptions tileProvider(TileProvider tileProvider) {
        this.tileProvider = tileProvider;
        return this;
    }

    public TileProvider getTileProvider() {
        return tileProvider;
    }

    public BitmapTileOverlayOptions bounds(LatLngBounds bounds) {
        this.bounds = bounds;
        return this;
    }

    public LatLngBounds getBounds() {
        return bounds;
    }
}
