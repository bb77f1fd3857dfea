/*
 * Backs a map's marker API by keeping one GLMarker per marker inside an OverlayMapView; most
 * per-id calls find that GLMarker with findOverlayById, many of them under the overlay's
 * overlayLock. Taps and showInfoWindow reach onTapped, which adds a bubble for bound markers and
 * otherwise posts an InfoWindowMessage to a main-looper handler. The handler picks views from the
 * marker's adapter or from built-in nine-patch layouts, attaches them to the MapView as INVISIBLE,
 * renders them to bitmaps, and hands the bitmaps to a GLMarkerOverlay that becomes both the
 * marker's delegate and the overlay's infoWindowOverlay. The overlay's tapped-marker id records
 * which window is open, and a touch handler installed on the overlay turns touches into marker
 * drags. After destroy, markerOverlay is null and the guarded methods return early.
 */
package com.didi.map.alpha.maps.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.hawaii.utils.StringUtil;
import com.didi.map.alpha.adapt.GLMarker;
import com.didi.map.alpha.adapt.GLMarkerOverlay;
import com.didi.map.alpha.adapt.DelegatingOverlay;
import com.didi.map.alpha.adapt.OverlayBase;
import com.didi.map.alpha.adapt.PolylineDefaults;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.config.OverlayMapView;
import com.didi.map.core.base.OnMapTransformer;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.InfoWindowAnimationManager;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.BubbleOptions;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.map.outer.model.animation.Animation;
import com.didi.util.NavLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves both the per-id marker calls and the info window host role for one OverlayMapView and one
 * MapView; after destroy the instance cannot be reused.
 */
public class MarkerInfoWindowDelegate implements IMarkerDelegate, InfoWindowHost {
    /**
     * Resolves an id to its public Marker. A null or empty id, a destroyed delegate, an unknown
     * id, or an overlay that is not a GLMarker gives null. The result is the Marker that addMarker
     * stores in item.marker, so it is also null between addOverlay and that assignment.
     */
    private Marker findMarker(String markerId) {
        if (markerId == null || markerId.equals("")) {
            return null;
        }
        if (markerOverlay == null) {
            return null;
        }
        OverlayBase overlay = markerOverlay.findOverlayById(markerId);
        if (overlay == null) {
            return null;
        }
        if (!(overlay instanceof GLMarker)) {
            return null;
        }
        GLMarker glMarker = (GLMarker)overlay;
        return glMarker.marker;
    }

    /**
     * Callbacks for the owner: onSetTouchableContent is forwarded from this delegate's own
     * onSetTouchableContent, and onMarkerRemoved is called from removeMarker with the Marker of
     * the removed GLMarker.
     */
    public interface TouchableListener {
        void onSetTouchableContent(Marker marker);
        void onMarkerRemoved(Marker marker);
    }

    /**
     * View ids given to the title and snippet TextViews of both built-in layouts and used with
     * findViewById to refill them; they only need to differ from each other inside one window.
     */
    private final int titleId;
    private final int snippetId;
    /**
     * Set in the constructor and cleared by destroy. The null checks at the top of most methods
     * are what make calls after destroy return early.
     */
    private OverlayMapView markerOverlay = null;

    private MapView mapView = null;
    /**
     * Built once by ensureDefaultWindow and afterwards only refilled by updateDefaultText, so
     * every marker shown without an adapter view shares this one view.
     */
    private View defaultInfoWindow = null;
    /**
     * The view rendered as the main bitmap. It is defaultInfoWindow, the shared defaultContainer
     * from wrapView, or element 0 of the adapter's getInfoWindows array.
     */
    private View infoWindowView = null;
    private View infoWindowExtraView = null;
    /**
     * Bottom views taken from getBottomInfoWindows, or for adapter-less markers a freshly built
     * overturn layout; they are rendered to the overturn and overturn-extra bitmaps.
     */
    private View overturnInfoWindow = null;
    private View overturnExtraView = null;
    /**
     * Wrapper built lazily by wrapView around one adapter view; contentLayout is its only child
     * and holds that view.
     */
    private ViewGroup defaultContainer = null;
    private LinearLayout contentLayout = null;
    private InfoWindowAnimationManager infoWindowAnimationManager = null;
    /**
     * Set by destroy and read through isDestroyed, so messages already queued on the handler are
     * dropped instead of using the nulled fields.
     */
    private boolean destroyed = false;
    /**
     * When true, each render closes the windows of all other overlays through addOverlayListener.
     * Volatile so a write from any thread is seen by the next render on the main thread.
     */
    private volatile boolean infoWindowUnique = true;
    public TouchableListener touchableListener;

    /**
     * Created only inside this class. onTapped fills it in and posts it to the main-looper
     * handler.
     */
    public static class InfoWindowMessage {
        public String markerId = "";
        public GeoPoint point = null;
        public boolean forceUpdate = false;

        private InfoWindowMessage() {
        }
    }

    /**
     * The second argument is cast to OverlayMapView, so passing any other view type throws
     * ClassCastException. Field initializers, including touchHandler declared further down, run
     * before this body, so the listener assigned here is not null.
     */
    public MarkerInfoWindowDelegate(MapView mapView, View markerOverlay) {
        titleId = 1;
        snippetId = 2;

        this.markerOverlay = (OverlayMapView) markerOverlay;
        this.mapView = mapView;
        this.markerOverlay.touchListener = touchHandler;
    }

