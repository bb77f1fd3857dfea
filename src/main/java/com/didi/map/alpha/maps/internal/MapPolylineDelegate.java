/*
 * Maps polyline calls from the map API onto polyline overlays held by an OverlayMapView.
 * addPolyline builds a PolylineAdapter from the options, adds it to the view and wraps the
 * adapter's id in a Polyline. Most later calls take that id string, look the overlay up under the
 * view's overlayLock, check that it is a PolylineAdapter, apply one change, usually refresh the
 * adapter while still holding the lock, and then call requestRefresh on the view after leaving it.
 * The constructor registers this delegate as the handler for PolylineAdapter overlays, and release
 * unregisters it and nulls mapView, after which the methods that check mapView return early with
 * null, an empty Rect or nothing. Taps reach onTapped, which reports them to the single listener
 * stored in clickListener.
 */
package com.didi.map.alpha.maps.internal;

import android.graphics.Rect;
import android.view.View;

import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.alpha.adapt.OverlayBase;
import com.didi.map.alpha.adapt.PolylineAdapter;
import com.didi.map.base.RouteSectionWithName;
import com.didi.map.config.OverlayMapView;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Polyline;
import com.didi.map.outer.model.PolylineOptions;
import com.didi.map.outer.model.animation.Animation;

import java.util.Arrays;
import java.util.List;

public final class MapPolylineDelegate implements IPolylineDelegate, InfoWindowHost {

    /**
     * Set once by the constructor and nulled by release; every null check below tests this field,
     * so it marks whether the delegate is still attached.
     */
    private OverlayMapView mapView = null;

    /**
     * One listener for the whole delegate, not one per polyline: onTapped reads it for whichever
     * PolylineAdapter was tapped, and each successful setOnPolylineClickListener call overwrites
     * it.
     */
    private DidiMap.OnPolylineClickListener clickListener = null;

    public MapPolylineDelegate(View mapView) {
        // The cast throws ClassCastException if the given View is not an OverlayMapView, so only
        // such views may be passed in.
        this.mapView = (OverlayMapView) mapView;
        // Only the first delegate on a view becomes the handler; a later delegate on the same view
        // leaves the existing registration in place, and its release then removes nothing.
        if (this.mapView.getOverlayHandler(PolylineAdapter.class) == null) {
            this.mapView.registerOverlayHandler(PolylineAdapter.class, this);
        }
    }

    @Override
    public boolean onTapped(OverlayBase overlayAdapter, boolean b, GeoPoint geoPoint) {

        // The cast relies on this handler being registered only for PolylineAdapter overlays, as
        // the constructor does.
        PolylineAdapter adapter = (PolylineAdapter) overlayAdapter;
        // With no listener the method returns false, so the tap is reported as not consumed; with
        // one it returns true after the callback.
        if (this.clickListener != null) {
            // The listener receives the tap position as a LatLng converted from the core GeoPoint.
            LatLng latLng = MapUtil.getLatLngFromGeoPoint(geoPoint);
            this.clickListener.onPolylineClick(adapter.getPolyline(), latLng);
            return true;
        }
        return false;
    }

    @Override
    public Polyline addPolyline(PolylineOptions polylineOptions,
                                PolylineControl polylineControl) {

        if (this.mapView == null) {
            return null;
        }
        // The options are applied and the adapter refreshed before addOverlay, so the overlay
        // already carries its final state when the view first holds it.
        PolylineAdapter adapter = new PolylineAdapter(this.mapView);
        adapter.applyOptions(polylineOptions);
        adapter.refresh();
        // If the view refuses the overlay, null is returned and no Polyline is created, so callers
        // must handle a null result.
        if (!this.mapView.addOverlay(adapter)) {
            return null;
        }
        this.mapView.requestRefresh();
        // The adapter's id is stored in the Polyline; this is the id that the other methods
        // resolve with findOverlayById.
        Polyline polyline = new Polyline(polylineOptions, polylineControl, adapter.getId());
        // The back-link lets onTapped hand the listener this Polyline through getPolyline.
        adapter.setPolyline(polyline);
        return polyline;
    }

    @Override
    public void addRouteName(String s,
                             List<RouteSectionWithName> list) {

    }

    @Override
    public void clearPolylines() {

        if (this.mapView != null) {
            // Removal is by class on the whole view, so it is not limited to overlays added
            // through this delegate.
            this.mapView.removeOverlaysOfClass(PolylineAdapter.class);
        }
    }

    @Override
    public void deleteRouteName(long l) {

    }

