/*
 * Holds a map marker drawn from one or more bitmaps, with a position in degrees and a pixel box
 * placed around an anchor. The constructor and setContent store the bitmaps and call updateLayout
 * with the selected bitmap's size, which turns the relative anchor and the pixel anchor into left,
 * right, top and bottom edges. setIndex switches bitmaps and redoes that layout only when the size
 * changes. Most setters raise the dirty flag so a renderer can notice changes, and only
 * setDirty(false) clears it. Equality and hashing use markerId alone.
 */
package com.didi.map.config;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;

import com.didi.map.core.point.GeoPoint;

public class BitmapMarker
        extends MarkerBase
        implements MarkerBase.Listener
{
    /**
     * Optional pixel offset; while it is null, getOffsetX and getOffsetY return 0.
     */
    private PointF offset;
    public int markerId;
    private String tag;
    private String lastTag;
    public Bitmap[] bitmaps;
    private RectF bounds;
    private int bitmapWidth;
    private int bitmapHeight;
    /**
     * Kept within the bitmaps array by setContent, which resets it to 0 when out of range;
     * setIndex stores any value here.
     */
    private int bitmapIndex = 0;
    private float anchorX = 0.5F;
    private float anchorY = 0.5F;
    /**
     * Anchors as last given to the constructor or setAnchor, before the pixel-anchor shift.
     */
    private float baseAnchorX = 0.5F;
    private float baseAnchorY = 0.5F;
    private boolean dirty = false;
    /**
     * Box edges in pixels around the anchor with y pointing up: left and top come from the anchor,
     * and right and bottom add the bitmap size.
     */
    private float left = 0.0F;
    private float right = 0.0F;
    private float top = 0.0F;
    private float bottom = 0.0F;
    private float alpha = 1.0F;
    private int rotation = 0;
    private float markerScaleX = 1.0F;
    private float markerScaleY = 1.0F;
    /**
     * When true, setPosition divides the E6 fields by 1 instead of a million; the constructor and
     * getCorners always divide by a million.
     */
    private boolean degreeCoords = false;
    private boolean visible = true;
    private boolean tagged = false;
    private boolean draggable = false;
    private boolean highlighted = false;
    private boolean rotatable = false;
    private boolean boundsSet = false;
    public GeoPoint corner1 = null;
    public GeoPoint corner2 = null;
    private int anchorPixelX;
    private int anchorPixelY;
    public double longitude;
    public double latitude;

    /**
     * A null pos leaves longitude and latitude at 0. setContent runs last because updateLayout
     * reads the anchors and pixel anchor stored above.
     */
    public BitmapMarker(String tag, GeoPoint pos, float anchorX, float anchorY, int anchorPixelX, int anchorPixelY, Bitmap... bitmaps)
    {
        attach(this);
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        this.baseAnchorX = anchorX;
        this.baseAnchorY = anchorY;
        this.anchorPixelX = anchorPixelX;
        this.anchorPixelY = anchorPixelY;
        if (pos != null)
        {
            this.longitude = (pos.getLongitudeE6() / 1000000.0D);
            this.latitude = (pos.getLatitudeE6() / 1000000.0D);
        }
        setContent(tag, bitmaps);
    }

    /**
     * Returns null when no array is held, and the first bitmap for any index outside the array.
     */
    private Bitmap getBitmapAt(int index)
    {
        if (this.bitmaps == null)
        {
            return null;
        }
        if ((index >= 0) && (index < this.bitmaps.length))
        {
            return this.bitmaps[index];
        }
        return this.bitmaps[0];
    }

    public float getAlpha()
    {
        return this.alpha;
    }

    public float getLeft()
    {
        return this.left;
    }

    public float getRight()
    {
        return this.right;
    }

    public float getRotation()
    {
        return this.rotation;
    }

    public float getScaleX()
    {
        return this.markerScaleX;
    }

    public float getScaleY()
    {
        return this.markerScaleY;
    }

    public float getTop()
    {
        return this.top;
    }

    public boolean isBoundsSet()
    {
        return this.boundsSet;
    }

    public boolean isDirty()
    {
        return this.dirty;
    }

    public boolean isRotatable()
    {
        return this.rotatable;
    }

    /**
     * Example: a 40x60 bitmap with anchorPixelX 10, anchorPixelY 30 and base anchors 0.5 give
     * ratios 0.25 and 0.5, anchors 0.25 and 0, left -10, right 30, top 0 and bottom -60. The
     * division is floating point, so a zero size gives infinite or NaN ratios instead of an
     * exception.
     */
    public void updateLayout(int width, int height)
    {
        this.bitmapWidth = width;
        this.bitmapHeight = height;
        float ratioX = (float) this.anchorPixelX / width;
        float ratioY = (float) this.anchorPixelY / height;
        this.bounds = new RectF(ratioX, -ratioY, 0.0F, -0.0F);
        // the pixel anchor shifts the relative anchor
        this.anchorX = this.baseAnchorX - ratioX;
        // The shift is applied to the anchors last set, so repeated calls do not accumulate it.
        this.anchorY = this.baseAnchorY - ratioY;
        this.left = (-this.bitmapWidth * this.anchorX);
        this.right = (this.left + this.bitmapWidth);
        this.top = (this.bitmapHeight * this.anchorY);
        this.bottom = (this.top - this.bitmapHeight);
    }

    public void setAlpha(float alpha)
    {
        this.alpha = alpha;
        setDirty(true);
    }

    /**
     * Sets both the current and the base anchors, then reapplies the pixel shift using the last
     * known bitmap size.
     */
    public void setAnchor(float anchorX, float anchorY)
    {
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        this.baseAnchorX = anchorX;
        this.baseAnchorY = anchorY;
        updateLayout(this.bitmapWidth, this.bitmapHeight);
        setDirty(true);
    }

    public void setDirty(boolean dirty)
    {
        this.dirty = dirty;
    }

    public void setOffset(PointF offset)
    {
        this.offset = offset;
        setDirty(true);
    }

    public void setScale(float scaleX, float scaleY)
    {
        this.markerScaleX = scaleX;
        this.markerScaleY = scaleY;
        setDirty(true);
    }

    /**
     * Layout is redone only when the new bitmap's size differs from the stored size.
     * super.setIndex then records the index that getCurrentBitmap reads and resets the public
     * scale and offset fields in MarkerBase.
     */
    @Override
    public synchronized void setIndex(int index)
    {
        this.bitmapIndex = index;
        setDirty(true);
        Bitmap bitmap = getBitmapAt(index);
        if (bitmap != null)
        {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            if ((this.bitmapWidth != width) || (this.bitmapHeight != height))
            {
                updateLayout(width, height);
            }
        }
        super.setIndex(index);
    }

    public void setRotatable(boolean rotatable)
    {
        this.rotatable = rotatable;
    }

    public void setRotation(int rotation)
    {
        this.rotation = rotation;
        setDirty(true);
    }

    /**
     * Markers with the same markerId are equal whatever their bitmaps or position, and hashCode
     * matches this.
     */
    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof BitmapMarker))
        {
            return false;
        }
        return this.markerId == ((BitmapMarker) o).markerId;
    }

    @Override
    public int hashCode()
    {
        return this.markerId;
    }

    /**
     * Reads MarkerBase's index, last set by setIndex, not bitmapIndex, so the two can differ after
     * setContent clamps bitmapIndex.
     */
    public synchronized Bitmap getCurrentBitmap(int index)
    {
        return getBitmapAt(getIndex());
    }

    /**
     * Clearing the flag copies the current tag into lastTag; setContent sets the flag to true
     * again before it replaces tag.
     */
    public void setTagged(boolean tagged)
    {
        this.tagged = tagged;
        if (!tagged)
        {
            this.lastTag = this.tag;
        }
    }

    public void setDegreeCoords(boolean degreeCoords)
    {
        this.degreeCoords = degreeCoords;
    }

    public void setDraggable(boolean draggable)
    {
        this.draggable = draggable;
    }

    public void setHighlighted(boolean highlighted)
    {
        this.highlighted = highlighted;
    }

    public float getOffsetX()
    {
        if (this.offset == null)
        {
            return 0.0F;
        }
        return this.offset.x;
    }

    /**
     * A null pos is ignored. With degreeCoords false, an E6 value of 39900000 becomes 39.9.
     */
    public void setPosition(GeoPoint pos)
    {
        if (pos == null)
        {
            return;
        }
        double factor = 1000000.0D;
        if (this.degreeCoords)
        {
            factor = 1.0D;
        }
        this.longitude = (pos.getLongitudeE6() / factor);
        this.latitude = (pos.getLatitudeE6() / factor);
        setDirty(true);
    }

    /**
     * A null array changes nothing. The layout is redone only when the array is nonempty and its
     * selected entry is non-null.
     */
    public final synchronized void setContent(String tag, Bitmap... bitmaps)
    {
        if (bitmaps == null)
        {
            return;
        }
        setDirty(true);
        setTagged(true);
        this.tag = tag;
        this.bitmaps = bitmaps;
        if ((this.bitmapIndex < 0) || (this.bitmapIndex >= bitmaps.length))
        {
            this.bitmapIndex = 0;
        }
        if ((bitmaps.length > 0) && (bitmaps[this.bitmapIndex] != null))
        {
            updateLayout(bitmaps[this.bitmapIndex].getWidth(), bitmaps[this.bitmapIndex].getHeight());
        }
    }

    public float getAnchorY()
    {
        return this.anchorY;
    }

    public float getBottom()
    {
        return this.bottom;
    }

    public float getAnchorX()
    {
        return this.anchorX;
    }

    public boolean isHighlighted()
    {
        return this.highlighted;
    }

    public boolean isDegreeCoords()
    {
        return this.degreeCoords;
    }

    public boolean isDraggable()
    {
        return this.draggable;
    }

    public boolean isTagged()
    {
        return this.tagged;
    }

    public String getLastTag()
    {
        return this.lastTag;
    }

    public String getTag()
    {
        return this.tag;
    }

    /**
     * Returns corner1 longitude and latitude, then corner2, in degrees; all four are 0 unless both
     * corners are set.
     */
    public double[] getCorners()
    {
        double[] corners = new double[4];
        if ((this.corner1 == null)
                || (this.corner2 == null))
        {
            return corners;
        }
        corners[0] = (this.corner1.getLongitudeE6() / 1000000.0D);
        corners[1] = (this.corner1.getLatitudeE6() / 1000000.0D);
        corners[2] = (this.corner2.getLongitudeE6() / 1000000.0D);
        corners[3] = (this.corner2.getLatitudeE6() / 1000000.0D);
        return corners;
    }

    public float getOffsetY()
    {
        if (this.offset == null)
        {
            return 0.0F;
        }
        return this.offset.y;
    }

    /**
     * A null corner leaves everything unchanged, including boundsSet.
     */
    public void setBounds(GeoPoint corner1, GeoPoint corner2)
    {
        if ((corner1 == null)
                || (corner2 == null))
        {
            return;
        }
        this.boundsSet = true;
        this.corner1 = corner1;
        this.corner2 = corner2;
        setDirty(true);
    }
}
