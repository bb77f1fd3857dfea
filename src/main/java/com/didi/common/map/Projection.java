package com.didi.common.map;

import android.graphics.PointF;

import com.didi.common.map.internal.IProjectionDelegate;
import com.didi.common.map.internal.MapExceptionHandler;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.VisibleRegion;
import com.didi.common.map.model.throwable.MapNotExistApiException;

/**
 * Converts between screen pixels and map points.
 */
public final class Projection {

    private final IProjectionDelegate delegate;

    public Projection(IProjectionDelegate delegate) {
        this.delegate = delegate;
    }

    public LatLng fromScreenLocation(PointF point) {
        if (delegate == null) {
            return null;
        }
        try {
            return delegate.fromScreenLocation(point);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
            return null;
        }
    }

    public PointF toScreenLocation(LatLng latLng) {
        if (delegate == null) {
            return null;
        }
        try {
            return delegate.toScreenLocation(latLng);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
            return null;
        }
    }

    public VisibleRegion getVisibleRegion() {
        return delegate == null ? null : delegate.getVisibleRegion();
    }

    public double metersPerPixel(double latitude) {
        return delegate == null ? 0 : delegate.metersPerPixel(latitude);
    }
}
