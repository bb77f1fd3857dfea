package com.didi.map.alpha.maps.internal;

import android.graphics.Rect;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Polyline;
import com.didi.map.outer.model.PolylineOptions;

import java.util.List;

/**
 * What a Polyline calls: each call goes to the map's polyline delegate with the line's id.
 */
public class PolylineControl {
    private IPolylineDelegate delegate;

    public PolylineControl(IPolylineDelegate delegate) {
        this.delegate = delegate;
    }

    public Polyline addPolyline(PolylineOptions options) {
        return delegate == null ? null : delegate.addPolyline(options, this);
    }

    public void clearPolylines() {
        if (delegate != null) {
            delegate.clearPolylines();
        }
    }

    public void exit() {
        delegate = null;
    }

    public void remove(String id) {
        if (delegate != null) {
            delegate.polyline_remove(id);
        }
    }

    public void setVisible(String id, boolean visible) {
        if (delegate != null) {
            delegate.polyline_setVisible(id, visible);
        }
    }

    public void setWidth(String id, float width) {
        if (delegate != null) {
            delegate.polyline_setWidth(id, width);
        }
    }

    public void setColor(String id, int color) {
        if (delegate != null) {
            delegate.polyline_setColor(id, color);
        }
    }

    public void setColors(String id, int[] colors, int[] indexes) {
        if (delegate != null) {
            delegate.polyline_setColors(id, colors, indexes);
        }
    }

    public void setZIndex(String id, float zIndex) {
        if (delegate != null) {
            delegate.polyline_setZIndex(id, zIndex);
        }
    }

    public void setAlpha(String id, float alpha) {
        if (delegate != null) {
            delegate.polyline_setAlpha(id, alpha);
        }
    }

    public void setPoints(String id, List<LatLng> points) {
        if (delegate != null) {
            delegate.polyline_setPoints(id, points);
        }
    }

    public void setCustomerColorTexture(String id, String label, String subLabel, int labelWidth) {
        if (delegate != null) {
            delegate.polyline_setCustomerColorTexture(id, label, subLabel, labelWidth);
        }
    }

    public void addTurnArrow(String id, int index, int startDistance, int endDistance) {
        if (delegate != null) {
            delegate.polyline_addTurnArrow(id, index, startDistance, endDistance);
        }
    }

    public void cleanTurnArrow(String id) {
        if (delegate != null) {
            delegate.polyline_cleanTurnArrow(id);
        }
    }

    public void insertPoint(String id, int index, LatLng point, int offset) {
        if (delegate != null) {
            delegate.insertPoint(id, index, point, offset);
        }
    }

    public void setNaviRouteLineErase(String id, boolean erase) {
        if (delegate != null) {
            delegate.setNaviRouteLineErase(id, erase);
        }
    }

    public void setOnPolylineClickListener(String id, DidiMap.OnPolylineClickListener listener) {
        if (delegate != null) {
            delegate.setOnPolylineClickListener(id, listener);
        }
    }

    public void setPolylineOptions(String id, PolylineOptions options) {
        if (delegate != null) {
            delegate.setPolylineOptions(id, options);
        }
    }

    public Rect getBound(String id) {
        return delegate == null ? null : delegate.getBound(id);
    }
}
