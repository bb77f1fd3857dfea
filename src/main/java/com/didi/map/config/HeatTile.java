/*
 * Identifies one heat tile by column, row and zoom level, and carries its rendered bitmap, its
 * corners in world units and a fade alpha. setBitmap stores the bitmap and starts a 250 ms
 * animation from 0 to 1, whose listener writes into the alpha field. recycle stops that animation
 * and drops the bitmap and holder. Equality and hashing use only the three grid indices, so tiles
 * at the same position compare equal whatever their bitmap.
 */
package com.didi.map.config;

import android.graphics.Bitmap;

import com.didi.map.core.animation.MapAlphaAnimation;
import com.didi.map.core.animation.MapAnimation;
import com.didi.map.core.point.DoublePoint;

public class HeatTile {

    private DoublePoint bottomRight;
    private HeatTileHolder holder;
    /**
     * The top-left corner. Together with bottomRight it bounds the area whose points are gathered
     * for rendering.
     */
    private DoublePoint anchor;

    public DoublePoint getBottomRight() {
        return bottomRight;
    }

    private MapAlphaAnimation magicAnim;

    public void setBottomRight(DoublePoint bottomRight) {
        this.bottomRight = bottomRight;
    }

    public void setAnchor(DoublePoint anchor) {
        this.anchor = anchor;
    }

    public DoublePoint getAnchor() {
        return anchor;
    }

    private float alpha = 0f;
    /**
     * Only alpha is driven by the animation; the other property callbacks ignore their input.
     */
    private MapAnimation.SetAnimatePropertyListener animationListener = new MapAnimation.SetAnimatePropertyListener() {
        @Override
        public void setAlpha(float alpha1) {
            alpha = alpha1;
        }

        @Override
        public void setPosition(int displacementX, int displacementY) {

        }

        @Override
        public void setScale(float xScale, float yScale) {

        }

        @Override
        public void setRatio(float ratio) {

        }

        @Override
        public void setRotate(float fromDegree, float toDegree, float x, float y) {

        }
    };

    /**
     * Set to true when a fade starts; volatile makes the write visible to other threads.
     */
    private volatile boolean animating = false;

    /**
     * Starts a fade from fromAlpha to fully opaque over 250 ms and replaces magicAnim with the new
     * animation.
     */
    public void fadeIn(float fromAlpha, HeatTileHolder hf) {
        holder = hf;
        animating = true;
        alpha = fromAlpha;
        magicAnim = new MapAlphaAnimation(fromAlpha, 1);
        magicAnim.setAnimationProperty(animationListener);
        magicAnim.setDuration(250);
        magicAnim.startAnimation(null, null);
    }

    private boolean visible = true;

    private final int tileX;
    private final int tileY;
    private final int zoomLevel;
    private Bitmap bitmap = null;


    /**
     * A null bitmap is ignored, which keeps any earlier bitmap and starts no fade.
     */
    public void setBitmap(Bitmap bitmap) {
        if (null == bitmap) {
            return;
        }
        this.bitmap = bitmap;
        fadeIn(0f, null);
    }

    public HeatTile(int x, int y, int zoom) {
        tileX = x;
        tileY = y;
        zoomLevel = zoom;
    }

    public int getTileX() {
        return tileX;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HeatTile)) return false;

        HeatTile mapTile = (HeatTile) o;

        return tileX == mapTile.tileX && tileY == mapTile.tileY
                && zoomLevel == mapTile.zoomLevel;

    }

    @Override
    public int hashCode() {
        // Reads the same three fields as equals, so the two stay consistent. E.g. column 2, row 3
        // at zoom 4 hashes to 14 + 33 + 52 = 99.
        return tileX * 7 + tileY * 11 + zoomLevel * 13;
    }

    public int getTileY() {
        return tileY;
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    /**
     * Does nothing when no bitmap is set. Otherwise it stops the fade and drops the bitmap and
     * holder references.
     */
    public void recycle() {
        if (null != bitmap) {
            if (null != magicAnim) {
                magicAnim.stopAnimation();
                magicAnim = null;
            }
            bitmap = null;
            holder = null;
        }
    }

    @Override
    public String toString() {
        // Formats as column-row-zoom with a trailing dash, e.g. 2-3-4-.
        return new StringBuilder(24)
                .append(tileX).append("-").append(tileY).append("-").append(zoomLevel).append("-")
                .toString();
    }
}
