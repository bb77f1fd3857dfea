/*
 * Holds the drawing settings of a map circle: center, radius in meters, stroke width and color,
 * fill color, z-index, visibility and clickability. Setters return this for chaining. Values come
 * either from the default constructor or from a Parcel read in a fixed field order. Clickability
 * is not part of that order, so a parcel-built instance keeps clickable false.
 */
package com.didi.map.outer.model;

import android.os.Parcel;

/**
 * circle 属性封装
 */
public class CircleOptions {
    /** circle中心点*/
    private LatLng center;
    /** circle半径，单位为米*/
    private double radius;
    /** 描边宽度*/
    private float strokeWidth;
    /** 填充颜色*/
    private int fillColor;
    /** 描边颜色*/
    private int strokeColor;
    /** 覆盖物排序*/
    private float zIndex;
    /** 是否可见*/
    private boolean visible;
    /** 是否可点击*/
    private boolean clickable;

    /**
     * The defaults give an opaque black stroke one pixel wide, since 0xff000000 is full alpha with
     * zero RGB. They also give a zero, fully transparent fill color, a zero radius, a null center,
     * z-index 0, visible and not clickable.
     */
    public CircleOptions() {
        center = null;
        radius = 0;

        strokeWidth = 1;
        strokeColor = (0xff000000);
        fillColor = 0;
        zIndex = 0;
        visible = true;
        clickable = false;
    }

    /**
     * @param parcel 依次读取中心点、半径、描边宽度、描边颜色、填充颜色、zIndex和可见性
     */
    public CircleOptions(Parcel parcel) {
        // The two reads run left to right, so the parcel must hold the latitude first and then the
        // longitude.
        center = new LatLng(parcel.readDouble(), parcel.readDouble());
        radius = parcel.readDouble();
        strokeWidth = parcel.readFloat();
        strokeColor = parcel.readInt();
        fillColor = parcel.readInt();
        zIndex = parcel.readFloat();
        // Visibility is read as an int, and only 1 counts as visible. Parcel reads are positional,
        // so the writer must use exactly this order: center, radius, stroke width, stroke color,
        // fill color, z-index and visibility.
        visible = parcel.readInt() == 1;
    }

    /**
     * 设置经纬度
     *
     * @param center 经纬度封装对象
     * @return this，返回的是CircleOptions本身
     */
    public CircleOptions setCenter(LatLng center) {
        this.center = center;
        return this;
    }

    /**
     * 设置Circle区域内的背景色
     * @param fillColor Circle区域内的背景色
     */
    public CircleOptions setFillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    /**
     * 经纬度封装对象
     *
     * @return 经纬度信息
     */
    public LatLng getCenter() {
        return this.center;
    }

    /** 填充颜色*/
    public int getFillColor() {
        return this.fillColor;
    }

    /**
     * circle半径，单位为米
     *
     * @return 半径
     */
    public double getRadius() {
        return this.radius;
    }

    /**封装中描边颜色*/
    public int getStrokeColor() {
        return this.strokeColor;
    }

    /**封装中描边宽度*/
    public float getStrokeWidth() {
        return this.strokeWidth;
    }

    public float getZIndex() {
        return zIndex;
    }

    /**设置是否可点击*/
    public CircleOptions setClickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    /**获取可点击属性*/
    public boolean isClickable() {
        return clickable;
    }

    /**
     * 获取是否可见。
     */
    public boolean isVisible() {
        return this.visible;
    }

    /**设置Circle半径*/
    public CircleOptions setRadius(double radius) {
        // No range check happens here. Circle.setRadius drops negative radii before calling this,
        // but a direct caller can store any value.
        this.radius = radius;
        return this;
    }

    /**设置描边颜色*/
    public CircleOptions setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    /**
     * @param strokeWidth 描边宽度单位:像素
     */
    public CircleOptions setStrokeWidth(float strokeWidth) {
        // Like setRadius, this stores any value. Only Circle.setStrokeWidth filters out negative
        // widths.
        this.strokeWidth = strokeWidth;
        return this;
    }

    /**设置是否显示*/
    public CircleOptions setVisible(boolean visable) {
        this.visible = visable;
        return this;
    }

    public CircleOptions setZIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

}
