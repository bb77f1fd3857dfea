/*
 * Keeps map markers in step with NavigationCameraDescriptor callbacks. onCameraList builds one
 * MarkerGroup2 per descriptor, onCameraChanged fades out and drops a group, and onCameraReset
 * wipes everything. Each descriptor's zoomLevel picks an icon through resolveIcon; an unpaired
 * special icon also gets a plain day/night companion marker, and two special icons at one position
 * are drawn as a mirrored left/right pair. Shown markers sit in markers, while special markers
 * whose screen rectangle overlaps an already shown special marker sit in hiddenMarkers until
 * updateFocus promotes them after a 500 ms fade. The delayed and posted runnables run on the
 * Looper of the constructing thread and touch the same unsynchronized lists as the callbacks.
 */
package com.didi.hawiinav.outer.navigation;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.didi.hawiinav.camera.NavUtils;
import com.didi.hawiinav.camera.NavUtils2;
import com.didi.map.common.DayNight;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.BitmapDescriptorFactory;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.map.outer.model.animation.AlphaAnimation;
import com.didi.map.outer.model.animation.Animation;
import com.didi.navi.outer.navigation.NavigationCameraDescriptor;
import com.didi.navi.outer.navigation.NavigationGlobal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class WatcherMarkerLayer implements NavigationViewListener {
    /**
     * Plain icon asset names. A marker whose subText holds either one counts as plain; any other
     * subText marks it as special (see hasCustomIcon).
     */
    private final String nightIconName = "marker_watcher_normal_night.png";
    private final String dayIconName = "marker_watcher_normal_day.png";

    /**
     * Created without a Looper argument, so it binds to the constructing thread's Looper; fade
     * completions and traffic visibility updates run there.
     */
    private final Handler handler = new Handler();

    private NavigationMapView host = null;

    /**
     * Markers counted as shown: plain markers, unobstructed special ones and promoted ones. Their
     * actual map visibility still follows shouldHighlight or onTrafficVisibilityChanged.
     */
    private final List<Marker> markers;
    /**
     * Special markers that overlapped a shown special marker when added. They are kept at alpha
     * 0.5 and invisible until updateFocus moves them back into markers.
     */
    private final List<Marker> hiddenMarkers;
    /**
     * One entry per added descriptor, holding every marker made for it; used to find pair partners
     * and to remove markers by descriptor.
     */
    private final List<MarkerGroup2> groups;
    private final String[] emptyNames = new String[0];

    /**
     * Leaves host null, so getMap returns null and createMarkers produces nothing.
     */
    private WatcherMarkerLayer() {
        markers = new ArrayList<>();
        hiddenMarkers = new ArrayList<>();
        groups = new ArrayList<>();
    }

    public WatcherMarkerLayer(NavigationMapView host) {
        markers = new ArrayList<>();
        hiddenMarkers = new ArrayList<>();
        groups = new ArrayList<>();
        this.host = host;
    }


    /**
     * Special means a non-null subText matching neither plain icon name, case-insensitively. Null
     * markers and markers without subText count as not special.
     */
    private boolean hasCustomIcon(Marker marker) {
        if (marker == null) {
            return false;
        }
        String subText = marker.getSubText();
        if (subText == null) {
            return false;
        }
        if (subText.equalsIgnoreCase(nightIconName) || subText.equalsIgnoreCase(dayIconName)) {
            return false;
        }
        return true;
    }

    /**
     * Checks the candidate only against other special markers in the shown list, skipping itself
     * by id; any screen-rectangle intersection makes it obstructed. Hidden markers never block, so
     * the first special marker placed at a spot stays shown.
     */
    private boolean isUnobstructed(Marker marker) {
        if (marker == null) {
            return false;
        }
        final int count = markers.size();
        for (int i = 0; i < count; ++i) {
            Marker other = markers.get(i);
            if (other == null) {
                continue;
            }
            if (marker.getMarkerId().equalsIgnoreCase(other.getMarkerId())) {
                continue;
            }
            if (!hasCustomIcon(other)) {
                continue;
            }
            boolean isOverlap = overlaps(marker, other);
            if (isOverlap) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same test as hasCustomIcon, but on the cameraName that resolveIcon wrote into the
     * descriptor.
     */
    private boolean hasCustomDescriptor(NavigationCameraDescriptor descriptor) {
        if (descriptor == null) {
            return false;
        }
        String cameraName = descriptor.cameraName;
        if (cameraName == null) {
            return false;
        }
        if (cameraName.equalsIgnoreCase(nightIconName) || cameraName.equalsIgnoreCase(dayIconName)) {
            return false;
        }
        return true;
    }

    /**
     * Entry point for the delayed runnable in fadeOutAndRemove.
     */
    public static void finishFade(WatcherMarkerLayer layer, Marker marker) {
        layer.updateFocus(marker);
    }

    /**
     * Animates alpha from 1 to 0 over 500 ms; the marker stays on the map until updateFocus
     * removes it.
     */
    private void fadeOut(Marker marker) {
        if (marker == null) {
            return;
        }
        Animation animation = new AlphaAnimation(1, 0);
        animation.setDuration(500);
        marker.setAnimation(animation);
        marker.startAnimation();
    }

    /**
     * The 500 ms delay matches the fade duration, so removal and refocusing happen once the marker
     * has faded.
     */
    private void fadeOutAndRemove(final Marker marker) {
        if (marker == null) {
            return;
        }
        fadeOut(marker);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishFade(WatcherMarkerLayer.this, marker);
            }
        }, 500);
    }

    /**
     * Marker visibility follows the host's following state; with no host, every marker is created
     * and restored invisible.
     */
    private boolean shouldHighlight() {
        if(host!=null)
            return host.isFollowing();
        return false;
    }

    /**
     * Chooses by DayNight at call time; plain markers already placed switch only through
     * onRouteVisibilityChanged.
     */
    private String getNormalIconName() {
        String iconName = DayNight.isNight() ? nightIconName : dayIconName;
        return iconName;
    }

    // Removes the given marker and restores the next marker(s) sharing one position to full opacity.
    private void updateFocus(Marker marker) {
        // key stays null for a null marker, so no position is skipped and the first non-null shown
        // marker is picked.
        LatLng key = null;
        if (marker != null) {
            key = marker.getPosition();
            marker.remove2();
        }
        boolean highlighted = false;
        LatLng pos = null;
        // First pass: the first shown marker not at the removed position, plus every shown marker
        // sharing its position, get alpha 1 and highlight visibility. Example: removing a marker
        // at A with shown [A2, B1, C, B2] restores B1 and B2, skips A2 and leaves C untouched.
        for (int i = 0; i < markers.size(); ++i) {
            Marker other = markers.get(i);
            if (other == null) {
                continue;
            }
            LatLng pos2 = other.getPosition();
            if (pos2 != null && key != null && pos2.equals(key)) {
                continue;
            }
            if (!highlighted) {
                other.setAlpha(1);
                other.setVisible2(this.shouldHighlight());
                highlighted = true;
                pos = pos2;
            }
            if (pos != null) {
                LatLng pos3 = other.getPosition();
                if (pos3 != null && pos3.equals(pos)) {
                    other.setAlpha(1);
                    other.setVisible2(this.shouldHighlight());
                }
            }
        }

        // Only if the first pass picked nothing does the first eligible hidden marker set the
        // position. Hidden markers at that position move into markers through iter.remove, which
        // lets the list shrink during iteration without a ConcurrentModificationException.
        for (Iterator<Marker> iter = hiddenMarkers.iterator(); iter.hasNext(); ) {
            Marker other = iter.next();
            if(other==null){
                continue;
            }
            LatLng pos2 = other.getPosition();
            if(pos2!=null&&key!=null&&pos2.equals(key)){
                continue;
            }
            if (!highlighted) {
                other.setAlpha(1);
                other.setVisible2(this.shouldHighlight());
                markers.add(other);
                iter.remove();
                highlighted = true;
                pos = pos2;
            } else if(pos!=null){
                LatLng pos3 = other.getPosition();
                if (pos3 != null && pos3.equals(pos)) {
                    other.setAlpha(1);
                    other.setVisible2(this.shouldHighlight());
                    markers.add(other);
                    iter.remove();
                }
            }
        }
    }

    /**
     * Null markers or missing screen rectangles count as not overlapping.
     */
    private boolean overlaps(Marker left, Marker right) {
        if (left == null || right == null) {
            return false;
        }
        Rect r1 = left.getScreenRect();
        Rect r2 = right.getScreenRect();
        if (r1 == null || r2 == null) {
            return false;
        }
        return Rect.intersects(r1, r2);
    }

    private DidiMap getMap() {
        if (host != null) {
            return host.getMap();
        }
        return null;
    }

    /**
     * Loads the named asset with NavUtils2 and scales it with NavUtils; any Throwable, or no map,
     * yields null.
     */
    private Bitmap loadBitmap(String name) {
        DidiMap map = getMap();
        if (map == null) {
            return null;
        }
        try {
            return NavUtils.scaleBitmapByWidth(NavUtils2.loadAssetBitmap(map.getMapView().getContext(), name, true));
        } catch (Throwable error) {
            return null;
        }
    }

    /**
     * Builds the plain day/night marker at the descriptor's position. Its subText is the plain
     * icon name, so hasCustomIcon treats it as plain and onRouteVisibilityChanged can swap it.
     */
    private Marker addCompanionMarker(NavigationCameraDescriptor descriptor) {
        if(descriptor==null){
            return null;
        }
        final String normalIconName = getNormalIconName();
        if (normalIconName == null) {
            return null;
        }
        DidiMap map = getMap();
        if (map == null) {
            return null;
        }
        Bitmap bitmap;
        try {
            bitmap = NavUtils.scaleBitmapByWidth(NavUtils2.loadAssetBitmap(map.getMapView().getContext(), normalIconName, true));
        } catch (Throwable error) {
            return null;
        }
        // Centre anchor and zIndex 13 at creation; zIndex drops to 0 once added, below special
        // markers.
        MarkerOptions markerOpt = new MarkerOptions()
                .setAnchor(0.5f, 0.5f)
                .setVisible(shouldHighlight())
                .setIcon(BitmapDescriptorFactory.fromBitmapAndCopy(bitmap, false))
                .setZIndex(13.0f)
                .setPosition(descriptor.position)
                .setFlat(true);

        Marker marker = map.addMarker(markerOpt);
        if (marker != null) {
            marker.setVisible2(shouldHighlight());
            marker.setSubText(normalIconName);
            marker.setZIndex(0);
            marker.setInfoWindowEnabled(false);
        } else {
            NavUtils2.logWarn("getElectriEyeMarker markElec addMarker error, map.isDestroyed:" + map.isDestroyed());
        }
        return marker;
    }

    /**
     * Writes cameraName and visible into the passed descriptor and returns that same object.
     * visible is true only for the default plain icon; every listed zoomLevel picks a special icon
     * and sets it false. flip selects the _right variant: for example, zoomLevel 3 with tilt 60
     * and flip gives marker_speed_right_60.png.
     */
    private NavigationCameraDescriptor resolveIcon(NavigationCameraDescriptor descriptor, boolean flip) {
        boolean visible = true;
        String nameOf = null;
        switch(descriptor.zoomLevel){

            case 3: {
                if(flip){
                    nameOf = "marker_speed_right_" + descriptor.tilt + ".png";
                }
                else{
                    nameOf = "marker_speed_" + descriptor.tilt + ".png";
                }
                visible = false;
                break;
            }
            case 4: {
                if(flip){
                    nameOf = "marker_speed_right_" + descriptor.tilt + ".png";
                }
                else{
                    nameOf = "marker_speed_" + descriptor.tilt + ".png";
                }
                visible = false;
                break;
            }
            case 5:{
                nameOf = flip ? "marker_watcher_bus_right.png" : "marker_watcher_bus.png";
                visible = false;
                break;
            }
            case 6:{
                nameOf = flip ? "marker_watcher_single_right.png" : "marker_watcher_single.png";
                visible = false;
                break;
            }
            case 7:{
                nameOf = flip ? "marker_watcher_emergency_right.png" : "marker_watcher_emergency.png";
                visible = false;
                break;
            }
            // Four zoomLevel values share one icon; 8 and every unlisted value fall to the plain
            // icon.
            case 9:
            case 10:
            case 11:
            case 12:{
                nameOf = flip ? "marker_watcher_range_right.png" : "marker_watcher_range.png";
                visible = false;
                break;
            }
            default:{
                nameOf = this.getNormalIconName();
                break;
            }

        }
        descriptor.cameraName = nameOf;
        descriptor.visible = visible;

        return descriptor;
    }

    /**
     * Returns the new marker first, followed by a companion when one is made. Returns null for a
     * null descriptor or when no icon name, map or bitmap is available.
     */
    private List<Marker> createMarkers(NavigationCameraDescriptor descriptor) {
        if(descriptor==null){
            return null;
        }
        boolean flip = false;
        boolean paired = false;
        // The lookup runs before this descriptor is grouped, so it finds only special descriptors
        // from earlier groups at the same position.
        NavigationCameraDescriptor existing = this.findMatchingDescriptor(descriptor);
        // Unflipped resolve, only to learn whether this descriptor is special before pairing is
        // decided.
        descriptor = this.resolveIcon(descriptor, false);
        // For two special icons at one position, the greater heading gets the right variant, and
        // on a tie the new one does. Example: existing heading 30 and new heading 90 flip the new
        // marker; existing 120 and new 90 re-icon the existing marker instead.
        if(existing!=null&&!existing.visible&&!descriptor.visible&&existing.position.equals(descriptor.position)){
            paired = true;
            if (existing.heading <= descriptor.heading) {
                flip = true;
            }
            else{
                MarkerGroup2 group = this.findGroup(existing);
                if(group.markers.size()>0){
                    Marker firstMarker = group.markers.get(0);
                    if(firstMarker!=null){
                        // Anchor (0,1) matches the anchor a flipped marker gets below. resolveIcon
                        // also rewrites the existing descriptor's cameraName to the right variant.
                        firstMarker.setAnchor(0, 1);
                        NavigationCameraDescriptor next = this.resolveIcon(existing, true);
                        firstMarker.setIcon(BitmapDescriptorFactory.fromBitmapAndCopy(this.loadBitmap(next.cameraName), false));
                        firstMarker.setSubText(next.cameraName);
                    }
                }
            }
        }

        descriptor = this.resolveIcon(descriptor, flip);
        String markerFile = descriptor.cameraName;
        boolean markerVisible = descriptor.visible;

        DidiMap map = getMap();
        if (markerFile == null) {
            return null;
        }
        if (map == null) {
            return null;
        }
        Bitmap bitmap = loadBitmap(markerFile);
        if (bitmap == null) {
            return null;
        }

        // Plain icons are centred. Special icons use a bottom anchor, at the right edge unflipped
        // and the left edge flipped, so a pair sits on opposite sides of the shared position.
        float offsetVertical = 1;
        float offsetHorizontal = 0;
        if(markerVisible){
            offsetVertical = 0.5f;
            offsetHorizontal = 0.5f;
        }
        else {
            offsetVertical = 1;
            if(!flip){
                offsetHorizontal = 1;
            }
        }

        LinkedList<Marker> list = new LinkedList<>();
        MarkerOptions markerOpt = new MarkerOptions()
                .setAnchor(offsetHorizontal, offsetVertical)
                .setVisible(shouldHighlight())
                .setIcon(BitmapDescriptorFactory.fromBitmapAndCopy(bitmap, false))
                .setZIndex(13.0f)
                .setPosition(descriptor.position)
                .setFlat(true);
        Marker marker = map.addMarker(markerOpt);
        if(marker!=null){
            // Special markers get zIndex 2 and plain ones 1; onCameraList later restacks special
            // shown markers.
            marker.setZIndex(!markerVisible ? 2 : 1);
            marker.setSubText(markerFile);
            marker.setVisible2(this.shouldHighlight());
            list.add(marker);
        }
        // Only an unpaired special icon gets a companion plain marker, so a pair shares the one
        // companion.
        if(!paired&&!markerVisible){
            list.add(this.addCompanionMarker(descriptor));
        }
        if (marker != null) {
            marker.setInfoWindowEnabled(false);
        } else {
            NavUtils2.logWarn("getElectriEyeMarker markElec addMarker error, map.isDestroyed:" + map.isDestroyed());
        }
        return list;
    }

    /**
     * Returns the descriptor of the first group at the same position whose resolved cameraName is
     * special.
     */
    private NavigationCameraDescriptor findMatchingDescriptor(NavigationCameraDescriptor descriptor1) {
        for(int i = 0;i<this.groups.size();++i){
            MarkerGroup2 group = this.groups.get(i);
            if(group.descriptor.position.equals(descriptor1.position)&&hasCustomDescriptor(group.descriptor)){
                return group.descriptor;
            }
        }
        return null;
    }

    /**
     * Matches by equals on the descriptor and returns null when no group matches.
     */
    private MarkerGroup2 findGroup(NavigationCameraDescriptor descriptor){
        for(int i =0;i<this.groups.size();++i){
            MarkerGroup2 group = this.groups.get(i);
            if(group.descriptor.equals(descriptor)){
                return group;
            }
        }
        return null;
    }

    /**
     * Hands out the live shown list itself, so callers see later changes.
     */
    public static List getMarkers(WatcherMarkerLayer watcherMarkerLayer) {
        return watcherMarkerLayer.markers;
    }

    /**
     * Copies the marker references into a new group; the caller's list object is not kept.
     */
    private void addGroup(@NonNull NavigationCameraDescriptor descriptor1, @NonNull List<Marker> markers) {
        MarkerGroup2 state = new MarkerGroup2();
        state.descriptor = descriptor1;
        state.markers.addAll(markers);
        this.groups.add(state);
    }

    @Override
    public void onCameraChanged(NavigationCameraDescriptor descriptor) {
        String LOG_TAG = "remove: " + descriptor.width + " " + descriptor.height + " routeid: " + NavigationGlobal.elapsedTime;
        this.removeGroup(descriptor);
    }

    /**
     * Markers leave both lists at once, so overlap checks and the later updateFocus ignore them,
     * while their map removal waits for the 500 ms fade.
     */
    private void removeGroup(@NonNull NavigationCameraDescriptor descriptor) {
        for(Iterator<MarkerGroup2> iter = this.groups.iterator(); iter.hasNext();){
            MarkerGroup2 group = iter.next();
            if(group.descriptor.equals(descriptor)){
                for(Marker marker : group.markers){
                    this.fadeOutAndRemove(marker);
                    this.markers.remove(marker);
                    this.hiddenMarkers.remove(marker);
                }
                iter.remove();
            }
        }
    }

    @Override
    public void onRouteVisibilityChanged(boolean night) {
        for(Marker marker : this.markers){
            if(marker==null){
                continue;
            }
            String iconName = marker.getSubText();
            if(iconName!=null&&iconName.length()>0){
                if(night){
                    if(iconName.equals(dayIconName)){
                        marker.setIcon(BitmapDescriptorFactory.fromBitmapAndCopy(loadBitmap(nightIconName), false));
                        marker.setSubText(nightIconName);
                    }
                }
                else{
                    if(iconName.equals(nightIconName)){
                        marker.setIcon(BitmapDescriptorFactory.fromBitmapAndCopy(loadBitmap(dayIconName), false));
                        marker.setSubText(dayIconName);
                    }
                    else{
                        continue;
                    }
                }
            }
        }
    }

    @Override
    public void onTrafficVisibilityChanged(final boolean shown) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                for(Marker marker : markers){
                    if(marker==null){
                        continue;
                    }
                    boolean visible = marker.isVisible();
                    if(visible!=shown){
                        marker.setVisible2(shown);
                    }
                }
            }
        });

    }


    @Override
    public void onCameraReset() {
        if(this.markers!=null){
            int count = this.markers.size();
            for(int i = 0;i<count;++i){
                Marker marker = this.markers.get(i);
                if(marker!=null){
                    marker.remove2();
                }
            }
            this.markers.clear();
        }

        if(this.hiddenMarkers!=null){
            int count = this.hiddenMarkers.size();
            if(count>0){
                for(int i=0;i<count;++i){
                    Marker marker = this.hiddenMarkers.get(i);
                    if(marker!=null){
                        marker.remove2();
                    }
                }
            }
            this.hiddenMarkers.clear();
        }

        for(MarkerGroup2 marker : groups){
            marker.descriptor = null;
            for(Marker m : marker.markers){
                if(m!=null){
                    m.remove2();
                }
            }

        }
        groups.clear();
    }

    @Override
    public void onCameraList(List<NavigationCameraDescriptor> descriptors) {
        Marker marker;
        if(descriptors!=null&&descriptors.size()>0){
            int count = descriptors.size();
            for(int i =0;i<count;++i){
                NavigationCameraDescriptor descriptor = descriptors.get(i);
                if(descriptor==null){
                    continue;
                }
                String message = "add: " + descriptor.width + " " + descriptor.height;
                List<Marker> markers = this.createMarkers(descriptor);
                if(markers==null){
                    continue;
                }
                addGroup(descriptor, markers);
                for(Marker marker2: markers){
                    // A marker is hidden only if it is special and overlaps a shown special
                    // marker; everything else, including companion markers, joins the shown list.
                    if(this.hasCustomIcon(marker2)&&!this.isUnobstructed(marker2)){
                        marker2.setAlpha(0.5f);
                        marker2.setVisible2(false);
                        this.hiddenMarkers.add(marker2);
                    } else {
                        this.markers.add(marker2);
                    }
                }
            }
            // Restacks special shown markers so earlier entries draw above later ones. With 5
            // shown markers, index 0 gets zIndex 8 and index 4 gets 4, all above the companions'
            // 0.
            count = this.markers.size();
            for(int i =0;i<count;++i){
                marker = markers.get(i);
                if(marker!=null&&this.hasCustomIcon(marker)){
                    marker.setZIndex(count-i+3);
                }


            }
        }
    }
    /**
     * These remaining callbacks have no effect on this layer.
     */
    @Override
    public void onCameraStop() {
    }

    @Override
    public void onMarkerAdded(Marker marker) {
    }

    @Override
    public void onMarkerRemoved(Marker marker) {
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Ties one descriptor to the markers created for it, so removeGroup and pairing can reach them
     * by descriptor.
     */
    public class MarkerGroup2 {
        public final List<Marker> markers;
        @NonNull
        public NavigationCameraDescriptor descriptor;

        private MarkerGroup2() {
            markers = new ArrayList<>();
        }

    }



}
