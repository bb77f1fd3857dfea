/*
 * Gives line calls a target that draws nothing: setters, including points, texture, styling and
 * multi-color data, discard their arguments, and getters return constants with no stored state.
 * EmptyMap.addLine wraps a new instance, together with the caller's options, in the Line it
 * returns, so line code runs unchanged without a map engine.
 */
package com.didi.common.map.adapter.emptymapadapter;

import android.graphics.Bitmap;

import com.didi.common.map.Map;
import com.didi.common.map.internal.ILineDelegate;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Line;
import com.didi.common.map.model.LineOptions;
import com.didi.common.map.model.animation.Animation;
import com.didi.common.map.model.animation.AnimationListener;
import com.didi.common.map.model.throwable.MapNotExistApiException;

import java.util.List;

public class LineDelegate implements ILineDelegate {

    /**
     * The tag is not kept; EmptyMap passes null, and getTag returns null in any case.
     */
    public LineDelegate(String tag) {
        // do nothing
    }

    @Override
    public Object getTag() {
        return null;
    }

    /**
     * Neither the listener nor the line is stored, so line clicks are never reported.
     */
    @Override
    public void setOnLineClickListener(Map.OnLineClickListener listener,Line line) throws MapNotExistApiException {
        // do nothing
    }

    @Override
    public void setOptions(LineOptions options) throws MapNotExistApiException {
        // do nothing
    }

    @Override
    public void setTexture(Bitmap texture) throws MapNotExistApiException {
        // do nothing
    }

    @Override
    public String getId() throws MapNotExistApiException {
        // Every instance returns the same empty id, so ids cannot be used to tell these lines
        // apart.
        return "";
    }

    @Override
    public void setColor(int color) throws MapNotExistApiException {
        // do nothing
    }

    @Override
    public void setWidth(double width) throws MapNotExistApiException {
        // do nothing
    }

    @Override
    public void setZIndex(int zIndex) throws MapNotExistApiException {
        // do nothing
    }

    @Override
    public int getZIndex() throws MapNotExistApiException {
        // The z-index reads back as 0 whatever setZIndex received.
        return 0;
    }

    @Override
    public void setPoints(List<LatLng> points) throws MapNotExistApiException {
        // do nothing
    }

    @Override
    public boolean isVisible() throws MapNotExistApiException {
        // False even after setVisible(true), since setVisible stores nothing.
        return false;
    }

    @Override
    public boolean isClickable() throws MapNotExistApiException {
        return false;
    }

    @Override
    public void remove() throws MapNotExistApiException {
        // do nothing
    }

    @Override
    public void setVisible(boolean visible) throws MapNotExistApiException {
        // do nothing
    }

    @Override
    public void setAnimationListener(AnimationListener listener) throws MapNotExistApiException {
        // do nothing
    }

    /**
     * No animation runs, and the listener from setAnimationListener is not kept, so no animation
     * events reach it.
     */
    @Override
    public void startAnimation(Animation animation) throws MapNotExistApiException {
        // do nothing
    }

    @Override
    public void setLineType(int type) throws MapNotExistApiException {
        // do nothing
    }

    @Override
    public void setLineCap(int type) throws MapNotExistApiException {
        // do nothing
    }

    @Override
    public void setLineJoin(int type) throws MapNotExistApiException {
        // do nothing
    }

    @Override
    public void setMultiColorInfos(LineOptions.MultiColorLineInfo[] infos) throws MapNotExistApiException {
        // do nothing
    }
}
