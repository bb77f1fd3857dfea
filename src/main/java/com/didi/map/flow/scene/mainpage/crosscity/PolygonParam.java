/*
 * Describes one polygon to draw: its vertices, Android color ints for fill and outline, and the
 * outline width.
 */
package com.didi.map.flow.scene.mainpage.crosscity;

import androidx.annotation.ColorInt;

import com.didi.common.map.model.LatLng;

import java.util.List;

public class PolygonParam {
    public String name;
    public List<LatLng> points;
    @ColorInt
    public int fillColor;
    @ColorInt
    public int strokeColor;
    public int strokeWidth;
}
