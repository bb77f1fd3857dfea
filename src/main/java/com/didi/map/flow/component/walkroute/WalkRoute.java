package com.didi.map.flow.component.walkroute;

import android.graphics.Color;

import com.didi.common.map.MapView;
import com.didi.common.map.internal.IMapElement;
import com.didi.common.map.model.Line;
import com.didi.common.map.model.LineOptions;
import com.didi.map.flow.utils.ZIndexUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The walk to a destination, drawn as a dotted line from start to end.
 */
public class WalkRoute {
    public static final int STATUS_NONE = 0;
    public static final int STATUS_SHOWN = 2;

    private static final int LINE_COLOR = Color.parseColor("#FF3C78FF");

    private final MapView mapView;
    private Line line;

    public WalkRoute(MapView mapView) {
        this.mapView = mapView;
    }

    public void start(WalkRouteParam param) {
        destroy();
        if (param == null || param.start == null || param.end == null || mapView.getMap() == null) {
            return;
        }
        LineOptions options = new LineOptions();
        options.add(param.start);
        options.add(param.end);
        options.color(LINE_COLOR);
        options.width(6);
        options.lineType(LineOptions.LINE_TYPE_DOTTED);
        options.zIndex(ZIndexUtil.getZIndex(4));
        line = mapView.getMap().addLine(options);
    }

    public int getStatus() {
        return line != null ? STATUS_SHOWN : STATUS_NONE;
    }

    public List<IMapElement> getMapElements() {
        List<IMapElement> elements = new ArrayList<>();
        if (line != null) {
            elements.add(line);
        }
        return elements;
    }

    public void destroy() {
        if (line != null && mapView.getMap() != null) {
            mapView.getMap().removeElement2(line);
        }
        line = null;
    }
}
