/*
 * Pairs a Google tile overlay with the heatmap tile provider that draws its tiles, so the library
 * can replace the heat data or remove the overlay. Both references come from the constructor.
 * updateData needs both of them, while getId and remove use only the overlay.
 */
package com.didi.common.map.adapter.googlemapadapter;

import com.didi.common.map.adapter.googlemapadapter.converter.Converter;
import com.didi.common.map.internal.IHeatOverlayDelegate;
import com.didi.common.map.model.HeatDataNode;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.maps.android.heatmaps.HeatmapTileProvider;

import java.util.List;

public class HeatOverlayDelegate implements IHeatOverlayDelegate {

    private TileOverlay overlay;
    private HeatmapTileProvider heatProvider;

    public HeatOverlayDelegate(TileOverlay overlay, HeatmapTileProvider heatProvider) {
        this.overlay = overlay;
        this.heatProvider = heatProvider;
    }

    @Override
    public String getId() {
        // Returns an empty string here, whereas the circle and line delegates return null when no
        // native object exists.
        if (overlay == null) {
            return "";
        }

        return overlay.getId();
    }

    @Override
    public void remove() {
        if (overlay == null) {
            return;
        }

        overlay.remove();
    }

    @Override
    public void updateData(List<HeatDataNode> data) {
        if (heatProvider == null || overlay == null) {
            return;
        }

        this.heatProvider.setData(Converter.toGoogleHeatPoints(data));
        // The overlay caches tiles already drawn from the old data, so without clearing the cache
        // the map keeps showing stale heat.
        this.overlay.clearTileCache();
    }
}
