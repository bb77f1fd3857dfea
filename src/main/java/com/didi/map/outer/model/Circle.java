package com.didi.map.outer.model;

import com.didi.map.alpha.maps.internal.CircleControl;
import com.didi.map.common.utils.TransformUtil;

/**
 * A circle on the map, defined by a center and a radius in meters.
 */
public final class Circle {

    /**
     * circleId addresses every control call and is the only field used by equals.
     */
    private String circleId = "";

    private CircleOptions options = null;

    private CircleControl control = null;

    /**
     * @param circleOptions circle相关的配置信息
     * @param circleControl 负责绘制circle的CircleControl接口对象
     * @param id            Circle对象的唯一标志
     */
    public Circle(CircleOptions circleOptions, CircleControl circleControl, String id) {
        this.circleId = id;//唯一标志
        this.options = circleOptions;
        this.control = circleControl;
    }

    public String getId() {
        return circleId;
    }

    /**
     * Indicates whether this circle contains this location.
     *
     * @return {@code true} if this circle contains this location, otherwise
     * {@code false}.
     */
    public boolean contains(LatLng latLng) {
        // Distance is in meters and the boundary counts as inside, so with radius 100 a point 100
        // m away returns true. latLng and the stored center must be non-null.
        return TransformUtil.distanceBetween(getCenter().latitude, getCenter().longitude,
                latLng.latitude, latLng.longitude) <= getRadius();
    }

    /**
     * 经纬度的四个边界值，构建出来一个接近矩形区域
     *
     * @return 上下左右的经纬度值，构建出来一个接近正方形区域
     */
    public LatLngBounds getBounds() {
        // Returns null without options; otherwise control must be non-null.
        if (options == null) return null;
        LatLng latLng = new LatLng(options.getCenter().latitude, options.getCenter().longitude);
        double radius = options.getRadius();// 米
        return control.getBound(latLng, radius);
    }

    /**
     * Returns the location of the center.
     *
     * @return the center as a {@link LatLng}.
     */
    public LatLng getCenter() {
        // Returns a new LatLng on each call, so the stored center object is never handed out.
        return new LatLng(options.getCenter().latitude, options.getCenter().longitude);
    }

    public int getFillColor() {
        return options.getFillColor();
    }

    /**
     * Returns the radius of the circle in meters. The default value is {@code 0}.
     */
    public double getRadius() {
        return options.getRadius();
    }

    public int getStrokeColor() {
        return options.getStrokeColor();
    }

    public float getStrokeWidth() {
        return options.getStrokeWidth();
    }

    /**
     * Returns the zIndex of the circle.
     *
     * @return the zIndex of the circle.
     * @see #setZIndex(float)
     */
    public float getZIndex() {
        return options.getZIndex();
    }

    public boolean isVisible() {
        return options.isVisible();
    }

    /**
     * Removes this circle from the map.
     */
    public void remove() {
        // Only remove, setCenter and setRadius check for a null control; the other setters require
        // it.
        if (this.control == null)
            return;
        this.control.circle_remove(circleId);
    }

    public void setCenter(LatLng latLng) {
        if (control == null)
            return;
        // The control is updated before options; if the control call throws, options keep the old
        // center.
        control.circle_setCenter(circleId, latLng);
        options.setCenter(latLng);
    }

    public void setFillColor(int fillColor) {
        control.circle_setFillColor(circleId, fillColor);
        options.setFillColor(fillColor);
    }

    /**
     * Replaces the stored options wholesale, so every later getter reads the new object.
     */
    public void setOptions(CircleOptions circleOptions) {
        control.setOptions(circleId, circleOptions);
        options = circleOptions;
    }

    /**
     * Sets the radius of the circle in meters. A negative radius is ignored.
     */
    public void setRadius(double radius) {
        // Negative radii are ignored, while 0 is accepted; the check runs before the control or
        // options are touched.
        if (radius < 0) return;
        if (control == null) return;
        control.circle_setRadius(circleId, radius);
        options.setRadius(radius);
    }

    public void setStrokeColor(int strokeColor) {
        control.circle_setStrokeColor(circleId, strokeColor);
        options.setStrokeColor(strokeColor);
    }

    /**
     * Sets the stroke width of the circle in screen pixels. A negative width
     * is ignored.
     */
    public void setStrokeWidth(float strokeWidth) {
        // A negative width leaves both the control and options unchanged.
        if (strokeWidth < 0) return;
        control.circle_setStrokeWidth(circleId, strokeWidth);
        options.setStrokeWidth(strokeWidth);
    }

    public void setVisible(boolean visible) {
        control.circle_setVisible(circleId, visible);
        options.setVisible(visible);
    }

    /**
     * Sets the order of this circle relative to others.
     *
     * @param z The order of this circle relative to others.
     * @see #getZIndex()
     */
    public void setZIndex(float z) {
        control.circle_setZIndex(circleId, z);
        options.setZIndex(z);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Circle))
            return false;
        Circle oc = (Circle) o;
        return circleId.equals(oc.circleId);

    }

    @Override
    public int hashCode() {
        // A constant hash stays consistent with the id-based equals.
        return 0;
    }
}
