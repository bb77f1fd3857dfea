/*
 * Places markers such as traffic lights and tolls along a route and drops them once the car has
 * passed them. Route GeoPoints are converted to planar Points, and each raw LatLng becomes a
 * RoutePoint matched onto that polyline by buildOverlays, or by buildCachedOverlays, which reuses
 * converted points per route id from the static pointCache. drawMarkersWithIcons adds one map
 * marker per RoutePoint and stores it back on that point. As the car moves, updatePassed projects
 * the car onto the route and removePassedOverlays clears passed entries from the head of the list;
 * removePassed does the same with indices the caller already has.
 */
package com.didi.hawiinav.outer.navigation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.didi.hawiinav.camera.AttachInfo;
import com.didi.hawiinav.camera.NavUtils2;
import com.didi.hawiinav.core.engine.car.PointGeometry;
import com.didi.map.common.utils.TransformUtil;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.hawiinavsdk.R;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.BitmapDescriptorFactory;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 路线上红绿灯、收费站标记的绘制，以及已驶过标记的清除
 */

public class RouteOverlayUtils {
    /**
     * Keyed by route id. Entries are added by buildCachedOverlays and removed only by
     * clearPointCache, so a reused id returns the points converted the first time, whatever points
     * are passed later.
     */
    public static Map<String, List<Point>> pointCache = new HashMap<String, List<Point>>();

    /**
     * Returns null when points is null or empty or carPoint is null. Otherwise projectToRoute
     * fills a fresh AttachInfo, whose prePointIndex and matchIndex updatePassed then uses.
     */
    public static AttachInfo calcCarRoute(List<GeoPoint> points, LatLng carPoint) {
        AttachInfo res = null;

        if (points != null && points.size() > 0 && carPoint != null) {
            List<Point> mapPoins = new ArrayList<Point>();
            for (GeoPoint p : points) {
                Point ref = TransformUtil.toPoint(p);
                mapPoins.add(ref);
            }

            res = new AttachInfo();
            // The car goes from LatLng to GeoPoint to Point so that it lies in the same planar
            // space as the route points.
            PointGeometry.projectToRoute(mapPoins, TransformUtil.toPoint(NavUtils2.toGeoPoint(carPoint)), res);
        }

        return res;
    }

    public static List<RoutePoint> buildCachedOverlays(String routeId, List<GeoPoint> points, List<LatLng> rawPoints) {
        List<RoutePoint> res = new ArrayList<RoutePoint>();

        // On a cache hit the points argument is ignored entirely.
        List<Point> mapPoins = pointCache.get(routeId);

        // On a cache miss, points must be non-null, because the loop below iterates it without a
        // check.
        if (mapPoins == null) {
            mapPoins = new ArrayList<Point>();

            for (GeoPoint p : points) {
                Point ref = TransformUtil.toPoint(p);
                mapPoins.add(ref);
            }

            pointCache.put(routeId, mapPoins);
        }

        // A null or empty rawPoints yields an empty list, never null.
        if (rawPoints != null && rawPoints.size() > 0) {
            for (LatLng p : rawPoints) {
                // Each point is matched independently, and the output keeps the order of
                // rawPoints. removePassedOverlays stops at the first entry not yet passed, so
                // rawPoints should be in travel order for removal to reach every passed entry.
                RoutePoint rp = new RoutePoint(NavUtils2.toGeoPoint(p)).matchToRoute(mapPoins);
                res.add(rp);
            }
        }

        return res;
    }

    /**
     * Works like buildCachedOverlays but converts points on every call and uses no cache; points
     * must be non-null.
     */
    public static List<RoutePoint> buildOverlays(List<GeoPoint> points, List<LatLng> rawPoints) {
        List<RoutePoint> res = new ArrayList<RoutePoint>();

        List<Point> mapPoins = new ArrayList<Point>();
        for (GeoPoint p : points) {
            Point ref = TransformUtil.toPoint(p);
            mapPoins.add(ref);
        }

        if (rawPoints != null && rawPoints.size() > 0) {
            for (LatLng p : rawPoints) {
                RoutePoint rp = new RoutePoint(NavUtils2.toGeoPoint(p)).matchToRoute(mapPoins);
                res.add(rp);
            }
        }

        return res;
    }

    /**
     * Passes no fees and no context, so toll types fall back to the asset icons.
     */
    public static void drawMarkers(DidiMap map, final List<RoutePoint> rawPoints, int type) {
        drawMarkersWithIcons(map, rawPoints, null, null, type);
    }

