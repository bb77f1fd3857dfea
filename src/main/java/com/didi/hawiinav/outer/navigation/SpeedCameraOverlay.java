/*
 * Draws a labelled marker for each speed camera on the navigation map and moves each label to
 * another corner of its camera so it avoids overlaps. onCameraList chooses a left or right side
 * for each camera from its screen position and composes a label bitmap from three background
 * images, text from the descriptor's imageUrl and a speed image. It then adds a marker and records
 * it in entries. When the map reports it is stable, or onCameraStop arrives while the overlay is
 * visible, refreshMarkers moves any label that hits one of the host's collide rects or leaves the
 * map, then rebuilds its icon. onCameraChanged fades out and removes matching entries; onDestroy
 * removes every marker and releases the listener and the bitmap cache.
 */
package com.didi.hawiinav.outer.navigation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.LruCache;

import com.didi.hawaii.utils.BitmapUtil;
import com.didi.hawiinav.camera.NavUtils;
import com.didi.hawiinav.camera.NavUtils2;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.BitmapDescriptorFactory;
import com.didi.map.outer.model.MapGestureListener;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.map.outer.model.animation.AlphaAnimation;
import com.didi.map.outer.model.animation.Animation;
import com.didi.navi.outer.navigation.NavigationCameraDescriptor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SpeedCameraOverlay implements NavigationViewListener {

    /**
     * Bound to the looper of the thread that builds the overlay, so delayed marker removals run on
     * that thread.
     */
    private final Handler handler = new Handler();
    private NavigationMapView host = null;
    /**
     * Holds one entry for each camera marker added by onCameraList; refreshMarkers walks it, and
     * removeEntries and onDestroy shrink it.
     */
    private final List<CameraMarkerEntry> entries = new ArrayList<>();
    private List<Marker> markers = new CopyOnWriteArrayList<>();
    /**
     * Keeps up to 10 decoded asset bitmaps keyed by asset name. The default LruCache size counts
     * entries, so with twelve background images plus speed images, older ones are evicted and
     * decoded again later.
     */
    private LruCache<String, Bitmap> bitmapCache = new LruCache<>(10);
    /**
     * Size of the first label bitmap built; computeRect uses it for every entry and every corner.
     */
    private int markerWidth;
    private int markerHeight;
    /**
     * Last traffic visibility received; it gates refreshes and sets the initial visibility of new
     * markers.
     */
    private boolean visible;
    /**
     * True while mapStableListener is registered with the map.
     */
    private boolean gestureListening;
    private final int textColor = Color.parseColor("#FFFFFF");
    /**
     * These corner codes also serve as row indices into the transition, padding, anchor and
     * background tables below.
     */
    private final byte cornerTopLeft = 0; // 左上角
    private final byte cornerBottomLeft = 1; // 左下角
    private final byte cornerTopRight = 2; // 右上角
    private final byte cornerBottomRight = 3; // 右下角
    /**
     * Row c starts with corner c, and its second value is the next corner to try, giving the cycle
     * top-left, top-right, bottom-right, bottom-left. This table is used for labels whose starting
     * corner is top-left.
     */
    private final byte[][] sideTransitions = new byte[][]{{cornerTopLeft, cornerTopRight},
            {cornerBottomLeft, cornerTopLeft},
            {cornerTopRight, cornerBottomRight},
            {cornerBottomRight, cornerBottomLeft}};
    /**
     * Same layout as sideTransitions but cycling top-left, bottom-left, bottom-right, top-right.
     * From a top-right start it tries top-left, then bottom-left, then bottom-right.
     */
    private final byte[][] flipTransitions = new byte[][]{{cornerTopLeft, cornerBottomLeft},
            {cornerBottomLeft, cornerBottomRight},
            {cornerTopRight, cornerTopLeft},
            {cornerBottomRight, cornerTopRight}};
    private final int offsetA = -6;
    private final int offsetB = 15;
    private final int offsetC = -4;
    private final int offsetD = 9;
    /**
     * Rows 0 and 1 are the text padding and the speed image margins for left corners; rows 2 and 3
     * are the same for right corners. Values are in left, top, right, bottom order.
     */
    private final int[][] paddings = new int[][]{{0, offsetA, offsetB, 0},
            {0, offsetC, offsetD, 0},
            {offsetB, offsetA, 0, 0},
            {offsetD, offsetC, 0, 0}};
    /**
     * Indexed by corner code. (1,1) puts the label's bottom-right on the camera, so the label sits
     * up and to the left; (0,0) puts its top-left there, so the label sits down and to the right.
     */
    private final float[][] anchors = new float[][]{{1, 1},
            {1, 0},
            {0.f, 1},
            {0.f, 0}};
    /**
     * For each corner, three images laid side by side: the first image, the background behind the
     * text, and the last image.
     */
    private final String[][] backgroundAssets = new String[][]{{"camera_speed_bg_lt_1.png", "camera_speed_bg_lt_2.png", "camera_speed_bg_lt_3.png"},
            {"camera_speed_bg_lb_1.png", "camera_speed_bg_lb_2.png", "camera_speed_bg_lb_3.png"},
            {"camera_speed_bg_rt_1.png", "camera_speed_bg_rt_2.png", "camera_speed_bg_rt_3.png"},
            {"camera_speed_bg_rb_1.png", "camera_speed_bg_rb_2.png", "camera_speed_bg_rb_3.png"}};
    private final MapGestureListener mapStableListener = new MapGestureListener() {
        @Override
        public void onMapStable() {
            // Placement runs again only while the overlay is visible.
            refreshIfVisible();
        }
    };

    private SpeedCameraOverlay() {
    }

    public SpeedCameraOverlay(NavigationMapView mapView) {
        this.host = mapView;
    }


    /**
     * Pairs a camera descriptor with the marker drawn for it; attempts records how far the last
     * collision loop got.
     */
    public static class CameraMarkerEntry {
        @NonNull
        public NavigationCameraDescriptor descriptor;
        @NonNull
        public Marker marker;
        /**
         * 循环避让 次数
         */
        public int attempts;
        /**
         * 为true时不参与避让处理
         */
        public boolean ignored;
        /**
         * 循环避让 最大次数
         */
        public final int maxAttempts = 3;

        private CameraMarkerEntry() {
        }
    }

    /**
     * A null rect never intersects, so a null collide rect makes resolveCollision check only the
     * map bounds.
     */
    private boolean rectsIntersect(Rect rect1, Rect rect2) {
        if (rect1 != null && rect2 != null) {
            return Rect.intersects(rect1, rect2);
        }
        return false;
    }

    /**
     * 判断测速点对应的屏幕的位置构成的矩形框是否超出地图的边界
     *
     * @param screenRect 矩形
     */
    private boolean isOutOfMap(Rect screenRect) {
        DidiMap didiMap = getMap();

        // Having no map counts as out of bounds, so collision handling keeps moving the label.
        if (didiMap == null || didiMap.getMapView() == null) {
            return true;
        }

        // A null rect counts as inside the map. For example, on a 1080-pixel-wide map the rect
        // (1000,100,1100,140) is out because its right edge passes 1080.
        if (screenRect != null) {
            int left = screenRect.left;
            int top = screenRect.top;
            int bottom = screenRect.bottom;
            int right = screenRect.right;

            if (left < 0 || top < 0 || bottom > didiMap.getHeight() || right > didiMap.getWidth()) {
                return true;
            }
        }
        return false;
    }

    private String speedImageName(NavigationCameraDescriptor speedCamera) {
        // Only positive multiples of 5 have their own image: tilt 60 gives camera_speed_60.png,
        // while 0, negative values or 62 fall back to camera_speed_none.png.
        if (speedCamera.tilt > 0 && speedCamera.tilt % 5 == 0) {
            return "camera_speed_" + speedCamera.tilt + ".png";
        }
        return "camera_speed_none.png";
    }

    private DidiMap getMap() {
        if (host != null) {
            return host.getMap();
        }
        return null;
    }

    /**
     * 调整测速点的图片显示在测速点的位置方位
     */
    private void adjustSide(NavigationCameraDescriptor cameraDescriptor) {
        DidiMap map = getMap();
        if (cameraDescriptor == null || map == null) {
            return;
        }
        GeoPoint geoPoint = MapUtil.getGeoPointFromLatLng(cameraDescriptor.position);
        if (geoPoint == null) {
            return;
        }
        DoublePoint point = map.toScreentLocation(geoPoint);
        int centerX = map.getWidth() / 2;
        // A camera left of centre gets its label at top-right, otherwise at top-left, so the label
        // extends toward the middle. On a 1080-pixel-wide map, x=300 picks top-right.
        if (point.x < centerX) {
            cameraDescriptor.type = cornerTopRight; // 右上角
            // duration holds the corner currently in use, which resolveCollision advances; type
            // keeps the starting corner, which chooses the transition table.
            cameraDescriptor.duration = cornerTopRight;
        } else {
            cameraDescriptor.type = cornerTopLeft; // 左上角
            cameraDescriptor.duration = cornerTopLeft;
        }
    }

    private void fadeOut(Marker marker) {
        if (marker == null) {
            return;
        }
        Animation animation = new AlphaAnimation(1f, 0f);
        // Fades from fully opaque to transparent over 500 ms.
        animation.setDuration(500);

        marker.setAnimation(animation);
        marker.startAnimation();
    }

    private void fadeOutAndRemove(final Marker marker) {
        if (marker == null) {
            return;
        }
        fadeOut(marker);
        // The 500 ms delay matches the fade length, so the marker is removed once it has faded
        // out.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                releaseMarker(marker);
            }
        }, 500);
    }

    private Bitmap loadBitmap(String asset) {
        DidiMap map = getMap();
        if (map == null) {
            return null;
        }
        // A cache hit skips both the map view lookup and decoding.
        Bitmap bitmap = bitmapCache.get(asset);
        if (bitmap != null) {
            return bitmap;
        }
        // Any Throwable from loading, scaling or caching is swallowed and gives null, which
        // callers treat as a failed build.
        try {
            Bitmap bm = NavUtils2.loadAssetBitmap(map.getMapView().getContext(), asset, true);
            bm = NavUtils.scaleBitmapByWidth(bm);
            bitmapCache.put(asset, bm);
            return bm;
        } catch (Throwable throwable) {
            // ignored
        }
        return null;
    }

    private Bitmap buildSpeedBitmap(String speedName, int type, String limitSpeed) {
        if (type > anchors.length) {
            return null;
        }
        // Both left corners share padding rows 0 and 1 with the speed image at the right end; both
        // right corners share rows 2 and 3 with the image at the left end. The text gravity stays
        // right-aligned for every corner code listed.
        int[] padding1, padding2;
        int gravity;
        int gravity1 = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        switch (type) {
            case cornerTopLeft: // 左上角
                padding1 = paddings[0];
                padding2 = paddings[1];
                gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                break;
            case cornerTopRight: // 右上角
                padding1 = paddings[2];
                padding2 = paddings[3];
                gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
                break;
            case cornerBottomLeft: // 左下角
                padding1 = paddings[0];
                padding2 = paddings[1];
                gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                break;
            case cornerBottomRight: // 右下角
                padding1 = paddings[2];
                padding2 = paddings[3];
                gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
                break;
            default:
                padding1 = null;
                padding2 = null;
                gravity1 = Gravity.CENTER_VERTICAL | Gravity.LEFT;
                gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                break;
        }

        // The background images come from the corner's own row, so top and bottom corners on the
        // same side differ only in those images.
        return composeBitmap(limitSpeed, textColor, backgroundAssets[type], padding1, gravity1, speedName, padding2, gravity);
    }

    /**
     * Builds a horizontal row of the first background image, the text drawn over the second and
     * the third, then stacks the speed image on top in a FrameLayout at assetGravity with
     * layoutPadding as margins. The view tree is rendered to a bitmap, and a missing map or any
     * missing bitmap returns null first.
     */
    private Bitmap composeBitmap(String text, int textColor, String[] backgroundAsset, int[] padding, int textGravity, String asset, int[] layoutPadding, int assetGravity) {
        DidiMap map = getMap();
        if (map == null || map.getMapView() == null) {
            return null;
        }
        Context mapContext = map.getMapView().getContext();
        FrameLayout frameLayout = new FrameLayout(mapContext);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        flp.gravity = Gravity.CENTER;
        frameLayout.setLayoutParams(flp);

        LinearLayout linearLayout = new LinearLayout(mapContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(layoutParams);

        Bitmap bitmap = loadBitmap(backgroundAsset[0]);
        if (bitmap == null) {
            return null;
        }
        ImageView imageView = new ImageView(mapContext);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        imageView.setImageBitmap(bitmap);
        linearLayout.addView(imageView);

        bitmap = loadBitmap(backgroundAsset[1]);
        if (bitmap == null) {
            return null;
        }
        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
        TextView tv = new TextView(mapContext);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setTextColor(textColor);
        tv.setBackgroundDrawable(bitmapDrawable);
        // The text view is as tall as its background image, so it lines up with the images on each
        // side.
        tv.setHeight(bitmap.getHeight());
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.getPaint().setFakeBoldText(true);
        tv.setPadding(padding[0], padding[1], padding[2], padding[3]);
        linearLayout.addView(tv);

        bitmap = loadBitmap(backgroundAsset[2]);
        if (bitmap == null) {
            return null;
        }
        imageView = new ImageView(mapContext);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        imageView.setImageBitmap(bitmap);
        linearLayout.addView(imageView);

        bitmap = loadBitmap(asset);
        if (bitmap == null) {
            return null;
        }
        imageView = new ImageView(mapContext);
        flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        flp.gravity = assetGravity;
        flp.setMargins(layoutPadding[0], layoutPadding[1], layoutPadding[2], layoutPadding[3]);
        imageView.setLayoutParams(flp);
        imageView.setImageBitmap(bitmap);

        frameLayout.addView(linearLayout);
        frameLayout.addView(imageView);
        return BitmapUtil.convertViewToBitmap(frameLayout);
    }


    /**
     * 计算图片覆盖的屏幕矩形
     *
     * @param width    图片宽
     * @param height   图片高
     * @param geoPoint 图片的锚点对应的位置（地理坐标点）
     * @param anchorX  锚点x轴坐标
     * @param anchorY  锚点y轴坐标
     */
    private Rect screenRect(int width, int height, GeoPoint geoPoint, float anchorX, float anchorY) {
        DidiMap didiMap = getMap();
        if (didiMap == null || geoPoint == null) {
            return null;
        }
        DoublePoint point = didiMap.toScreentLocation(geoPoint);

        final DoublePoint lt = new DoublePoint();
        final DoublePoint rb = new DoublePoint();

        // Shifts the rect by the anchor fractions so the anchor lands on the point. For example,
        // point (100,200) with an 80×40 label and anchor (1,1) gives a top-left of (20,160) and a
        // bottom-right of (100,200).
        lt.x = point.x;
        rb.x = point.x + width;
        lt.y = point.y;
        rb.y = point.y + height;
        lt.x -= (int) (width * anchorX);
        rb.x -= (int) (width * anchorX);
        lt.y -= (int) (height * anchorY);
        rb.y -= (int) (height * anchorY);
        lt.x += 0;
        rb.x += 0;
        lt.y += 0;
        rb.y += 0;
        return new Rect((int) lt.x, (int) lt.y, (int) rb.x, (int) rb.y);

    }

    private Marker createMarker(NavigationCameraDescriptor cameraDescriptor) {
        if (cameraDescriptor == null) {
            return null;
        }
        int anchor = cameraDescriptor.type;
        String asset = speedImageName(cameraDescriptor);
        // The chosen image name is stored on the descriptor, and updateMarkerIcon reads it back
        // later when it rebuilds the label.
        cameraDescriptor.cameraName = asset;

        DidiMap map = getMap();

        // A corner code outside the anchor table produces no marker.
        if (asset == null || map == null || anchor >= anchors.length) {
            return null;
        }

        float anchorX = anchors[anchor][0];
        float anchorY = anchors[anchor][1];

        Bitmap bitmap = buildSpeedBitmap(asset, anchor, cameraDescriptor.imageUrl);
        if (bitmap == null) {
            return null;
        }

        // Only the first label's size is recorded; later labels, even for other corners or texts,
        // share it through computeRect.
        if (markerWidth == 0 || markerHeight == 0) {
            markerWidth = bitmap.getWidth();
            markerHeight = bitmap.getHeight();
        }
        // The marker is flat, sits at z-index 13, and is shown if traffic is visible or the host
        // is following.
        Marker marker = map.addMarker(new MarkerOptions().setAnchor(anchorX, anchorY).
                setVisible(visible || isNightMode()).
                setIcon(BitmapDescriptorFactory.fromBitmapAndCopy(bitmap, false)).
                setZIndex(13f).
                setPosition(cameraDescriptor.position).setFlat(true).setAnimationEnabled(true));
        if (marker != null) {
            // Visibility is applied again after adding, using the same rule as the options.
            marker.setClickable(false);
            marker.setSubText(asset);
            marker.setVisible(visible || isNightMode());
        }
        return marker;
    }

    private void releaseMarker(Marker marker) {
        if (marker != null) {
            marker.remove();
        }
    }

    private void removeEntries(@NonNull NavigationCameraDescriptor cameraDescriptor) {
        Iterator<CameraMarkerEntry> iterator = entries.iterator();
        while (iterator.hasNext()) {
            CameraMarkerEntry entry = iterator.next();
            NavigationCameraDescriptor descriptor = entry.descriptor;
            // Matching uses equals, so every entry equal to the given descriptor goes. The entry
            // leaves the list at once, while its marker is removed 500 ms later.
            if (descriptor != null && descriptor.equals(cameraDescriptor)) {
                Marker marker = entry.marker;
                fadeOutAndRemove(marker);
                iterator.remove();
            }
        }
    }

    /**
     * 根据测速点的地理坐标是否超出地图加载成功情况的屏幕来判断
     */
    private boolean isPointOffScreen(GeoPoint p) {
        DidiMap map = getMap();
        if (map == null || map.getMapView() == null) {
            return true;
        }
        DoublePoint point = map.toScreentLocation(p);
        // Edges are excluded: a point at x=0 or exactly at the map width counts as off-screen.
        // Having no map also counts as off-screen.
        if (point.x > 0 && point.x < map.getWidth() && point.y > 0 && point.y < map.getHeight()) {
            return false;
        }
        return true;
    }

    private void registerGestureListener() {
        // The flag makes repeat camera lists add the listener once; it is set only when a map was
        // available.
        if (!gestureListening) {
            DidiMap map = getMap();
            if (map != null) {
                map.addMapGestureListener(mapStableListener);
                gestureListening = true;
            }
        }
    }

    private void unregisterGestureListener() {
        if (gestureListening) {
            DidiMap map = getMap();
            if (map != null) {
                map.removeMapGestureListener(mapStableListener);
            }
            // The flag is cleared even when the map is gone, so a later registration adds the
            // listener again.
            gestureListening = false;
        }
    }

    private void refreshIfVisible() {
        if (!visible) {
            return;
        }
        refreshMarkers();
    }

    private boolean isNightMode() {
        // New markers also show while the host is following.
        if (host != null) {
            return host.isFollowing();
        }
        return false;
    }

    private void addEntry(@NonNull NavigationCameraDescriptor cmrDes, @NonNull Marker marker) {
        CameraMarkerEntry entry = new CameraMarkerEntry();
        entry.descriptor = cmrDes;
        entry.marker = marker;
        entries.add(entry);
    }

    /**
     * Returns the rect the label would cover if anchored at the given corner, using the shared
     * marker size rather than this entry's own bitmap.
     */
    private Rect computeRect(CameraMarkerEntry entry, int anchor) {
        int width = markerWidth;
        int heght = markerHeight;
        NavigationCameraDescriptor camera = entry.descriptor;
        GeoPoint geoPoint = MapUtil.getGeoPointFromLatLng(camera.position);
        return screenRect(width, heght, geoPoint, anchors[anchor][0], anchors[anchor][1]);
    }

    /**
     * 更新Marker图标（方位等）
     *
     * @param entry  测速点对应的table中的一项
     * @param anchor 图片相对Marker的锚点方位
     */
    private void updateMarkerIcon(CameraMarkerEntry entry, int anchor) {
        final Marker marker;
        if (null == entry || null == (marker = entry.marker)) {
            return;
        }
        NavigationCameraDescriptor camera = entry.descriptor;
        if (null == camera) {
            return;
        }
        String cameraName = camera.cameraName;
        float anchorX = anchors[anchor][0];
        float anchorY = anchors[anchor][1];
        // Rebuilds the label for the new corner, because the background images and the image
        // placement differ per corner. If the build fails, the marker keeps its old icon and
        // anchor.
        Bitmap bitmap = buildSpeedBitmap(cameraName, anchor, camera.imageUrl);
        if (bitmap == null) {
            return;
        }
        marker.setAnchor(anchorX, anchorY);
        marker.setIcon(BitmapDescriptorFactory.fromBitmapAndCopy(bitmap, false));
    }

    private void resolveCollision(CameraMarkerEntry entry, Rect screenRect, Rect collideRect) {
        // The loop checks the current rect; if it fails, it advances duration to the next corner
        // and recomputes the rect, for up to maxAttempts checks. Starting at top-left and failing
        // every time, it checks top-left, top-right and bottom-right, then stops at bottom-left
        // without checking it and applies that corner. For any type other than the two top
        // corners, the loop only counts attempts.
        int avoid = 1;
        do {
            if (!rectsIntersect(screenRect, collideRect) && !isOutOfMap(screenRect)) {
                // 未发生避让时无需更新图标
                if (avoid <= 1) {
                    return;
                }
                break;
            }
            NavigationCameraDescriptor camera = entry.descriptor;
            int duration = camera.duration;
            int type = camera.type;

            switch (type) {
                case cornerTopLeft: // 左上角
                    camera.duration = sideTransitions[duration][1];
                    screenRect = computeRect(entry, camera.duration);
                    break;
                case cornerTopRight: // 右上角
                    camera.duration = flipTransitions[duration][1];
                    screenRect = computeRect(entry, camera.duration);
                    break;
                default:
                    break;
            }
            avoid++;
            // After k moves, attempts equals k+1; a rect that passes the first check leaves
            // attempts unchanged.
            entry.attempts = avoid;
        } while (avoid <= entry.maxAttempts);
        // This is reached only after at least one move, so the icon switches to the last corner
        // chosen.
        updateMarkerIcon(entry, entry.descriptor.duration);
    }

    private void refreshMarkers() {
        for (int i = 0; i < entries.size(); i++) {
            CameraMarkerEntry entry = entries.get(i);
            // Skips entries that are ignored, have no marker, or whose marker is hidden.
            if (null == entry || entry.ignored || entry.marker == null) {
                continue;
            }
            final Marker marker = entry.marker;
            if (false == marker.isVisible()) {
                continue;
            }
            // With no host none of the remaining entries can be checked, so the whole pass stops.
            if (null == host) {
                return;
            }
            List<Rect> sets = host.getCollideRects();
            // Starts from the marker's real screen rect; rects after the first collide rect come
            // from computeRect instead.
            Rect screenRect = marker.getScreenRect();
            GeoPoint point = MapUtil.getGeoPointFromLatLng(entry.descriptor.position);
            // Cameras off-screen keep their current corner.
            if (isPointOffScreen(point)) {
                continue;
            }
            // With no collide rects, only the map bounds are checked.
            if (sets.size() == 0) {
                resolveCollision(entry, screenRect, null);
                continue;
            }
            // Each collide rect is tested against the rect at the corner chosen for the previous
            // rect.
            for (Rect collideRect : sets) { // 循环避让碰撞处理
                resolveCollision(entry, screenRect, collideRect);
                screenRect = computeRect(entry, entry.descriptor.duration);
            }
        }
    }


    @Override
    public void onRouteVisibilityChanged(boolean visible) {
    }

    @Override
    public void onTrafficVisibilityChanged(boolean visible) {
        // Repeated values return early; otherwise every marker is set to match the new traffic
        // visibility.
        if (this.visible == visible) {
            return;
        }
        for (CameraMarkerEntry entry : entries) {
            if (entry == null) {
                continue;
            }
            Marker marker = entry.marker;
            if (marker != null && marker.isVisible() != visible) {
                marker.setVisible(visible);
            }
        }
        this.visible = visible;
    }

    @Override
    public void onCameraReset() {

    }

    @Override
    public void onCameraList(List<NavigationCameraDescriptor> cameraList) {
        // The listener is registered before any marker is made, and only when the list has
        // content; null cameras and failed markers are skipped.
        if (cameraList == null || cameraList.size() <= 0) {
            return;
        }
        registerGestureListener();
        for (int i = 0; i < cameraList.size(); ++i) {
            NavigationCameraDescriptor camera = cameraList.get(i);
            if (camera == null) {
                continue;
            }
            adjustSide(camera);
            Marker marker = createMarker(camera);
            if (marker == null) {
                continue;
            }
            addEntry(camera, marker);
        }
    }

    @Override
    public void onCameraStop() {
        // A stop triggers the same visible-only placement pass as a stable map.
        refreshIfVisible();
    }

    @Override
    public void onCameraChanged(NavigationCameraDescriptor camOde) {
        // The given descriptor is matched by equals inside removeEntries.
        removeEntries(camOde);
    }

    @Override
    public void onMarkerAdded(Marker marker) {
        if (marker != null) {
            markers.remove(marker);
        }
    }

    @Override
    public void onMarkerRemoved(Marker marker) {
        if (marker != null) {
            markers.add(marker);
        }
    }

    @Override
    public void onDestroy() {
        // Markers are removed right away without fading, and the list is cleared after the loop.
        for (CameraMarkerEntry item : entries) {
            item.descriptor = null;
            if (item.marker != null) {
                item.marker.remove();
            }
            item.marker = null;
        }
        entries.clear();
        markers.clear();
        unregisterGestureListener();
        // Dropping the cached bitmaps means any later build decodes its assets again.
        bitmapCache.evictAll();
    }
}
