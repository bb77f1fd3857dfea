/*
 * Marker is a handle to one marker on the map, identified by its markerId string. Most setters
 * first pass the change to the shared MarkerControl and then copy it into the held MarkerOptions,
 * so getters that read options return the last value set through this handle. Other getters, such
 * as position, rotate angle, screen rect and bounds, ask the control for its current value. Fields
 * such as key, bound, index, selected, lastPosition, stepIndex and screenPoint are local
 * bookkeeping for callers and never reach the control. setVisible and remove run at once on the
 * main thread and are posted to it from any other thread; setVisible2 and remove2 always run on
 * the calling thread.
 */
package com.didi.map.outer.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.didi.hawaii.log.HWLog;
import com.didi.map.alpha.maps.internal.BitmapFormater;
import com.didi.map.alpha.maps.internal.LableMarkerManager;
import com.didi.map.alpha.maps.internal.MarkerControl;
import com.didi.map.common.utils.SystemUtil;
import com.didi.map.core.base.OnMapTransformer;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.animation.Animation;

public final class Marker implements IMapElement {
    /**
     * Static, so every marker shares one handler bound to the main Looper; setVisible and remove
     * use it to move their work onto the UI thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private String key;
    private boolean bound = false;
    /**
     * -1 means no index has been assigned; setIndex changes it only while a control is present.
     */
    private int index = -1;
    private boolean selected = false;
    private LatLng lastPosition;
    private DidiMap.OnInfoWindowClickListener infoWindowClickListener;
    private DidiMap.MultiPositionInfoWindowAdapter infoWindowAdapter;
    private DidiMap.OnMarkerDragListener dragListener;
    private MarkerOptions options = null;
    private String markerId = "";
    private boolean naviActive = false;
    private MarkerControl control = null;
    /**
     * Kept apart from sortOrder: setPriority only stores this value, while the options' priority
     * is mirrored in sortOrder.
     */
    private int priority;
    private boolean pendingFlag = false;
    private int sortOrder = 0;
    /**
     * This flag and sortOrder are copied from the options in the constructor, and their setters
     * keep both copies in step.
     */
    private boolean fixedPositionFlag = false;
    private String subText = "";
    private String touchableContent = "";
    /**
     * Once setAnimationListener has run, setAnimation no longer overwrites the listener with the
     * animation's own.
     */
    private boolean animationListenerSet = false;
    private int stepIndex;
    private DoublePoint screenPoint;
    private int anchorIndex;
    private String extraInfo;
    private int markerType;

    /**
     * options must not be null here, because the fixed-position flag and the priority are read
     * from it at once.
     */
    public Marker(MarkerOptions options, MarkerControl control, String markerId) {
        this.markerId = markerId;
        this.options = options;
        this.control = control;


        this.fixedPositionFlag = options.isFixedPosition();
        this.sortOrder = options.getPriority();
    }

    /**
     * Converts degrees to integer microdegrees by scaling by 1e6 and truncating toward zero, e.g.
     * latitude 39.9087654 becomes 39908765. A null point is logged and yields a default GeoPoint.
     */
    private GeoPoint toGeoPoint(LatLng point) {
        if (point == null) {
            HWLog.log(1, "Marker","point is null,return default geo");
            return new GeoPoint();
        }
        return new GeoPoint((int) (point.latitude * 1e6), (int) (point.longitude * 1e6));
    }

    public MarkerOptions getOptions() {
        return options;
    }


    /**
     * Equality depends only on markerId, as hashCode does, so two handles for the same id are
     * interchangeable as map or set keys.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Marker)) {
            return false;
        }
        Marker marker = (Marker) o;
        return markerId.equals(marker.markerId);
    }



    /**
     * Falls back to 0 when there are no options; the two anchor getters below use the same
     * fallback.
     */
    public float getAlpha() {
        if (options == null) {
            return 0;
        }
        return options.getAlpha();
    }

    public float getAnchorX() {
        if (options == null) {
            return 0;
        }
        return options.getAnchorX();
    }

    public float getAnchorY() {
        if (options == null) {
            return 0;
        }
        return options.getAnchorY();
    }


    /**
     * Prefers the control's current position and uses the position stored in the options only when
     * the control returns null for this id.
     */
    public LatLng getPosition() {
        LatLng p = control.getPosition(markerId);
        if (p == null && options != null) {
            p = options.getPosition();
        }
        return p;
    }

