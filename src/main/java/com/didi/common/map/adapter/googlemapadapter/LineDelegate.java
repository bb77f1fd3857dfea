/*
 * Wraps a Google Maps Polyline for the library's line interface. Points, width, colour, z-index,
 * visibility and removal are forwarded after a null check that returns a default (null, 0 or
 * false) when no polyline exists. The listener, animation and options calls have empty bodies.
 * Texture, line type, line join, line cap and multi-colour infos throw MapNotExistApiException
 * with "Not Support", although setLineCap and setMultiColorInfos return quietly in some cases.
 */
package com.didi.common.map.adapter.googlemapadapter;

import android.graphics.Bitmap;

import com.didi.common.map.Map;
import com.didi.common.map.adapter.googlemapadapter.converter.Converter;
import com.didi.common.map.internal.ILineDelegate;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Line;
import com.didi.common.map.model.LineOptions;
import com.didi.common.map.model.animation.Animation;
import com.didi.common.map.model.animation.AnimationListener;
import com.didi.common.map.model.throwable.MapNotExistApiException;
import com.google.android.gms.maps.model.Polyline;

import java.util.List;

public class LineDelegate implements ILineDelegate {

    /**
     * The native polyline from the constructor; it may be null, and every forwarding method tests
     * it first.
     */
    private Polyline polyline;

    public LineDelegate(Polyline polyline) {
        this.polyline = polyline;
    }

    /**
     * Returns the native Polyline, or null, as the tag.
     */
    @Override
    public Object getTag() {
        return polyline;
    }

    @Override
    public String getId() throws MapNotExistApiException {
        if(polyline==null){return null;}
        return polyline.getId();
    }

    @Override
    public void setPoints(List<LatLng> points) throws MapNotExistApiException {
        if(polyline==null){return;}
        // A null or empty list is ignored, so this method cannot clear a line to zero points; the
        // previous points remain.
        if(points==null||points.isEmpty()){return;}
        List<com.google.android.gms.maps.model.LatLng> pointsG = Converter.toGoogleLatLngList(points);
        polyline.setPoints(pointsG);
    }

    @Override
    public void setWidth(double width) throws MapNotExistApiException {
        if(polyline==null){return;}
        // Google takes the width as a float, so the double is narrowed and digits beyond float
        // precision are lost.
        polyline.setWidth((float) width);
    }

    @Override
    public int getZIndex() throws MapNotExistApiException {
        if(polyline==null){return 0;}
        // The float z-index is truncated toward zero, so 3.9 becomes 3.
        return (int) polyline.getZIndex();
    }

    @Override
    public void setZIndex(int zIndex) throws MapNotExistApiException {
        if(polyline==null){return;}
        polyline.setZIndex(zIndex);
    }

    @Override
    public boolean isClickable() throws MapNotExistApiException {
        if(polyline==null){return false;}
        return polyline.isClickable();
    }

    @Override
    public boolean isVisible() throws MapNotExistApiException {
        if(polyline==null){return false;}
        return polyline.isVisible();
    }

    @Override
    public void setVisible(boolean visible) throws MapNotExistApiException {
        if(polyline==null){return;}
        polyline.setVisible(visible);
    }

    @Override
    public void setOptions(LineOptions options) throws MapNotExistApiException {
    }

    @Override
    public void remove() throws MapNotExistApiException {
        if(polyline==null){return;}
        polyline.remove();
    }

    @Override
    public void setColor(int color) throws MapNotExistApiException {
        if(polyline==null){return;}
        polyline.setColor(color);
    }

    @Override
    public void setOnLineClickListener(Map.OnLineClickListener listener, Line line) throws MapNotExistApiException {
    }

    @Override
    public void setAnimationListener(AnimationListener animationListener) throws MapNotExistApiException {
    }

    @Override
    public void startAnimation(Animation animation) throws MapNotExistApiException {
    }

    @Override
    public void setTexture(Bitmap texture) throws MapNotExistApiException {
        // This throws even when polyline is null, unlike setLineCap, which returns silently in
        // that case.
        throw new MapNotExistApiException("Not Support");
    }

    @Override
    public void setLineType(int pattern) throws MapNotExistApiException {
        // Throws unconditionally, just as setTexture and setLineJoin do.
        throw new MapNotExistApiException("Not Support");
    }

    @Override
    public void setLineJoin(int jointType) throws MapNotExistApiException {
        throw new MapNotExistApiException("Not Support");
    }

    @Override
    public void setLineCap(int capType) throws MapNotExistApiException {
        // Only reports the missing support when a native polyline exists
        if(polyline==null){return;}
        throw new MapNotExistApiException("Not Support");
    }

    @Override
    public void setMultiColorInfos(LineOptions.MultiColorLineInfo[] infos) throws MapNotExistApiException {
        // A null array returns silently, while any non-null array, even an empty one, ends in the
        // exception after the loop.
        if(infos==null){return;}

        int[] preferHighways = new int[infos.length];
        int[] routeModes = new int[infos.length];
        for (int i = 0; i < infos.length; i++) {
            preferHighways[i] = infos[i].preferHighway;
            routeModes[i] = infos[i].routeMode;
        }
        throw new MapNotExistApiException("Not Support");

    }
}
