/*
 * Handle to a curve drawn through a BezierCurveControl. remove and setWidth each pass the stored
 * curve id to the control, while the option object is kept but not read by this class.
 */
package com.didi.map.outer.model;

import com.didi.map.alpha.maps.internal.BezierCurveControl;

public class BezierCurve {
    private BezierCurveOption option;
    private BezierCurveControl control;
    private String curveId;

    public BezierCurve(BezierCurveOption bezierCurveOption, BezierCurveControl bezierCurveControl, String str) {
        this.option = bezierCurveOption;
        this.control = bezierCurveControl;
        this.curveId = str;
    }

    public void remove() {
        this.control.removeBezierCurve(this.curveId);
    }

    public void setWidth(float width) {
        this.control.setBezierCurveWidth(this.curveId, width);
    }
}
