/*
 * Collects the settings for one map bubble: icons, title, content view, screen offset, anchor,
 * z-index, position, clickability and an optional bound Marker. Setters return this for chaining.
 * The anchor defaults to the center (0.5, 0.5). bindMarker copies the marker's position and anchor
 * at the moment it is called, and this class does not refresh them afterwards.
 */
package com.didi.map.outer.model;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.didi.hawaii.utils.BitmapUtil;

public class BubbleOptions {

    private Marker marker;

    private Drawable[] icons = null;

    private String title;

    private View view;

    private int offsetX = 0;

    private int offsetY = 0;

    private float anchorU = 0.5f;

    private float anchorV = 0.5f;

    private int zIndex = 0;

    private LatLng position;

    private boolean clickable = false;

    /**
     * 设置气泡图片
     */
    public BubbleOptions setIcons(Bitmap[] bitmap) {
        // A null array keeps the current icons. Otherwise the array has at least four slots, and
        // with fewer bitmaps the remaining slots stay null.
        if (bitmap != null) {
            // For example, three bitmaps give a four-slot array whose last slot is null, and six
            // bitmaps give six slots.
            icons = new Drawable[Math.max(4, bitmap.length)];
            int i = 0;
            for (int len = bitmap.length; i < len; i++)
                icons[i] = BitmapUtil.bitmapToDrawable(bitmap[i]);
        }
        return this;
    }

    /**
     * Stores the given array itself, with no minimum length. setIcons instead builds a new array
     * of at least four slots. Both feed getDrawables.
     */
    public BubbleOptions setDrawables(Drawable[] drawables) {
        icons = drawables;
        return this;
    }

    // 设置tip标题
    public BubbleOptions setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * 设置气泡View
     * 这就是地图点上气泡的显示内容View
     */
    public BubbleOptions setView(View view) {
        this.view = view;
        return this;
    }

    public BubbleOptions setZIndex(int zIndex) {
        // Negative values are clamped, so -3 becomes 0 and the stored z-index is never below zero.
        if (zIndex < 0) {
            zIndex = 0;
        }
        this.zIndex = zIndex;
        return this;
    }

    public Drawable[] getDrawables() {
        return this.icons;
    }

    public String getTitle() {
        return this.title;
    }

    public View getView() {
        return this.view;
    }

    public int getZIndex() {
        return this.zIndex;
    }

    public Marker getMarker() {
        return this.marker;
    }

    public boolean isClickable() {
        return this.clickable;
    }

    public float getAnchorU() {
        return this.anchorU;
    }

    public float getAnchorV() {
        return this.anchorV;
    }

    public int getOffsetY() {
        return this.offsetY;
    }

    public int getOffsetX() {
        return this.offsetX;
    }

    public LatLng getPosition() {
        return this.position;
    }

    public BubbleOptions bindMarker(Marker marker1) {
        marker = marker1;
        // marker1 must be non-null. Its position and anchor are read once here, and a later
        // setPosition or setAnchor call replaces them.
        setPosition(marker1.getPosition());
        setAnchor(marker1.getAnchorX(), marker1.getAnchorY());
        return this;
    }

    public BubbleOptions setAnchor(float anchorU, float anchorV) {
        this.anchorU = anchorU;
        this.anchorV = anchorV;
        return this;
    }

    public BubbleOptions setOffset(int offsetX, int offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        return this;
    }

    public BubbleOptions setPosition(LatLng position) {
        this.position = position;
        return this;
    }

    public BubbleOptions setClickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }
}
