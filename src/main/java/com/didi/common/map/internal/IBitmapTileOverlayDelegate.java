package com.didi.common.map.internal;

import android.graphics.Bitmap;
import com.didi.common.map.model.LatLngBounds;

public interface IBitmapTileOverlayDelegate {
    void setBitmap(Bitmap bitmap, LatLngBounds bounds);
    String getId();
    void remove();
}
