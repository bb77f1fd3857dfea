/*
 * Serves heat-map tiles by cutting them from one bitmap laid over a geographic box. projectBitmap
 * projects the box corners to map units with MapManager, stores that extent in minPoint and
 * maxPoint and the ratio of bitmap width to extent width in scale, and stretches the bitmap
 * vertically to the extent's aspect ratio. When the native side asks for a tile through
 * onLoadHeatTile, the parsed header gives the zoom level and grid position. cropToTile then cuts
 * the matching part of the bitmap and fits it into a 256 by 256 tile. Registration happens only if
 * the first projection succeeds, and release undoes it.
 */
package com.didi.map.config;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import com.didi.map.alpha.adapt.OverlayBase;
import com.didi.map.alpha.maps.internal.MapManager;
import com.didi.map.core.gl.MapJNICallback;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.BitmapTileOverlayOption;
import com.didi.map.outer.model.LatLngBounds;

import javax.microedition.khronos.opengles.GL10;

public class HeatTileOverlay extends OverlayBase
        implements MapJNICallback.HeatTileLoadCallback
{
    private OverlayMapView map;
    private Bitmap sourceBitmap;
    private HeatOverlay2.TileHeader tile;
    /**
     * Stays -1 unless the constructor registers the overlay. tile is created only in that case, so
     * onLoadHeatTile and release check for -1 first.
     */
    private int overlayId = -1;
    private DoublePoint minPoint = new DoublePoint();
    private DoublePoint maxPoint = new DoublePoint();
    /**
     * Source-bitmap pixels per projected map unit.
     */
    private double scale;

    public HeatTileOverlay(OverlayMapView view, BitmapTileOverlayOption opts)
    {
        this.map = view;
        this.sourceBitmap = projectBitmap(opts);
        if (this.sourceBitmap != null)
        {
            this.tile = new HeatOverlay2.TileHeader();
            this.map.getMap().setHeatTileCallback(this);
            this.overlayId = this.map.getMap().addHeatTileOverlay();
        }
    }

    /**
     * Both rectangles are in source-bitmap pixels: tile corners are divided by factor, the tile
     * pixels per bitmap pixel, and projected corners are multiplied by scale. Returns null when
     * they do not overlap or the crop would be empty.
     */
    private Bitmap cropToTile(double zoom, DoublePoint minTileDoublePoint, DoublePoint maxTileDoublePoint)
    {
        double factor = zoom / this.scale;
        RectF tileRect = new RectF(
                (float)(minTileDoublePoint.x / factor),
                (float)(minTileDoublePoint.y / factor),
                (float)(maxTileDoublePoint.x / factor),
                (float)(maxTileDoublePoint.y / factor)
        );
        RectF boundsRect = new RectF(
                (float)(this.minPoint.x * this.scale),
                (float)(this.minPoint.y * this.scale),
                (float)(this.maxPoint.x * this.scale),
                (float)(this.maxPoint.y * this.scale)
        );
        RectF target = new RectF(tileRect.left, tileRect.top, tileRect.right, tileRect.bottom);
        if (target.intersect(boundsRect))
        {
            int width = Math.round(target.right - target.left);
            int height = Math.round(target.bottom - target.top);
            // Bitmap rows count down from boundsRect.bottom, so the crop starts at row
            // boundsRect.bottom - target.bottom and ends at zoomedHeight; zoomedWidth is the end
            // column in the same way.
            int zoomedHeight = (int)(boundsRect.bottom - target.bottom + target.bottom - target.top);
            int zoomedWidth = (int)(target.left - boundsRect.left + target.right - target.left);
            // keep the crop inside the source bitmap
            int cropHeight = zoomedHeight > this.sourceBitmap.getHeight()
                    ? (int)(this.sourceBitmap.getHeight() - (boundsRect.bottom - target.bottom))
                    : height;
            int cropWidth = zoomedWidth > this.sourceBitmap.getWidth()
                    ? (int)(this.sourceBitmap.getWidth() - (target.left - boundsRect.left))
                    : width;
            if ((cropHeight <= 0) || (cropWidth <= 0)) {
                return null;
            }
            // Overlap size in tile pixels, which is the size the crop is scaled to.
            double scaledWidth = (target.right - target.left) * factor;
            double scaledHeight = (target.bottom - target.top) * factor;
            // sizes close to a full tile are stretched to cover it
            boolean stretch = false;
            // For example, an overlap 253.4 tile pixels wide is scaled to 257 instead.
            if ((scaledWidth >= 250.0D) && (scaledWidth <= 262.0D))
            {
                stretch = true;
                scaledWidth = 257.0D;
            }
            boolean scale256 = false;
            if ((scaledHeight >= 250.0D) && (scaledHeight <= 262.0D))
            {
              scale256 = true;
              scaledHeight = 257.0D;
            }
            Matrix matrix = new Matrix();
            matrix.preScale((float)(scaledWidth / cropWidth), (float)(scaledHeight / cropHeight));
            Bitmap croppedBitmap = Bitmap.createBitmap(this.sourceBitmap,
                    (int)(target.left - boundsRect.left),
                    (int)(boundsRect.bottom - target.bottom),
                    cropWidth,
                    cropHeight,
                    matrix,
                    false);
            // When both sides were snapped, the scaled crop is returned as it is, with no
            // 256-pixel canvas.
            if ((stretch) && (scale256))
            {
                return croppedBitmap;
            }
            Bitmap bitmap;
            Canvas canvas;
            // Otherwise the crop is drawn into a blank 256 by 256 tile at the overlap's position,
            // with y measured down from tileRect.bottom.
            bitmap = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            float left = (float)((target.left - tileRect.left) * factor);
            float top = (float)((tileRect.bottom - target.bottom) * factor);
            float right = (float)((target.right - tileRect.left) * factor);
            float bottom = (float)((tileRect.bottom - target.top) * factor);
            // Negative edges clamp to 0, and edges between 252 and 260 snap to 256, so the drawn
            // part reaches the tile border.
            if (left < 0) {
                left = 0.0f;
            }
            if (top < 0) {
                top = 0.0f;
            }
            if ((right < 260.0f) && (right > 252.0f)) {
                right = 256.0f;
            }
            if ((bottom < 260.0f) && (bottom > 252.0f)) {
                bottom = 256.0f;
            }
            canvas.drawBitmap(croppedBitmap, new Rect(0, 0, croppedBitmap.getWidth(), croppedBitmap.getHeight()),
                    new RectF(left, top, right, bottom), null);
            canvas.save(31);
            return bitmap;
        }
        return null;
    }

    /**
     * GeoPoint gets latitude first, in E6 units. Example: a projected box 200 wide and 100 high
     * with a 400 by 400 bitmap gives scale 2 and a vertical factor of 400 / 2 / 400 = 0.5, so the
     * bitmap becomes 400 by 200.
     */
    private Bitmap projectBitmap(BitmapTileOverlayOption opts)
    {
        try
        {
            DoublePoint nePixel = MapManager.geoPointToDoublePoint(
                    new GeoPoint((int)(1000000.0D * opts.getBounds().northeast.latitude),
                            (int)(1000000.0D * opts.getBounds().northeast.longitude)),
                    null);
            DoublePoint swPixel = MapManager.geoPointToDoublePoint(
                    new GeoPoint((int)(1000000.0D * opts.getBounds().southwest.latitude),
                            (int)(1000000.0D * opts.getBounds().southwest.longitude)),
                    null);
            double minX = Math.min(nePixel.x, swPixel.x);
            double minY = Math.min(nePixel.y, swPixel.y);
            double maxX = Math.max(nePixel.x, swPixel.x);
            double maxY = Math.max(nePixel.y, swPixel.y);
            double width = Math.abs(minX - maxX);
            double height = Math.abs(maxY - minY);
            int bitmapWidth = opts.getBitmap().getWidth();
            int bitmapHeight = opts.getBitmap().getHeight();
            double newScale = ((float)(bitmapWidth / width));
            Matrix matrix = new Matrix();
            matrix.preScale(1.0F, (float)(bitmapWidth / (width / height) / bitmapHeight));
            Bitmap result = Bitmap.createBitmap(opts.getBitmap(), 0, 0, bitmapWidth, bitmapHeight, matrix, false);
            this.minPoint.x = minX;
            this.minPoint.y = minY;
            this.maxPoint.x = maxX;
            this.maxPoint.y = maxY;
            this.scale = newScale;
            return result;
        }
        catch (Exception e)
        {
            // Any failure, such as missing bounds or bitmap, yields null. minPoint, maxPoint and
            // scale keep their previous values then.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void draw(GL10 gl10) {}

    @Override
    public void onPause() {}

    @Override
    public void onResume() {}

    @Override
    public boolean onTap(float x, float y)
    {
        return false;
    }

    /**
     * parseHeader fills zoomLevel, tileX and tileY. Example: at zoom level 3 the grid has 8 rows,
     * so tileY 2 becomes row 8 - 2 - 1 = 5, covering y from 1280 to 1536.
     */
    @Override
    public Bitmap onLoadHeatTile(byte[] data)
    {
        if (this.overlayId != -1)
        {
            this.tile.parseHeader(data);
            // row index counted from the other edge of the tile grid
            int y = 256 * ((int)(1 << this.tile.zoomLevel));
            y = y / 256 - this.tile.tileY - 1;
            DoublePoint minTileDoublePoint = new DoublePoint(this.tile.tileX * 256, y * 256);
            DoublePoint maxTileDoublePoint = new DoublePoint((this.tile.tileX + 1) * 256, (y + 1) * 256);
            // Tile pixels per projected unit: 4 at level 22, halved for each level below, so 2 at
            // level 21.
            double zoom = 4.0D / Math.pow(2.0D, 22 - this.tile.zoomLevel);
            return cropToTile(zoom, minTileDoublePoint, maxTileDoublePoint);
        }
        return null;
    }

    /**
     * Does nothing when the overlay was never registered.
     */
    @Override
    public void release()
    {
        if (this.overlayId != -1)
        {
            this.map.getMap().removeHeatTileOverlay(this.overlayId);
            this.map.getMap().setHeatTileCallback(null);
        }
    }

    /**
     * projectBitmap has already updated minPoint, maxPoint and scale before sourceBitmap is
     * swapped. Registration is untouched, so an overlay the constructor left at -1 still returns
     * null tiles.
     */
    public boolean applyBitmap(Bitmap bitmap, LatLngBounds bounds)
    {
        Bitmap bmp = projectBitmap(new BitmapTileOverlayOption().setBounds(bounds).setBitmap(bitmap));
        if (bmp != null)
        {
            this.sourceBitmap = bmp;
            return true;
        }
        return false;
    }

    public int getOverlayId()
    {
        return this.overlayId;
    }
}
