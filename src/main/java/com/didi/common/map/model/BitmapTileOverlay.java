package com.didi.common.map.model;

import android.graphics.Bitmap;

import com.didi.common.map.internal.IBitmapTileOverlayDelegate;

public final class BitmapTileOverlay {
    private final IBitmapTileOverlayDelegate delegate;

    public BitmapTileOverlay(IBitmapTileOverlayDelegate delegate) {
        this.delegate = delegate;
    }

    public String getId() {
        return delegate.getId();
    }

    public void setBitmap(Bitmap bitmap, LatLngBounds bounds) {
        delegate.setBitmap(bitmap, bounds);
    }

    public void remove() {
        delegate.remove();
    }
}
