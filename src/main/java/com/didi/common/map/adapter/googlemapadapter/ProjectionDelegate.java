/*
 * Converts between screen points and map coordinates for the common map interface. Values pass
 * through Converter to the Google map's Projection and back. Each call fetches the projection from
 * the map again, so results follow the current camera. metersPerPixel estimates the map scale from
 * the width of the visible region.
 */
package com.didi.common.map.adapter.googlemapadapter;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;

import com.didi.common.map.adapter.googlemapadapter.converter.Converter;
import com.didi.common.map.internal.IProjectionDelegate;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.VisibleRegion;
import com.didi.common.map.model.throwable.MapNotExistApiException;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.maps.android.SphericalUtil;

public class ProjectionDelegate implements IProjectionDelegate {

    private GoogleMap googleMap;
    /**
     * Only metersPerPixel uses this, to get the screen width. The one-argument constructor leaves
     * it null.
     */
    private Context context;

    public ProjectionDelegate(GoogleMap map) {
        googleMap = map;
    }

    public ProjectionDelegate(GoogleMap map, Context context) {
        googleMap = map;
        this.context = context;
    }


    @Override
    public LatLng fromScreenLocation(PointF point) throws MapNotExistApiException {
        Projection mapProjection = googleMap.getProjection();
        com.google.android.gms.maps.model.LatLng googleLatLng = mapProjection.fromScreenLocation(Converter.toPoint(point));
        return Converter.fromGoogleLatLng(googleLatLng);
    }

    @Override
    public PointF toScreenLocation(LatLng latlng) throws MapNotExistApiException {
        Projection mapProjection = googleMap.getProjection();
        Point mapPoint = mapProjection.toScreenLocation(Converter.toGoogleLatLng(latlng));
        return Converter.toPointF(mapPoint);
    }

    @Override
    public VisibleRegion getVisibleRegion() {
        Projection mapProjection = googleMap.getProjection();
        return Converter.toVisibleRegion(mapProjection.getVisibleRegion());
    }

    @Override
    public double metersPerPixel(double latitude) {

        if (null == googleMap) {
            // Returns -1 when there is no map to measure.
            return -1d;
        }

        // Fallback pixel width, used when no Context was supplied.
        int mapScreenWidth = 1080;

        if (context != null) {
            mapScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
        }

        Projection mapProjection = googleMap.getProjection();
        com.google.android.gms.maps.model.VisibleRegion visibleRegion = mapProjection.getVisibleRegion();

        // Uses the far-left and far-right corners of the visible region, which mark its far edge.
        double leftLatitude = visibleRegion.farLeft.latitude;
        double leftLongitude = visibleRegion.farLeft.longitude;

        double rightLatitude = visibleRegion.farRight.latitude;
        double rightLongitude = visibleRegion.farRight.longitude;

        com.google.android.gms.maps.model.LatLng leftGoogleLatLng = new com.google.android.gms.maps.model.LatLng(leftLatitude, leftLongitude);
        com.google.android.gms.maps.model.LatLng rightGoogleLatLng = new com.google.android.gms.maps.model.LatLng(rightLatitude, rightLongitude);

        // Ground distance divided by screen width in pixels. For example, 2160 m across 1080 px
        // gives 2 m per pixel.
        return SphericalUtil.computeDistanceBetween(leftGoogleLatLng, rightGoogleLatLng) / mapScreenWidth;
    }

}
