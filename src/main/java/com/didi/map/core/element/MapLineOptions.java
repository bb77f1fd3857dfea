/*
 * Collects the settings for one map line: points, colours with their start indexes, texture,
 * width, opacity, Bezier order and control points, sections and display flags. Most setters return
 * this so calls can be chained, while setFixed, setLineId and the deprecated setters return
 * nothing. The point, colour, index and Bezier setters check their input and throw
 * IllegalArgumentException. prepare makes the colour and start-index arrays the same length.
 */
package com.didi.map.core.element;

import android.graphics.Rect;

import com.didi.map.base.RouteSectionWithName;
import com.didi.map.core.point.GeoPoint;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MapLineOptions {

    public static final int NO_STYLE = 0;
    public static final int LINE_STYLE_1 = 1;
    public static final int LINE_STYLE_2 = 2;
    public static final int LINE_STYLE_3 = 3;
    public static final int LINE_STYLE_4 = 4;
    public static final int LINE_STYLE_5 = 5;

    public static final String COLOR_TEXTURE_FILE = "color_texture.png";
    public static final String COLOR_POINT_TEXTURE_FILE = "color_point_texture.png";
    public static final String COLOR_TEXTURE_LINE_V2_FILE = "color_texture_line_v2.png";
    public static final String CUSTOM_COLOR_LINE_HEAD = "CUSTOM_COLOR_LINE_HEAD";
    public float width = 12.0F;

    public ArrayList<GeoPoint> points;
    public ArrayList<GeoPoint> originalPoints;
    public int type = 0;
    public String texture = "";
    public int[] startIndexes;

    public boolean visible = true;
    public float opacity = 1.0F;
    public final List<RouteSectionWithName> sections = new ArrayList<>();
    public final List<RouteSectionWithName> namedSections = new ArrayList<>();
    public boolean enabled = true;
    private boolean fixed;
    public boolean gradient;
    private boolean highlighted = false;
    public int[] colors;
    public int zIndex = 0;
    public boolean dashed = false;
    public int bezierOrder = 0;
    public List<GeoPoint> controlPoints;
    public long lineId;

    public boolean arrow = false;
    public Rect bounds = new Rect();
    public float offset = 0.0F;
    public String labelText = "";
    /**
     * A zero-length array used only as the monitor in setSections and setNamedSections.
     */
    public byte[] lock = new byte[0];
    /** Guards the hand-over of sections to the engine. */
    public final Object sectionLock = new Object();

    public List<GeoPoint> getControlPoints() {
        return controlPoints;
    }

    public MapLineOptions setTexture(String texture) {
        this.texture = texture;
        return this;
    }

    @Deprecated
    public void setTexture(String texture, int style) {
        this.texture = texture;
    }

    @Deprecated
    public void setTexture(String textureFile, String baseDirPath, int style) {
        this.texture = textureFile;
    }

    public MapLineOptions setWidth(float width) {
        this.width = width;
        return this;
    }

    public MapLineOptions setOffset(float offset) {
        this.offset = offset;
        return this;
    }

    public MapLineOptions setDashed(boolean dashed) {
        this.dashed = dashed;
        return this;
    }

    public MapLineOptions setOpacity(float opacity) {
        this.opacity = opacity;
        return this;
    }

    public MapLineOptions setGradient(boolean gradient) {
        this.gradient = gradient;
        return this;
    }

    public MapLineOptions setLabelText(String text) {
        labelText = text;
        return this;
    }

    public int getBezierOrder() {
        return bezierOrder;
    }

    public int getZIndex() {
        return zIndex;
    }

    public long getLineId() {
        return lineId;
    }

    public boolean isFixed() {
        return fixed;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public MapLineOptions setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        return this;
    }

    /**
     * Null entries are dropped from both lists, and each must still hold at least two points
     * afterwards. Both lists are copied, so the caller may change its own lists later. If
     * originalPoints fails its check, this.points has already been replaced.
     */
    public MapLineOptions setPoints(List<GeoPoint> points, List<GeoPoint> originalPoints) {
        if (points == null || points.size() < 2) {
            throw new IllegalArgumentException("参数points不能小于2!");
        }
        this.points = new ArrayList<>(points.size());
        for (GeoPoint p : points) {
            if (p != null) {
                this.points.add(p);
            }
        }
        if (this.points.size() < 2) {
            throw new IllegalArgumentException("参数points存在null值");
        }

        if (originalPoints == null) {
            throw new IllegalArgumentException("原始点points参数存在null值");
        }
        this.originalPoints = new ArrayList<>(points.size());
        for (GeoPoint p : originalPoints) {
            if (p != null) {
                this.originalPoints.add(p);
            }
        }
        if (this.originalPoints.size() < 2) {
            throw new IllegalArgumentException("原始点points参数存在null值");
        }
        return this;
    }

    public MapLineOptions setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    /**
     * A null argument is ignored and the previous sections stay; otherwise the contents are
     * replaced while holding lock.
     */
    public void setSections(List<RouteSectionWithName> sections) {
        if (sections == null) {
            return;
        }
        synchronized (lock) {
            this.sections.clear();
            this.sections.addAll(sections);
        }
    }

    /**
     * Follows the same rules as setSections, for namedSections, and accepts any Collection.
     */
    public void setNamedSections(Collection<RouteSectionWithName> sections) {
        if (sections == null) {
            return;
        }
        synchronized (lock) {
            this.namedSections.clear();
            this.namedSections.addAll(sections);
        }
    }

    /**
     * Rejects a null or empty array; the array is kept by reference, not copied.
     */
    public MapLineOptions setStartIndexes(int[] startIndexes) {
        if (startIndexes == null || startIndexes.length < 1) {
            throw new IllegalArgumentException("参数startIndexes不能为空!");        }
        this.startIndexes = startIndexes;
        return this;
    }

    /**
     * Its length is not compared with startIndexes here, because prepare aligns the two.
     */
    public MapLineOptions setColors(int[] colors) {
        if (colors == null || colors.length < 1) {
            throw new IllegalArgumentException("参数colors不能为空!");        }
        this.colors = colors;
        return this;
    }

    /**
     * Order 1 allows null or no control points, order 2 needs exactly one and order 3 exactly two.
     * For example, order 2 with two points throws. The list is kept by reference.
     */
    public MapLineOptions setBezier(int order, List<GeoPoint> controlPoints) {
        if (1 != order && 2 != order && 3 != order) {
            throw new IllegalArgumentException("bezier曲线阶数为1，2，3");
        }
        if (1 == order && (controlPoints != null && !(controlPoints != null && controlPoints.size() == 0))) {
            throw new IllegalArgumentException("bezier曲线控制点数目错误");
        }
        if (2 == order && !(controlPoints != null && (controlPoints != null && controlPoints.size() == 1))) {
            throw new IllegalArgumentException("bezier曲线控制点数目错误");
        }
        if (3 == order && !(controlPoints != null && (controlPoints != null && controlPoints.size() == 2))) {
            throw new IllegalArgumentException("bezier曲线控制点数目错误");
        }
        bezierOrder = order;
        this.controlPoints = controlPoints;
        return this;
    }

    public void setFixed(boolean b) {
        this.fixed = b;
    }

    @Deprecated
    public void setVisible(boolean b) {
        visible = b;
    }

    public MapLineOptions setZIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    @Deprecated
    public void setAlpha(float alpha) {
        this.opacity = alpha;
    }

    public MapLineOptions setArrow(boolean arrow) {
        this.arrow = arrow;
        return this;
    }

    public void setLineId(long id) {
        lineId = id;
    }

    /** Makes the line ready to hand to the engine: colours and their start indexes line up. */
    public void prepare() {
        // Missing colours become a single entry 0, so the arrays below are never empty.
        if (colors == null || colors.length == 0) {
            colors = new int[]{0};
        }
        // Start indexes are rebuilt when they are missing or of a different length: existing
        // values are kept by position, extra slots get 0, and surplus values are dropped. With
        // three colours and {0, 5} the result is {0, 5, 0}; with one colour and {4, 9} it is {4}.
        if (startIndexes == null || startIndexes.length != colors.length) {
            int[] indexes = new int[colors.length];
            for (int i = 0; i < indexes.length; i++) {
                indexes[i] = startIndexes != null && i < startIndexes.length ? startIndexes[i] : 0;
            }
            startIndexes = indexes;
        }
    }
}
