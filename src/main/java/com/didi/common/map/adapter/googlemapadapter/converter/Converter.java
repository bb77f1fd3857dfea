/*
 * Translates between the app's own map model types and the Google Maps Android types, and drives
 * camera moves that fit bounds or map elements on screen. Most methods are null-in, null-out
 * translators that copy fields one by one. The one shared state is a static LRU cache of Google
 * bitmap descriptors, keyed by the app's descriptors and weighed in kilobytes. The camera helpers
 * chain through Google animation callbacks and camera-change listeners. zoomToElementsNow
 * re-enters zoomToElements after each animation finishes. animateToBoundsWithRetry first zooms to
 * the bounds center and then hands off to animateToBounds, which posts a delayed bounds-rect move
 * on the main looper.
 */
package com.didi.common.map.adapter.googlemapadapter.converter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.collection.LruCache;

import com.didi.common.map.Map;
import com.didi.common.map.MapUtils;
import com.didi.common.map.adapter.googlemapadapter.DDGoogleMap;
import com.didi.common.map.adapter.googlemapadapter.util.SystemUtil;
import com.didi.common.map.internal.IMapElement;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.CameraPosition;
import com.didi.common.map.model.HeatDataNode;
import com.didi.common.map.model.HeatOverlayOptions;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Line;
import com.didi.common.map.model.LineOptions;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.map.model.VisibleRegion;
import com.didi.common.map.model.animation.AlphaAnimation;
import com.didi.common.map.model.animation.Animation;
import com.didi.common.map.model.animation.AnimationSet;
import com.didi.common.map.model.animation.EmergeAnimation;
import com.didi.common.map.model.animation.RotateAnimation;
import com.didi.common.map.model.animation.ScaleAnimation;
import com.didi.common.map.model.animation.TranslateAnimation;
import com.didi.sdk.log.Logger;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.Dot;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.SphericalUtil;
import com.google.maps.android.heatmaps.Gradient;
import com.google.maps.android.heatmaps.HeatmapTileProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds only static members, so the bitmap cache below is shared by every map that uses these
 * converters.
 */
public class Converter {

    /**
     * Lower and upper clamp for the heat overlay radius handed to HeatmapTileProvider.Builder in
     * toHeatmapTileProvider.
     */
    private final static int MIN_RADIUS = 10;
    private final static int MAX_RADIUS = 50;
    /**
     * 距离阈值（米），用于选取缩放等级
     */
    private final static int[] ZOOM_DISTANCES = {50, 100, 200, 500, 1000, 2000, 5000, 10000, 20000, 25000, 50000, 100000, 200000, 500000, 1000000, 2000000};
    /**
     * Capacity of bitmapCache in kilobytes (3072 KB, i.e. 3 MB), in the same units that sizeOf
     * reports.
     */
    private final static int CACHE_SIZE_KB = 1024 * 3;

    /**
     * Lets an icon be turned into a Google descriptor once and then reused. LruCache matches keys
     * with equals and hashCode, and evicts the least recently used entries once the summed sizes
     * pass CACHE_SIZE_KB.
     */
    private static final LruCache<BitmapDescriptor, com.google.android.gms.maps.model.BitmapDescriptor> bitmapCache = new LruCache<BitmapDescriptor,com.google.android.gms.maps.model.BitmapDescriptor>(CACHE_SIZE_KB){
        @Override
        public int sizeOf(BitmapDescriptor key, com.google.android.gms.maps.model.BitmapDescriptor value) {
            // Weighs each entry as the bitmap's byte count in whole kilobytes, rounded down. For
            // example, a 100×100 ARGB_8888 bitmap is 40,000 bytes, which gives 39.
            int byteCount = getBitmapSize(key.getBitmap());
            int size = byteCount / 1024;
            // Bitmaps under 1 KB still count as 1, so every entry uses capacity and the cache
            // never holds more than 3072 entries.
            if (size == 0) {
                size = 1;
            }
            return size;
        }
    };

    /**
     * Converts each of the four corners of Google's region; a null region gives null.
     */
    public static VisibleRegion toVisibleRegion(com.google.android.gms.maps.model.VisibleRegion googleRegion) {
        if (googleRegion == null) {
            return null;
        }
        VisibleRegion region = new VisibleRegion(
                fromGoogleLatLng(googleRegion.nearRight),
                fromGoogleLatLng(googleRegion.farRight),
                fromGoogleLatLng(googleRegion.nearLeft),
                fromGoogleLatLng(googleRegion.farLeft));
        return region;
    }

    /**
     * Picks the animator by the declared animation type and casts to the matching subclass, so the
     * type must agree with the runtime class or the cast throws ClassCastException.
     */
    private static Animator toAnimator(Animation animation) {
        if (animation == null) {
            return null;
        }
        Animation.AnimationType type = animation.getAnimationType();
        Animator animator = null;
        if (type == Animation.AnimationType.ALPHA) {
            AlphaAnimation am = (AlphaAnimation) animation;
            // Runs a float from getFromAlpha to getToAlpha; no target, duration or listener is set
            // here.
            animator = ValueAnimator.ofFloat(am.getFromAlpha(), am.getToAlpha());
        } else if (type == Animation.AnimationType.SCALE) {
            ScaleAnimation am = (ScaleAnimation) animation;
        } else if (type == Animation.AnimationType.TRANSLATE) {
            TranslateAnimation am = (TranslateAnimation) animation;
        } else if (type == Animation.AnimationType.ROTATE) {
            RotateAnimation am = (RotateAnimation) animation;
        } else if (type == Animation.AnimationType.EMERGE) {
            EmergeAnimation am = (EmergeAnimation) animation;
        } else if (type == Animation.AnimationType.SET) {
            AnimationSet set = (AnimationSet) animation;
            AnimatorSet as = new AnimatorSet();
            for (Animation child : set.getAnimations()) {
            }
        }
        return animator;
    }

