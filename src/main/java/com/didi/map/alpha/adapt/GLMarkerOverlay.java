package com.didi.map.alpha.adapt;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;

import com.didi.map.config.BitmapMarker;
import com.didi.map.config.OverlayMapView;
import com.didi.map.core.animation.MapAnimation;
import com.didi.map.core.base.OnMapTransformer;
import com.didi.map.core.base.impl.MapLineManager2;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.map.outer.model.animation.Animation;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * A marker's info window: the bitmaps MarkerInfoWindowDelegate snapshots from its views, drawn
 * centred above the marker's icon (or at a fixed screen point), with the touch rectangle of the
 * last draw.
 */
public class GLMarkerOverlay extends OverlayBase {
    private OverlayMapView mapView;
    private Bitmap mainBitmap;
    private Bitmap extraBitmap;
    private Bitmap overturnBitmap;
    private Bitmap overturnExtraBitmap;
    private GeoPoint position;
    private GeoPoint anchorPosition;
    private MarkerOptions markerOptions;
    private PointF anchorOffset;
    private int iconOffsetTop;
    private int iconOffsetBottom;
    private float elementWidth;
    private float elementHeight;
    private float elementScale = 1f;
    private float elementOpacity = 1f;
    private boolean markerHidden;
    private boolean infoWindowShown;
    private boolean shown;
    private boolean attached = true;
    private boolean collision;
    private boolean highlighted;
    private boolean tapped;
    private boolean needsRefresh;
    private boolean pixelFixed;
    private int pixelX;
    private int pixelY;
    private MapAnimation windowAnimation;
    private Animation.AnimationListener windowAnimationListener;
    private BitmapMarker renderer;

    public int touchX;
    public int touchY;
    public int touchWidth;
    public int touchHeight;

    public GLMarkerOverlay(OverlayMapView mapView) {
        this.mapView = mapView;
    }

    public void setMainBitmap(Bitmap bitmap) {
        if (bitmap != mainBitmap) {
            renderer = null;
        }
        mainBitmap = bitmap;
    }

    public void setExtraBitmap(Bitmap bitmap) {
        extraBitmap = bitmap;
    }

    public void setOverturnBitmap(Bitmap bitmap) {
        overturnBitmap = bitmap;
    }

    public void setOverturnExtraBitmap(Bitmap bitmap) {
        overturnExtraBitmap = bitmap;
    }

    public void setElementLayout(float width, float height, float scale, float opacity) {
        elementWidth = width;
        elementHeight = height;
        elementScale = scale;
        elementOpacity = opacity;
    }

    public void setInfoWindowState(boolean shown) {
        infoWindowShown = shown;
    }

    public void setInfoWindowShown(boolean shown) {
        this.shown = shown;
    }

    public void setPosition(GeoPoint point) {
        if (point != null) {
            position = new GeoPoint(point);
            pixelFixed = false;
        }
    }

    public void setGeoPosition(GeoPoint point) {
        setPosition(point);
    }

    public void setAnchorPosition(GeoPoint point) {
        anchorPosition = point == null ? null : new GeoPoint(point);
    }

    public void setPixelPosition(int x, int y) {
        pixelX = x;
        pixelY = y;
        pixelFixed = true;
    }

    public void setAnchorOffset(PointF offset) {
        anchorOffset = offset;
    }

    public void setMarkerOptions(MarkerOptions options) {
        markerOptions = options;
    }

    /** While the marker itself is hidden its window is not drawn. */
    public void setElementFlag(boolean hidden) {
        markerHidden = hidden;
    }

    public void setIconOffsets(int top, int bottom) {
        iconOffsetTop = top;
        iconOffsetBottom = bottom;
    }

    public void setVisibleState(boolean shown, boolean isNewId) {
        this.shown = shown;
        if (isNewId) {
            needsRefresh = true;
        }
    }

    public void setCollisionResult(boolean collision) {
        this.collision = collision;
    }

    public void setHighlighted(boolean highlighted) {
        if (this.highlighted != highlighted) {
            needsRefresh = true;
        }
        this.highlighted = highlighted;
    }

    public void setTapped(boolean tapped) {
        this.tapped = tapped;
    }

    public void setNeedsRefresh(boolean needsRefresh) {
        this.needsRefresh = needsRefresh;
    }

    /** The window is pressed or released; true when its press state changes. */
    public boolean onPressChanged(boolean pressed) {
        if (tapped == pressed) {
            return false;
        }
        tapped = pressed;
        needsRefresh = true;
        return true;
    }

    public void setAttached(boolean attached) {
        this.attached = attached;
    }

    public void setWindowAnimation(MapAnimation animation) {
        windowAnimation = animation;
    }

    public void setWindowAnimationListener(Animation.AnimationListener listener) {
        windowAnimationListener = listener;
    }

