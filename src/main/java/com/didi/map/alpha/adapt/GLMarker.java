/*
 * Keeps a map marker's state in public fields and mirrors it into a lazily built MapMarker element
 * and an optional delegate overlay. applyOptions fills the fields from MarkerOptions, and draw
 * builds the element from those options on the first visible frame, or again after it was cleared.
 * Setters change the fields and push each change to the element when it exists, so calls made
 * before the element exists only take effect when it is built. A MapAnimation, once set, reports
 * its frames back through two listeners that rewrite rotation, scale, alpha and position.
 * setScreenPosition switches the marker to a mode that is pinned to the screen, which changes how
 * positions are stored.
 */
package com.didi.map.alpha.adapt;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;

import com.didi.hawaii.log.HWLog;
import com.didi.map.alpha.maps.internal.BitmapFormater;
import com.didi.map.config.OverlayMapView;
import com.didi.map.core.animation.MapAnimation;
import com.didi.map.core.base.OnMapTransformer;
import com.didi.map.core.base.impl.MapLineManager2;
import com.didi.map.core.element.MapMarker;
import com.didi.map.core.element.MarkerOptions2;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.map.outer.model.animation.Animation;

import javax.microedition.khronos.opengles.GL10;

public class GLMarker extends DelegatingOverlay<GLMarkerOverlay> {

    public Bitmap icon = null;
    public boolean iconReady = false;
    /**
     * Monitor guarding icon, bitmapId and iconReady in setBitmap, markIconReady and setBitmapId.
     */
    public byte[] lock = new byte[0];
    public float anchorX = 0.5f;
    public float anchorY = 0.5f;


    private PointF infoWindowAnchor;

    public float rotation = 0.0f;
    public boolean rotationSet = false;
    public float pivotX = 0.0f;
    public float pivotY = 0.0f;
    public float pivotZ = -1.0f;
    public MarkerOptions markerOptions = null;
    public String bitmapId = null;
    public String label = null;
    private boolean dirty = false;
    public GeoPoint position = null;
    public GeoPoint pendingPosition = null;

    public GeoPoint fromPoint = null;
    public GeoPoint toPoint = null;
    public boolean hasLine = false;
    public GeoPoint animationTarget = null;
    public float alpha = 1.0f;
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;


    public boolean hidden = false;
    public boolean followNaviCenter = false;
    public boolean visible = true;
    public boolean clickable = true;
    private boolean infoWindowShown = false;
    /**
     * Last screen coordinates given to setScreenPosition; they are the start point and the
     * reference for animations in screen mode.
     */
    private int screenX = 0;
    private int screenY = 0;
    private boolean animating = false;
    /**
     * Geo point under screenX/screenY when a screen-mode animation started; setPosition measures
     * map movement against it, and it is null outside such an animation.
     */
    private GeoPoint animationStartPoint = null;

    public OverlayMapView mapView = null;
    public Marker marker = null;

    private Animation.AnimationListener animationListener = null;
    private MapAnimation animation = null;

    private MapMarker element;
    private DidiMap.OnMarkerClickListener markerClickListener;

    public GLMarker(OverlayMapView mapView) {
        this.mapView = mapView;

    }

