/*
 * Places one map marker for each descriptor in a list and keeps how those markers overlap on
 * screen under control. onCameraList picks an image name for each descriptor, builds or loads a
 * bitmap, keeps it in a small LRU cache, adds a flat marker, and records the descriptor and marker
 * together as an Entry. When the map settles or the camera stops, hideOverlaps and then
 * showNonOverlapping adjust visibility. They compare these markers with each other and with
 * markers reported from outside through onMarkerAdded and onMarkerRemoved. These passes run only
 * while markersVisible is true, which onTrafficVisibilityChanged sets. onCameraChanged fades out
 * and later removes matching entries, and onDestroy tears everything down.
 */
package com.didi.hawiinav.outer.navigation;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.LruCache;

import com.didi.hawaii.utils.BitmapUtil;
import com.didi.hawiinav.camera.NavUtils;
import com.didi.hawiinav.camera.NavUtils2;
import com.didi.map.core.base.OnMapScaleChangedListener;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.BitmapDescriptorFactory;
import com.didi.map.outer.model.CameraPosition;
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

public class CameraMarkerManager implements  NavigationViewListener {

    /**
     * Handler() binds to the looper of the thread that builds this object, so delayed marker
     * removals run on that thread 500 ms later, matching the fade length.
     */
    private final Handler handler = new Handler();
    private NavigationMapView host = null;
    /**
     * Insertion order matters: in hideOverlaps an earlier entry wins over a later one that
     * overlaps it.
     */
    private final List<Entry> entries = new ArrayList<>();
    /**
     * Markers reported from outside, used as obstacles for icon markers; the copy-on-write list
     * lets overlapsAnyMarker iterate while add and remove callbacks change it.
     */
    private List<Marker> markers = new CopyOnWriteArrayList<>();
    /**
     * Bubble backgrounds are decoded lazily and kept for the life of this object.
     */
    private Bitmap leftBubbleBg;
    private Bitmap rightBubbleBg;
    private boolean scaleListenerAdded = false;
    /**
     * LruCache counts entries by default, so at most 10 bitmaps are kept, keyed by height, image
     * name and direction.
     */
    private LruCache<String, Bitmap> bitmapCache = new LruCache<>(10);
    private boolean gestureListenerAdded;
    /**
     * Reruns the overlap passes each time the map reports it has settled after a gesture.
     */
    private final MapGestureListener gestureListener = new MapGestureListener() {

        @Override
        public void onMapStable() {
            updateOverlapVisibility();
        }
    };
    private boolean cameraListenerAdded = false;
    /**
     * Goes on only when bearing, tilt or zoom differs from the stored value and is nonzero,
     * checked in that order; only the first differing value is stored. For example, bearing 30
     * stays the same and tilt goes from 0 to 40: lastOverlook becomes 40 and onCameraStop runs.
     */
    private final DidiMap.OnCameraChangeListener cameraChangeListener = new DidiMap.OnCameraChangeListener() {
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
            float rotation = cameraPosition.bearing;
            float overlook = cameraPosition.tilt;
            float zoom = (float) cameraPosition.zoom;
            if (lastRotation != rotation && rotation != 0) {
                lastRotation = rotation;
            } else if (lastOverlook != overlook && overlook != 0) {
                lastOverlook = overlook;
            } else if (lastZoom != zoom && zoom != 0) {
                lastZoom = zoom;
            } else {
                return;
            }
            onCameraStop();
        }
    };
    /**
     * Starts false, so no overlap pass runs until onTrafficVisibilityChanged(true) is called.
     */
    private boolean markersVisible;
    /**
     * Reacts only to a nonzero bearing that differs from lastRotation, and does nothing while the
     * markers are hidden.
     */
    private final OnMapScaleChangedListener scaleListener = new OnMapScaleChangedListener() {
        @Override
        public void onScaleChanged(ScaleChangedType type) {
            if (!markersVisible) {
                return;
            }

            DidiMap map = getMap();
            if (map == null) {
                return;
            }
            float rotation = map.getCameraPosition().bearing;
            if (rotation != 0 && lastRotation != rotation) {
                lastRotation = rotation;
                updateOverlapVisibility();
            }
        }
    };
    /**
     * Shared by both camera listeners; all three start at 0.
     */
    private float lastRotation;
    private float lastOverlook;
    private float lastZoom;

    /**
     * Leaves host null, so getMap returns null and addCameraMarker can add no markers.
     */
    private CameraMarkerManager() {
        // no op
    }

    public CameraMarkerManager(NavigationMapView host) {
        this.host = host;
    }

    /**
     * New markers start visible only while the host reports it is following; with no host they
     * start hidden.
     */
    private boolean isHostEnabled() {
        if (host != null) {
            return host.isFollowing();
        }
        return false;
    }

    /**
     * Hiding runs first so that showNonOverlapping tests against the final set of visible markers.
     */
    private void updateOverlapVisibility() {
        if (!markersVisible) {
            return;
        }
        hideOverlaps();
        showNonOverlapping();
    }

    /**
     * Hides icon markers that overlap an external marker, and later markers of the same
     * kind and a different width that overlap a shown one.
     */
    private void hideOverlaps() {
        for (int i = 0; i < entries.size(); i++) {
            Entry entry = entries.get(i);
            if (entry == null) {
                continue;
            }
            final NavigationCameraDescriptor descriptor = entry.descriptor;
            int height = descriptor.height;
            int width = descriptor.width;
            Marker marker1 = entry.marker;
            if (marker1 == null || !marker1.isVisible()) {
                continue;
            }

            // Icon markers (height 1) give way to any visible external marker whose screen rect
            // they intersect.
            if (height == 1) {
                if (overlapsAnyMarker(marker1)) {
                    marker1.setVisible(false);
                    continue;
                }
            }

            // Only later entries are tested, so of two overlapping markers the earlier one stays
            // visible. For example, A (width 2) and B (width 3) at the same height intersect, so B
            // is hidden.
            for (int j = i + 1; j < entries.size(); j++) {
                Entry entry2 = entries.get(j);
                if (entry2 == null) {
                    continue;
                }

                if (entry2.descriptor.height != height) {
                    continue;
                }

                // Entries of equal width are never hidden against each other here.
                if (width == entry2.descriptor.width) {
                    continue;
                }

                Marker marker2 = entry2.marker;
                if (marker2 == null || !marker2.isVisible()) {
                    continue;
                }

                if (rectsOverlap(marker1, marker2)) {
                    marker2.setVisible(false);
                }
            }
        }
    }

    /**
     * <br>make sure it overlaps none of the lower markers, then show it
     */
    private void showNonOverlapping() {
        // Only markers that are currently hidden are candidates for showing again.
        for (int i = 0; i < entries.size(); i++) {
            Entry entry = entries.get(i);
            if (entry == null) {
                continue;
            }

            final NavigationCameraDescriptor descriptor = entry.descriptor;
            int height = descriptor.height;
            Marker marker1 = entry.marker;
            if (marker1 == null || marker1.isVisible()) {
                continue;
            }

            if (height == 1) {
                if (overlapsAnyMarker(marker1)) {
                    continue;
                }
            }

            // A hidden marker stays hidden only if it intersects a visible same-height marker of
            // smaller width. For example, a hidden width-3 marker that overlaps a visible width-2
            // marker stays hidden; if the visible one has width 4, it is shown.
            boolean allowed = true;
            for (int j = 0; j < entries.size(); j++) {
                Entry entry2 = entries.get(j);
                if (entry2.descriptor.height != height) {
                    continue;
                }

                Marker marker2 = entry2.marker;
                if (marker2 == null || !marker2.isVisible()) {
                    continue;
                }

                if (rectsOverlap(marker1, marker2)) {
                    if (entry2.descriptor.width < entry.descriptor.width) {
                        allowed = false;
                        break;
                    }
                }
            }
            if (allowed) {
                marker1.setVisible(true);
            }
        }
    }

    /**
     * Returns true at the first visible external marker whose screen rect intersects this one.
     */
    private boolean overlapsAnyMarker(Marker marker) {
        if (markers == null) {
            return false;
        }
        for (Marker marker2 : markers) {
            if (marker2 == null || !marker2.isVisible()) {
                continue;
            }

            if (rectsOverlap(marker, marker2)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rect.intersects needs a nonzero shared area, so rects that only touch at an edge do not
     * count; a missing screen rect also counts as no overlap.
     */
    private boolean rectsOverlap(Marker marker1, Marker marker2) {
        if (marker1 == null || (marker2 == null && marker1.getSubText().equalsIgnoreCase(marker2.getSubText()))) {
            return false;
        }
        Rect rect1 = marker1.getScreenRect();
        Rect rect2 = marker2.getScreenRect();
        if (rect1 == null || rect2 == null) {
            return false;
        }
        return Rect.intersects(rect1, rect2);
    }

    /**
     * Height 0 gives a bubble image and any other height gives an icon. The chosen name is written
     * back to descriptor.cameraName and also set as the marker's sub text, which onCameraList
     * compares.
     */
    private Marker addCameraMarker(NavigationCameraDescriptor descriptor) {
        if (descriptor == null) {
            return null;
        }
        int type = descriptor.type;
        String iconName;
        if (descriptor.height == 0) {
            iconName = getCameraImageName(descriptor);
        } else {
            iconName = getCameraIconName(descriptor);
        }
        descriptor.cameraName = iconName;

        DidiMap map = getMap();
        if (iconName == null || map == null) {
            return null;
        }

        float anchorU = 0.5f;
        float anchorV = 1f;
        int zIndex = 13;

        // Type 1 uses the right-hand bubble anchored at its bottom-right corner, so it sits to the
        // left of the position. Type 2 uses the left-hand bubble anchored at its bottom-left, so
        // it sits to the right. Other types are centred on the position with zIndex 1.
        Bitmap bubble;
        switch (type) {
            case 1:
                bubble = getCachedBitmap(descriptor.height, iconName, 1);
                anchorU = 1f;
                break;
            case 2:
                bubble = getCachedBitmap(descriptor.height, iconName, 0);
                anchorU = 0f;
                break;
            default:
                bubble = getCachedBitmap(descriptor.height, iconName, 0);
                anchorV = 0.5f;
                zIndex = 1;
        }

        if (bubble == null) {
            return null;
        }

        MarkerOptions option = new MarkerOptions()
                .setAnchor(anchorU, anchorV)
                .setVisible(isHostEnabled())
                .setIcon(BitmapDescriptorFactory.fromBitmapAndCopy(bubble, false))
                .setZIndex(zIndex)
                .setPosition(descriptor.position)
                .setFlat(true)
                .setAnimationEnabled(true);
        // Markers do not take clicks, and visibility is applied again after adding, using
        // isHostEnabled.
        Marker marker = map.addMarker(option);
        if (marker != null) {
            marker.setClickable(false);
            marker.setSubText(iconName);
            marker.setVisible(isHostEnabled());
        }
        return marker;
    }

    private Bitmap getCachedBitmap(int height, String iconName, int dir) {
        // The key is built by concatenation: height 0, "camera_bus.png" and direction 1 give
        // "0camera_bus.png1". Direction is part of the key even for icons, which ignore it when
        // loading.
        String key = height + iconName + dir;
        Bitmap cached = bitmapCache.get(key);
        if (cached != null) {
            return cached;
        }

        Bitmap bitmap;
        if (height == 0) {
            bitmap = combineBubble(iconName, dir);
        } else {
            bitmap = loadFileBitmap(iconName);
        }
        // A failed load is not cached, so the next request tries again.
        if (bitmap != null) {
            bitmapCache.put(key, bitmap);
        }
        return bitmap;
    }

    private Bitmap combineBubble(String fileName, int dir) {
        // Direction 0 selects the left bubble and any other value selects the right one;
        // BitmapUtil merges the chosen bubble with the decoded image.
        Bitmap bubble = dir == 0 ? getLeftBubble() : getRightBubble();
        Bitmap icon = decodeAssetBitmap(fileName);
        return BitmapUtil.combineBitmap(bubble, icon);
    }

    private Bitmap loadFileBitmap(String fileName) {
        Bitmap bitmap = decodeAssetBitmap(fileName);
        if (bitmap == null) {
            String msg = "fileName: " + fileName;
        }
        return bitmap;
    }

    private Bitmap decodeAssetBitmap(String fileName) {
        DidiMap map = getMap();
        if (map == null) {
            return null;
        }
        try {
            // Loads the asset through the map view's context and scales it by width; any
            // Throwable, or no map, yields null.
            Bitmap bitmap = NavUtils2.loadAssetBitmap(map.getMapView().getContext(), fileName, true);
            return NavUtils.scaleBitmapByWidth(bitmap);
        } catch (Throwable ignored) {
            return null;
        }
    }

    private Bitmap getLeftBubble() {
        // Stays null while decoding fails, so each call retries.
        if (leftBubbleBg == null) {
            leftBubbleBg = decodeAssetBitmap("camera_bubble_bg.png");
        }
        return leftBubbleBg;
    }

    private Bitmap getRightBubble() {
        if (rightBubbleBg == null) {
            rightBubbleBg = decodeAssetBitmap("camera_bubble_bg_right.png");
        }
        return rightBubbleBg;
    }

    private void addGestureListener() {
        if (!gestureListenerAdded) {
            DidiMap map = getMap();
            if (map != null) {
                map.addMapGestureListener(gestureListener);
            }
            // The flag is set even when no map is present, so a later call does not try to
            // register again.
            gestureListenerAdded = true;
        }
    }

    // icon markers get type 0; bubble markers alternate between type 1 and 2
    private void assignIconType(int index, NavigationCameraDescriptor descriptor) {
        if (descriptor.height == 1) {
            descriptor.type = 0;
            return;
        }
        // With an even width, index 0 gets type 1 and every other index gets type 2; an odd width
        // reverses this. For example, width 3 at index 0 gives type 2.
        boolean showLeft;
        if (descriptor.width % 2 == 0) {
            showLeft = index == 0;
        } else {
            showLeft = index != 0;
        }
        if (showLeft) {
            descriptor.type = 1;
        } else {
            descriptor.type = 2;
        }
    }

    private void addEntry(@NonNull NavigationCameraDescriptor descriptor, @NonNull Marker marker) {
        Entry e = new Entry();
        e.descriptor = descriptor;
        e.marker = marker;
        entries.add(e);
    }

    private DidiMap getMap() {
        if (host != null) {
            return host.getMap();
        }
        return null;
    }

    /**
     * Every entry equal to the descriptor is dropped from entries at once, so overlap passes
     * ignore it while its marker fades out.
     */
    private void removeDescriptor(@NonNull NavigationCameraDescriptor descriptor) {
        Iterator<Entry> iterator = entries.iterator();
        while (iterator.hasNext()) {
            Entry entry = iterator.next();
            if (entry.descriptor != null && entry.descriptor.equals(descriptor)) {
                removeMarkerDelayed(entry.marker);
                iterator.remove();
            }
        }
    }

    private void removeMarkerDelayed(Marker marker) {
        if (marker == null) {
            return;
        }
        // fade out
        fadeOutMarker(marker);
        // The delay matches the 500 ms fade, so the marker is removed from the map after it has
        // become fully transparent.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                removeMarker(marker);
            }
        }, 500);
    }

    private void fadeOutMarker(Marker marker) {
        if (marker == null) {
            return;
        }
        // Fades the marker from full opacity to fully transparent.
        Animation alpha = new AlphaAnimation(1, 0);
        alpha.setDuration(500);
        marker.setAnimation(alpha);
        marker.startAnimation();
    }

    private void removeGestureListener() {
        if (gestureListenerAdded) {
            DidiMap map = getMap();
            if (map != null) {
                map.removeMapGestureListener(gestureListener);
            }
            gestureListenerAdded = false;
        }
    }

    private String getCameraIconName(NavigationCameraDescriptor descriptor) {
        String iconName;
        // Zoom levels 3 and 4 pick an icon by tilt when tilt is a positive multiple of 5: tilt 60
        // gives "camera_speed_icon_60.png", and tilt 62 or 0 gives the "none" icon. Every other
        // level gets the default icon.
        switch (descriptor.zoomLevel) {
            case 3:
            case 4: {
                if (descriptor.tilt <= 0 || descriptor.tilt % 5 != 0) {
                    iconName = "camera_speed_icon_none.png";
                } else {
                    iconName = "camera_speed_icon_" + descriptor.tilt + ".png";
                }
            }
            break;
            default: {
                iconName = "camera_icon_default.png";
            }
        }
        return iconName;
    }

    private String getCameraImageName(NavigationCameraDescriptor descriptor) {
        String imageName;
        // Like getCameraIconName but for bubble images: levels 1 and 5 to 8 each map to a fixed
        // image, levels 3 and 4 follow the same tilt rule, and everything else gets the default.
        switch (descriptor.zoomLevel) {
            case 1:
                imageName = "camera_red_light.png";
                break;
            case 3:
            case 4:
                if (descriptor.tilt <= 0 || descriptor.tilt % 5 != 0) {
                    imageName = "camera_speed_none.png";
                } else {
                    imageName = "camera_speed_" + descriptor.tilt + ".png";
                }
                break;
            case 5:
                imageName = "camera_bus.png";
                break;
            case 6:
                imageName = "camera_single.png";
                break;
            case 7:
                imageName = "camera_emergency.png";
                break;
            case 8:
                imageName = "camera_none_motor_way.png";
                break;
            default:
                imageName = "camera_default.png";
        }
        return imageName;
    }

    @Override
    public void onCameraList(List<NavigationCameraDescriptor> newCameras) {
        // A null or empty list changes nothing and does not register the gesture listener.
        if (newCameras == null || newCameras.size() <= 0) {
            return;
        }

        addGestureListener();
        for (int i = 0; i < newCameras.size(); i++) {
            NavigationCameraDescriptor descriptor = newCameras.get(i);
            if (descriptor == null) {
                continue;
            }
            // The index i is this descriptor's position in the incoming list, and assignIconType
            // uses it to choose the side.
            assignIconType(i, descriptor);
            Marker marker = addCameraMarker(descriptor);
            // Descriptors whose marker could not be built are not recorded in entries.
            if (marker == null) {
                continue;
            }

            // set zIndex for camera images and hide the new one if it overlaps a shown one
            if (descriptor.height == 0) {
                // size is read before the new entry is added. With 2 entries and i = 0, existing
                // bubble markers get zIndex 5 and the new one gets 3.
                int size = entries.size();
                for (int j = 0; j < entries.size(); j++) {
                    Entry entry = entries.get(j);
                    if (entry.descriptor.height != 0) {
                        continue;
                    }

                    Marker marker1 = entry.marker;
                    // The new marker is hidden when a visible existing bubble with a different
                    // image name overlaps it; TextUtils.equals treats two nulls as equal.
                    if (marker1 != null && marker1.isVisible()
                        && !TextUtils.equals(marker1.getSubText(), marker.getSubText()) && rectsOverlap(marker1, marker)
                    ) {
                        marker.setVisible(false);
                    }
                    marker1.setZIndex(size - i + 3);
                }
                marker.setZIndex(3);
            }

            addEntry(descriptor, marker);
        } // end of all the icons

    }

    /**
     * Clears the map's camera change listener by setting it to null, and only when this object
     * recorded that it had added one.
     */
    private void removeCameraListener() {
        if (cameraListenerAdded) {
            DidiMap map = getMap();
            if (map != null) {
                map.setOnCameraChangeListener(null);
            }
            cameraListenerAdded = false;
        }
    }

    private void removeScaleListener() {
        if (scaleListenerAdded) {
            DidiMap map = getMap();
            if (map != null) {
                ((DidiMapExt) map).removeScaleChangeListener(scaleListener);
            }
            scaleListenerAdded = false;
        }
    }

    private void removeMarker(Marker marker) {
        if (marker == null) {
            return;
        }
        marker.remove();
    }

    @Override
    public void onCameraReset() {
        // ignore
    }

    @Override
    public void onCameraStop() {
        updateOverlapVisibility();
    }

    @Override
    public void onMarkerRemoved(Marker marker) {
        if (marker == null) {
            return;
        }
        markers.remove(marker);
    }

    @Override
    public void onMarkerAdded(Marker marker) {
        if (marker == null) {
            return;
        }
        markers.add(marker);
    }

    @Override
    public void onDestroy() {
        for (Entry e : entries) {
            e.descriptor = null;
            if (e.marker != null) {
                e.marker.remove();
            }
            e.marker = null;
        }
        entries.clear();
        markers.clear();

        removeScaleListener();
        removeCameraListener();
        removeGestureListener();
        bitmapCache.evictAll();
    }

    @Override
    public void onRouteVisibilityChanged(boolean visible) {
        // ignore
    }

    @Override
    public void onTrafficVisibilityChanged(boolean visible) {
        if (markersVisible == visible) {
            return;
        }
        for (Entry entry : entries) {
            if (entry == null) {
                continue;
            }
            Marker marker = entry.marker;
            if (marker == null) {
                continue;
            }
            if (marker.isVisible() != visible) {
                marker.setVisible(visible);
            }
        }
        // The flag is updated after the loop and then gates later overlap passes and the scale
        // listener.
        markersVisible = visible;
    }

    @Override
    public void onCameraChanged(NavigationCameraDescriptor descriptor) {
        // Fades out and removes every entry whose descriptor equals this one.
        removeDescriptor(descriptor);
    }

    /**
     * Pairs a descriptor with the marker built for it; the private constructor means only addEntry
     * creates entries.
     */
    public class Entry {
        @NonNull
        public NavigationCameraDescriptor descriptor;
        @NonNull
        public Marker marker;

        private Entry() {}
    }
}