    public float getRotateAngle() {
        if (control == null) {
            return 0;
        }
        return control.getRotateAngle(markerId);
    }

    /**
     * 获取当前Marker在屏幕上坐标对应的矩形
     *
     * @return
     */
    public Rect getScreenRect() {
        if (control == null) {
            return null;
        }
        return control.getScreenRect(markerId);
    }

    public String getSnippet() {
        if (options == null) {
            return "";
        }
        return options.getSnippet();
    }

    public String getTitle() {
        if (options == null) {
            return "";
        }
        return options.getTitle();
    }



    /**
     * Decodes the icon bitmap on every call and returns 0 if any step is missing.
     * MarkerOptions.getIcon replaces a missing icon with a placeholder descriptor, so a marker
     * with no icon still reaches the bitmap step.
     */
    public int getIconHeight(Context context) {
        if (options == null) {
            return 0;
        }
        BitmapDescriptor bitmapDescriptor = options.getIcon();
        if (bitmapDescriptor == null) {
            return 0;
        }
        Bitmap iconBitmap = bitmapDescriptor.getFormater().getBitmap(context);
        if (iconBitmap == null) {
            return 0;
        }
        return iconBitmap.getHeight();
    }

    public int getIconWidth(Context context) {
        if (options == null) {
            return 0;
        }
        BitmapDescriptor bitmapDescriptor = options.getIcon();
        if (bitmapDescriptor == null) {
            return 0;
        }
        Bitmap iconBitmap = bitmapDescriptor.getFormater().getBitmap(context);
        if (iconBitmap == null) {
            return 0;
        }
        return iconBitmap.getWidth();
    }

    public int getIndex() {
        return index;
    }
    /**
     * Reports false whenever the control is missing, even if the options say visible.
     */
    public boolean isVisible() {
        if (control != null && options != null) {
            return options.isVisible();
        }
        return false;
    }
    public boolean isInfoWindowEnabled() {
        if (options == null) {
            return false;
        }
        return options.isInfoWindowEnabled();
    }
    /**
     * Changes only the options flag; unlike the setters below, nothing is sent to the control.
     */
    public void setInfoWindowEnabled(boolean infoWindowEnabled) {
        if (control == null || options == null) {
            return;
        }
        options.setInfoWindowEnabled(infoWindowEnabled);
    }
    public void showInfoWindow() {
        if (control == null) {
            return;
        }
        control.showInfoWindow(markerId);
    }
    public void hideInfoWindow() {
        if (control == null) {
            return;
        }
        control.hideInfoWindow(markerId);
    }
    /**
     * The options are updated before the control here and in setTitle; if either is missing,
     * neither is touched.
     */
    public void setSnippet(final String snippet) {
        if (control == null || options == null) {
            return;
        }
        options.setSnippet(snippet);
        control.setSnippet(markerId, snippet);
    }

    public void setTitle(final String title) {
        if (control == null || options == null) {
            return;
        }

        options.setTitle(title);
        control.setTitle(markerId, title);
    }
    /**
     * Behaves the same as setRotation: the angle goes to the control and is stored as the options'
     * rotation.
     */
    public void setRotateAngle(float angle) {
        if (control == null || options == null) {
            return;
        }
        control.setRotateAngle(markerId, angle);
        options.setRotation(angle);
    }

    public void setRotation(float rotation) {
        if (control == null || options == null) {
            return;
        }
        control.setRotateAngle(markerId, rotation);
        options.setRotation(rotation);
    }

    public void setAlpha(float alpha) {
        if (control == null || options == null) {
            return;
        }
        control.setAlpha(markerId, alpha);
        options.setAlpha(alpha);
    }

    public void setDraggable(boolean draggable) {
        if (control == null || options == null) {
            return;
        }
        control.setDraggable(markerId, draggable);
        options.setDraggable(draggable);
    }

    public void setIcon(BitmapDescriptor icon) {
        if (control == null || options == null) {
            return;
        }
        control.setIcon(markerId, icon);
        options.setIcon(icon);
    }

    public void setAnchor(float u, float v) {
        if (control == null || options == null) {
            return;
        }
        control.setAnchor(markerId, u, v);
        options.setAnchor(u, v);
    }

