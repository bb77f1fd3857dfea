package com.didi.map.alpha.maps.internal;

import android.graphics.Bitmap;

import com.didi.map.outer.model.BitmapTileOverlay;
import com.didi.map.outer.model.BitmapTileOverlayOption;
import com.didi.map.outer.model.LatLngBounds;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the bitmap tile overlays: a bitmap stretched over a latitude/longitude rectangle.
 */
public class BitmapTileOverlayControl {
    private final Map<String, BitmapTileOverlayOption> overlays = new LinkedHashMap<>();
    private String lastId;
    private int nextId;

    public synchronized BitmapTileOverlay addBitmapTileOverlay(BitmapTileOverlayOption option) {
        String id = "tile_" + (nextId++);
        overlays.put(id, option);
        lastId = id;
        return new BitmapTileOverlay(this, id, option);
    }

    public synchronized void removeBitmapTileOverlay(String id) {
        overlays.remove(id);
    }

    /**
     * Replaces the image and bounds of the most recently added overlay.
     */
    public synchronized void setBitmap(Bitmap bitmap, LatLngBounds bounds) {
        BitmapTileOverlayOption o = lastId == null ? null : overlays.get(lastId);
        if (o != null) {
            o.setBitmap(bitmap);
            o.setBounds(bounds);
        }
    }
}