    /** Runs the window animation from the window's position, reporting start and end to the listener. */
    public void startWindowAnimation() {
        if (windowAnimation == null || position == null) {
            return;
        }
        windowAnimation.setAnimationListener(new MapAnimation.InnerAnimationListener() {
            @Override
            public void onAnimationStart() {
                if (windowAnimationListener != null) {
                    windowAnimationListener.onAnimationStart();
                }
            }

            @Override
            public void onAnimationFinish() {
                if (windowAnimationListener != null) {
                    windowAnimationListener.onAnimationEnd();
                }
            }
        });
        windowAnimation.setAnimationProperty(new MapAnimation.SetAnimatePropertyListener() {
            @Override
            public void setRotate(float rotate, float pivotX, float pivotY, float pivotZ) {
            }

            @Override
            public void setScale(float scaleX, float scaleY) {
                elementScale = scaleX;
            }

            @Override
            public void setRatio(float ratio) {
            }

            @Override
            public void setPosition(int latitudeE6, int longitudeE6) {
                position = new GeoPoint(latitudeE6, longitudeE6);
            }
        });
        windowAnimation.startAnimation(position, anchorPosition != null ? anchorPosition : position);
    }

    public boolean isShown() {
        return shown && attached;
    }

    public boolean isOverlayVisible() {
        return isShown() && !collision && !markerHidden;
    }

    public boolean isMarkerReady() {
        return mainBitmap != null && !mainBitmap.isRecycled();
    }

    private Bitmap currentBitmap() {
        if (highlighted && overturnBitmap != null) {
            return overturnBitmap;
        }
        return mainBitmap;
    }

    /**
     * The window's screen rectangle: centred on the marker's screen point (moved by the anchor
     * offset) and standing on top of the marker's icon. Null without a bitmap or position.
     */
    public Rect getScreenBounds(OnMapTransformer transformer) {
        Bitmap bitmap = currentBitmap();
        if (bitmap == null) {
            return null;
        }
        float x;
        float y;
        if (pixelFixed) {
            x = pixelX;
            y = pixelY;
        } else {
            if (position == null || transformer == null) {
                return null;
            }
            DoublePoint p = transformer.toScreentLocation(position);
            if (p == null) {
                return null;
            }
            x = (float) p.x;
            y = (float) p.y;
        }
        if (anchorOffset != null) {
            x += anchorOffset.x;
            y += anchorOffset.y;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (extraBitmap != null) {
            h += extraBitmap.getHeight();
            w = Math.max(w, extraBitmap.getWidth());
        }
        int left = (int) (x - w / 2f);
        int bottom = (int) (y - iconOffsetTop);
        Rect rect = new Rect(left, bottom - h, left + w, bottom);
        touchX = rect.left;
        touchY = rect.top;
        touchWidth = rect.width();
        touchHeight = rect.height();
        return rect;
    }

    public Rect getBounds(OnMapTransformer transformer) {
        return getScreenBounds(transformer);
    }

    public Rect getBoundingRect(OnMapTransformer transformer) {
        return getScreenBounds(transformer);
    }

    /** The window's four corners on the map, or null while it has no screen rectangle. */
    public List<LatLng> getPoints() {
        if (mapView == null) {
            return null;
        }
        OnMapTransformer transformer = mapView.getMap().getTransformer();
        Rect rect = getScreenBounds(transformer);
        if (rect == null) {
            return null;
        }
        List<LatLng> points = new ArrayList<>(4);
        points.add(MapUtil.getLatLngFromGeoPoint(transformer.fromScreenLocation(new DoublePoint(rect.left, rect.top))));
        points.add(MapUtil.getLatLngFromGeoPoint(transformer.fromScreenLocation(new DoublePoint(rect.right, rect.top))));
        points.add(MapUtil.getLatLngFromGeoPoint(transformer.fromScreenLocation(new DoublePoint(rect.right, rect.bottom))));
        points.add(MapUtil.getLatLngFromGeoPoint(transformer.fromScreenLocation(new DoublePoint(rect.left, rect.bottom))));
        return points;
    }

    @Override
    public boolean isVisible() {
        return isOverlayVisible();
    }

    @Override
    public void draw(GL10 gl) {
        if (windowAnimation != null && windowAnimation.isRunning()) {
            windowAnimation.drawAnimation();
        }
        if (mapView == null || !isOverlayVisible() || !isMarkerReady()) {
            return;
        }
        OnMapTransformer transformer = mapView.getMap().getTransformer();
        Rect rect = getScreenBounds(transformer);
        GeoPoint drawPosition = !pixelFixed ? position : transformer == null ? null
                : transformer.fromScreenLocation(new DoublePoint(pixelX, pixelY));
        if (rect == null || drawPosition == null) {
            return;
        }
        if (renderer == null || needsRefresh) {
            renderer = new BitmapMarker("infowindow_" + getId(), drawPosition, 0.5f, 1.0f, 0,
                    -iconOffsetTop, currentBitmap());
            needsRefresh = false;
        } else {
            renderer.setPosition(drawPosition);
        }
        renderer.setAlpha(elementOpacity);
        MapLineManager2 lineManager = mapView.getMap().getLineManager();
        if (lineManager != null) {
            lineManager.putMarker(drawPosition, renderer, true, (int) getZIndex(), false, false, 0);
        }
    }

    @Override
    public boolean onTap(float x, float y) {
        if (!isOverlayVisible() || touchWidth <= 0) {
            return false;
        }
        return x >= touchX && x <= touchX + touchWidth && y >= touchY && y <= touchY + touchHeight;
    }

    @Override
    public void release() {
        shown = false;
        renderer = null;
        mainBitmap = null;
        extraBitmap = null;
        overturnBitmap = null;
        overturnExtraBitmap = null;
        if (windowAnimation != null) {
            windowAnimation.stopAnimation();
        }
        mapView = null;
    }
}