    // shows the info window on the main thread
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            // A message posted before destroy can still be delivered afterwards; this check drops
            // it, because markerOverlay and mapView are then null.
            if (isDestroyed(MarkerInfoWindowDelegate.this)) {
                return;
            }
            Object o = message.obj;
            if (o == null) {
                return;
            }
            // Only onTapped posts to this handler, and it puts an InfoWindowMessage in obj, so the
            // cast holds.
            InfoWindowMessage m = (InfoWindowMessage)o;
            // Goes through the static dispatcher to reach the private handleInfoWindowMessage with
            // this delegate.
            MarkerInfoWindowDelegate.dispatchMessage(MarkerInfoWindowDelegate.this, m);
            super.handleMessage(message);
        }
    };

    /**
     * Reopens the window of a marker whose window is currently shown, going through onTapped
     * with forceUpdate false. Markers with the window disabled, or with no delegate yet, are
     * skipped.
     */
    private void refreshInfoWindow(String markerId) {
        OverlayBase o = markerOverlay.findOverlayById(markerId);
        if (o == null) {
            return;
        }
        if (!(o instanceof GLMarker)) {
            return;
        }
        GLMarker glMarker = (GLMarker)o;
        if (!glMarker.marker.isInfoWindowEnabled()) {
            return;
        }
        // This local shadows the field of the same name and holds the marker's window delegate,
        // not the OverlayMapView.
        GLMarkerOverlay markerOverlay = glMarker.getDelegate();
        if (markerOverlay == null) {
            return;
        }
        // The delegate's isShown decides; a marker that has never been rendered has no delegate
        // and returns above, so nothing opens.
        if (markerOverlay.isShown()) {
            onTapped(glMarker, false, null);
        }
    }

    /**
     * Builds a new nine-patch container with title and snippet filled from the marker. The view
     * starts GONE and is switched to INVISIBLE only when handleInfoWindowMessage attaches it to
     * the MapView. An empty snippet hides its TextView, so the window holds the title alone.
     */
    private View createDefaultWindow(Marker marker) {
        ViewGroup window = createDefaultContainer(mapView.getContext());
        addDefaultContent(window, mapView.getContext());
        window.setVisibility(View.GONE);
        TextView tv = (TextView) window.findViewById(titleId);
        // findViewById returns null when no child has the id, so each TextView is checked before
        // use.
        if (tv != null) {
            tv.setText(marker.getTitle());
        }
        tv = (TextView) window.findViewById(snippetId);
        if (tv != null) {
            if (StringUtil.isEmpty(marker.getSnippet())) {
                tv.setVisibility(View.GONE);
            } else {
                tv.setVisibility(View.VISIBLE);
                tv.setText(marker.getSnippet());
            }
        }
        return window;
    }

    /**
     * Refills the shared default window for another marker instead of building a new view, using
     * the same snippet rule as createDefaultWindow. It does nothing before the window exists or
     * for a null marker.
     */
    private void updateDefaultText(Marker marker) {
        if (defaultInfoWindow == null) {
            return;
        }
        if (marker == null) {
            return;
        }
        TextView tv = (TextView) defaultInfoWindow.findViewById(titleId);
        if (tv != null) {
            tv.setText(marker.getTitle());
        }
        tv = (TextView) defaultInfoWindow.findViewById(snippetId);
        if (tv != null) {
            if (StringUtil.isEmpty(marker.getSnippet())) {
                tv.setVisibility(View.GONE);
            } else {
                tv.setVisibility(View.VISIBLE);
                tv.setText(marker.getSnippet());
            }
        }
    }

    /**
     * Same as createDefaultWindow but with the overturn background and the extra padding on top. A
     * new view is built on each call; handleInfoWindowMessage removes the previous one from the
     * MapView first.
     */
    private View createOverturnWindow(Marker marker) {
        ViewGroup window = createOverturnContainer(mapView.getContext());
        addOverturnContent(window, mapView.getContext());
        window.setVisibility(View.GONE);
        TextView tv = (TextView) window.findViewById(titleId);
        if (tv != null) {
            tv.setText(marker.getTitle());
        }
        tv = (TextView) window.findViewById(snippetId);
        if (tv != null) {
            if (StringUtil.isEmpty(marker.getSnippet())) {
                tv.setVisibility(View.GONE);
            } else {
                tv.setVisibility(View.VISIBLE);
                tv.setText(marker.getSnippet());
            }
        }
        return window;
    }

    /**
     * Loads the nine-patch asset and passes its chunk to NinePatchDrawable, so the background
     * stretches only in the regions the chunk marks. The empty Rect gives zero drawable padding,
     * so all spacing comes from the inner layout's padding.
     */
    private LinearLayout createDefaultContainer(Context context) {
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        Bitmap bitmap = MapUtil.getBitmapFromAsset(context, "marker_infowindow.9.png");
        byte[] xc = bitmap.getNinePatchChunk();

        container.setBackgroundDrawable(new NinePatchDrawable(context.getResources(),
                bitmap,
                xc,
                new Rect(),
                null));
        return container;
    }

    /**
     * Mirror of createDefaultContainer that loads the overturn asset instead.
     */
    private LinearLayout createOverturnContainer(Context context) {
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        Bitmap bitmap = MapUtil.getBitmapFromAsset(context, "marker_infowindow_overturn.9.png");
        byte[] xc = bitmap.getNinePatchChunk();

        container.setBackgroundDrawable(new NinePatchDrawable(context.getResources(),
                bitmap,
                xc,
                new Rect(),
                null));
        return container;
    }

    /**
     * Adds a centred vertical layout holding the title and then the snippet, both left aligned and
     * opaque black (ARGB 0xff000000). The placeholder texts are overwritten by the callers before
     * the window is shown.
     */
    private void addDefaultContent(ViewGroup parent, Context context) {
        if (parent == null || context == null) {
            return;
        }
        LinearLayout osl = new LinearLayout(context);
        osl.setGravity(Gravity.CENTER);
        osl.setOrientation(LinearLayout.VERTICAL);
        // Padding in pixels: 10 on the left, top and right and 30 at the bottom, leaving extra
        // room below the text.
        osl.setPadding(10, 10, 10, 30);
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.LEFT);
        tv.setId(titleId);
        tv.setTextColor(0xff000000);
        tv.setText("Title");
        osl.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tv = new TextView(context);
        tv.setGravity(Gravity.LEFT);
        tv.setId(snippetId);
        tv.setTextColor(0xff000000);
        tv.setText("Snippet");
        osl.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        parent.addView(osl);
    }

    /**
     * Same content as addDefaultContent, but the 30 pixel padding sits at the top and 10 at the
     * bottom, matching the overturned background.
     */
    private void addOverturnContent(ViewGroup parent, Context context) {
        if (parent == null || context == null) {
            return;
        }
        LinearLayout osl = new LinearLayout(context);
        osl.setGravity(Gravity.CENTER);
        osl.setOrientation(LinearLayout.VERTICAL);
        osl.setPadding(10, 30, 10, 10);
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.LEFT);
        tv.setId(titleId);
        tv.setTextColor(0xff000000);
        tv.setText("Title");
        osl.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tv = new TextView(context);
        tv.setGravity(Gravity.LEFT);
        tv.setId(snippetId);
        tv.setTextColor(0xff000000);
        tv.setText("Snippet");
        osl.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        parent.addView(osl);
    }

    /**
     * A single shared container holds the adapter view; a new view replaces the one before. It is
     * built on first use with the same padding as the default content. A view already inside
     * contentLayout is not added again, because a View can have only one parent.
     */
    private View wrapView(View view) {
        if (defaultContainer == null) {
            defaultContainer = createDefaultContainer(mapView.getContext());
            // contentLayout gets the same padding as the default content, 10, 10, 10 and 30
            // pixels, so adapter views sit like the built-in text.
            contentLayout = new LinearLayout(mapView.getContext());
            contentLayout.setGravity(Gravity.CENTER);
            contentLayout.setOrientation(LinearLayout.VERTICAL);
            contentLayout.setPadding(10, 10, 10, 30);
            defaultContainer.addView(contentLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        if (contentLayout.indexOfChild(view) < 0) {
            contentLayout.removeAllViews();
            contentLayout.addView(view);
        }

        // The same defaultContainer instance is returned for every adapter view, which lets
        // updateDefaultWindows compare it with infoWindowView and stop early when only the inner
        // child changed.
        return defaultContainer;
    }

    /**
     * Runs on the main thread for each posted message. It resolves the marker, decides whether
     * this is a switch to a new marker, picks views from the adapter or the defaults, attaches
     * unattached views to the MapView, updates the flags of the current window overlay, records
     * the marker as tapped and then renders the bitmaps.
     */
    private void handleInfoWindowMessage(InfoWindowMessage msg) {

        if (msg == null) {
            return;
        }

        if (markerOverlay == null) {
            return;
        }

        String markerId = msg.markerId;

        Marker marker = findMarker(markerId);
        if (marker == null) {
            // An id that no longer resolves, such as a removed marker or one whose Marker is not
            // yet set, clears the tapped id so no stale window stays recorded.
            markerOverlay.setMarkerOnTapedId("", true);
            return;
        }
        if (!marker.isInfoWindowEnabled()) {
            return;
        }

        boolean isNewId = true;
        // Same marker again: its window overlay is kept but un-highlighted and the show is not
        // new. A different marker drops the reference to the previous window overlay under the
        // lock, so the render below installs the new marker's delegate.
        if (markerOverlay.getMarkerOnTapedId().equals(markerId)) {
            if (markerOverlay.infoWindowOverlay != null) {
                markerOverlay.infoWindowOverlay.setHighlighted(false);
            }
            isNewId = false;
        } else {
            synchronized (markerOverlay.overlayLock) {
                if (markerOverlay.infoWindowOverlay != null) {
                    markerOverlay.infoWindowOverlay = null;
                }
            }

            isNewId = true;
        }

        // With no marker tapped before, isNewId is forced false. Example: tapped id is empty and
        // marker A arrives; the else branch sets true and this check resets it to false. Only a
        // switch from A to B keeps it true.
        if (StringUtil.isEmpty(markerOverlay.getMarkerOnTapedId())) {
            isNewId = false;
        }
        DidiMap.MultiPositionInfoWindowAdapter infoWindowAdapter = marker.getInfoWindowAdapter();
        // Without an adapter both extra views are dropped, the shared default window is reused and
        // refilled, and a new overturn window replaces the old one on the MapView.
        if (infoWindowAdapter == null) {
            infoWindowExtraView = null;
            overturnExtraView = null;
            ensureDefaultWindow(marker);
            infoWindowView = defaultInfoWindow;
            if (overturnInfoWindow != null && mapView.indexOfChild(overturnInfoWindow) >= 0) {
                mapView.removeView(overturnInfoWindow);
            }
            overturnInfoWindow = createOverturnWindow(marker);
        } else {
            // With an adapter, the top and bottom view sets come from it; each slot keeps its
            // previous view object when the adapter returns the same one.
            updateDefaultWindows(marker, infoWindowAdapter);
            updateOverturnWindows(marker, infoWindowAdapter);
        }
        // A view is attached only when it has no parent and is not already a child, since addView
        // throws for a view that already has a parent. INVISIBLE, unlike GONE, keeps the view in
        // layout, so it is measured and laid out without being drawn on screen.
        if (infoWindowView != null && infoWindowView.getParent() == null &&
                mapView.indexOfChild(infoWindowView) < 0) {
            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mapView.addView(infoWindowView, params);
            infoWindowView.setVisibility(View.INVISIBLE);
        }
        // The extra and overturn views are checked by parent alone; a view already inside some
        // parent is not added here.
        if (infoWindowExtraView != null && infoWindowExtraView.getParent() == null) {
            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mapView.addView(infoWindowExtraView, params);
            infoWindowExtraView.setVisibility(View.INVISIBLE);
        }
        if (overturnInfoWindow != null && overturnInfoWindow.getParent() == null) {
            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mapView.addView(overturnInfoWindow, params);
            overturnInfoWindow.setVisibility(View.INVISIBLE);
        }
        if (overturnExtraView != null && overturnExtraView.getParent() == null) {
            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mapView.addView(overturnExtraView, params);
            overturnExtraView.setVisibility(View.INVISIBLE);
        }
        // After the branch above, infoWindowOverlay is non-null only for a re-tap of the same
        // marker, and then the tapped id is that marker's non-empty id, so the flags below end as
        // refresh false and tapped true.
        if (markerOverlay.infoWindowOverlay != null) {
            String s = markerOverlay.getMarkerOnTapedId();
            if (s == null || s.trim().length() == 0) {
                markerOverlay.infoWindowOverlay.setNeedsRefresh(true);
            } else {
                markerOverlay.infoWindowOverlay.setNeedsRefresh(false);
            }

        }
        String s = markerOverlay.getMarkerOnTapedId();
        if (s == null || s.trim().length() == 0) {
            if (markerOverlay.infoWindowOverlay != null) {
                markerOverlay.infoWindowOverlay.setTapped(false);
            }
        } else {
            if (markerOverlay.infoWindowOverlay != null) {
                markerOverlay.infoWindowOverlay.setTapped(true);
            }
        }
        // The id is recorded before rendering, so getBound, setPositionNotUpdate and the animation
        // start see this marker as the open one.
        markerOverlay.setMarkerOnTapedId(markerId, true);
        // The overlay is looked up again by id because renderInfoWindow needs the GLMarker itself,
        // while findMarker returned only its Marker.
        renderInfoWindow(markerOverlay.findOverlayById(markerId), isNewId);
    }

    /**
     * Turns the chosen views into bitmaps, then under overlayLock creates or updates the marker's
     * GLMarkerOverlay with those bitmaps and the marker's current layout, position, options and
     * offsets, and makes it the overlay's infoWindowOverlay. Nothing happens when the main view
     * yields no bitmap; missing optional views simply pass null bitmaps.
     */
    private void renderInfoWindow(OverlayBase overlay, boolean isNewId) {
        if (overlay == null) {
            return;
        }
        if (!(overlay instanceof GLMarker)) {
            return;
        }
        GLMarker glMarker = (GLMarker) overlay;

        // Bitmaps are made before overlayLock is taken, so the lock is held only for the field
        // updates below.
        Bitmap bitmap = MapUtil.createBitmapFromView(infoWindowView);
        if (bitmap == null) {
            return;
        }

        Bitmap extra = null;
        if (infoWindowExtraView != null) {
            extra = MapUtil.createBitmapFromView(infoWindowExtraView);
        }

        Bitmap overturnBitmap = null;
        if (overturnInfoWindow != null) {
            overturnBitmap = MapUtil.createBitmapFromView(overturnInfoWindow);
        }

        Bitmap overturnExtraBitmap = null;
        if (overturnExtraView != null) {
            overturnExtraBitmap = MapUtil.createBitmapFromView(overturnExtraView);
        }

        synchronized (markerOverlay.overlayLock) {
            GLMarkerOverlay glMarkerOverlay = glMarker.getDelegate();

            // A first show creates the delegate with needsRefresh set and registers this delegate
            // as the GLMarker handler if none is registered yet, as addMarker also does.
            if (glMarkerOverlay == null) {
                glMarkerOverlay = new GLMarkerOverlay(markerOverlay);
                glMarkerOverlay.setNeedsRefresh(true);

                Class<? extends OverlayBase> cls = GLMarker.class;
                if (markerOverlay.getOverlayHandler(cls) == null) {
                    markerOverlay.registerOverlayHandler(cls, this);
                }
            }
            glMarkerOverlay.setMainBitmap(bitmap);
            glMarkerOverlay.setExtraBitmap(extra);
            glMarkerOverlay.setOverturnBitmap(overturnBitmap);
            glMarkerOverlay.setOverturnExtraBitmap(overturnExtraBitmap);
            // The delegate copies the marker's element size, scale, opacity, shown flag, position,
            // options, hidden flag and both icon offsets so it is drawn in step with the marker;
            // the position is used both as position and as anchor.
            glMarkerOverlay.setElementLayout(glMarker.getElementWidth(), glMarker.getElementHeight(), glMarker.getElementScale(), glMarker.getElementOpacity());
            glMarkerOverlay.setInfoWindowState(glMarker.isInfoWindowShown());
            glMarkerOverlay.setPosition(glMarker.getPosition());
            glMarkerOverlay.setMarkerOptions(glMarker.getMarkerOptions());
            glMarkerOverlay.setElementFlag(glMarker.hidden);
            glMarkerOverlay.setIconOffsets(glMarker.getIconOffset(false), glMarker.getIconOffset(true));
            glMarkerOverlay.setAnchorPosition(glMarker.getPosition());
            // isNewId reaches the delegate here; it is false for a re-tap and for the first window
            // shown after none was open.
            glMarkerOverlay.setVisibleState(true, isNewId);
            // Collision is checked only after the delegate has its final bitmaps and layout, so
            // the result reflects the window as it will be drawn.
            boolean collision = markerOverlay.hasCollision(glMarkerOverlay, glMarker);
            glMarkerOverlay.setCollisionResult(collision);
            // Links both ways: the marker reaches its window through getDelegate, and the overlay
            // tracks it as the open window.
            glMarker.setDelegate(glMarkerOverlay);
            markerOverlay.infoWindowOverlay = glMarkerOverlay;
        }

        // In unique mode the other overlays' windows are closed without refresh each; the single
        // requestRefresh below covers all of them.
        if (infoWindowUnique) {
            addOverlayListener(overlay);
        }

        markerOverlay.requestRefresh();
    }

    /**
     * Static bridges such as this one let the anonymous handler, touch handler and animation
     * setter call private members on an explicit delegate.
     */
    public static void dispatchMessage(MarkerInfoWindowDelegate delegate, InfoWindowMessage msg) {
        delegate.handleInfoWindowMessage(msg);
    }

    public static Marker findMarkerOf(MarkerInfoWindowDelegate delegate, String markerId) {
        return delegate.findMarker(markerId);
    }

    /**
     * Builds the shared default window on first use and refills it on later calls, so
     * defaultInfoWindow is not null afterwards.
     */
    private void ensureDefaultWindow(Marker marker) {

        if (defaultInfoWindow == null) {
            defaultInfoWindow = createDefaultWindow(marker);
        } else {
            updateDefaultText(marker);
        }
    }

    /**
     * Picks the main and extra views from the adapter. A null or empty array falls back to
     * getInfoWindow: a null view there means the default window, any other view is wrapped in the
     * shared container. With an array, element 0 becomes the main view and element 1, when present
     * and non-null, the extra view. A replaced view is removed from the MapView so it does not
     * stay attached beside the new one.
     */
    private void updateDefaultWindows(Marker marker, DidiMap.MultiPositionInfoWindowAdapter infoWindowAdapter) {
        View[] views = infoWindowAdapter.getInfoWindows(marker);
        if (views == null || views.length < 1) {
            infoWindowExtraView = null;
            View view = infoWindowAdapter.getInfoWindow(marker);
            if (view == null) {
                ensureDefaultWindow(marker);
                view = defaultInfoWindow;
            } else {
                view = wrapView(view);
                // When the wrapped container is already the current view, wrapView has just
                // swapped its child and it is still attached, so the method returns without
                // touching infoWindowView.
                if (infoWindowView != null) {
                    if (infoWindowView.equals(view)) {
                        return;
                    }
                    if (mapView.indexOfChild(infoWindowView) >= 0) {
                        mapView.removeView(infoWindowView);
                    }
                }
            }
            infoWindowView = view;

            return;
        } else {
            View v = views[0];
            if (infoWindowView != null) {
                // Equal views are kept as they are, so an attached view stays attached and is not
                // added a second time.
                if (!infoWindowView.equals(v)) {
                    if (mapView.indexOfChild(infoWindowView) >= 0) {
                        mapView.removeView(infoWindowView);
                    }
                    infoWindowView = views[0];
                }
            } else {
                infoWindowView = views[0];
            }

            // extra线
            if (views.length >= 2 && views[1] != null) {
                v = views[1];
                if (infoWindowExtraView != null) {
                    if (!infoWindowExtraView.equals(v)) {
                        if (mapView.indexOfChild(infoWindowExtraView) >= 0){
                            mapView.removeView(infoWindowExtraView);
                        }
                        infoWindowExtraView = views[1];
                    }
                } else {
                    infoWindowExtraView = views[1];
                }
            } else {
                infoWindowExtraView = null;
            }
        }

    }

    /**
     * Same selection as updateDefaultWindows for the bottom set, without a fallback view: a null
     * or empty array clears overturnInfoWindow and leaves overturnExtraView as it was.
     */
    private void updateOverturnWindows(Marker marker, DidiMap.MultiPositionInfoWindowAdapter infoWindowAdapter) {
        View[] views = infoWindowAdapter.getBottomInfoWindows(marker);
        if (views == null || views.length < 1) {
            overturnInfoWindow = null;
        } else {
            View v = views[0];
            if (overturnInfoWindow != null) {
                if (!overturnInfoWindow.equals(v)) {
                    if (mapView.indexOfChild(overturnInfoWindow) >= 0) {
                        mapView.removeView(overturnInfoWindow);
                    }
                    overturnInfoWindow = views[0];
                }
            } else {
                overturnInfoWindow = views[0];
            }
            // extra线
            if (views.length >= 2 && views[1] != null) {
                v = views[1];
                if (overturnExtraView != null) {
                    if (!overturnExtraView.equals(v)) {
                        if (mapView.indexOfChild(overturnExtraView) >= 0) {
                            mapView.removeView(overturnExtraView);
                        }
                        overturnExtraView = views[1];
                    }
                } else {
                    overturnExtraView = views[1];
                }
            } else {
                overturnExtraView = null;
            }
        }

    }

    /**
     * Closes a marker's window and returns true when the overlay was a GLMarker that this delegate
     * handles. Bound markers hide their bubble by index and report true even when no bubble
     * overlay exists; other markers detach their window overlay. refresh false lets callers that
     * close many windows, like addOverlayListener, skip a redraw for each. Exceptions from
     * requestRefresh are logged and swallowed.
     */
    private boolean closeInfoWindow(OverlayBase overlay, boolean refresh) {
        if (overlay == null) {
            return false;
        }
        if (markerOverlay == null) {
            return false;
        }
        if (!(overlay instanceof GLMarker)) {
            return false;
        }
        GLMarker glMarker = (GLMarker) overlay;
        // A GLMarker whose Marker is still null skips the bubble branch and is detached.
        if (glMarker.marker != null && glMarker.marker.isBound()) {
            BubbleOverlay bubblesOverlay = markerOverlay.getBubblesOverlay();
            if (bubblesOverlay == null) {
                return true;
            }
            bubblesOverlay.hideBubble(glMarker.marker.getIndex());
            if (refresh) {
                try {
                    if (markerOverlay != null)
                    markerOverlay.requestRefresh();
                } catch (Exception e) {
                    NavLog.logCrash(e);
                }
            }
            return true;
        }
        glMarker.detachOverlay();

        if (refresh) {
            try {
                if (markerOverlay != null)
                    markerOverlay.requestRefresh();
            }catch (Exception e) {
                NavLog.logCrash(e);
            }
        }
        return true;
    }

    /**
     * Visits every overlay in markerOverlay and closes the window of each one except the given
     * overlay, without refresh. Overlays that are not GLMarkers make closeInfoWindow return false
     * and are left alone.
     */
    private void addOverlayListener(final OverlayBase overlay) {
        markerOverlay.forEachOverlay(new OverlayMapView.OverlayVisitor() {
            @Override
            public void visit(OverlayBase other) {
                if (other != overlay) {
                    closeInfoWindowOf(MarkerInfoWindowDelegate.this, other, false);
                }
            }
        });
    }

    public static boolean isDestroyed(MarkerInfoWindowDelegate delegate) {
        return delegate.destroyed;
    }

    public static boolean closeInfoWindowOf(MarkerInfoWindowDelegate delegate, OverlayBase overlay, boolean refresh) {
        return delegate.closeInfoWindow(overlay, refresh);
    }

    /**
     * Returns null after destroy.
     */
    public static OverlayMapView getOverlayOf(MarkerInfoWindowDelegate delegate) {
        return delegate.markerOverlay;
    }

    /**
     * Handed to InfoWindowAnimationManager by getInfoWindowAnimationManager. The animation setters
     * only store each Animation's mapAnimation, or null, on markerOverlay; startAnimation later
     * applies the scroll animation to the open window. The back colour, enable and scale setters
     * write static fields of PolylineDefaults, so they reach every user of those fields, not only
     * this delegate.
     */
    private InfoWindowAnimationManager.SetInfoWindowAnimate animationSetter = new InfoWindowAnimationManager.SetInfoWindowAnimate() {
        @Override
        public void setInfoWindowAnimation(Animation animation, Animation.AnimationListener animationListener) {
            if (animation == null) {
                markerOverlay.scrollAnimation = null;
            } else {
                markerOverlay.scrollAnimation = animation.mapAnimation;
            }
            // The listener is stored even when the animation is null, replacing any earlier
            // listener.
            markerOverlay.animationListener = animationListener;
        }

        @Override
        public void setInfoWindowAppearAnimate(Animation animation) {
            // The appear animation is stored in zoomOutAnimation, the disappear animation in
            // zoomInAnimation and the moving animation in rotateAnimation.
            if (animation == null) {
                markerOverlay.zoomOutAnimation = null;
            } else {
                markerOverlay.zoomOutAnimation = animation.mapAnimation;
            }
        }

        @Override
        public void setInfoWindowDisAppearAnimate(Animation animation) {
            if (animation == null) {
                markerOverlay.zoomInAnimation = null;
            } else {
                markerOverlay.zoomInAnimation = animation.mapAnimation;
            }
        }

        @Override
        public void setInfoWindowMovingAnimate(Animation animation) {
            if (animation == null) {
                markerOverlay.rotateAnimation = null;
            } else {
                markerOverlay.rotateAnimation = animation.mapAnimation;
            }
        }

        @Override
        public void startAnimation() {
            // Runs only when a window is open: an infoWindowOverlay exists, a tapped id is
            // recorded and a scroll animation has been set; otherwise it returns without effect.
            if (markerOverlay.infoWindowOverlay == null) {
                return;
            }

            if (markerOverlay.getMarkerOnTapedId().equals("")) {
                return;
            }

            if (markerOverlay.scrollAnimation == null) {
                return;
            }

            // Animation and listener are both set on the open window before startWindowAnimation,
            // and a redraw is requested afterwards.
            markerOverlay.infoWindowOverlay.setWindowAnimation(markerOverlay.scrollAnimation);
            markerOverlay.infoWindowOverlay.setWindowAnimationListener(markerOverlay.animationListener);
            markerOverlay.infoWindowOverlay.startWindowAnimation();
            markerOverlay.requestRefresh();
        }

        @Override
        public void setInfowindowBackColor(int color) {
            PolylineDefaults.defaultColor = color;
        }

        @Override
        public void setInfowindowBackEnable(boolean isEnable) {
            PolylineDefaults.defaultEnabled = isEnable;
        }

        @Override
        public void setInfowindowBackSacle(float lineWidthScale, float lineAlphaScale) {
            // Both scales are clamped to the range 0 to 1; for example 1.5 becomes 1 and -0.2
            // becomes 0, while 0.4 passes unchanged.
            if (lineWidthScale > 1) {
                lineWidthScale = 1;
            } else if (lineWidthScale < 0) {
                lineWidthScale = 0;
            }
            if (lineAlphaScale > 1) {
                lineAlphaScale = 1;
            } else if (lineAlphaScale < 0) {
                lineAlphaScale = 0;
            }
            PolylineDefaults.defaultWidth = lineWidthScale;
            PolylineDefaults.defaultAlpha = lineAlphaScale;
        }
    };

    public void setTouchableListener(TouchableListener listener) {
        touchableListener = listener;
    }

    /**
     * Returns the window overlay for an id: an overlay that is itself a GLMarkerOverlay is
     * returned as is, a GLMarker gives its delegate, which is null before its first render, and
     * anything else gives null.
     */
    public GLMarkerOverlay getInfoWindowItem(String markerId) {
        if (markerId == null || markerId.equals("")) {
            return null;
        }
        if (markerOverlay == null) {
            return null;
        }
        OverlayBase overlay = markerOverlay.findOverlayById(markerId);
        if (overlay == null) {
            return null;
        }
        if (overlay instanceof GLMarkerOverlay) {
            return (GLMarkerOverlay)overlay;
        }
        if (overlay instanceof GLMarker) {
            GLMarker glm = (GLMarker) overlay;
            return glm.getDelegate();
        }
        return null;
    }


    @Override
    public boolean onTapped(OverlayBase overlay, boolean isClicked, GeoPoint point) {
        GLMarker item = (GLMarker)overlay;
        if (item.marker == null) {
            return false;
        }

        if (!item.marker.isInfoWindowEnabled()) return true;

        if (item.marker.isBound()) {
            BubbleOverlay bubblesOverlay = markerOverlay.getBubblesOverlay();
            if (bubblesOverlay == null) {
                bubblesOverlay = new BubbleOverlay(markerOverlay.getContext());
                markerOverlay.setBubblesOverlay(bubblesOverlay);
            }
            // A bubble is added once per marker index; the index returned by addBubble is stored
            // on the marker, so later hasBubble and hideBubble calls find it. The title prefers
            // the marker's key and falls back to its title when the key is empty.
            if (!bubblesOverlay.hasBubble(item.marker.getIndex())) {
                BubbleOptions bubbleOptions = new BubbleOptions();
                bubbleOptions.bindMarker(item.marker);
                bubbleOptions.setClickable(item.marker.isSelected());
                bubbleOptions.setTitle(!StringUtil.isEmpty(item.marker.getKey()) ?  item.marker.getKey() : item.marker.getTitle());
                item.marker.setIndex(bubblesOverlay.addBubble(bubbleOptions, null));
            }
            return true;
        }


        // Each call builds a new message holding the id, the position and isClicked as
        // forceUpdate.
        InfoWindowMessage msg = new InfoWindowMessage();
        msg.markerId = item.getId();
        msg.point = item.getPosition();
        msg.forceUpdate = isClicked;
        if (handler != null) {
            handler.removeCallbacksAndMessages(msg);
        }
        Message message;
        if (handler != null) {
            // obtainMessage takes a Message from the pool; sendMessage queues it for handleMessage
            // on the main looper, so it runs after the current call returns even when called on
            // the main thread.
            message = handler.obtainMessage();
            message.obj = msg;
            handler.sendMessage(message);
        }

        return true;
    }

    /**
     * The order matters. The item is added and the handler registered before the Marker exists,
     * and item.marker is set last, with the item's id. Until that line, onTapped returns false
     * for this item.
     */
    @Override
    public Marker addMarker(MarkerOptions options, MarkerControl control) {

        if (markerOverlay == null) {
            return null;
        }

        GLMarker item = new GLMarker(markerOverlay);
        // Options are applied before the item is added to the overlay, so it enters the overlay
        // already configured.
        item.applyOptions(options);
        markerOverlay.addOverlay(item);
        Class<? extends OverlayBase> cls = GLMarker.class;
        if (markerOverlay.getOverlayHandler(cls) == null) {
            markerOverlay.registerOverlayHandler(cls, this);
        }

        markerOverlay.requestRefresh();

        // The Marker is built with the item's id, which is the key every per-id call on this
        // delegate uses to find the item again.
        Marker result = new Marker(options, control, item.getId());

        item.marker = result;
        return result;
    }

    @Override
    public void clearMarkers() {
        if (markerOverlay == null) {
            return;
        }
        markerOverlay.removeOverlaysOfClass(GLMarker.class);
        markerOverlay.setMarkerOnTapedId("", false);
        touchHandler.clear();

    }
    /**
     * Drag state machine: onMarkerTouchDown picks the touched marker and starts a drag only if it
     * is draggable; onTouchEvent then moves it on ACTION_MOVE and ends the drag on up, cancel or
     * outside. Installed on markerOverlay by the constructor.
     */
    private MarkerInfoWindowDelegate.TouchHandler touchHandler = new MarkerInfoWindowDelegate.TouchHandler() {
        private Marker touchedMarker = null;
        private boolean dragging = false;


        @Override
        public void onTouchEvent(MotionEvent event) {
            // Events are ignored unless a drag is in progress.
            if (!dragging) {
                return;
            }

            if (touchedMarker == null) {
                return;
            }

            DidiMap.OnMarkerDragListener dragListener = touchedMarker.getDragListener();
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // Screen coordinates are truncated to whole pixels, converted to a GeoPoint by
                    // the map transformer and then to LatLng. setPositionChecked moves the marker
                    // before onMarkerDrag is called, so the listener reads the new position.
                    int x0 = (int)event.getX();
                    int y0 = (int)event.getY();
                    DoublePoint dp0 = new DoublePoint(x0, y0);
                    OverlayMapView control = getOverlayOf(MarkerInfoWindowDelegate.this);
                    OnMapTransformer transformer = control.getMap().getTransformer();
                    GeoPoint gp = transformer.fromScreenLocation(dp0);
                    LatLng np = MapUtil.getLatLngFromGeoPoint(gp);
                    touchedMarker.setPositionChecked(np);
                    if (dragListener != null) {
                        dragListener.onMarkerDrag(touchedMarker);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                case MotionEvent.ACTION_UP:
                    // Any ending action, cancel included, calls onMarkerDragEnd with the marker
                    // before it is cleared.
                    dragging = false;
                    if (dragListener != null) {
                        dragListener.onMarkerDragEnd(touchedMarker);
                    }
                    touchedMarker = null;
                    break;
                default:
            }
        }

        @Override
        public void clear() {
            dragging = false;
            touchedMarker = null;
        }

        @Override
        public void onMarkerTouchDown(String marker) {
            // A blank id means the touch hit no marker, which cancels any drag state.
            if (marker.trim().length() == 0) {
                touchedMarker = null;
                dragging = false;
                return;
            }

            touchedMarker = findMarkerOf(MarkerInfoWindowDelegate.this, marker);
            if (touchedMarker == null) {
                return;
            }

            boolean draggable = touchedMarker.isDraggable();
            if (draggable) {
                dragging = true;
                DidiMap.OnMarkerDragListener dragListener = touchedMarker.getDragListener();
                if (dragListener != null) {
                    dragListener.onMarkerDragStart(touchedMarker);
                }
            } else {
                // Non-draggable markers are not kept, so later moves do nothing.
                touchedMarker = null;
                dragging = false;
            }
        }
    };

    @Override
    public Rect getBound(String markerId) {
        if (markerOverlay == null) {
            return null;
        }
        synchronized (markerOverlay.overlayLock) {
            OverlayBase o = markerOverlay.findOverlayById(markerId);
            if (o == null) {
                return null;
            }
            if (!(o instanceof GLMarker)) {
                return null;
            }
            GLMarker item = (GLMarker)o;
            Rect b = item.getBounds();
            if (markerOverlay.getMarkerOnTapedId() != null && markerOverlay.getMarkerOnTapedId().equals(item.getId()) && markerOverlay.infoWindowOverlay != null) {
                OnMapTransformer t = markerOverlay.getMap().getTransformer();
                Rect result = new Rect();
                Rect ib = markerOverlay.infoWindowOverlay.getBoundingRect(t);
                result.left = Math.min(b.left, ib.left);
                result.right = Math.max(b.right, ib.right);
                result.top = Math.min(b.top, ib.top);
                result.bottom = Math.max(b.bottom, ib.bottom);
                return result;
            }
            return b;
        }
    }

    @Override
    public List<LatLng> getBounderPoints(String markerId) {
        OverlayBase o = markerOverlay.findOverlayById(markerId);
        if (o == null) {
            return null;
        }
        if (!(o instanceof GLMarker)) {
            return null;
        }
        GLMarker item = (GLMarker)o;
        List<LatLng> result = new ArrayList<LatLng>();
        Rect b = item.getBounds();
        if (b != null) {
            LatLng lt = new LatLng(b.top / 1e6, b.left / 1e6);
            LatLng lb = new LatLng(b.bottom / 1e6, b.left / 1e6);
            LatLng rt = new LatLng(b.top / 1e6, b.right / 1e6);
            LatLng rb = new LatLng(b.bottom / 1e6, b.right / 1e6);
            result.add(lt);
            result.add(lb);
            result.add(rt);
            result.add(rb);
        }

        GLMarkerOverlay window = getInfoWindowItem(markerId);
        if (window != null && window.isShown()) {
            Rect infoWindowRect = window.getBoundingRect(markerOverlay.getMap().getTransformer());
            if (infoWindowRect != null) {
                LatLng lt = new LatLng(infoWindowRect.top / 1e6, infoWindowRect.left / 1e6);
                LatLng lb = new LatLng(infoWindowRect.bottom / 1e6, infoWindowRect.left / 1e6);
                LatLng rt = new LatLng(infoWindowRect.top / 1e6, infoWindowRect.right / 1e6);
                LatLng rb = new LatLng(infoWindowRect.bottom / 1e6, infoWindowRect.right / 1e6);
                result.add(lt);
                result.add(lb);
                result.add(rt);
                result.add(rb);
            }
        }

        return result;
    }

    @Override
    public Point getFixingPoint(String markerId) {
        if (markerOverlay == null) {
            return null;
        }
        synchronized (markerOverlay.overlayLock) {
            OverlayBase o = markerOverlay.findOverlayById(markerId);
            if (o == null) {
                return null;
            }
            if (!(o instanceof GLMarker)) {
                return null;
            }
            GLMarker item = (GLMarker)o;
            return item.getScreenPoint();
        }
    }

    @Override
    public InfoWindowAnimationManager getInfoWindowAnimationManager() {
        if (infoWindowAnimationManager == null) {
            infoWindowAnimationManager = new InfoWindowAnimationManager(animationSetter);
        }

        return infoWindowAnimationManager;
    }

    @Override
    public DidiMap.OnMarkerClickListener getOnClickListener(String markerId) {
        if (markerOverlay == null) {
            return null;
        }
        synchronized (markerOverlay.overlayLock) {
            OverlayBase o = markerOverlay.findOverlayById(markerId);
            if (o == null) {
                return null;
            }
            if (!(o instanceof GLMarker)) {
                return null;
            }
            GLMarker item = (GLMarker)o;
            return item.getMarkerClickListener();
        }
    }

    @Override
    public LatLng getPosition(String markerId) {
        if (markerOverlay == null) {
            return null;
        }
        try {
            synchronized (markerOverlay.overlayLock) {
                OverlayBase o = markerOverlay.findOverlayById(markerId);
                if (o == null) {
                    return null;
                }
                if (!(o instanceof GLMarker)) {
                    return null;
                }
                GLMarker item = (GLMarker)o;
                GeoPoint p = item.getPosition();
                if (p != null) {
                    return MapUtil.getLatLngFromGeoPoint(p);
                }
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public float getRotateAngle(String markerId) {
        if (markerOverlay == null) {
            return 0;
        }
        synchronized (markerOverlay.overlayLock) {
            OverlayBase o = markerOverlay.findOverlayById(markerId);
            if (o == null) {
                return 0;
            }
            if (!(o instanceof GLMarker)) {
                return 0;
            }
            GLMarker item = (GLMarker)o;
            return item.getRotation();
        }
    }

    @Override
    public Rect getScreenRect(String markerId) {
        if (markerOverlay == null) {
            return null;
        }
        synchronized (markerOverlay.overlayLock) {
            OverlayBase o = markerOverlay.findOverlayById(markerId);
            if (o == null || !(o instanceof GLMarker)) {
                return null;
            }
            OnMapTransformer t = markerOverlay.getMap().getTransformer();
            GLMarker item = (GLMarker)o;
            Rect bound = item.getBoundingRect(t);
            return bound;
        }
    }

    @Override
    public boolean hideInfoWindow(String markerId) {
        if (markerOverlay == null) {
            return false;
        }
        OverlayBase o = markerOverlay.findOverlayById(markerId);
        if (o == null) {
            return false;
        }
        return closeInfoWindow(o, true);
    }

    @Override
    public boolean isClickable(String markerId) {
        if (markerOverlay == null) {
            return false;
        }
        synchronized (markerOverlay.overlayLock) {
            OverlayBase o = markerOverlay.findOverlayById(markerId);
            if (o == null) {
                return false;
            }
            if (!(o instanceof GLMarker)) {
                return false;
            }
            GLMarker item = (GLMarker)o;
            return item.clickable;
        }
    }

    @Override
    public boolean isFixingPointEnabled(String markerId) {
        if (markerOverlay == null) {
            return false;
        }
        synchronized (markerOverlay.overlayLock) {
            OverlayBase o = markerOverlay.findOverlayById(markerId);
            if (o == null) {
                return false;
            }
            if (!(o instanceof GLMarker)) {
                return false;
            }
            GLMarker item = (GLMarker)o;
            return item.isInfoWindowShown();
        }
    }

    @Override
    public boolean isInfoWindowShown(String markerId) {
        boolean result = false;
        if (markerId == null || markerId.equals("")) {
            return false;
        }
        if (markerOverlay == null) {
            return false;
        }
        OverlayBase o = markerOverlay.findOverlayById(markerId);
        if (o == null) {
            return false;
        }
        if (!(o instanceof GLMarker)) {
            return false;
        }
        DelegatingOverlay item = (GLMarker)o;
        if (item.getDelegate() != null) {
            GLMarkerOverlay markerOverlay = (GLMarkerOverlay)item.getDelegate();
            if (markerOverlay.isShown()) {
                result = true;
            }
        }
        return result;
    }
    @Override
    public void onSetTouchableContent(Marker marker) {
        if (touchableListener != null) {
            touchableListener.onSetTouchableContent(marker);
        }
    }

    @Override
    public void removeMarker(String markerId) {
        if (markerOverlay == null) {
            return;
        }
        synchronized (markerOverlay.overlayLock) {
            OverlayBase overlay = markerOverlay.removeOverlay(markerId, false);
            if (overlay == null) {
                return;
            }

            if (!(overlay instanceof GLMarker)) {
                return;
            }

            // The Marker is read before destroy so the listener still receives it.
            Marker removed = ((GLMarker) overlay).marker;
            overlay.destroy();
            if (markerId.equals(markerOverlay.getMarkerOnTapedId())) {
                markerOverlay.setMarkerOnTapedId("", false);
            }

            if (touchableListener != null) {
                touchableListener.onMarkerRemoved(removed);
            }
        }
        if (markerOverlay.getMap() != null) {
            markerOverlay.requestRefresh();
        }
    }

    @Override
    public void setAlpha(String markerId, float value) {
        if (markerOverlay == null) {
            return;
        }
        synchronized (markerOverlay.overlayLock) {
            OverlayBase o = markerOverlay.findOverlayById(markerId);
            if (o == null) {
                return;
            }
            if (!(o instanceof GLMarker)) {
                return;
            }
            GLMarker item = (GLMarker)o;
            item.setAlpha3(value);
        }
        markerOverlay.requestRefresh();
    }

    @Override
    public void setAnchor(String markerId, float x, float y) {
        if (markerOverlay == null) {
            return;
        }
        synchronized (markerOverlay.overlayLock) {
            OverlayBase o = markerOverlay.findOverlayById(markerId);
            if (o == null) {
                return;
            }
            if (!(o instanceof GLMarker)) {
                return;
            }
            GLMarker item = (GLMarker)o;
            item.setAnchor(x, y);
        }
        markerOverlay.requestRefresh();
    }

    @Override
    public void setAnimation(String markerId, Animation animation) {
        if (markerOverlay == null) {
            return;
        }
        synchronized (markerOverlay.overlayLock) {
            OverlayBase o = markerOverlay.findOverlayById(markerId);
            if (o == null) {
                return;
            }
            if (!(o instanceof GLMarker)) {
                return;
            }
            GLMarker item = (GLMarker)o;

            item.setAnimation(animation.mapAnimation);
        }
    }

    @Override
    public void setAnimationListener(String markerId, Animation.AnimationListener listener) {
        if (markerOverlay == null) {
            return;
        }
        synchronized (markerOverlay.overlayLock) {
            OverlayBase o = markerOverlay.findOverlayById(markerId);
            if (o == null) {
                return;
            }
            if (!(o instanceof GLMarker)) {
                return;
            }
            GLMarker item = (GLMarker)o;
            item.setAnimationListener(listener);

        }
    }

    @Override
    public void setBitmap(String markerId, Bitmap bitmap) {
        if (markerOverlay == null) {
            return;
        }
        synchronized (markerOverlay.overlayLock) {
            OverlayBase o = markerOverlay.findOverlayById(markerId);
            if (o == null) {
                return;
            }
            if (!(o instanceof GLMarker)) {
                return;
            }
            GLMarker item = (GLMarker)o;
            item.setIcon(bitmap);
        }

        markerOverlay.requestRefresh();
    }

    @Override
    public void setClickable(String markerId, boolean clickable) {
        if (markerOverlay == null) {
            return;
        }
        synchronized (markerOverlay.overlayLock) {
            OverlayBase o = markerOverlay.findOverlayById(markerId);
            if (o == null) {
                return;
            }
            if (!(o instanceof GLMarker)) {
                return;
            }
            GLMarker item = (GLMarker)o;
            item.setClickable(clickable);
        }
        markerOverlay.requestRefresh();
    }

    @Override
    public void setDraggable(String markerId, boolean draggable) {
        if (markerOverlay == null) {
            return;
        }
        //don't implement
        markerOverlay.requestRefresh();
    }

    @Override
    public void setFixingPoint(String markerId, int x, int y) {
        if (markerOverlay == null) {
            return;
        }
        synchronized (markerOverlay.overlayLock) {
            OverlayBase o = markerOverlay.findOverlayById(markerId);
            if (o == null) {
                return;
            }
            if (!(o instanceof GLMarker)) {
                return;
            }
            GLMarker item = (GLMarker) o;
            item.setScreenPosition(x, y);
        }
    }

    @Override
    public void setFixingPointEnable(String markerId, boolean isFixingPointEnable) {
        if (markerOverlay == null) {
            return;
        }
        synchronized (markerOverlay.overlayLock) {
            OverlayBase o = markerOverlay.findOverlayById(markerId);
            if (o == null) {
                return;
            }
            if (!(o instanceof GLMarker)) {
                return;
            }
            GLMarker item = (GLMarker) o;
            item.setInfoWindowShown(isFixingPointEnable);
        }
    }

    @Override
    public void setGroundIcon(String markerId,LatLngBounds bounds,BitmapDescriptor descriptor) {
        if (markerOverlay == null || bounds == null || descriptor == null) {
            return;
        }
        synchronized (markerOverlay.overlayLock) {
            OverlayBase o = markerOverlay.findOverlayById(markerId);
            if (o == null) {
                return;
            }
            if (!(o instanceof GLMarker)) {
                return;
            }
            GLMarker item = (GLMarker)o;
            item.setLine(MapUtil.getGeoPointFromLatLng(bounds.northeast),MapUtil.getGeoPointFromLatLng(bounds.southwest),true);
            this.setIcon(markerId,descriptor);
        }

        markerOverlay.requestRefresh();
    }

    @Override
    public void setIcon(String markerId, BitmapDescriptor descriptor) {
        if (markerOverlay == null) {
            return;
        }
        synchronized (markerOverlay.overlayLock) {
            OverlayBase o = markerOverlay.findOverlayById(markerId);
            if (o == null) {
                return;
            }
            if (!(o instanceof GLMarker)) {
                return;
            }
            GLMarker item = (GLMarker)o;
            item.setIconDescriptor(descriptor);
        }

        markerOverlay.requestRefresh();
    }

    @Override
    public void setInfoWindowUnique(boolean unique) {
        infoWindowUnique = unique;
    }

    @Override
    public void setMarkerOptions(String markerId, MarkerOptions options) {
        if (markerOverlay == null) {
            return;
        }
        synchronized (markerOverlay.overlayLock) {
            OverlayBase o = markerOverlay.findOverlayById(markerId);
            if (o == null) {
                return;
            }
            if (!(o instanceof GLMarker)) {
                return;
            }
            GLMarker item = (GLMarker)o;
            item.applyOptions(options);
        }
        markerOverlay.requestRefresh();
    }

    @Override
    public void setMarkerRotateAngle(String markerId,float rotation) {
        if (markerOverlay == null) {
            return;
        }
        synchronized (markerOverlay.overlayLock) {
            OverlayBase o = markerOverlay.findOverlayById(markerId);
            if (o == null) {
                return;
            }
            if (!(o instanceof GLMarker)) {
                return;
            }
            GLMarker item = (GLMarker)o;
            item.setRotation(rotation);
        }
        markerOverlay.requestRefresh();
    }

    @Override
    public void setNaviState(String markerId, boolean followNaviCenter,boolean visible) {
        if (markerOverlay == null) {
            return;
        }
        synchronized (markerOverlay.overlayLock) {
            OverlayBase o = markerOverlay.findOverlayById(markerId);
            if (o == null) {
                return;
            }
            if (!(o instanceof GLMarker)) {
                return;
            }
            GLMarker item = (GLMarker)o;
            item.followNaviCenter = followNaviCenter;
            item.visible = visible;
        }
        markerOverlay.requestRefresh();
    }
    @Override
    public void setOffset(String markerId, PointF offset) {
        if (markerOverlay == null || offset == null) {
            return;
        }
        synchronized (markerOverlay.overlayLock) {
            OverlayBase o = markerOverlay.findOverlayById(markerId);
            if (o == null) {
                return;
            }
            if (!(o instanceof GLMarker)) {
                return;
            }
            GLMarker item = (GLMarker)o;
            item.setInfoWindowAnchor(offset);
        }
        markerOverlay.requestRefresh();
    }

    @Override
    public void setOnClickListener(String markerId, DidiMap.OnMarkerClickListener listener) {
        if (markerOverlay == null) {
            return;
        }
        synchronized (markerOverlay.overlayLock) {
            OverlayBase o = markerOverlay.findOverlayById(markerId);
            if (o == null) {
                return;
            }
            if (!(o instanceof GLMarker)) {
                return;
            }
            GLMarker item = (GLMarker)o;
            item.setMarkerClickListener(listener);
        }
    }

    @Override
    public void setOnTapMapInfoWindowHidden(String markerId, boolean isOnTapMapInfoWindowHidden) {
        if (markerOverlay == null) {
            return;
        }
        synchronized (markerOverlay.overlayLock) {
            OverlayBase o = markerOverlay.findOverlayById(markerId);
            if (o == null) {
                return;
            }
            if (!(o instanceof GLMarker)) {
                return;
            }
            markerOverlay.setOnTapMapViewInfoWindowHidden(isOnTapMapInfoWindowHidden);
        }

        markerOverlay.requestRefresh();
    }

    @Override
    public void setPosition(String markerId, LatLng position) {
        if (markerOverlay == null) {
            return;
        }
        synchronized (markerOverlay.overlayLock) {
            OverlayBase o = markerOverlay.findOverlayById(markerId);
            if (o == null) {
                return;
            }
            if (!(o instanceof GLMarker)) {
                return;
            }
            GLMarker item = (GLMarker)o;
            item.setPosition2(MapUtil.getGeoPointFromLatLng(position));
        }
        markerOverlay.requestRefresh();
    }

    @Override
    public void setPositionNotUpdate(String markerId, LatLng position) {
        if (markerOverlay == null) {
            return;
        }
        synchronized (markerOverlay.overlayLock) {
            OverlayBase o = markerOverlay.findOverlayById(markerId);
            if (o == null) {
                return;
            }
            if (!(o instanceof GLMarker)) {
                return;
            }
            GLMarker item = (GLMarker)o;
            item.setPosition2(MapUtil.getGeoPointFromLatLng(position));

            if (markerId.equals(markerOverlay.getMarkerOnTapedId()) && markerOverlay.infoWindowOverlay != null) {
                GeoPoint point = MapUtil.getGeoPointFromLatLng(position);
                markerOverlay.infoWindowOverlay.setPosition(point);
            }
        }
    }

    @Override
    public void setRotateAngleNotUpdate(String markerId, float angle) {
        if (markerOverlay == null) {
            return;
        }
        synchronized (markerOverlay.overlayLock) {
            OverlayBase o = markerOverlay.findOverlayById(markerId);
            if (o == null) {
                return;
            }
            if (!(o instanceof GLMarker)) {
                return;
            }
            GLMarker item = (GLMarker)o;
            item.setRotation(angle);
        }
    }

    @Override
    public void setScale(String markerId, PointF scale) {
        if (markerOverlay == null || scale == null) {
            return;
        }
        synchronized (markerOverlay.overlayLock) {
            OverlayBase o = markerOverlay.findOverlayById(markerId);
            if (o == null) {
                return;
            }
            if (!(o instanceof GLMarker)) {
                return;
            }
            GLMarker item = (GLMarker)o;
            item.setScale2(scale.x, scale.y);
        }

        markerOverlay.requestRefresh();
    }

    @Override
    public void setSnippet(String markerId, String snippet) {
        if (markerOverlay == null) {
            return;
        }
        synchronized (markerOverlay.overlayLock) {
            if (!markerId.equals(markerOverlay.getMarkerOnTapedId())) {
                return;
            }
            markerOverlay.setMarkerOnTapedIdWith("", true, true);
        }
        refreshInfoWindow(markerId);
    }

    @Override
    public void setTitle(String markerId, String title) {
        if (markerOverlay == null) {
            return;
        }
        synchronized (markerOverlay.overlayLock) {
            if (!markerId.equals(markerOverlay.getMarkerOnTapedId())) {
                return;
            }
            markerOverlay.setMarkerOnTapedIdWith("", true, true);
        }
        refreshInfoWindow(markerId);
    }

    @Override
    public void setVisible(String markerId, boolean visible) {
        if (markerOverlay == null) {
            return;
        }
        synchronized (markerOverlay.overlayLock) {
            BaseOverlayItem overlay = markerOverlay.findOverlayById(markerId);
            if (overlay == null) {
                return;
            }
            overlay.setVisible(visible);
        }
        if (markerOverlay != null) {
            markerOverlay.requestRefresh();
        }
    }

    @Override
    public void setZIndex(String markerId, float zIndex) {
        if (markerOverlay == null) {
            return;
        }
        synchronized (markerOverlay.overlayLock) {
            OverlayBase overlay = markerOverlay.removeOverlay(markerId, false);
            if (overlay == null) {
                return;
            }
            overlay.setZIndex(zIndex);
            markerOverlay.addOverlay(overlay);
            markerOverlay.requestRefresh();
        }
    }

    /**
     * Mirrors onTapped but returns false when the window is disabled, and always requests a
     * render.
     */
    @Override
    public boolean showInfoWindow(String markerId) {
        if (markerOverlay == null) {
            return false;
        }
        OverlayBase o = markerOverlay.findOverlayById(markerId);
        if (o == null) {
            return false;
        }
        if (!(o instanceof GLMarker)) {
            return false;
        }
        GLMarker glm = (GLMarker)o;
        if (!glm.marker.isInfoWindowEnabled()) {
            return false;
        }

        if (glm.marker.isBound()) {
            BubbleOverlay bubblesOverlay = markerOverlay.getBubblesOverlay();
            if (bubblesOverlay == null) {
                bubblesOverlay = new BubbleOverlay(markerOverlay.getContext());
                markerOverlay.setBubblesOverlay(bubblesOverlay);
            }
            if (!bubblesOverlay.hasBubble(glm.marker.getIndex())) {
                BubbleOptions bubbleOptions = new BubbleOptions();
                bubbleOptions.setClickable(glm.marker.isSelected());
                bubbleOptions.bindMarker(glm.marker);
                bubbleOptions.setTitle(!StringUtil.isEmpty(glm.marker.getKey()) ?  glm.marker.getKey() : glm.marker.getTitle());
                glm.marker.setIndex(bubblesOverlay.addBubble(bubbleOptions, null));
            }
            markerOverlay.requestRefresh();
            return true;
        }
        // The window is posted to the handler, so true means a show was requested, not that the
        // window is already on screen.
        onTapped(glm, false, null);
        markerOverlay.requestRefresh();
        return true;
    }

    @Override
    public boolean startAnimation(String markerId) {
        if (markerOverlay == null) {
            return false;
        }
        synchronized (markerOverlay.overlayLock) {
            OverlayBase o = markerOverlay.findOverlayById(markerId);
            if (o == null) {
                return false;
            }
            if (!(o instanceof GLMarker)) {
                return false;
            }
            GLMarker item = (GLMarker)o;
            boolean result = item.startAnimation();
            markerOverlay.requestRefresh();
            return result;
        }
    }

    /**
     * Unregisters this delegate as the GLMarker handler only if it is still the registered one,
     * which needs markerOverlay and so comes first. It then marks the delegate destroyed so queued
     * messages are dropped, and drops markerOverlay, mapView and the built views.
     */
    public void destroy() {
        handler.removeCallbacks(null);
        if (markerOverlay.getOverlayHandler(GLMarker.class) == this) {
            markerOverlay.removeOverlayHandler(GLMarker.class);
        }
        destroyed = true;
        markerOverlay = null;
        if (defaultContainer != null) {
            defaultContainer.removeAllViews();
            defaultContainer = null;
        }
        if (contentLayout != null) {
            contentLayout = null;
        }
        if (mapView != null) {
            mapView = null;
        }
        if (defaultInfoWindow != null) {
            // defaultInfoWindow is the LinearLayout from createDefaultContainer, so the cast
            // holds; its children and background are dropped.
            ViewGroup vg = (ViewGroup) defaultInfoWindow;
            if (vg != null) {
                vg.removeAllViews();
            }
            defaultInfoWindow.setBackgroundDrawable(null);
            defaultInfoWindow = null;
        }
    }

    public OverlayMapView getOverlay() {
        return markerOverlay;
    }

    /**
     * Contract for the object the constructor installs as the overlay's touchListener:
     * onMarkerTouchDown receives the touched id or a blank string, onTouchEvent receives the
     * following events, and clear resets the state.
     */
    public interface TouchHandler {
        void onTouchEvent(MotionEvent event);
        void clear();
        void onMarkerTouchDown(String marker);
    }
}