    /**
     * Builds the element when there is none, at first or after releaseElement. Later changes reach
     * it through the individual setters, so a call with new options while it exists is ignored.
     */
    private void createElement(MarkerOptions options) {
        if (null == options || null != element) {
            return;
        }

        // The options' alpha goes to the element through setScale, the same way setAlpha3 and the
        // animation's setAlpha pass opacity.
        MarkerOptions2 options2
                = (new MarkerOptions2())
            .setPosition(MapUtil.getGeoPointFromLatLng(options.getPosition()))
            .setScale(options.getAlpha())
            .setAnchor(options.getAnchorX(), options.getAnchorY());

        // This random string remains the icon id only when the icon or its formater is null and
        // the lookup below throws.
        String id = "" + Math.random();
        try {
            id = options.getIcon().getFormater().getBitmapId();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        options2 = options2.setIcon(id, options.getIcon().getBitmap(mapView.getContext()))
            .setRotation((int) options.getRotation())
            .setFlat(options.isFlat())
            .setPriority((int) options.getZIndex())
            .setGeoBased(infoWindowShown)
            .draggable(options.isDraggable())
            .infoWindowEnabled(options.isInfoWindowEnabled())
            .setVisible(true);
        options2.setSelectable(options.isClickable());
        options2.setPixelOffset((int)options.getOffset().x, (int)options.getOffset().y);

        // The route comes from the fromPoint/toPoint fields, not from the options, so setLine must
        // have run beforehand, as applyOptions does.
        if (options.hasLine()) {
            options2.setRoute(fromPoint, toPoint);
        }

        if (null == element) {
            element = new MapMarker(options2);
        } else {
            element.update(options2);
        }
        // Carries any scale set through setScale2 before the element existed.
        element.setOffset(scaleX, scaleY);
    }

    /**
     * Wires this marker's listeners into the animation so that start/finish events and each
     * animated property come back here.
     */
    public void setAnimation(MapAnimation anim) {
        animation = anim;
        if (null != animation) {
            animation.setAnimationListener(innerAnimationListener);
            animation.setAnimationProperty(propertyListener);
        }
    }

    public void setScale2(float x, float y) {
        scaleX = x;
        scaleY = y;
        if (null != element) {
            element.setOffset(scaleX, scaleY);
        }
    }

    public void onAnimationDone() {
    }

    /**
     * Copies the coordinates into the existing position object instead of replacing it, then
     * updates the element and the delegate; a null point is ignored.
     */
    public void setPosition2(GeoPoint point) {
        if (null == point) {
            return;
        }

        if (position == null) {
            position = new GeoPoint(point.getLatitudeE6(),
                    point.getLongitudeE6());
        } else {
            position.setLatitudeE6(point.getLatitudeE6());
            position.setLongitudeE6(point.getLongitudeE6());
        }

        dirty = true;
        if (null != element) {
            element.setPosition(position);
        }

        // The delegate receives the caller's point, not the copy in position.
        GLMarkerOverlay overlay = getDelegate();
        if (null != overlay) {
            overlay.setGeoPosition(point);
        }
    }

    /**
     * Returns false when no animation is set; otherwise it returns whatever the animation reports
     * for the start from the current position to animationTarget.
     */
    public boolean startAnimation() {
        if (null == animation) {
            return false;
        }

        GeoPoint startPoint = position;
        // In screen mode the start is the geo point currently under the stored screen coordinates,
        // and it is kept for the compensation done in setPosition.
        if (infoWindowShown) {
            DoublePoint startScreenPoint
                    = new DoublePoint(screenX, screenY);
            startPoint = mapView.getMap().getTransformer().fromScreenLocation(startScreenPoint);
            animationStartPoint = new GeoPoint(startPoint);
        }
        return animation.startAnimation(startPoint, animationTarget);
    }

    /**
     * Advances one animation step per frame and asks for another refresh while the animation runs,
     * so frames keep coming; returns true whenever an animation is set, even a finished one.
     */
    public boolean drawAnimation(GL10 gl) {
        if (null != animation) {
            animation.drawAnimation();
            if (animation.isRunning()) {
                mapView.requestRefresh();
            }
            return true;
        }

        return false;
    }

    /**
     * Both callbacks post to the main handler, so the user's AnimationListener runs on the main
     * thread rather than the render thread.
     */
    private MapAnimation.InnerAnimationListener innerAnimationListener
            = new MapAnimation.InnerAnimationListener() {
        @Override
        public void onAnimationStart() {
            animating = true;
            mapView.mainHandler.post(animationStartRunnable);
        }

        @Override
        public void onAnimationFinish() {
            onAnimationDone();
            animationStartPoint = null;
            // mapView is null after release, so the end notification is skipped in that case.
            if (null != mapView) {
                mapView.mainHandler.post(animationEndRunnable);
            }
            animating = false;
        }
    };

    private MapAnimation.SetAnimatePropertyListener propertyListener
            = new MapAnimation.SetAnimatePropertyListener() {
        @Override
        public void setRotate(float v, float x, float y, float z) {
            // The pivot values are only stored; the element receives the angle alone, truncated to
            // an int.
            rotation = v;
            pivotX = x;
            pivotY = y;
            pivotZ = z;
            rotationSet = true;

            if (null != element) {
                element.setRotation((int) rotation);
            }
        }

        @Override
        public void setScale(float x, float y) {
            setScale2(x, y);
        }

        @Override
        public void setRatio(float v) {
        }

        // dx and dy are the animated latitude and longitude in E6 units, not pixel deltas.
        @Override
        public void setPosition(int dx, int dy) {
            if (null == position) {
                return;
            }

            GeoPoint geoPoint = new GeoPoint();
            // Example: the start point had latitude 1000 and the pixel now maps to latitude 1200,
            // so dx2 is 200 and an animated dx of 5000 becomes 5200.
            if (animating && null != animationStartPoint) {
                // shift the animated value by how far the screen-fixed start point has moved
                GeoPoint sp = mapView.getMap().getTransformer().fromScreenLocation(
                        new DoublePoint(screenX, screenY));

                int dx2 = sp.getLatitudeE6() - animationStartPoint.getLatitudeE6();
                int dy2 = sp.getLongitudeE6() - animationStartPoint.getLongitudeE6();

                geoPoint.setLatitudeE6(dx + dx2);
                geoPoint.setLongitudeE6(dy + dy2);

                // The result is converted back to screen pixels and stored with y in the latitude
                // field and x in the longitude field, the same layout setScreenPosition gives the
                // element.
                DoublePoint dp = mapView.getMap().getTransformer().toScreentLocation(geoPoint);
                position.setLatitudeE6((int)dp.y);
                position.setLongitudeE6((int)dp.x);
            } else {
                position.setLatitudeE6(dx + 0);
                position.setLongitudeE6(dy + 0);
            }

            if (null != element) {
                element.setPosition(position);

                GLMarkerOverlay overlay = getDelegate();
                if (null != overlay) {
                    overlay.setGeoPosition(position);
                }
            }
        }

        @Override
        public void setAlpha(float v) {
            alpha = v;
            if (null != element) {
                element.setScale(alpha);
            }
        }
    };

    private Runnable animationStartRunnable = new Runnable() {
        @Override
        public void run() {
            // A NullPointerException thrown by the user's listener is swallowed, so it cannot
            // break the main handler loop.
            try {
                if (null != animationListener) {
                    animationListener.onAnimationStart();
                }
            } catch (NullPointerException e) {
            }
        }
    };

    private Runnable animationEndRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (null != animationListener) {
                    animationListener.onAnimationEnd();
                }
            } catch (NullPointerException e) {
            }
        }
    };

    /**
     * Returns null for null input; otherwise it converts through the current map transformer.
     */
    public GeoPoint screenToGeo(DoublePoint p) {
        return (p == null) ? null : mapView.getMap().getTransformer().fromScreenLocation(p);
    }

    /**
     * 设置连接线
     */
    public void setLine(GeoPoint fp, GeoPoint tp, boolean hasLine) {
        // The call is ignored unless both points are non-null and hasLine is true, so this method
        // never sets hasLine back to false.
        if (null == fp || null == tp || !hasLine) {
            return;
        }

        this.hasLine = hasLine;

        if (null == fromPoint) {
            fromPoint = new GeoPoint(fp.getLatitudeE6(), fp.getLongitudeE6());
        } else {
            fromPoint.setLatitudeE6(fp.getLatitudeE6());
            fromPoint.setLongitudeE6(fp.getLongitudeE6());
        }

        if (null == toPoint) {
            toPoint = new GeoPoint(tp.getLatitudeE6(), tp.getLongitudeE6());
        } else {
            toPoint.setLatitudeE6(tp.getLatitudeE6());
            toPoint.setLongitudeE6(tp.getLongitudeE6());
        }

        dirty = true;
        if (null != element) {
            element.setRoute(fromPoint, toPoint);
        }
    }

    /**
     * When no id was set, the bitmap must be non-null, because its toString becomes the id; after
     * that the id stays fixed for later bitmaps.
     */
    public void setBitmap(Bitmap bitmap) {
        synchronized (this.lock) {
            this.icon = bitmap;

            if (null == bitmapId) {
                bitmapId = icon.toString();
            }

            if (null != element) {
                element.setIcon(bitmapId, icon);
            }
        }
    }

    /**
     * Only sets iconReady to true, and only for a bitmap that has not been recycled; nothing here
     * resets it.
     */
    public void markIconReady() {
        synchronized (this.lock) {
            if (icon != null) {
                if (!icon.isRecycled()) {
                    iconReady = true;
                }
            }
        }
    }

    /**
     * Null until draw or applyOptions has built the element.
     */
    public Rect getBounds() {
        if (null != element) {
            return element.getBounds(mapView.getMap().getTransformer());
        }

        return null;
    }

    public Point getScreenPoint() {
        return new Point(this.screenX, this.screenY);
    }

    public DidiMap.OnMarkerClickListener getMarkerClickListener() {
        return markerClickListener;
    }

    public float getRotation() {
        return rotation;
    }

    /**
     * Returns the union of the element's and the delegate's screen rectangles, or whichever one
     * exists; for example (0,0,10,10) and (5,-5,20,8) give (0,-5,20,10).
     */
    public Rect getBoundingRect(OnMapTransformer transformer) {
        if (null == element) {
            return null;
        }

        Rect rect1 = element.getScreenRect(transformer);
        Rect rect2 = null;
        if (null != delegate) {
            rect2 = delegate.getScreenBounds(transformer);
        }

        if (null == rect1) {
            return rect2;
        } else if (null == rect2) {
            return rect1;
        } else {
            int left = Math.min(rect1.left, rect2.left);
            int right = Math.max(rect1.right, rect2.right);
            int top = Math.min(rect1.top, rect2.top);
            int bottom = Math.max(rect1.bottom, rect2.bottom);
            return new Rect(left, top, right, bottom);
        }
    }

    @Override
    public void draw(GL10 gl) {
        // A hidden marker has its element destroyed on every frame; the next visible frame
        // rebuilds it from markerOptions.
        if (!isVisible()) {
            clearElement();
            return;
        }

        // The element is built before the navi-center update so that setPosition2 can also move
        // it.
        createElement(markerOptions);
        updateNaviCenter();
        drawAnimation(gl);

        // draw line
        MapLineManager2 manager = mapView.getMap().getLineManager();
        if (null != manager && null != element) {
            manager.updateLine(
                element.getLineId(), element.getLineStart(), element.getLineEnd(),
                element.getLineColor(), element.getLineWidth(), element.getLineTexture(), (int)element.getLineZIndex());
        }
    }

    public MarkerOptions getMarkerOptions() {
        return markerOptions;
    }

    @Override
    public void clearElement() {
        releaseElement();
    }

    public void updateNaviCenter() {
        if (!followNaviCenter) {
            return;
        }

        setPosition2(mapView.getNaviCenter());
    }

    /**
     * Needs both a delegate and a marker; after the click callback, the listener also receives the
     * delegate's touch area as left, top, right and bottom.
     */
    @Override
    public boolean performInfoWindowClick() {
        if (delegate == null) {
            HWLog.log(1, "GLMarkerOverlay", "mInfoOverlay is null");
            return false;
        }

        Marker marker = this.marker;
        if (marker == null) {
            return false;
        }

        DidiMap.OnInfoWindowClickListener listener = marker.getInfoWindowClickListener();
        if (listener != null) {
            listener.onInfoWindowClick(marker);
            HWLog.log(1, "GLMarkerOverlay", "onInfoWindowClickListener onInfoClick");

            GLMarkerOverlay infoOverlay = delegate;
            if (infoOverlay == null) {
                return true;
            }
            listener.onInfoWindowAreaClick(infoOverlay.touchX, infoOverlay.touchY,
                    infoOverlay.touchX + infoOverlay.touchWidth, infoOverlay.touchY + infoOverlay.touchHeight);
            return true;
        }

        return false;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    @Override
    public void onLoad() {
    }

    public DoublePoint getScreenLocation() {
        return mapView.getMap().getTransformer().toScreentLocation(getPosition());
    }

    /**
     * The element is destroyed after mapView and position are dropped, and then the superclass
     * releases the delegate side.
     */
    @Override
    public void release() {
        mapView = null;
        position = null;
        clearElement();
        super.release();
    }

    public GeoPoint getPosition() {
        return position;
    }

    /**
     * Gives the icon's pixel height above the anchor when b is false and below it when b is true;
     * for example, height 40 with anchorY 0.25 gives 10 or 30, and the result is 0 without an icon
     * or element.
     */
    public int getIconOffset(boolean b) {
        int off = 0;
        if (null != icon && null != element) {
            int h = icon.getHeight();
            if (!b) {
                off = (int)(h * element.getAnchorY());
            } else {
                off =  (int)(h * (1.0f - element.getAnchorY()));
            }
        }

        return off;
    }

    /**
     * Hit testing needs the element, and the click listener runs only on a hit; the hit result is
     * returned even when no listener is set.
     */
    @Override
    public boolean onTouch(float x, float y) {
        if (!clickable) {
            return false;
        }

        if (null != element) {
            boolean ret = element.hitTest(mapView.getMap().getTransformer(), x, y);
            if (ret && null != markerClickListener) {
                markerClickListener.onMarkerClick(marker);
            }

            return ret;
        }

        return false;
    }

    /**
     * markerOptions must already be set, as applyOptions does before it calls this.
     */
    @Override
    public void setVisible(boolean z) {
        super.setVisible(z);
        markerOptions.setVisible(z);
        if (null != element) {
            element.setVisible(z);
        }
    }

    /**
     * Marks the delegate as detached, destroys it and drops the reference, so later delegate calls
     * see null.
     */
    public void detachOverlay() {
        if (null != delegate) {
            delegate.setAttached(false);
            delegate.destroy();
            delegate = null;
        }
    }

    /**
     * The element getters below return 0 when no element exists.
     */
    public float getElementWidth() {
        if (null != element) {
            return element.getWidth();
        }
        return 0.0F;
    }

    public float getElementHeight() {
        if (null != element) {
            return element.getHeight();
        }
        return 0.0F;
    }

    public float getElementScale() {
        if (null != element) {
            return element.getScale();
        }
        return 0.0F;
    }

    public float getElementOpacity() {
        if (null != element) {
            return element.getAlpha();
        }
        return 0.0F;
    }

    public void releaseElement() {
        if (null != element) {
            element.destroy();
            element = null;
        }
    }

    public void setAnimationListener(Animation.AnimationListener listener) {
        animationListener = listener;
    }

    public boolean isAnimationActive() {
        return animating;
    }

    /**
     * markerOptions must already be set; the opacity reaches the element through setScale.
     */
    public void setAlpha3(float alpha) {
        this.alpha = alpha;
        markerOptions.setAlpha(alpha);
        if (null != element) {
            element.setScale(alpha);
        }
    }

    public void setMarkerClickListener(DidiMap.OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /**
     * Enters screen mode only when the element already exists; otherwise only the coordinates are
     * stored.
     */
    public void setScreenPosition(int x, int y) {
        screenX = x;
        screenY = y;
        if (null != element) {
            setInfoWindowShown(true);
            // the element takes the screen coordinates in the geo point's fields
            GeoPoint p = new GeoPoint(screenY, screenX);
            element.setPosition(p);
        }
    }

    public void setInfoWindowShown(boolean z) {
        infoWindowShown = z;
        if (null != element) {
            element.setFlat(infoWindowShown);
        }
    }

    /**
     * The z-index is kept in sceneTag and truncated for the element's priority, so 2.7 becomes 2.
     */
    @Override
    public void setZIndex(float ndx) {
        sceneTag = ndx;
        if (null != element) {
            element.setPriority((int) sceneTag);
        }
    }

    public void setIcon(Bitmap bt) {
        if (null == bt) {
            return;
        }

        setBitmap(bt);
        markIconReady();
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    /**
     * Each anchor component is clamped to 0..1; for example (1.3, -0.2) becomes (1.0, 0.0).
     */
    public void setAnchor(float x, float y) {
        if (x > 1.0f) {
            x = 1.0f;
        } else if (x < 0.0f) {
            x = 0.0f;
        }

        if (y > 1.0f) {
            y = 1.0f;
        } else if (y < 0.0f) {
            y = 0.0f;
        }

        anchorX = x;
        anchorY = y;
        if (null != element) {
            element.setAnchor(anchorX, anchorY);
        }
    }

    /**
     * Touch is only offered once a delegate exists, is visible and reports its marker as ready.
     */
    @Override
    public boolean isTouchable() {
        return null != delegate
                && delegate.isOverlayVisible()
                && delegate.isMarkerReady();
    }

    @Override
    public void drawDelegate(GL10 gl) {
        if (null == delegate
                || !delegate.isMarkerReady()) {
            return;
        }

        // In screen mode the delegate is pinned to the stored pixel position; during an animation
        // it follows the positions set by the property listener instead.
        if (isInfoWindowShown() && !isAnimationActive()) {
            Point p = getScreenPoint();
            delegate.setPixelPosition(p.x, p.y);
        }

        super.drawDelegate(gl);
    }

    @Override
    public boolean isInteractive() {
        return true;
    }

    public void setIconDescriptor(BitmapDescriptor bd) {
        if (null == bd) {
            return;
        }

        BitmapFormater fr = bd.getFormater();
        if (null == fr) {
            return;
        }

        Bitmap bt = fr.getBitmap(mapView.getContext());
        // The id is set before setIcon, so setBitmap keeps the formater's id instead of falling
        // back to the bitmap's toString.
        setBitmapId(fr.getBitmapId());
        setIcon(bt);
    }

    private void setBitmapId(String id) {
        synchronized (lock) {
            bitmapId = id;
        }
    }

    /**
     * markerOptions is assigned first because setVisible and setAlpha3 use it, and the element is
     * built last so that it picks up the route and scale stored by the steps before it.
     */
    public void applyOptions(MarkerOptions marker) {
        if (null == marker) {
            return;
        }

        this.markerOptions = marker;
        setPosition2(MapUtil.getGeoPointFromLatLng(marker.getPosition()));
        setAnchor(marker.getAnchorX(), marker.getAnchorY());
        setVisible(marker.isVisible());
        setRotation(marker.getRotation());
        setIconDescriptor(marker.getIcon());
        setAlpha3(marker.getAlpha());
        setZIndex(marker.getZIndex());
        if (null!=marker.getLine() && null!=marker.getLine().from && null!=marker.getLine().to) {
            setLine(MapUtil.getGeoPointFromLatLng(marker.getLine().from),
                    MapUtil.getGeoPointFromLatLng(marker.getLine().to),
                    marker.hasLine());
        }
        PointF scale = marker.getScale();
        if (null != scale) {
            setScale2(scale.x, scale.y);
        }

        PointF anchor = marker.getOffset();
        if (null != anchor) {
            setInfoWindowAnchor(anchor);
        }

        createElement(marker);
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
        if (null != element) {
            element.setRotation((int)rotation);
        }
    }

    /**
     * The same offset is applied both as the element's pixel offset and as the delegate's anchor
     * offset.
     */
    public void setInfoWindowAnchor(PointF infoWindowAnchor) {
        this.infoWindowAnchor = infoWindowAnchor;
        if (null != element) {
            element.setPixelOffset(infoWindowAnchor);
        }

        GLMarkerOverlay del = getDelegate();
        if (null != del) {
            del.setAnchorOffset(this.infoWindowAnchor);
        }
    }
}
