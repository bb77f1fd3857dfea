package com.didi.common.map.adapter.emptymapadapter;

import android.content.Context;
import android.graphics.PointF;

import com.didi.common.map.internal.IProjectionDelegate;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.VisibleRegion;
import com.didi.common.map.model.throwable.MapNotExistApiException;

/**
 * Projection of the empty map: there is no map behind it, so no point converts.
 */
public class ProjectionDelegate implements IProjectionDelegate {

    private final Context context;

    public ProjectionDelegate(Object map, Context context) {
        this.context = context;
    }

    @Override
    public LatLng fromScreenLocation(PointF point) throws MapNotExistApiException {
        return null;
    }

    @Override
    public PointF toScreenLocation(LatLng location) throws MapNotExistApiException {
        return null;
    }

    @Override
    public VisibleRegion getVisibleRegion() {
        return null;
    }

    @Override
    public double metersPerPixel(double lat) {
        return 0;
    }
}
