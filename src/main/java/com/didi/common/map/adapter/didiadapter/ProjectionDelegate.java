/*
 * Converts between screen points and common LatLng coordinates with the native map's Projection,
 * translating arguments and results through Converter. The projection is fetched once in the
 * constructor, and each call reuses that instance. If the map gave no projection, each method
 * returns null, and metersPerPixel returns 0.
 */
package com.didi.common.map.adapter.didiadapter;

import android.graphics.PointF;

import com.didi.common.map.adapter.didiadapter.converter.Converter;
import com.didi.common.map.internal.IProjectionDelegate;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.VisibleRegion;
import com.didi.common.map.model.throwable.MapNotExistApiException;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.Projection;

public class ProjectionDelegate implements IProjectionDelegate {

    private Projection projection;

    /**
     * The map must be non-null, since getProjection is called on it directly; a null projection is
     * tolerated by the methods.
     */
    public ProjectionDelegate(DidiMap map) {
        projection = map.getProjection();
    }

    @Override
    public LatLng fromScreenLocation(PointF point) throws MapNotExistApiException {
        if (null == projection) {
            return null;
        }
        return Converter.convertFromDidiLatLng(projection.fromScreenLocation(Converter.convertFromPointF(point)));
    }

    @Override
    public PointF toScreenLocation(LatLng location) throws MapNotExistApiException {
        if (null == projection) {
            return null;
        }
        return Converter.convertToPointF(projection.toScreenLocation(Converter.convertToDidiLatLng(location)));
    }

    @Override
    public VisibleRegion getVisibleRegion() {
        if (null == projection) {
            return null;
        }
        return Converter.convertFromDidiVisibleRegion(projection.getVisibleRegion());
    }

    /**
     * Returns the native projection's meters per screen pixel at the given latitude, or 0 with no
     * projection.
     */
    @Override
    public double metersPerPixel(double lat) {
        if (null == projection) {
            return 0;
        }
        return projection.metersPerPixel(lat);
    }

}