    /**
     * type chooses the icon. Type 0 uses the red_green_light drawable for every marker. Types 1
     * and 2 render a toll bubble for each point from fees when ctx is given, enabled for type 1
     * and disabled for type 2, and otherwise use toll_icon.png or toll_icon_tran.png. When ctx is
     * non-null, fees must have at least as many entries as rawPoints, because it is read at the
     * same index.
     */
    public static void drawMarkersWithIcons(DidiMap map, final List<RoutePoint> rawPoints, List<Long> fees, Context ctx, int type) {
        if (map == null || rawPoints == null || rawPoints.size() <= 0) {
            return;
        }


        BitmapDescriptor bitmap = null;

        // Loaded once before the loop, since every type 0 marker shares the same icon.
        if (type == 0) {
            bitmap = BitmapDescriptorFactory.fromResource(R.drawable.red_green_light);
        }

        for (int i = 0; i < rawPoints.size(); i++) {

            GeoPoint current = rawPoints.get(i).getPoint();
            LatLng latLng = new LatLng(current.getLatitudeE6() / 1e6, current.getLongitudeE6() / 1e6);

            if (type == 1) {
                if (ctx != null) {
                    bitmap = BitmapDescriptorFactory.fromBitmap(TollBubbleRenderer.createTollBubble(ctx, fees.get(i), true));
                }

                if (bitmap == null) {
                    bitmap = BitmapDescriptorFactory.fromAsset("navi/toll_icon.png");
                }
            } else if (type == 2) {
                if (ctx != null) {
                    bitmap = BitmapDescriptorFactory.fromBitmap(TollBubbleRenderer.createTollBubble(ctx, fees.get(i), false));
                }

                if (bitmap == null) {
                    bitmap = BitmapDescriptorFactory.fromAsset("navi/toll_icon_tran.png");
                }
            }

            final MarkerOptions markerOptions = new MarkerOptions().setPosition(latLng)
                    .setIcon(bitmap)
                    .setAnchor(0.5f, 0.5f);

            // Toll bubbles anchor at bottom centre so the bubble sits above its point; other types
            // stay centred.
            if (type == 1 || type == 2) {
                markerOptions.setAnchor(0.5f, 1f);
            }

            markerOptions.setFixedPosition(true);
            markerOptions.setDraggable(true);
            markerOptions.setTapBubblesHidden(false);
            markerOptions.setZIndex(0.0f);

            // Enabled toll bubbles draw above the other markers, which stay at z-index 0.
            if (type == 1) {
                markerOptions.setZIndex(5.0f);
            }

            markerOptions.setClickable(false);

            if (map != null) {
                Marker marker = map.addMarker(markerOptions);
                if (marker != null) {
                    marker.setClickable(false);

                    // Type 2 markers are still added to the map, but they start hidden.
                    if (type == 2) {
                        marker.setVisible2(false);
                    } else {
                        marker.setVisible2(true);
                    }
                }

                // The marker may be null if the map returned none; it is stored on the RoutePoint
                // so that removePassedOverlays can later clear it through clearMarker.
                rawPoints.get(i).setMarker(marker);
            }
        }
    }

    /**
     * Static synchronized, so it shares the class lock with updatePassed and the two never run at
     * once. removePassedOverlays itself takes no lock.
     */
    public synchronized static void removePassed(LatLng carPoint, int prePointIndex, int matchIndex, List<RoutePoint> overlays) {
        if (carPoint == null) {
            return;
        }

        if (overlays == null || overlays.size() <= 0) {
            return;
        }

        removePassedOverlays(overlays, prePointIndex, matchIndex);
    }

    /**
     * Walks from the head and removes each entry whose route position is at or behind (cIndex,
     * matchIndex). It stops at the first entry still ahead, or at a null entry, and leaves the
     * rest. Example with cIndex 4 and matchIndex 10: entries at (3, 50) and (4, 10) are removed,
     * and (4, 11) stops the walk.
     */
    public static void removePassedOverlays(List<RoutePoint> rawOverlays, int cIndex, int matchIndex) {
        Iterator<RoutePoint> iterator = rawOverlays.iterator();

        while (iterator.hasNext()) {
            RoutePoint overlay = iterator.next();
            if (overlay == null) {
                return;
            }

            boolean passed = false;
            if (overlay.getCoorIndex() < cIndex) {
                passed = true;
            } else if ((overlay.getCoorIndex() == cIndex) && (overlay.getShapOffset() <= matchIndex)) {
                passed = true;
            }

            if (!passed) {
                return;
            }

            // The marker is cleared first, then the entry is removed through the iterator; calling
            // remove on the list mid-iteration would throw ConcurrentModificationException.
            overlay.clearMarker();
            iterator.remove();
        }
    }

    /**
     * Recomputes the car's projection from the raw route instead of taking indices, so every call
     * converts all of the points again.
     */
    public synchronized static void updatePassed(List<GeoPoint> points, LatLng carPoint, List<RoutePoint> rawOverlays) {
        if (carPoint == null) {
            return;
        }

        if (points == null || points.size() <= 0) {
            return;
        }

        if (rawOverlays == null || rawOverlays.size() <= 0) {
            return;
        }

        AttachInfo res = calcCarRoute(points, carPoint);
        if (res != null) {
            removePassedOverlays(rawOverlays, res.prePointIndex, res.matchIndex);
        }
    }

    public static void clearPointCache() {
        if (pointCache != null) {
            pointCache.clear();
        }
    }

    public static final class TollBubbleRenderer {
        /**
         * Returns null when context is null. A fee at or below 0 shows only 收费; otherwise, for
         * example, fee 15 gives 收费·15元. isEnable sets the enabled state of the TextView.
         */
        public static Bitmap createTollBubble(Context context, long fee, boolean isEnable) {
            if (context == null) {
                return null;
            }

            View tollTagView = LayoutInflater.from(context).inflate(R.layout.toll_bg_wrapper, null);
            TextView feeTv = (TextView) tollTagView.findViewById(R.id.route_chooser_fees_bubble_tv);

            String str = "收费·" + fee + "元";
            if (fee <= 0) {
                str = "收费";
            }

            feeTv.setText(str);
            feeTv.setEnabled(isEnable);
            return measureToBitmap(tollTagView);
        }

        /**
         * Measures with UNSPECIFIED specs so the view takes its natural size, lays it out at that
         * size and returns its drawing cache. Any exception is printed and yields null.
         */
        private static Bitmap measureToBitmap(View v) {
            try {
                v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
                v.buildDrawingCache();
                return v.getDrawingCache();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }
    }
}
