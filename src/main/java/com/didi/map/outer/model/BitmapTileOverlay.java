/*
 * Handle to a bitmap overlay that is reached through a BitmapTileOverlayControl and known by its
 * id. remove passes that id to the control, while setBitmap sends the new image and bounds without
 * it. The option given at construction is stored but not read here.
 */
package com.didi.map.outer.model;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.didi.map.alpha.maps.internal.BitmapTileOverlayControl;

public class BitmapTileOverlay {

    private final BitmapTileOverlayControl control;
    private String overlayId;
    private BitmapTileOverlayOption option;

    public BitmapTileOverlay(@NonNull BitmapTileOverlayControl bitmapTileOverlayControl, String str, BitmapTileOverlayOption bitmapTileOverlayOption) {
        this.control = bitmapTileOverlayControl;
        this.overlayId = str;
        this.option = bitmapTileOverlayOption;
    }

    /**
     * 返回此覆盖层的标识符。
     *
     * @return 标识符。
     */
    public String getId() {
        return this.overlayId;
    }

    /**
     * 从地图删除覆盖层信息
     */
    public void remove() {
        this.control.removeBitmapTileOverlay(this.overlayId);
    }

    public void setBitmap(Bitmap bitmap, LatLngBounds latLngBounds) {
        this.control.setBitmap(bitmap, latLngBounds);
    }
}