    /**
     * Returns the bitmap's memory size in bytes, using the most exact call the running API level
     * offers. On KitKat (19) and later this is the allocation size, which can exceed the used size
     * when a larger buffer is reused. From Honeycomb MR1 it is the used byte count, and before
     * that it is row stride times height.
     */
    @TargetApi(19)
    public static int getBitmapSize(Bitmap bitmap) {
        if (SystemUtil.hasKitKat()) {
            return bitmap.getAllocationByteCount();
        }
        if (SystemUtil.hasHoneycombMR1()) {
            return bitmap.getByteCount();
        }
        // Pre HC-MR1
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    /**
     * Runs one round of fitting the camera to params.elements: it gathers their points, widens
     * each marker by its on-screen icon or info-window box, animates to the bounds, and on finish
     * starts the next round with n + 1. n counts rounds, and a call with n equal to 10 does
     * nothing, so a chain started at 1 animates at most nine times. It returns null on every path;
     * its effect is the animation it starts.
     */
    @NonNull
    private static CameraUpdate zoomToElements(final DDGoogleMap map, final com.didi.common.map.model.CameraUpdate.CameraUpdateParams params, final double zoomLevel, final int n) {
        // 最多调整10次
        if (n == 10) {
            return null;
        }
        // 获取所有点
        List<LatLng> latLngs = new ArrayList<>();
        // Markers with a position are kept apart so that their screen-space footprint can be added
        // after all points are known.
        List<Marker> markers = new ArrayList<>();
        // Only Line and Marker elements add points; any other element type is ignored.
        for (IMapElement mapElement : params.elements) {
            if (mapElement instanceof Line) {
                Line line = (Line) mapElement;
                if (line.getPoints() != null) {
                    latLngs.addAll(line.getPoints());
                }
            } else if (mapElement instanceof Marker) {
                Marker marker = (Marker) mapElement;
                if (marker.getPosition() != null) {
                    markers.add(marker);
                    // A marker position equal to the last collected point is not added again, so
                    // consecutive duplicates add nothing. The marker is still in markers, though,
                    // and its corners are added below.
                    if (latLngs.size() > 0) {
                        LatLng last = latLngs.get(latLngs.size() - 1);
                        LatLng current = marker.getPosition();
                        if (last.latitude == current.latitude && last.longitude == current.longitude) {
                            continue;
                        }
                        latLngs.add(marker.getPosition());
                    }else{
                        latLngs.add(marker.getPosition());
                    }
                }
            }
        }

        // 对于marker，如果存在overlay，则把overlay的放进去算。
        Projection projection = map.getGoogleMap().getProjection();
        // One Point is reused for every corner lookup. Each value is turned into a LatLng before
        // the next overwrite, so the results do not share it.
        Point targetP = new Point();
        if (!markers.isEmpty()) {
            for (Marker marker : markers) {
                // Works in screen pixels from the current camera, so the corners found depend on
                // this round's zoom. After zooming in, the same pixel box covers less ground,
                // which is why each later round recomputes it.
                Point p = projection.toScreenLocation(Converter.toGoogleLatLng(marker.getPosition()));
                Marker.MarkerSize size = marker.getMarkerSize();
                // With a visible info window, the box is the info window's width centered on the
                // marker. It reaches from the top of the marker icon up by the info-window height.
                // Screen y grows downward, so "up" subtracts, and the icon is treated as sitting
                // wholly above the position.
                if(marker.getInfoWindow() != null && marker.getInfoWindow().isShowing()){
                    //使用overlay的尺寸
                    Marker.MarkerSize overlaySize = marker.getInfoWindow().getMarker().getMarkerSize();
                    // For example, with p = (200, 500), marker height 60 and an info window of
                    // 120×80, x spans 140 to 260 and y spans 360 to 440.
                    int halfWith = overlaySize.width / 2;
                    //左上
                    targetP.x = p.x - halfWith;
                    targetP.y = p.y - size.height - overlaySize.height;
                    latLngs.add(Converter.fromGoogleLatLng(projection.fromScreenLocation(targetP)));
                    //右上
                    targetP.x = p.x + halfWith;
                    targetP.y = p.y - size.height - overlaySize.height;
                    latLngs.add(Converter.fromGoogleLatLng(projection.fromScreenLocation(targetP)));
                    //左下
                    targetP.x = p.x - halfWith;
                    targetP.y = p.y - size.height;
                    latLngs.add(Converter.fromGoogleLatLng(projection.fromScreenLocation(targetP)));
                    //右下
                    targetP.x = p.x + halfWith;
                    targetP.y = p.y - size.height;
                    latLngs.add(Converter.fromGoogleLatLng(projection.fromScreenLocation(targetP)));

                }else {
                    // Without an info window, the icon rectangle is placed by its anchor: the
                    // anchor fraction of the width lies left of p and the rest right, and likewise
                    // for the height above and below.
                    float anchorU = marker.getOptions().getAnchorX();
                    float anchorV = marker.getOptions().getAnchorY();
                    float width = (float) size.width;
                    float widthOffset = anchorU * width;
                    float height = (float) size.height;
                    float heightOffset = anchorV * height;
                    // For example, with anchor (0.5, 1.0), a 40×60 icon and p = (200, 300),
                    // widthOffset is 20, heightOffset is 60 and heightInverseOffset is 0. So x
                    // spans 180 to 220 and y spans 240 to 300, with the int casts truncating
                    // fractions.
                    float heightInverseOffset = height - heightOffset;
                    //左上
                    targetP.x = (int) (p.x - widthOffset);
                    targetP.y = (int) (p.y - heightOffset);
                    latLngs.add(Converter.fromGoogleLatLng(projection.fromScreenLocation(targetP)));
                    //右上
                    targetP.x = (int) (p.x + (width - widthOffset));
                    targetP.y = (int) (p.y - heightOffset);
                    latLngs.add(Converter.fromGoogleLatLng(projection.fromScreenLocation(targetP)));
                    //左下
                    targetP.x = (int) (p.x - widthOffset);
                    targetP.y = (int) (p.y + heightInverseOffset);
                    latLngs.add(Converter.fromGoogleLatLng(projection.fromScreenLocation(targetP)));
                    //右下
                    targetP.x = (int) (p.x + (width - widthOffset));
                    targetP.y = (int) (p.y + heightInverseOffset);
                    latLngs.add(Converter.fromGoogleLatLng(projection.fromScreenLocation(targetP)));
                }
            }
        }

        // Google's builder throws IllegalStateException on build when no point was included, so
        // the elements must supply at least one line point or marker position.
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LatLng latLng : latLngs) {
            builder.include(new com.google.android.gms.maps.model.LatLng(latLng.latitude, latLng.longitude));
        }
        LatLngBounds target = builder.build();

        int duration = 300;
        // The first round lasts 400 ms. Later rounds take 150 ms when the zoom handed in from the
        // previous round is above the current camera zoom, and 300 ms otherwise.
        if (n == 1) {
            DDGoogleMap.Padding padding = map.getPadding();
            map.calculateZoomToSpanLevel(padding.left, padding.right, padding.top, padding.bottom, Converter.fromGoogleLatLng(target.northeast), Converter.fromGoogleLatLng(target.southwest), null);
            duration = 400;
        } else {
            duration = (zoomLevel > map.getCameraPosition().zoom) ? 150 : 300;
        }
        // Animates to the bounds inset by params.padding pixels on every side. onFinish passes the
        // zoom reached on to the next round. onCancel ends the chain, so any other camera move
        // that interrupts this one stops further rounds.
        map.getGoogleMap().animateCamera(CameraUpdateFactory.newLatLngBounds(target, params.padding), duration, new GoogleMap.CancelableCallback() {
            @Override
            public void onFinish() {
                double newZoom = map.getCameraPosition().zoom;
                zoomToElementsNow(map, params, newZoom, n + 1);
            }

            @Override
            public void onCancel() {
            }
        });
        return null;
    }



