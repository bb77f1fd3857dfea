package com.didi.common.map.internal;

import android.graphics.PointF;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.VisibleRegion;
import com.didi.common.map.model.throwable.MapNotExistApiException;

public interface IProjectionDelegate {
    LatLng fromScreenLocation(PointF point) throws MapNotExistApiException;
    PointF toScreenLocation(LatLng location) throws MapNotExistApiException;
    VisibleRegion getVisibleRegion();
    double metersPerPixel(double lat);
}
