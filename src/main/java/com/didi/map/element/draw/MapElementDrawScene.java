package com.didi.map.element.draw;

import android.graphics.Color;

import com.didi.map.element.draw.model.MapElementDrawInputConfig;
import com.didi.map.element.draw.view.WalkGuideMarkerView;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.BitmapDescriptorFactory;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.map.outer.model.Polyline;
import com.didi.map.outer.model.PolylineOptions;
import com.sdk.poibase.PoiBaseApiFactory;
import com.sdk.poibase.model.IHttpListener;
import com.sdk.poibase.model.parkline.ParkLineInfo;
import com.sdk.poibase.model.poi.FenceLatLng;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws map elements for a page: the dashed walking line from a place to its parking spot, with
 * the walk-guide marker at the spot. A new draw replaces the previous one.
 */
public class MapElementDrawScene {
    private final DidiMap map;
    private final String tag;
    private Polyline walkLine;
    private Marker walkMarker;
    private int drawSeq;

    public MapElementDrawScene(DidiMap map, String tag) {
        this.map = map;
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public void draw(final MapElementDrawInputConfig config) {
        if (map == null || config == null || config.context == null || config.parkLineParam == null) {
            return;
        }
        final int seq = ++drawSeq;
        PoiBaseApiFactory.createPoiBaseApi(config.context).fetchParkLine(config.parkLineParam,
                new IHttpListener<ParkLineInfo>() {
                    @Override
                    public void onSuccess(ParkLineInfo info) {
                        if (seq != drawSeq || info == null || info.errno != 0 || info.points == null) {
                            return;
                        }
                        drawParkLine(config, info.points);
                    }

                    @Override
                    public void onFail(IOException e) {
                        if (seq == drawSeq) {
                            clear();
                        }
                    }
                });
    }

    private void drawParkLine(MapElementDrawInputConfig config, List<FenceLatLng> fencePoints) {
        clear();
        List<LatLng> points = new ArrayList<>();
        for (FenceLatLng p : fencePoints) {
            if (p != null) {
                points.add(new LatLng(p.lat, p.lng));
            }
        }
        if (points.size() < 2 || map.isDestroyed()) {
            return;
        }
        PolylineOptions options = new PolylineOptions();
        options.setPoints(points);
        options.setDashed(true);
        options.setColor(Color.rgb(0x33, 0x99, 0xFF));
        options.setWidth(6f);
        walkLine = map.addPolyline(options);
        WalkGuideMarkerView view = new WalkGuideMarkerView(config.context);
        walkMarker = map.addMarker(new MarkerOptions(points.get(points.size() - 1))
                .setIcon(BitmapDescriptorFactory.fromView(view))
                .setAnchor(0.5f, 1f));
    }

    public void clear() {
        drawSeq++;
        if (walkLine != null) {
            walkLine.remove();
            walkLine = null;
        }
        if (walkMarker != null) {
            walkMarker.remove();
            walkMarker = null;
        }
    }
}