    /**
     * Builds a camera update that shows bounds inside the area left after both the map padding and
     * the extra padding are removed. It works in screen pixels of the current camera and then maps
     * back to a center and a zoom. The display width and height from the resources are used as the
     * map size. It returns null when the bounds are tiny on screen (handing them to
     * animateToBoundsWithRetry) or are already centered.
     */
    private static CameraUpdate computeBoundsCameraUpdate(DDGoogleMap map, com.didi.common.map.model.LatLngBounds bounds, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        float mapWidth = map.getContext().getResources().getDisplayMetrics().widthPixels;
        float mapHeight = map.getContext().getResources().getDisplayMetrics().heightPixels;
        //获取地图的四个padding
        DDGoogleMap.Padding padding = map.getPadding();

        //地图可视区域的宽度-左padding-右padding
        float boundsWidth = mapWidth - padding.left - padding.right - paddingLeft - paddingRight;
        //地图可视区域的高度-上padding-下padding
        float boundsHeight = mapHeight - padding.top - padding.bottom - paddingTop - paddingBottom;

        // The target center is half the free width and height plus the extra left and top padding.
        PointF point = new PointF(boundsWidth / 2 + paddingLeft, boundsHeight / 2 + paddingTop);

        LatLng centerLatLng = bounds.getCenter();

        //bounds中心点的屏幕坐标
        Point ps = map.getGoogleMap().getProjection().toScreenLocation(toGoogleLatLng(centerLatLng));

        // rightBottom holds the screen point of northeast and leftTop that of southwest. On
        // screen, rightBottom is therefore normally above and to the right of leftTop, with
        // smaller y and larger x.
        PointF rightBottom = toPointF(map.getGoogleMap().getProjection().toScreenLocation(toGoogleLatLng(bounds.northeast)));
        PointF leftTop = toPointF(map.getGoogleMap().getProjection().toScreenLocation(toGoogleLatLng(bounds.southwest)));

        float dx = Math.abs((rightBottom.x - leftTop.x));
        float dy = Math.abs((rightBottom.y - leftTop.y));
        // Diagonal of the bounds in pixels at the current zoom.
        double length = Math.sqrt(dx * dx + dy * dy);
        String chaP = "chang du = " + length;
        // Below 100 px, animateToBoundsWithRetry first zooms in on the bounds instead, and the
        // caller gets null.
        if (length < 100 ){
          animateToBoundsWithRetry( map,  bounds, paddingLeft, paddingTop, paddingRight,  paddingBottom);
            return null;
        }

        // When the bounds center is within 1 px of the target center on both axes, no move is
        // built and null is returned.
        if (Math.abs(ps.x - point.x) < 1 && Math.abs(ps.y - point.y) < 1){
            return null;
        }

        float spanHeight = Math.abs(rightBottom.y - leftTop.y);
        float spanWidth = Math.abs(rightBottom.x - leftTop.x);
        // boundsRatio is the free area's height over its width. widthScale and heightScale give
        // how many times larger the full map is than the free area on each axis.
        float boundsRatio = boundsHeight / boundsWidth;
        float widthScale = mapWidth / boundsWidth;
        float heightScale = mapHeight / boundsHeight;
        float scaledHeight;
        float scaledWidth;
        float fittedWidth;

        // Chooses the axis that limits the fit. If the span is relatively wider than the free
        // area, its height is stretched to spanWidth * boundsRatio and the width governs.
        // Otherwise the width is stretched to spanHeight / boundsRatio and the height governs. For
        // example, a free area of 800×1200 (ratio 1.5) and a span of 400×200 give 0.5 < 1.5, so
        // the height becomes 600.
        if (spanHeight / spanWidth < boundsRatio) {
            spanHeight = spanWidth * boundsRatio;
            scaledHeight = heightScale * spanHeight;
            // Northeast is placed above southwest by the new height, because screen y decreases
            // upward.
            rightBottom.y = leftTop.y - spanHeight;
            float baseX = leftTop.x;
            float centerX = (rightBottom.x - baseX) / 2 + baseX;
            float baseY = leftTop.y;
            float centerY = (rightBottom.y - baseY) / 2 + baseY;
            scaledWidth = widthScale * spanWidth;
            //x轴对齐
            if (centerX > ps.x) {
                rightBottom.x = baseX - (centerX - ps.x);
                leftTop.x -= centerX - ps.x;
            } else if (centerX < ps.x) {
                rightBottom.x = baseX + (ps.x - centerX);
                leftTop.x += ps.x - centerX;
            }
            leftTop.y = baseY + (ps.y - centerY);
            rightBottom.y += ps.y - centerY;
            fittedWidth = spanWidth;
        } else {
            fittedWidth = spanHeight / boundsRatio;
            scaledHeight = heightScale * spanHeight;
            rightBottom.x = leftTop.x + fittedWidth;
            float baseX = leftTop.x;
            float centerX = (rightBottom.x - baseX) / 2 + baseX;
            float baseY = leftTop.y;
            // In this branch, boundsWidth and later spanWidth are replaced by the heights, so the
            // zoom formula below compares heights instead of widths.
            boundsWidth = boundsHeight;
            float centerY = (rightBottom.y - baseY) / 2 + baseY;
            scaledWidth = widthScale * fittedWidth;
            //y轴对齐
            if (centerY > ps.y) {
                leftTop.y = baseY - (centerY - ps.y);
                rightBottom.y -= centerY - ps.y;
            } else if (centerY < ps.y) {
                leftTop.y = baseY + (ps.y - centerY);
                rightBottom.y += ps.y - centerY;
            }
            leftTop.x = baseX - (centerX - ps.x);
            rightBottom.x -= centerX - ps.x;
            spanWidth = spanHeight;
        }

        // Grows the fitted span so it relates to the full map as the span relates to the free
        // area, with half of the growth on each side. For example, a widthScale of 1.25 and a
        // fitted width of 400 give a scaled width of 500, so each side grows by 50.
        float tmpWPadding = (scaledWidth - fittedWidth) / 2;
        float tmpHPadding = (scaledHeight - spanHeight) / 2;

        rightBottom.x = rightBottom.x + tmpWPadding;
        leftTop.x = leftTop.x - tmpWPadding;

        rightBottom.y = rightBottom.y - tmpHPadding;
        leftTop.y = leftTop.y + tmpHPadding;

        // fa and fb are the grown rectangle's height and width as fractions of the map, and the
        // extra padding is scaled by them below.
        float fa = Math.abs((rightBottom.y - leftTop.y) / mapHeight);

        float fb = Math.abs((rightBottom.x - leftTop.x) / mapWidth);

        //按比例缩放padding
        float scaledTop = paddingTop * fa;
        float scaledLeft = paddingLeft * fb;
        float newWidth = rightBottom.x - leftTop.x - scaledLeft - paddingRight * fb;
        float newHeight = leftTop.y - rightBottom.y - scaledTop - paddingBottom * fa;

        // Center of the rectangle after the scaled padding is removed from each side.
        PointF targetPoint = new PointF(newWidth / 2 + leftTop.x + scaledLeft, newHeight / 2 + rightBottom.y + scaledTop);

        double zoom2 = map.getGoogleMap().getCameraPosition().zoom;
        // Derives the zoom from Web Mercator scaling, where one world width is 256 dp × 2^zoom
        // pixels. a_b is the span as a fraction of the world, which reduces to zoPre = zoom +
        // log2(boundsWidth / spanWidth). For example, zoom 12 with a free width of 800 and a span
        // width of 200 gives 14.
        float a_b = spanWidth / (float) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 256,  map.getContext().getResources().getDisplayMetrics()) * Math.pow(2, zoom2));
        float zoPre = (float) (Math.log10(boundsWidth / a_b / TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 256,  map.getContext().getResources().getDisplayMetrics())) / Math.log10(2));
        String lei = "2点的差= "+spanWidth+" ,当前zoom= "+zoom2+" ,比值= "+a_b+" ,最佳zoom= "+zoPre;

        // Turns the target pixel back into a LatLng at the current camera. That point and the
        // bounds center are then combined through MapUtils.mirrorLatLng to give the camera target.
        LatLng proj = fromGoogleLatLng(map.getGoogleMap().getProjection().fromScreenLocation(toPoint(targetPoint)));

        LatLng finalPos = MapUtils.mirrorLatLng(proj, centerLatLng);

        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(Converter.toGoogleLatLng(finalPos), zoPre);

        return update;
    }
    /**
     * Stops any running Google camera animation at once, then after 150 ms asks the map, on the
     * main looper, for a bounds-rect move with the given padding.
     */
    private static void animateCameraDelayed(DDGoogleMap map, com.didi.common.map.model.LatLngBounds bounds, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        //停止已有的动画
        map.getGoogleMap().stopAnimation();

        // The captured parameters are effectively final, which lets the Runnable read them.
        // Nothing cancels the posted move, so it still runs if another move starts within the 150
        // ms.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                map.animateCamera(com.didi.common.map.model.CameraUpdateFactory.newLatLngBoundsRect(bounds, paddingLeft, paddingTop, paddingRight, paddingBottom));
            }
        }, 150);
    }

    /**
     * Starts the element-fitting rounds; passing n = 1 selects the first-round behaviour with its
     * 400 ms duration.
     */
    public static CameraUpdate zoomToElementsNow(final DDGoogleMap map, final com.didi.common.map.model.CameraUpdate.CameraUpdateParams params, final double zoomLevel, final int n) {
        return zoomToElements(map, params, zoomLevel, n);
    }

    /**
     * Delegates to animateCameraDelayed. animateToBoundsWithRetry calls it once the bounds are
     * large enough on screen or once its zoom animation ends.
     */
    public static void animateToBounds(DDGoogleMap map, com.didi.common.map.model.LatLngBounds bounds, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        animateCameraDelayed(map, bounds, paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * Picks a zoom from the distance in meters between markerPos and north, plus VL and VR. The
     * first ZOOM_DISTANCES entry larger than that sum, at index i, gives 21 - i. For example, a
     * distance of 150 with VL = VR = 0 selects 200 at index 2 and gives 19. A sum of 2,000,000 or
     * more matches no entry and leaves 16.
     */
    public static int computeZoomLevel(int contenHeight, int contenWidth ,int VL, int VR,
                                       LatLng markerPos, LatLng north, LatLng south) {
        double dis = SphericalUtil.computeDistanceBetween(toGoogleLatLng(markerPos), toGoogleLatLng(north));
        int zoomLevel = 16;
        int size = 0;
        for (int i = 0;i < ZOOM_DISTANCES.length;i++) {
            size = ZOOM_DISTANCES[i];
            if (size - (VL + dis + VR) > 0) {
                zoomLevel = 18 - i + 3;
                break;
            }
        }

        return zoomLevel;
    }

    /**
     * 先缩放到bounds中心，屏幕上bounds足够大或动画结束后再按padding移动到bounds
     */
    private static void animateToBoundsWithRetry(final DDGoogleMap map, final com.didi.common.map.model.LatLngBounds bounds, final int paddingLeft, final int paddingTop,
                                                 final int paddingRight, final int paddingBottom) {

        // A one-element array lets the anonymous listener and callback share and flip this flag.
        // It makes animateToBounds run at most once per call of this method.
        final boolean[] handled = new boolean[]{ false};

        // Zoom at which the map's own span calculation fits the bounds with the given padding; the
        // first step flies to the bounds center at this zoom.
        float zoomLevel = map.calculateZoomToSpanLevel(paddingLeft, paddingRight, paddingTop, paddingBottom, bounds.northeast, bounds.southwest, null);
        final com.google.android.gms.maps.model.LatLng toLatLng = toGoogleLatLng(bounds.northeast);
        final com.google.android.gms.maps.model.LatLng toLatLng1 = toGoogleLatLng(bounds.southwest);

        final Map.OnCameraChangeListener cameraChangeListener = new Map.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                String chan = "onCameraChange = " + handled[0];
                if(handled[0]) return ;
                // Measures the bounds diagonal in pixels on each camera change. Past 150 px the
                // first step is cut short and the padded bounds move begins.
                Point p = map.getGoogleMap().getProjection().toScreenLocation(toLatLng);
                Point p1 = map.getGoogleMap().getProjection().toScreenLocation(toLatLng1);
                float dx = Math.abs((p.x - p1.x));
                float dy = Math.abs((p.y - p1.y));
                double length = Math.sqrt(dx * dx + dy * dy);
                if (length > 150) {
                    handled[0] = true;
                    // animateToBounds stops the running zoom animation. If that stop reports
                    // onCancel, the flag already set here keeps onCancel from starting the move a
                    // second time.
                    animateToBounds(map, bounds, paddingLeft, paddingTop, paddingRight, paddingBottom);
                }
            }
        };
        // Registered before the animation starts; the listener is removed in onCancel and onFinish
        // below.
        map.addOnCameraChangeListener(cameraChangeListener);

        // Either callback ends the first step. The listener is removed, and if the 150 px
        // threshold was never reached, the bounds move starts anyway.
        map.getGoogleMap().animateCamera(CameraUpdateFactory.newLatLngZoom(toGoogleLatLng(bounds.getCenter()), zoomLevel), new GoogleMap.CancelableCallback() {
            @Override
            public void onCancel() {
                map.removeOnCameraChangeListener(cameraChangeListener);
                if (!handled[0]) {
                    animateToBounds(map, bounds, paddingLeft, paddingTop, paddingRight, paddingBottom);
                }
            }

            @Override
            public void onFinish() {
                map.removeOnCameraChangeListener(cameraChangeListener);
                if (!handled[0]) {
                    animateToBounds(map, bounds, paddingLeft, paddingTop, paddingRight, paddingBottom);
                }
            }
        });

    }

    /**
     * Converts target, zoom, tilt and bearing; a null position gives null.
     */
    public static CameraPosition fromGoogleCameraPosition(com.google.android.gms.maps.model.CameraPosition googlePosition) {
        if (googlePosition == null) {
            return null;
        }
        CameraPosition position = new CameraPosition(fromGoogleLatLng(googlePosition.target), googlePosition.zoom, googlePosition.tilt, googlePosition.bearing);
        return position;
    }

    /**
     * Null in gives null out, so callers converting an optional position must check the result.
     */
    public static LatLng fromGoogleLatLng(com.google.android.gms.maps.model.LatLng gLatLng) {
        if (gLatLng == null) {
            return null;
        }
        LatLng latLng = new LatLng(gLatLng.latitude, gLatLng.longitude);
        return latLng;
    }

    /**
     * Copies title and snippet only when set, and position only when present. With
     * fromGoogleBitmapDescriptor giving null, the icon is left unset. Google's float z-index is
     * truncated to int, so 2.9 becomes 2.
     */
    public static MarkerOptions fromGoogleMarkerOptions(com.google.android.gms.maps.model.MarkerOptions options, Context context) {
        if (options == null) {
            return null;
        }
        MarkerOptions op = new MarkerOptions();
        if (options.getTitle() != null) {
            op.setTitle(options.getTitle());
        }
        if (options.getSnippet() != null) {
            op.setSnippet(options.getSnippet());
        }
        LatLng latLng = fromGoogleLatLng(options.getPosition());
        if (latLng != null) {
            op.setPosition(latLng);
        }
        BitmapDescriptor descriptor = fromGoogleBitmapDescriptor(options.getIcon(), context);
        if (descriptor != null) {
            op.icon(descriptor);
        }
        op.setAnchor(options.getAnchorU(), options.getAnchorV());
        op.rotation(options.getRotation());
        op.setAlpha(options.getAlpha());
        op.setVisible(options.isVisible());
        op.zIndex((int) options.getZIndex());
        op.setDraggable(options.isDraggable());
        op.setFlat(options.isFlat());
        return op;
    }

    /**
     * The Google width is treated as dp and turned into pixels with dip2px for LineOptions, and
     * the float z-index is truncated to int. The point list from getPoints is iterated directly.
     */
    public static LineOptions fromGooglePolylineOptions(PolylineOptions googlePolyLineOptions, Context context) {
        if (googlePolyLineOptions == null) {
            return null;
        }
        LineOptions lineOptions = new LineOptions();
        List<com.google.android.gms.maps.model.LatLng> googleLatLngs = googlePolyLineOptions.getPoints();
        List<LatLng> latLngs = new ArrayList<>(googleLatLngs.size());
        for (com.google.android.gms.maps.model.LatLng latLng : googleLatLngs) {
            latLngs.add(fromGoogleLatLng(latLng));
        }
        lineOptions.points(latLngs);
        lineOptions.color(googlePolyLineOptions.getColor());
        lineOptions.width(com.didi.common.map.util.SystemUtil.dip2px(context, googlePolyLineOptions.getWidth()));
        lineOptions.zIndex((int) googlePolyLineOptions.getZIndex());
        lineOptions.visible(googlePolyLineOptions.isVisible());
        return lineOptions;
    }

    /**
     * Returns null rather than an empty list for a null or empty input; null elements inside the
     * list become null entries.
     */
    public static List<LatLng> fromGoogleLatLngList(List<com.google.android.gms.maps.model.LatLng> points) {
        if (points == null || points.isEmpty()) {
            return null;
        }
        int len = points.size();
        List<LatLng> list = new ArrayList<>(len);
        for (com.google.android.gms.maps.model.LatLng point : points) {
            LatLng latLng = fromGoogleLatLng(point);
            list.add(latLng);
        }
        return list;
    }

    /**
     * Null-checks and then delegates to toAnimator.
     */
    public static Animator toAndroidAnimator(Animation animation) {
        if (animation == null) {
            return null;
        }

        return toAnimator(animation);
    }

    /**
     * Looks in the cache first. On a miss, it wraps the descriptor's bitmap with
     * BitmapDescriptorFactory.fromBitmap and stores the result, so later calls with an equal
     * descriptor reuse the same Google descriptor. Every call logs the lookup result and the cache
     * size.
     */
    public static com.google.android.gms.maps.model.BitmapDescriptor toGoogleBitmapDescriptor(BitmapDescriptor descriptor) {
        if (descriptor == null) {
            return null;
        }
        com.google.android.gms.maps.model.BitmapDescriptor googleDescriptor = bitmapCache.get(descriptor);
        String cache = "zl map lruCache.get(descriptor) = " + googleDescriptor+" , descriptor = " + descriptor +"，Lrusize = " + bitmapCache.size();
        Logger.debug( cache);
        if(googleDescriptor == null){
            googleDescriptor = BitmapDescriptorFactory.fromBitmap(descriptor.getBitmap());
            bitmapCache.put(descriptor,googleDescriptor);
        }
        return googleDescriptor;
    }

    /**
     * Wraps the app callback so that Google's onCancel and onFinish forward straight to it; a null
     * callback gives null.
     */
    public static GoogleMap.CancelableCallback toGoogleCallback(final Map.CancelableCallback callback) {
        if (callback == null) {
            return null;
        }
        return new GoogleMap.CancelableCallback() {

            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onFinish() {
                callback.onFinish();
            }
        };
    }

    /**
     * Zoom is narrowed from double to float; tilt and bearing are copied as they are.
     */
    public static com.google.android.gms.maps.model.CameraPosition toGoogleCameraPosition(CameraPosition position) {
        if (position == null) {
            return null;
        }
        return new com.google.android.gms.maps.model.CameraPosition(toGoogleLatLng(position.target), (float) position.zoom, position.tilt, position.bearing);
    }

    /**
     * Maps each update type to the matching CameraUpdateFactory call. It returns null when the
     * update or its params is null, for ROTATE_TO, and for ELEMENTS_BOUNDS_RECT with null or empty
     * elements. Any type not listed builds a full camera position from latLng, zoom, tilt and
     * bearing.
     */
    public static CameraUpdate toGoogleCameraUpdate(DDGoogleMap map, com.didi.common.map.model.CameraUpdate update) {
        if (update == null || update.getParams() == null) {
            return null;
        }
        CameraUpdate googleCU = null;
        com.didi.common.map.model.CameraUpdate.CameraUpdateParams params = update.getParams();
        com.didi.common.map.model.CameraUpdate.CameraUpdateParams.CameraUpdateType type = params.type;
        if (type == com.didi.common.map.model.CameraUpdate.CameraUpdateParams.CameraUpdateType.ZOOM_IN) {
            googleCU = CameraUpdateFactory.zoomIn();
        } else if (type == com.didi.common.map.model.CameraUpdate.CameraUpdateParams.CameraUpdateType.ZOOM_OUT) {
            googleCU = CameraUpdateFactory.zoomOut();
        } else if (type == com.didi.common.map.model.CameraUpdate.CameraUpdateParams.CameraUpdateType.ZOOM_TO) {
            googleCU = CameraUpdateFactory.zoomTo((float) params.zoom);
        } else if (type == com.didi.common.map.model.CameraUpdate.CameraUpdateParams.CameraUpdateType.ZOOM_BY) {
            googleCU = CameraUpdateFactory.zoomBy((float) params.zoom);
        } else if (type == com.didi.common.map.model.CameraUpdate.CameraUpdateParams.CameraUpdateType.CENTER) {
            googleCU = CameraUpdateFactory.newLatLng(toGoogleLatLng(params.latLng));
        } else if (type == com.didi.common.map.model.CameraUpdate.CameraUpdateParams.CameraUpdateType.CENTER_ZOOM) {
            // A zoom of zero or less keeps the current zoom and moves only the center, so zoom 0
            // with a position becomes newLatLng.
            if (params.zoom > 0) {
                googleCU = CameraUpdateFactory.newLatLngZoom(toGoogleLatLng(params.latLng), (float) params.zoom);
            } else {
                googleCU = CameraUpdateFactory.newLatLng(toGoogleLatLng(params.latLng));
            }
        } else if (type == com.didi.common.map.model.CameraUpdate.CameraUpdateParams.CameraUpdateType.BOUNDS) {
            // BOUNDS and BOUNDS_RECT produce the same update, with getBoundsPadding used as one
            // inset on every side.
            googleCU = CameraUpdateFactory.newLatLngBounds(toGoogleLatLngBounds(params.bounds), params.getBoundsPadding());
        } else if (type == com.didi.common.map.model.CameraUpdate.CameraUpdateParams.CameraUpdateType.BOUNDS_RECT) {
            googleCU = CameraUpdateFactory.newLatLngBounds(toGoogleLatLngBounds(params.bounds), params.getBoundsPadding());
        } else if (type == com.didi.common.map.model.CameraUpdate.CameraUpdateParams.CameraUpdateType.SCROLL_BY) {
            googleCU = CameraUpdateFactory.scrollBy(params.xPixel, params.yPixel);
        } else if (type == com.didi.common.map.model.CameraUpdate.CameraUpdateParams.CameraUpdateType.ELEMENTS_BOUNDS_RECT) {

            // Collects points as zoomToElements does, skipping a marker equal to the last point,
            // but adds no marker icon or info-window extents.
            if (params.elements != null && !params.elements.isEmpty()) {
                // 获取所有点
                List<LatLng> latLngs = new ArrayList<>();
                for (IMapElement mapElement : params.elements) {
                    if (mapElement instanceof Line) {
                        Line line = (Line) mapElement;
                        if (line.getPoints() != null) latLngs.addAll(line.getPoints());
                    } else if (mapElement instanceof Marker) {
                        Marker marker = (Marker) mapElement;
                        if (marker.getPosition() != null) {
                            if (latLngs.size() > 0) {
                                LatLng last = latLngs.get(latLngs.size() - 1);
                                LatLng current = marker.getPosition();
                                if (last.latitude == current.latitude && last.longitude == current.longitude) {
                                    continue;
                                }
                                latLngs.add(marker.getPosition());
                            }else{
                                latLngs.add(marker.getPosition());
                            }
                        }
                    }
                }

                LatLngBounds.Builder builder = LatLngBounds.builder();
                for (LatLng latLng : latLngs) {
                    builder.include(new com.google.android.gms.maps.model.LatLng(latLng.latitude, latLng.longitude));
                }
                googleCU = CameraUpdateFactory.newLatLngBounds(builder.build(), params.getBoundsPadding());
            }
        } else if (type != com.didi.common.map.model.CameraUpdate.CameraUpdateParams.CameraUpdateType.ROTATE_TO) {
            googleCU = CameraUpdateFactory.newCameraPosition(new com.google.android.gms.maps.model.CameraPosition(toGoogleLatLng(params.latLng), (float) params.zoom, params.tilt, params.bearing));
        }
        if (googleCU == null) {
            String error = "zl map Converter convertToGoogleCameraUpdate convert is error, googleCU = " + googleCU;
        }
        return googleCU;
    }

    /**
     * A missing center becomes (0, 0) so that Google always gets a center, and a stroke width of
     * -1 becomes 0.
     */
    public static CircleOptions toGoogleCircleOptions(com.didi.common.map.model.CircleOptions circleOptions) {
        if (circleOptions == null) {
            return null;
        }
        CircleOptions options = new CircleOptions();
        if (circleOptions.getCenter() == null) {
            options.center(new com.google.android.gms.maps.model.LatLng(0, 0));
        } else {
            options.center(toGoogleLatLng(circleOptions.getCenter()));
        }
        options.fillColor(circleOptions.getFillColor());
        options.radius(circleOptions.getRadius());
        options.strokeColor(circleOptions.getStrokeColor());
        if (circleOptions.getStrokeWidth() == -1) {
            options.strokeWidth(0);
        } else {
            options.strokeWidth(circleOptions.getStrokeWidth());
        }
        options.visible(circleOptions.isVisible());
        options.zIndex(circleOptions.getZIndex());
        return options;
    }

    /**
     * Keeps only the position of each node; null nodes and nodes without a position are dropped. A
     * null list gives null.
     */
    public static List<com.google.android.gms.maps.model.LatLng> toGoogleHeatPoints(List<HeatDataNode> data) {
        if (data == null) {
            return null;
        }
        List<com.google.android.gms.maps.model.LatLng> list = new ArrayList<>();
        for (HeatDataNode node : data) {
            if (node == null || node.getLatLng() == null) {
                continue;
            }
            list.add(toGoogleLatLng(node.getLatLng()));
        }
        return list;
    }

    /**
     * Builds the heat tile provider from the data when present, a radius clamped to
     * MIN_RADIUS..MAX_RADIUS (5 becomes 10, 80 becomes 50), and a fixed two-color gradient.
     */
    public static HeatmapTileProvider toHeatmapTileProvider(HeatOverlayOptions overlayOptions) {
        if (overlayOptions == null) {
            return null;
        }
        HeatmapTileProvider.Builder builder = new HeatmapTileProvider.Builder();
        if (overlayOptions.getData() != null) {
            builder.data(toGoogleHeatPoints(overlayOptions.getData()));
        }
        int radius = overlayOptions.getRadius();
        if (radius < MIN_RADIUS) {
            radius = MIN_RADIUS;
        }
        if (radius > MAX_RADIUS) {
            radius = MAX_RADIUS;
        }
        builder.radius(radius);

        // The gradient runs from a half-transparent color at 10% intensity to an opaque color at
        // full intensity. The start points must rise and match the colors in count.
        int[] colors = {
                Color.argb(127, 253, 197, 63),
                Color.argb(255, 242, 38, 5)
        };
        float[] colorArray = new float[]{0.1f, 1.0f};
        Gradient gradient = new Gradient(colors, colorArray);
        builder.gradient(gradient);
        HeatmapTileProvider tileProvider = builder.build();
        // The ready listener is called synchronously right after build, before the provider is
        // returned.
        HeatOverlayOptions.OnHeatMapReadyListener listener = overlayOptions.getOnHeatMapReadyListener();
        if (listener != null) {
            listener.onHeatMapReady();
        }
        return tileProvider;
    }

    /**
     * Null gives null.
     */
    public static com.google.android.gms.maps.model.LatLng toGoogleLatLng(LatLng latLng) {
        if (latLng == null) {
            return null;
        }
        return new com.google.android.gms.maps.model.LatLng(latLng.latitude, latLng.longitude);
    }

    /**
     * Google's constructor takes southwest first, and it rejects a southwest latitude above the
     * northeast one with IllegalArgumentException. The resulting center and corners are logged.
     */
    public static LatLngBounds toGoogleLatLngBounds(com.didi.common.map.model.LatLngBounds bounds) {
        if (bounds == null) {
            return null;
        }
        LatLngBounds lo = new LatLngBounds(
                toGoogleLatLng(bounds.southwest),
                toGoogleLatLng(bounds.northeast)
        );

        Logger.debug("map zl map bounds center = " + lo.getCenter() +"，northeast = "+lo.northeast+"，southwest = "+lo.southwest);
        return lo;
    }

    /**
     * Same null-for-empty rule as fromGoogleLatLngList. The option builders below add points only
     * when the list is non-null.
     */
    public static List<com.google.android.gms.maps.model.LatLng> toGoogleLatLngList(List<LatLng> points) {
        if (points == null || points.isEmpty()) {
            return null;
        }
        int n = points.size();
        List<com.google.android.gms.maps.model.LatLng> list = new ArrayList<>(n);
        for (LatLng latLng : points) {
            list.add(toGoogleLatLng(latLng));
        }
        return list;
    }

    /**
     * Reverse of fromGoogleMarkerOptions, except that the icon goes through the shared bitmap
     * cache, so many markers with equal icons share one Google descriptor.
     */
    public static com.google.android.gms.maps.model.MarkerOptions toGoogleMarkerOptions(MarkerOptions markerOptions) {
        if (markerOptions == null) {
            return null;
        }
        com.google.android.gms.maps.model.MarkerOptions options = new com.google.android.gms.maps.model.MarkerOptions();
        if (markerOptions.getTitle() != null) {
            options.title(markerOptions.getTitle());
        }
        if (markerOptions.getSnippet() != null) {
            options.snippet(markerOptions.getSnippet());
        }
        com.google.android.gms.maps.model.LatLng latLng = toGoogleLatLng(markerOptions.getPosition());
        if (latLng != null) {
            options.position(latLng);
        }

        com.google.android.gms.maps.model.BitmapDescriptor descriptor = toGoogleBitmapDescriptor(markerOptions.getIcon());
        if (descriptor != null) {
            options.icon(descriptor);
        }
        options.anchor(markerOptions.getAnchorX(), markerOptions.getAnchorY());
        options.rotation(markerOptions.getRotation());
        options.alpha(markerOptions.getAlpha());
        options.visible(markerOptions.isVisible());
        options.zIndex(markerOptions.getZIndex());
        options.draggable(markerOptions.isDraggable());
        options.flat(markerOptions.isFlat());
        return options;
    }

    /**
     * Copies points, color, width, z-index, visibility and clickability; a line type of 2 turns
     * the line into a dotted one.
     */
    public static PolylineOptions toGooglePolylineOptions(LineOptions lineOptions) {
        if (lineOptions == null) {
            return null;
        }
        PolylineOptions options = new PolylineOptions();
        List<com.google.android.gms.maps.model.LatLng> gPoints = toGoogleLatLngList(lineOptions.getPoints());
        if (gPoints != null) {
            options.addAll(gPoints);
        }
        options.color(lineOptions.getColor());
        options.width((float) lineOptions.getWidth());
        options.zIndex(lineOptions.getZIndex());
        options.visible(lineOptions.isVisible());
        options.clickable(lineOptions.isClickable());

        // 点线：白色时使用默认颜色
        int type = lineOptions.getLineType();
        // For dotted lines, white is swapped for a fixed color, and the pattern repeats a dot
        // followed by a gap of getDotGap pixels.
        if (type == 2) {
            if (options.getColor() == Color.WHITE) {
                options.color(Color.parseColor("#538bb8"));
            }
            PatternItem dot = new Dot();
            PatternItem gap = new Gap(lineOptions.getDotGap());
            options.pattern(Arrays.asList(dot, gap));
        }

        LineOptions.MultiColorLineInfo[] infos = lineOptions.getMultiColorLineInfos();
        int[] colors = null;
        int[] records = null;
        if (infos != null) {
            colors = new int[infos.length];
            records = new int[infos.length];
            for (int i = 0; i < infos.length; i++) {
                colors[i] = infos[i].color;
                records[i] = infos[i].pointIndex;
            }
        }

        lineOptions.getDashLineInfo();

        return options;
    }

    /**
     * A stroke width of -1 becomes 0, as in the circle conversion. Null holes, and holes with no
     * points, are skipped because toGoogleLatLngList gives null for them.
     */
    public static PolygonOptions toGooglePolygonOptions(com.didi.common.map.model.PolygonOptions polygonOptions) {
        if (polygonOptions == null) {
            return null;
        }
        PolygonOptions options = new PolygonOptions();
        List<com.google.android.gms.maps.model.LatLng> gPoints = toGoogleLatLngList(polygonOptions.getPoints());
        if (gPoints != null) {
            options.addAll(gPoints);
        }
        options.fillColor(polygonOptions.getFillColor());
        options.strokeColor(polygonOptions.getStrokeColor());
        if (polygonOptions.getStrokeWidth() == -1) {
            options.strokeWidth(0);
        } else {
            options.strokeWidth(polygonOptions.getStrokeWidth());
        }
        options.visible(polygonOptions.isVisible());
        options.zIndex(polygonOptions.getZIndex());
        options.clickable(polygonOptions.isClickable());
        options.geodesic(polygonOptions.isGeodesic());
        List<List<LatLng>> holes = polygonOptions.getHoles();
        if (holes != null) {
            for (List<LatLng> hole : holes) {
                if (hole == null) {
                    continue;
                }
                List<com.google.android.gms.maps.model.LatLng> gPointsh = toGoogleLatLngList(hole);
                if (gPointsh != null) {
                    options.addHole(gPointsh);
                }
            }
        }

        return options;
    }

    /**
     * The casts truncate toward zero, so (3.7, -2.9) becomes (3, -2).
     */
    public static Point toPoint(PointF pointf) {
        if (pointf == null) {
            return null;
        }
        return new Point((int) pointf.x, (int) pointf.y);
    }

    /**
     * Widens the integer coordinates to float; a null point gives null.
     */
    public static PointF toPointF(Point p) {
        if (p == null) {
            return null;
        }
        return new PointF(p.x, p.y);
    }

    // 不支持转换，始终返回null
    public static BitmapDescriptor fromGoogleBitmapDescriptor(com.google.android.gms.maps.model.BitmapDescriptor descriptor, Context context) {
        return null;
    }

}
