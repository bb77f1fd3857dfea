package com.didi.common.map.model;

import com.didi.common.map.internal.IMapElementOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Builder for a {@link Line}.
 */
public final class LineOptions extends IMapElementOptions {
    public static final int LINE_TYPE_NORMAL = 0;
    public static final int LINE_TYPE_DOTTED = 1;
    public static final int LINE_TYPE_TEXTURE = 2;
    public static final int LINE_TYPE_MULTICOLOR = 3;

    private final List<LatLng> points = new ArrayList<>();
    private double width = 10;
    private int color = 0xFF3C78FF;
    private int lineType = LINE_TYPE_NORMAL;
    private int lineEndType;
    private int lineJoinType;
    private double borderWidth;
    private int borderColor;
    private float dotGap;
    private int[] dashLineInfo;
    private MultiColorLineInfo[] multiColorLineInfos;
    private boolean arrow;
    private boolean highlighted;

    public static class MultiColorLineInfo {
        public int pointIndex;
        public int colorIndex;
        public int color;
        public int preferHighway;
        public int routeMode;

        public MultiColorLineInfo() {
        }

        public MultiColorLineInfo(int pointIndex, int color) {
            this.pointIndex = pointIndex;
            this.color = color;
        }
    }

    public LineOptions add(LatLng point) {
        if (point != null) {
            points.add(point);
        }
        return this;
    }

    public LineOptions add(List<LatLng> newPoints) {
        if (newPoints != null) {
            for (LatLng p : newPoints) {
                add(p);
            }
        }
        return this;
    }

    public LineOptions points(List<LatLng> newPoints) {
        List<LatLng> copy = newPoints == null ? null : new ArrayList<>(newPoints);
        points.clear();
        return add(copy);
    }

    public LineOptions setPoints(List<LatLng> newPoints) {
        return points(newPoints);
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public LineOptions width(double width) {
        this.width = width;
        return this;
    }

    public LineOptions setWidth(double width) {
        return width(width);
    }

    public double getWidth() {
        return width;
    }

    public LineOptions color(int color) {
        this.color = color;
        return this;
    }

    public LineOptions setColor(int color) {
        return color(color);
    }

    public int getColor() {
        return color;
    }

    public LineOptions lineType(int lineType) {
        this.lineType = lineType;
        return this;
    }

    public LineOptions setLineType(int lineType) {
        return lineType(lineType);
    }

    /**
     * 0 solid, 2 dotted.
     */
    public LineOptions lineStyle(int lineType) {
        return lineType(lineType);
    }

    /**
     * Whether direction arrows are drawn along the line.
     */
    public LineOptions arrow(boolean arrow) {
        this.arrow = arrow;
        return this;
    }

    public boolean isArrow() {
        return arrow;
    }

    /**
     * Whether the line is drawn highlighted (the selected route).
     */
    public LineOptions highlighted(boolean highlighted) {
        this.highlighted = highlighted;
        return this;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public int getLineType() {
        return lineType;
    }

    public LineOptions zIndex(int zIndex) {
        setZIndex(zIndex);
        return this;
    }

    public LineOptions visible(boolean visible) {
        setVisible(visible);
        return this;
    }

    public LineOptions clickable(boolean clickable) {
        setClickable(clickable);
        return this;
    }

    /**
     * How the ends of the line are drawn.
     */
    public LineOptions lineEndType(int lineEndType) {
        this.lineEndType = lineEndType;
        return this;
    }

    public int getLineEndType() {
        return lineEndType;
    }

    /**
     * How the segments of the line are joined.
     */
    public LineOptions lineJoinType(int lineJoinType) {
        this.lineJoinType = lineJoinType;
        return this;
    }

    public int getLineJoinType() {
        return lineJoinType;
    }

    public LineOptions borderWidth(double borderWidth) {
        this.borderWidth = borderWidth;
        return this;
    }

    public double getBorderWidth() {
        return borderWidth;
    }

    public LineOptions borderColor(int borderColor) {
        this.borderColor = borderColor;
        return this;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public LineOptions dotGap(float dotGap) {
        this.dotGap = dotGap;
        return this;
    }

    public float getDotGap() {
        return dotGap;
    }

    public LineOptions dashLineInfo(int[] dashLineInfo) {
        this.dashLineInfo = dashLineInfo;
        return this;
    }

    public int[] getDashLineInfo() {
        return dashLineInfo;
    }

    public LineOptions setMultiColorLineInfos(MultiColorLineInfo[] infos) {
        this.multiColorLineInfos = infos;
        return this;
    }

    public LineOptions multiColorLineInfo(MultiColorLineInfo[] infos) {
        return setMultiColorLineInfos(infos);
    }

    public MultiColorLineInfo[] getMultiColorLineInfos() {
        return multiColorLineInfos;
    }
}
