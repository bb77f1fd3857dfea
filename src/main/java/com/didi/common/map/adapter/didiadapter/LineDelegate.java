/*
 * Adapts a platform Polyline to ILineDelegate so common-model lines can be styled, reshaped,
 * shown, hidden and removed. Most setters convert common values through Converter and forward
 * them, and do nothing when no polyline was given. Operations the platform polyline does not offer
 * throw MapNotExistApiException with a fixed message for callers to catch. Clicks are bridged by
 * wrapping the caller's listener in a platform listener that reports the common Line instead of
 * the platform polyline.
 */
package com.didi.common.map.adapter.didiadapter;

import android.content.Context;
import android.graphics.Bitmap;

import com.didi.common.map.Map;
import com.didi.common.map.adapter.didiadapter.converter.Converter;
import com.didi.common.map.internal.ILineDelegate;
import com.didi.common.map.model.Line;
import com.didi.common.map.model.LineOptions;
import com.didi.common.map.model.animation.Animation;
import com.didi.common.map.model.animation.AnimationListener;
import com.didi.common.map.model.throwable.MapNotExistApiException;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Polyline;

import java.util.ArrayList;
import java.util.List;

public class LineDelegate implements ILineDelegate {

    private Polyline polyline;
    private Map.OnLineClickListener clickListener;
    /**
     * Used only by setOptions, where Converter.convertLineOptions takes it along with the options.
     */
    private Context context;

    public LineDelegate(Polyline polyline, Context context) {
        this.polyline = polyline;
        this.context = context;
    }

    /**
     * The listener is stored before the null check on the polyline. A null listener clears the
     * platform click listener. A non-null one is wrapped so each tap calls onLineClick with the
     * Line passed here, and the tapped polyline and position are dropped.
     */
    @Override
    public void setOnLineClickListener(final Map.OnLineClickListener listener, final Line line) throws MapNotExistApiException {
        this.clickListener = listener;
        if(polyline == null) {
            return;
        }
        if(listener == null) {
            polyline.setClickListener(null);
        } else {
            polyline.setClickListener(new DidiMap.OnPolylineClickListener() {
                @Override
                public void onPolylineClick(Polyline polyline, LatLng latLng) {
                    listener.onLineClick(line);
                }
            });
        }
    }

    @Override
    public void setOptions(LineOptions options) throws MapNotExistApiException {
        if (polyline == null)
            return;
        polyline.setOptions(Converter.convertLineOptions(options, context));
    }

    /**
     * Narrows the double width to float for the platform call.
     */
    @Override
    public void setWidth(double width) throws MapNotExistApiException {
        if (polyline == null)
            return;
        polyline.setWidth((float) width);
    }

    @Override
    public void setColor(int color) throws MapNotExistApiException {
        if (polyline == null)
            return;
        polyline.setColor(color);
    }

    /**
     * Throws instead of applying the bitmap, as setTextureColor, setDashedLine, setLineCap and
     * setLineJoin also do. Dashed style goes through setLineType instead.
     */
    @Override
    public void setTexture(Bitmap texture) throws MapNotExistApiException {
        throw new MapNotExistApiException("No such method!");
    }

    @Override
    public void setTextureColor(int color) throws MapNotExistApiException {
        throw new MapNotExistApiException("No such method!");
    }

    /**
     * A null or empty list returns early and leaves the current points in place. Otherwise each
     * point is converted into a new list sized to the input.
     */
    @Override
    public void setPoints(List<com.didi.common.map.model.LatLng> latLngs) throws MapNotExistApiException {
        if (polyline == null)
            return;
        if (latLngs == null || latLngs.isEmpty())
            return;

        List<LatLng> points = new ArrayList<>(latLngs.size());
        for (com.didi.common.map.model.LatLng point : latLngs) {
            points.add(Converter.convertLatLng(point));
        }
        polyline.setPoints(points);
    }

    @Override
    public void setZIndex(int zIndex) throws MapNotExistApiException {
        if (polyline == null)
            return;
        polyline.setZIndex(zIndex);
    }

    @Override
    public void setVisible(boolean visible) throws MapNotExistApiException {
        if (polyline == null)
            return;
        polyline.setVisible(visible);
    }

    @Override
    public void setDashedLine(int dashedLineType) throws MapNotExistApiException {
        throw new MapNotExistApiException("No such method!");
    }

    /**
     * Narrowed to int with a cast. Returns 0 when there is no polyline.
     */
    @Override
    public int getZIndex() throws MapNotExistApiException {
        if (polyline == null)
            return 0;
        return (int) polyline.getZIndex();
    }

    @Override
    public boolean isVisible() throws MapNotExistApiException {
        if (polyline == null)
            return false;
        return polyline.isVisible();
    }

    @Override
    public String getId() throws MapNotExistApiException {
        if (polyline == null)
            return null;
        return polyline.getId();
    }

    @Override
    public void remove() throws MapNotExistApiException {
        if (polyline == null)
            return;
        polyline.remove();
    }

    /**
     * True whenever a polyline exists, whether or not a click listener has been set.
     */
    @Override
    public boolean isClickable() throws MapNotExistApiException {
        return polyline != null;
    }

    /**
     * Hands out the wrapped platform polyline itself, or null.
     */
    @Override
    public Object getTag() {
        return polyline;
    }

    /**
     * Only type 1 draws a dashed line, and every other value, including 0, draws a solid one. For
     * example, 1 gives setDashed(true), while 0 and 2 give setDashed(false).
     */
    @Override
    public void setLineType(int lineType) throws MapNotExistApiException {
        if (polyline == null)
            return;
        polyline.setDashed(lineType != 0 &&
                        lineType == 1
        );
    }

    /**
     * Splits the legs into two parallel arrays, each holding one color and one point index per
     * leg. For example, legs {red, 0} and {blue, 5} give colors [red, blue] and indexes [0, 5]. A
     * null array or a missing polyline does nothing, but an empty array still sends two empty
     * arrays.
     */
    @Override
    public void setMultiColorInfos(LineOptions.MultiColorLineInfo[] lineLegs) throws MapNotExistApiException {
        if (lineLegs == null || polyline == null)
            return;
        int[] colors = new int[lineLegs.length];
        int[] colorPointIndexes = new int[lineLegs.length];
        for (int i = 0; i < lineLegs.length; i++) {
            colors[i] = lineLegs[i].color;
            colorPointIndexes[i] = lineLegs[i].pointIndex;
        }
        polyline.setMultiColors(colors, colorPointIndexes);
    }

    @Override
    public void setLineCap(int type) throws MapNotExistApiException {
        throw new MapNotExistApiException("No such method!");
    }

    @Override
    public void setLineJoin(int type) throws MapNotExistApiException {
        throw new MapNotExistApiException("No such method!");
    }

    @Override
    public void setAnimationListener(AnimationListener listener) throws MapNotExistApiException {

    }

    @Override
    public void startAnimation(Animation animation) throws MapNotExistApiException {

    }
}