    public void setPosition(LatLng position) {
        if (control == null || options == null) {
            return;
        }
        control.setPosition(markerId, position);
        options.setPosition(position);
    }

    public void setScale(PointF scale) {
        if (control == null || options == null) {
            return;
        }
        control.setScale(markerId, scale);
        options.setScale(scale);
    }

    public void setOffset(PointF offset) {
        if (control == null || options == null) {
            return;
        }
        control.setOffset(markerId, offset);
        options.setOffset(offset);
    }

    /**
     * Off the main thread the change is applied later, so isVisible called straight after can
     * still return the old value. The null checks run inside the runnable, at the moment it
     * executes.
     */
    public void setVisible(final boolean visible) {
        Runnable runnable ;
        runnable = new Runnable() {
            @Override
            public void run() {
                if (control == null || options == null) {
                    return;
                }

                control.setVisible(markerId, visible);
                options.setVisible(visible);

            }
        };
        // Runs directly on the main thread, otherwise posts to it
        if (Looper.myLooper() == mainHandler.getLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }



    /**
     * setVisible applied at once on the calling thread.
     */
    public void setVisible2(boolean visible) {
        if (control == null || options == null) {
            return;
        }
        control.setVisible(markerId, visible);
        options.setVisible(visible);
    }

    /**
     * remove applied at once on the calling thread.
     */
    public void remove2() {
        if (control == null) {
            return;
        }
        control.remove(markerId);
        // Besides the control, the marker is also dropped from LableMarkerManager's own tracking.
        LableMarkerManager.removeOtherMarker(this);
    }

    public void setZIndex(float zIndex) {
        if (control == null || options == null) {
            return;
        }
        control.setZIndex(markerId, zIndex);
        options.setZIndex(zIndex);
    }

    public boolean startAnimation() {
        if (control == null) {
            return false;
        }
        return control.startAnimation(markerId);
    }

    /**
     * Detects the main thread through SystemUtil.isMainThread, whereas setVisible compares
     * Loopers. When posted, the removal and the LableMarkerManager cleanup happen later on the UI
     * thread.
     */
    public void remove() {

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (control == null) {
                    return;
                }
                control.remove(markerId);
                LableMarkerManager.removeOtherMarker(Marker.this);
            }
        };
        if (SystemUtil.isMainThread()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }


    }

    @Deprecated
    public void setAnimationListener(Animation.AnimationListener animationListener) {
        if (control == null) {
            return;
        }
        control.setAnimationListener(markerId, animationListener);
        // Marks the listener as explicit so a later setAnimation keeps it instead of installing
        // the animation's listener.
        animationListenerSet = true;
    }

    /**
     * A null animation is ignored. The animation's listener is installed only when no explicit
     * listener has been set, and that listener may be null.
     */
    public void setAnimation(Animation animation) {
        if (control == null || animation == null) {
            return;
        }
        control.setAnimation(markerId, animation);
        if (!animationListenerSet) {
            control.setAnimationListener(markerId, animation.getAnimationListener());
        }
    }

    public boolean isDraggable() {
        if (options == null) {
            return false;
        }
        return options.isDraggable();
    }

    public boolean isInfoWindowShown() {
        if (control == null) {
            return false;
        }
        return control.isInfoWindowShown(markerId);
    }

    @Override
    public int hashCode() {
        return markerId.hashCode();
    }

    @Override
    public String toString() {
        return super.toString() + "#" + markerId;
    }

    public boolean isClickable() {
        if (control == null) {
            return false;
        }
        return control.isClickable(markerId);
    }

    public void setClickable(boolean clickable) {
        if (control == null) {
            return;
        }
        control.setClickable(markerId, clickable);
    }

    /**
     * Returns an empty Rect rather than null when there is no control, unlike getScreenRect.
     */
    @Override
    public Rect getBounds() {
        if (control == null) {
            return new Rect();
        }
        return control.getBound(markerId);
    }


    public boolean isFixedPositionFlag() {
        return fixedPositionFlag;
    }

    public void setFixedPositionFlag(boolean fixedPositionFlag) {
        if (options == null) {
            return;
        }
        this.fixedPositionFlag = fixedPositionFlag;
        options.setFixedPosition(fixedPositionFlag);
    }


    public String getKey() {
        return key;
    }

    /**
     * Setting a key also marks the marker as bound; setBound(false) can clear that flag later
     * while the key stays.
     */
    public void setKey(String key) {
        if (control == null) {
            return;
        }
        this.key = key;
        this.bound = true;
    }




    public void setIndex(int index) {
        if (control == null) {
            return;
        }
        this.index = index;
    }

    public boolean isBound() {
        return bound;
    }

    public void setBound(boolean bound) {
        if (control == null) {
            return;
        }
        this.bound = bound;
    }


    public void setLastPosition(LatLng lastPosition) {
        this.lastPosition = lastPosition;
    }

    public LatLng getLastPosition() {
        return lastPosition;
    }


    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        if (control == null) {
            return;
        }
        this.selected = selected;
    }

    public DidiMap.OnInfoWindowClickListener getInfoWindowClickListener() {
        return infoWindowClickListener;
    }

    public void setInfoWindowClickListener(DidiMap.OnInfoWindowClickListener infoWindowClickListener) {
        this.infoWindowClickListener = infoWindowClickListener;
    }


    public DidiMap.OnMarkerDragListener getDragListener() {
        return dragListener;
    }

    public void setDragListener(DidiMap.OnMarkerDragListener dragListener) {
        this.dragListener = dragListener;
    }

    public boolean isNaviActive() {
        return naviActive;
    }

    /**
     * g2gFlag is only passed to the control; only naviActive is kept locally.
     */
    public void setNaviState(boolean naviActive, boolean g2gFlag) {
        if (control == null) {
            return;
        }
        control.setNaviState(markerId, naviActive, g2gFlag);
        this.naviActive = naviActive;
    }

    /**
     * The text is always stored, but the control is notified only for non-null, non-empty text, so
     * clearing the content sends nothing.
     */
    public void setTouchableContent(String touchableContent) {
        this.touchableContent = touchableContent;
        if (!TextUtils.isEmpty(touchableContent)) {
            control.onSetTouchableContent(this);
        }
    }

    public String getTouchableContent() {
        return touchableContent;
    }

    public boolean isFixingPointEnabled() {
        return control.isFixingPointEnabled(markerId);
    }

    public PointF getOffset() {
        if (options == null) {
            return null;
        }
        return options.getOffset();
    }

    public void setFixingPoint(int fixingX, int fixingY) {
        control.setFixingPoint(markerId, fixingX, fixingY);
    }

    public Point getFixingPoint() {
        return control.getFixingPoint(markerId);
    }



    public String getMarkerId() {
        return markerId;
    }

    public void setInfoWindowAdapter(DidiMap.MultiPositionInfoWindowAdapter infoWindowAdapter) {
        this.infoWindowAdapter = infoWindowAdapter;
    }

    public DidiMap.MultiPositionInfoWindowAdapter getInfoWindowAdapter() {
        return infoWindowAdapter;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    /**
     * The sort order is the options' priority, so this writes both copies.
     */
    public void setSortOrder(int sortOrder){
        if (options == null) {
            return;
        }
        this.sortOrder = sortOrder;
        options.setPriority(sortOrder);
    }

    /**
     * Same as setPosition, but a null position is ignored instead of being sent to the control.
     */
    public void setPositionChecked(LatLng position) {
        if (control == null || position == null || options == null) {
            return;
        }
        control.setPosition(markerId, position);
        options.setPosition(position);
    }

    public String getSubText() {
        return subText;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }

    public void setFixingPointEnabled(boolean enable) {
        if (control == null) {
            return;
        }
        control.setFixingPointEnable(markerId, enable);
    }

    /**
     * Builds the icon's screen rectangle: it projects the position, moves the point from the
     * anchor to the icon centre, then extends half the icon size each way. Example: a 40x60 icon,
     * anchor (0.5, 1.0) and a projected point (100, 200) give a centre of (100, 170) and the rect
     * (80, 140, 120, 200), so the bottom edge sits on the point. Returns null if there are no
     * options, no position or no bitmap.
     */
    public Rect computeScreenRect(OnMapTransformer mapTransformer, Context context) {
        MarkerOptions options = getOptions();
        if (options != null && options.getIcon() != null && getPosition() != null) {
            BitmapFormater bitmapFormater = options.getIcon().getFormater();
            Bitmap bitmap = bitmapFormater.getBitmap(context);
            if (bitmap == null) {
                return null;
            }
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            // Integer halves: an odd width such as 41 gives cenX 20, so the rect is 40 wide.
            int cenX = w / 2, cenY = h / 2;
            DoublePoint screenPoint = mapTransformer.toScreentLocation(toGeoPoint(getPosition()));

            // Shift the point from the anchor to the icon center
            float anchorX = options.getAnchorX();
            float anchorY = options.getAnchorY();
            // An anchor outside 0..1 leaves that axis unshifted, which treats the projected point
            // as the icon centre.
            if (anchorX >= 0 && anchorX <= 1) {
                screenPoint.x = screenPoint.x - (anchorX - 0.5) * w;
            }

            if (anchorY >= 0 && anchorY <= 1) {
                screenPoint.y = screenPoint.y - (anchorY - 0.5) * h;
            }

            DoublePoint p1 = new DoublePoint();
            DoublePoint p2 = new DoublePoint();

            p1.x = screenPoint.x - cenX;
            p2.x = screenPoint.x + cenX;

            p1.y = screenPoint.y - cenY;
            p2.y = screenPoint.y + cenY;

            // The casts truncate toward zero, so fractional screen coordinates lose their
            // fraction.
            return new Rect((int) p1.x, (int) p1.y, (int) p2.x, (int) p2.y);
        } else {
            return null;
        }

    }

    public void setScreenPoint(DoublePoint screenPoint) {
        this.screenPoint = screenPoint;
    }

    public DoublePoint getScreenPoint() {
        return screenPoint;
    }

    /**
     * A plain counter with no bound; setStepIndex resets it.
     */
    public void incrementStepIndex() {
        stepIndex++;
    }

    public void setStepIndex(int stepIndex) {
        this.stepIndex = stepIndex;
    }

    public int getStepIndex() {
        return stepIndex;
    }

    public int getAnchorIndex() {
        return anchorIndex;
    }

    public void setAnchorIndex(int anchorIndex) {
        this.anchorIndex = anchorIndex;
    }

    /**
     * The control receives the whole options object, but only the fields listed below are copied
     * into the held options; scale, offset, priority, fixed position, flat and the info-window
     * flag keep their old values. Because the argument's getIcon supplies a placeholder, the
     * copied icon is never null.
     */
    public void applyOptions(MarkerOptions options) {
        if (control == null || options == null || this.options == null) {
            return;
        }
        control.setMarkerOptions(markerId, options);
        this.options.setPosition(options.getPosition());
        this.options.setAnchor(options.getAnchorX(), options.getAnchorY());
        this.options.setTitle(options.getTitle());
        this.options.setSnippet(options.getSnippet());
        this.options.setDraggable(options.isDraggable());
        this.options.setVisible(options.isVisible());
        this.options.setRotation(options.getRotation());
        this.options.setIcon(options.getIcon());
        this.options.setAlpha(options.getAlpha());
        this.options.setZIndex(options.getZIndex());
        this.options.setGroundIconEnabled(options.isGroundIconEnabled());
        this.options.setGroundBounds(options.getGroundBounds());
    }

    public DidiMap.OnMarkerClickListener getOnClickListener() {
        return control.getOnClickListener(markerId);
    }

    public void setOnClickListener(DidiMap.OnMarkerClickListener listener) {
        control.setOnClickListener(markerId, listener);
    }

    public void setPriority(int priority){
        this.priority = priority;
    }

    public int getPriority(){
        return priority;
    }

    /**
     * All four values must be non-null. The ground icon replaces the marker's regular icon in the
     * options.
     */
    public void setGroundIcon(LatLngBounds bounds, BitmapDescriptor bitmapDescriptor) {
        if (control == null || options == null || bounds == null || bitmapDescriptor == null) {
            return;
        }
        control.setGroundIcon(markerId, bounds, bitmapDescriptor);
        options.setGroundIconEnabled(true);
        options.setGroundBounds(bounds);
        options.setIcon(bitmapDescriptor);
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    /** The kind of marker (e.g. 3 for a route bubble), kept for the map's collision handling. */
    public void setMarkerType(int markerType) {
        this.markerType = markerType;
    }
}
