/*
 * Adapts a platform BezierCurve to the common IBezierCurveDelegate interface, forwarding width
 * changes and removal to the wrapped curve when one was supplied.
 */
package com.didi.common.map.adapter.didiadapter;

import com.didi.common.map.internal.IBezierCurveDelegate;
import com.didi.common.map.model.throwable.MapNotExistApiException;
import com.didi.map.outer.model.BezierCurve;

public class BezierCurveDelegate implements IBezierCurveDelegate {

    /**
     * The wrapped platform curve. It may be null, and then setWidth and remove do nothing.
     */
    private BezierCurve bezierCurve;

    public BezierCurveDelegate(BezierCurve bezierCurve) {
        this.bezierCurve = bezierCurve;
    }

    /**
     * The width reaches the platform curve unchanged as a float.
     */
    @Override
    public void setWidth(float width) throws MapNotExistApiException {
        if(bezierCurve != null) {
            bezierCurve.setWidth(width);
        }
    }

    /**
     * Removal is handed straight to the platform curve.
     */
    @Override
    public void remove() throws MapNotExistApiException {
        if(bezierCurve != null) {
            bezierCurve.remove();
        }
    }

    @Override
    public void setZIndex(int i) throws MapNotExistApiException {

    }

    @Override
    public int getZIndex() throws MapNotExistApiException {
        return 0;
    }

    @Override
    public void setVisible(boolean b) throws MapNotExistApiException {

    }

    @Override
    public boolean isVisible() throws MapNotExistApiException {
        return false;
    }

    @Override
    public boolean isClickable() throws MapNotExistApiException {
        return false;
    }

    @Override
    public Object getOriginal() {
        return null;
    }

    @Override
    public String getId() throws MapNotExistApiException {
        return null;
    }
}