    @Override
    public Rect getBound(String s) {

        if (this.mapView == null) {
            return new Rect();
        }
        // The lookup and the bounds read happen under overlayLock, so no other holder of that lock
        // can remove or change the overlay between the two steps.
        synchronized (this.mapView.overlayLock) {
            OverlayBase lookOverlay = this.mapView.findOverlayById(s);
            // An unknown id or an overlay of another type gives an empty Rect (all sides 0) rather
            // than null.
            if (lookOverlay != null && lookOverlay instanceof PolylineAdapter) {
                Rect rect = ((PolylineAdapter) lookOverlay).getScreenBounds();
                return rect;
            }
        }
        return new Rect();
    }

    @Override
    public Rect getNaviRouteLineVisibleRect(String s) {

        if (this.mapView == null) {
            return new Rect();
        }
        // Only this variant catches exceptions: anything thrown during the lookup or getLineBounds
        // is printed and turned into an empty Rect.
        try {
            synchronized (this.mapView.overlayLock) {
                OverlayBase lookOverlay = this.mapView.findOverlayById(s);
                if (lookOverlay == null) {
                    return new Rect();
                }
                if (!(lookOverlay instanceof PolylineAdapter)) {
                    return new Rect();
                }
                Rect rect = ((PolylineAdapter) lookOverlay).getLineBounds();
                return rect;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new Rect();
        }
    }

    @Override
    public Rect getNaviRouteLineVisibleRect(String s, int i) {

        if (this.mapView == null) {
            return new Rect();
        }
        synchronized (this.mapView.overlayLock) {
            OverlayBase lookOverlay = this.mapView.findOverlayById(s);
            if (lookOverlay == null) {
                return new Rect();
            }
            if (!(lookOverlay instanceof PolylineAdapter)) {
                return new Rect();
            }
            // The index is passed through unchecked to getBoundsAt, which decides what an
            // out-of-range value does.
            Rect rect = ((PolylineAdapter) lookOverlay).getBoundsAt(i);
            return rect;
        }
    }

    @Override
    public GeoPoint getTrueInsertPoint(String s) {

        if (this.mapView == null) {
            return null;
        }
        GeoPoint geoPoint;
        synchronized (this.mapView.overlayLock) {
            OverlayBase lookOverlay = this.mapView.findOverlayById(s);
            if (lookOverlay == null) {
                return null;
            }
            if (!(lookOverlay instanceof PolylineAdapter)) {
                return null;
            }
            // The point is read while holding the lock but returned after it is released; null
            // means the id was not found or is not a polyline.
            geoPoint = ((PolylineAdapter) lookOverlay).getLastPoint();
        }

        return geoPoint;
    }

    @Override
    public void insertPoint(String s, int i, LatLng latLng, int j) {

        if (this.mapView == null) {
            return;
        }
        synchronized (this.mapView.overlayLock) {
            OverlayBase lookOverlay = this.mapView.findOverlayById(s);
            if (lookOverlay == null) {
                return;
            }
            if (!(lookOverlay instanceof PolylineAdapter)) {
                return;
            }
            ((PolylineAdapter) lookOverlay).insertPoint(i, latLng, j);
        }
        // Unlike most setters here, the adapter is not refreshed after insertPoint; only a redraw
        // of the view is requested, outside the lock.
        this.mapView.requestRefresh();
    }

    @Override
    public void polyline_addTurnArrow(String s, int i,
                                      int j, int k) {

        if (this.mapView == null) {
            return;
        }
        synchronized (this.mapView.overlayLock) {
            OverlayBase lookOverlay = this.mapView.findOverlayById(s);
            if (lookOverlay == null) {
                return;
            }
            if (!(lookOverlay instanceof PolylineAdapter)) {
                return;
            }
            ((PolylineAdapter) lookOverlay).updatePoint(i, j, k);
            ((PolylineAdapter) lookOverlay).refresh();
        }
        // The three ints go to updatePoint, and the adapter is refreshed under the lock before the
        // view redraw is requested.
        this.mapView.requestRefresh();
    }

    @Override
    public void polyline_cleanTurnArrow(String s) {

        if (this.mapView == null) {
            return;
        }
        synchronized (this.mapView.overlayLock) {
            OverlayBase lookOverlay = this.mapView.findOverlayById(s);
            if (lookOverlay == null) {
                return;
            }
            if (!(lookOverlay instanceof PolylineAdapter)) {
                return;
            }
            ((PolylineAdapter) lookOverlay).clearPoints();
            ((PolylineAdapter) lookOverlay).refresh();
        }
        // clearPoints and refresh run under the lock; the view redraw is requested after it is
        // released.
        this.mapView.requestRefresh();
    }

    @Override
    public int[][] polyline_getColors(String s) {

        if (this.mapView == null) {
            return null;
        }
        synchronized (this.mapView.overlayLock) {
            OverlayBase lookOverlay = this.mapView.findOverlayById(s);
            if (lookOverlay == null) {
                return null;
            }
            if (!(lookOverlay instanceof PolylineAdapter)) {
                return null;
            }
            // The array comes straight from getSegmentArrays; null signals a missing or
            // non-polyline id.
            return ((PolylineAdapter) lookOverlay).getSegmentArrays();
        }
    }

    @Override
    public void polyline_remove(String s) {
        if (this.mapView == null) {
            return;
        }
        // The overlay is removed by id without the type check or lock used elsewhere, so any
        // overlay with this id is removed.
        this.mapView.removeOverlay(s, true);
        this.mapView.requestRefresh();
    }

    @Override
    public void polyline_setAboveMaskLayer(String s, boolean b) {

        if (this.mapView == null) {
            return;
        }
        synchronized (this.mapView.overlayLock) {
            OverlayBase lookOverlay = this.mapView.findOverlayById(s);
            if (lookOverlay == null) {
                return;
            }
            if (!(lookOverlay instanceof PolylineAdapter)) {
                return;
            }
            ((PolylineAdapter) lookOverlay).setOverlayEnabled(b);
            ((PolylineAdapter) lookOverlay).refresh();
        }
        this.mapView.requestRefresh();
    }

    @Override
    public void polyline_setAlpha(String s, float f) {

        if (this.mapView == null) {
            return;
        }
        synchronized (this.mapView.overlayLock) {
            OverlayBase lookOverlay = this.mapView.findOverlayById(s);
            if (lookOverlay == null) {
                return;
            }
            if (!(lookOverlay instanceof PolylineAdapter)) {
                return;
            }
            ((PolylineAdapter) lookOverlay).setOpacity(f);
            ((PolylineAdapter) lookOverlay).refresh();
        }
        this.mapView.requestRefresh();
    }

    @Override
    public void polyline_setArrow(String s, boolean b) {

        if (this.mapView == null) {
            return;
        }
        synchronized (this.mapView.overlayLock) {
            OverlayBase lookOverlay = this.mapView.findOverlayById(s);
            if (lookOverlay == null) {
                return;
            }
            if (!(lookOverlay instanceof PolylineAdapter)) {
                return;
            }
            ((PolylineAdapter) lookOverlay).setClosed(b);
            ((PolylineAdapter) lookOverlay).refresh();
        }
        this.mapView.requestRefresh();
    }

    @Override
    public void polyline_setColor(String s, int i) {

        if (this.mapView == null) {
            return;
        }
        synchronized (this.mapView.overlayLock) {
            OverlayBase lookOverlay = this.mapView.findOverlayById(s);
            if (lookOverlay == null) {
                return;
            }
            // setColor is called on any OverlayBase found, with no PolylineAdapter check, so it
            // also reaches other overlay types sharing this id.
            lookOverlay.setColor(i);
            lookOverlay.refresh();
        }
        this.mapView.requestRefresh();
    }

    @Override
    public void polyline_setColors(String s, int[] ai, int[] ai1) {

        if (this.mapView == null) {
            return;
        }
        synchronized (this.mapView.overlayLock) {
            OverlayBase lookOverlay = this.mapView.findOverlayById(s);
            if (lookOverlay == null) {
                return;
            }
            if (!(lookOverlay instanceof PolylineAdapter)) {
                return;
            }
            ((PolylineAdapter) lookOverlay).setDashArrays(ai, ai1);
            ((PolylineAdapter) lookOverlay).refresh();
        }
        this.mapView.requestRefresh();
    }

    @Override
    public void polyline_setCustomerColorTexture(String s, String label, String sublabel, int labelWidth) {

        if (this.mapView == null) {
            return;
        }
        synchronized (this.mapView.overlayLock) {
            OverlayBase lookOverlay = this.mapView.findOverlayById(s);
            if (lookOverlay == null) {
                return;
            }
            if (!(lookOverlay instanceof PolylineAdapter)) {
                return;
            }
            ((PolylineAdapter) lookOverlay).setLabel(label, sublabel, labelWidth);
            ((PolylineAdapter) lookOverlay).refresh();
        }
        this.mapView.requestRefresh();
    }

    @Override
    public void polyline_setGeodesic(String s, boolean b) {

    }

    @Override
    public void polyline_setLineCap(String s, boolean b) {

        if (this.mapView == null) {
            return;
        }
        synchronized (this.mapView.overlayLock) {
            OverlayBase lookOverlay = this.mapView.findOverlayById(s);
            if (lookOverlay == null) {
                return;
            }
            if (!(lookOverlay instanceof PolylineAdapter)) {
                return;
            }
            ((PolylineAdapter) lookOverlay).setDashed(b);
            ((PolylineAdapter) lookOverlay).refresh();
        }
        this.mapView.requestRefresh();
    }

    @Override
    public void polyline_setOriginPoints(String s, List<LatLng> list) {

        if (this.mapView == null) {
            return;
        }
        synchronized (this.mapView.overlayLock) {
            OverlayBase lookOverlay = this.mapView.findOverlayById(s);
            if (lookOverlay == null) {
                return;
            }
            if (!(lookOverlay instanceof PolylineAdapter)) {
                return;
            }
            // An IndexOutOfBoundsException from setOverlayPoints is swallowed and refresh still
            // runs, so the adapter keeps whatever state it reached before the exception.
            try {
                ((PolylineAdapter) lookOverlay).setOverlayPoints(list);
            } catch (IndexOutOfBoundsException e) {
            }
            ((PolylineAdapter) lookOverlay).refresh();
        }
        this.mapView.requestRefresh();
    }

    @Override
    public void polyline_setPoints(String s, List<LatLng> list) {

        if (this.mapView == null) {
            return;
        }
        synchronized (this.mapView.overlayLock) {
            OverlayBase lookOverlay = this.mapView.findOverlayById(s);
            if (lookOverlay == null) {
                return;
            }
            if (!(lookOverlay instanceof PolylineAdapter)) {
                return;
            }
            // As with the origin points, an IndexOutOfBoundsException from setPoints is ignored
            // and the adapter is still refreshed.
            try {
                ((PolylineAdapter) lookOverlay).setPoints(list);
            } catch (IndexOutOfBoundsException e) {
            }
            ((PolylineAdapter) lookOverlay).refresh();
        }
        this.mapView.requestRefresh();
    }

    @Override
    public void polyline_setPoints(String s, List<LatLng> list, int[] ai, int[] ai1) {

        // The points are applied first, then the int arrays as segment colors when both are given.
        polyline_setPoints(s, list);
        // Each of the two calls takes the lock and requests a redraw separately, so another thread
        // holding overlayLock can run between the point update and the color update.
        if (ai != null && ai1 != null) {
            polyline_setColors(s, ai, ai1);
        }
    }

    @Override
    public void polyline_setPoints(String s, LatLng[] alatlng, int[] ai, int[] ai1) {

        // Arrays.asList wraps the array without copying it, and a null array throws
        // NullPointerException here.
        polyline_setPoints(s, Arrays.asList(alatlng), ai, ai1);
    }

    @Override
    public void polyline_setVisible(String s, boolean b) {

        if (this.mapView == null) {
            return;
        }
        synchronized (this.mapView.overlayLock) {
            OverlayBase lookOverlay = this.mapView.findOverlayById(s);
            if (lookOverlay == null) {
                return;
            }
            // Like setColor, visibility is applied to any overlay found under this id, with no
            // type check.
            lookOverlay.setVisible(b);
            lookOverlay.refresh();
        }
        this.mapView.requestRefresh();
    }

    @Override
    public void polyline_setWidth(String s, float f) {

        if (this.mapView == null) {
            return;
        }
        synchronized (this.mapView.overlayLock) {
            OverlayBase lookOverlay = this.mapView.findOverlayById(s);
            if (lookOverlay == null) {
                return;
            }
            if (!(lookOverlay instanceof PolylineAdapter)) {
                return;
            }
            ((PolylineAdapter) lookOverlay).setWidth(f);
            ((PolylineAdapter) lookOverlay).refresh();
        }
        this.mapView.requestRefresh();
    }

    @Override
    public void polyline_setZIndex(String s, float f) {

        if (this.mapView == null) {
            return;
        }
        synchronized (this.mapView.overlayLock) {
            OverlayBase lookOverlay = this.mapView.findOverlayById(s);
            if (lookOverlay == null) {
                return;
            }
            if (!(lookOverlay instanceof PolylineAdapter)) {
                return;
            }
            ((PolylineAdapter) lookOverlay).setZIndex(f);
            ((PolylineAdapter) lookOverlay).refresh();
        }
        // reorderOverlay updates the view's own draw order, which setZIndex on the adapter alone
        // does not do, and the redraw follows.
        this.mapView.reorderOverlay(s, f);
        this.mapView.requestRefresh();
    }

    /**
     * Detaches from the view and must be called at most once, because the first statement reads
     * mapView without a null check and a second call would throw NullPointerException.
     */
    public void release() {

        // Removes the handler for PolylineAdapter only if this delegate registered it.
        if (this.mapView.getOverlayHandler(PolylineAdapter.class) == this) {
            this.mapView.removeOverlayHandler(PolylineAdapter.class);
        }
        // From here on, every method that checks mapView returns early, and addPolyline returns
        // null.
        this.mapView = null;
    }

    @Override
    public void removeRoadName(long l) {

        if (this.mapView == null) {
            return;
        }
        // Road names are removed through the view's map object, without taking overlayLock or
        // requesting a redraw.
        this.mapView.getMap().removeRoadName(l);
    }

    @Override
    public void setAlpha(String s, float f) {

        if (this.mapView == null) {
            return;
        }
        synchronized (this.mapView.overlayLock) {
            OverlayBase lookOverlay = this.mapView.findOverlayById(s);
            if (lookOverlay == null) {
                return;
            }
            if (!(lookOverlay instanceof PolylineAdapter)) {
                return;
            }
            ((PolylineAdapter) lookOverlay).setOpacity(f);
        }
        this.mapView.requestRefresh();
    }

    @Override
    public void setBoTrafficUpdate(String s, boolean b) {

        if (this.mapView == null) {
            return;
        }
        synchronized (this.mapView.overlayLock) {
            OverlayBase lookOverlay = this.mapView.findOverlayById(s);
            if (lookOverlay == null) {
                return;
            }
            if (!(lookOverlay instanceof PolylineAdapter)) {
                return;
            }
            // setFixedWidth is given the flag, and an IndexOutOfBoundsException from it is ignored
            // before refresh runs.
            try {
                ((PolylineAdapter) lookOverlay).setFixedWidth(b);
            } catch (IndexOutOfBoundsException e) {
            }
            ((PolylineAdapter) lookOverlay).refresh();
        }
        this.mapView.requestRefresh();
    }

    @Override
    public void setNaviRouteLineErase(String s, boolean b) {

        if (this.mapView == null) {
            return;
        }
        synchronized (this.mapView.overlayLock) {
            OverlayBase lookOverlay = this.mapView.findOverlayById(s);
            if (lookOverlay == null) {
                return;
            }
            if (!(lookOverlay instanceof PolylineAdapter)) {
                return;
            }
            ((PolylineAdapter) lookOverlay).setHollow(b);
        }
        this.mapView.requestRefresh();
    }

    @Override
    public void setOnPolylineClickListener(String s,
                                           DidiMap.OnPolylineClickListener onPolylineClickListener) {

        if (this.mapView == null) {
            return;
        }
        synchronized (this.mapView.overlayLock) {
            OverlayBase lookOverlay = this.mapView.findOverlayById(s);
            if (lookOverlay == null) {
                return;
            }
            if (!(lookOverlay instanceof PolylineAdapter)) {
                return;
            }
            ((PolylineAdapter) lookOverlay).setClickListener(onPolylineClickListener);
            // The shared field is what onTapped uses, so the listener set last for any polyline
            // receives taps on all of them; passing null stops tap handling.
            this.clickListener = onPolylineClickListener;
        }
    }

    @Override
    public void setPolylineOptions(String s, PolylineOptions polylineOptions) {

        if (this.mapView == null) {
            return;
        }
        synchronized (this.mapView.overlayLock) {
            OverlayBase lookOverlay = this.mapView.findOverlayById(s);
            if (lookOverlay == null) {
                return;
            }
            if (!(lookOverlay instanceof PolylineAdapter)) {
                return;
            }
            ((PolylineAdapter) lookOverlay).applyOptions(polylineOptions);
        }
        this.mapView.requestRefresh();
    }

    @Override
    public void startAnimation(String polylineId, Animation anim) {

        if (this.mapView == null) {
            return;
        }
        synchronized (this.mapView.overlayLock) {
            OverlayBase overlay = this.mapView.findOverlayById(polylineId);
            if (overlay == null) {
                return;
            }
            if (!(overlay instanceof PolylineAdapter)) {
                return;
            }
            ((PolylineAdapter) overlay).setAnimation(anim.mapAnimation);
        }
    }
}
