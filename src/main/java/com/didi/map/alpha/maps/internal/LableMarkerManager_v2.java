/*
 * Turns each incoming batch of route text labels into map markers, and hides, restores or removes
 * them so they stay within the screen, clear of each other and of the car locator, and within
 * visible-count caps. processMarker is the entry point: it calls handleBlockLable, then
 * handleLablesMarker, then the remaining passes. handleLablesMarker merges the labels into the
 * preLableMarker cache, keyed by name plus route ID, and flags each entry as changed or unchanged;
 * drawMarker then creates, moves or tries to restore the matching marker in the shared markers
 * map. handlMarkerTrim removes markers whose key or type no longer matches the cache. Checks that
 * depend on the car only run after setLocator has supplied a locator; while it is null they pass.
 */
package com.didi.map.alpha.maps.internal;

import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.didi.map.base.TextLableOnRoute;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.BitmapDescriptorFactory;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Locator;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

@Keep
public class LableMarkerManager_v2 extends LableMarkerManager {

    public  static int SUITABLE_BUBBLE_INVISIBLE_LEVEL = 9;
    /**
     * Car locator whose screen bound limits where anchor-index-2 markers may show; null turns
     * those limits off.
     */
    private Locator locator;

    public LableMarkerManager_v2(DidiMap map) {
        super(map);
    }

    /**
     * Returns false only for an anchor-index-2 marker while naviMapMode is 1 or 3. Within those
     * modes it fails when a multi-route bubble is present and the Apollo flag is 0, or when the
     * marker's top is below the locator's centre (screen y grows downward). For example, a marker
     * top of 820 against a locator centre of 800 hides the marker. A null marker or locator, or a
     * missing bound, passes.
     */
    private boolean checkCarMarkerNaviStateRecoverVisible(Marker marker) {
        boolean result = true;

        if (null == marker) {
            return result;
        }

        if (2 != marker.getAnchorIndex()) {
            return result;
        }

        if (null == locator) {
            return result;
        }

        if (1 == naviMapMode
                || 3 == naviMapMode) {

            if (isHaveMultiRouteBubble) {
                if (isHaveMultiRouteBubbleApollo == 0) {
                    // 如果存在多路线气泡marker，车标元素不显示
                    return  false;
                }
            }

            Rect marketRect = getMarkerBound(marker);
            Rect locatorRect = locator.getBound();

            if (null == marketRect || null == locatorRect) {
                return result;
            }

            // 元素顶部低于车标中心时不显示
            if (marketRect.top > locatorRect.centerY()) {
                result = false;
            }
        }

        return result;
    }

    /**
     * A null marker, map or map view counts as off screen. Markers with an anchor index other than
     * 2, and every marker while the locator is null, count as on screen. Only anchor-index-2
     * markers have their bound tested by the Rect overload.
     */
    private boolean checkMarkerOutScreen(Marker marker) {

        if (null == marker) {
            return true;
        }

        if (null == didiMap) {
            return true;
        }

        if (null == didiMap.getMapView()) {
            return true;
        }

        if (2 != marker.getAnchorIndex()) {
            return false;
        }

        if (null == locator) {
            return false;
        }

        return checkMarkerOutScreen(getMarkerBound(marker));
    }

    /**
     * Passes only when the rectangle overlaps no visible marker in markers; hidden and null
     * entries are ignored, and a null rectangle fails.
     */
    private boolean checkMarkerRecoverVisible(Rect currentMarkerRect) {
        boolean result = false;

        if (null == currentMarkerRect) {
            return result;
        }

        Iterator<Map.Entry<String, Marker>> iter = markers.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, Marker> entry = iter.next();
            Marker singleMarker = entry.getValue();
            if (null == singleMarker) {
                continue;
            }

            if (!singleMarker.isVisible()) {
                continue;
            }

            Rect tempMarketRect = getMarkerBound(singleMarker);
            if (checkMarkerCollide(currentMarkerRect, tempMarketRect)) {
                return result;
            }
        }

        return true;
    }

    /**
     * 检查是否需要被恢复显示
     * @param marker 当前检查恢复显示的marker
     */
    private boolean checkMarkerScreenInRecoverVisible(Marker marker) {
        // Only a hidden marker can qualify, so a null or already visible marker returns false
        // here.
        boolean result = false;
        if (null == marker) {
            return result;
        }

        if (marker.isVisible()) {
            return result;
        }

        boolean isOutOfScreen = checkMarkerOutScreen(marker);
        // true:屏幕内  false:屏幕外
        return !isOutOfScreen;
    }

    /**
     * Counts visible markers for the current drawLables that isBlueMarker accepts. The result
     * turns false once the count reaches 2: one visible blue marker still allows another, two do
     * not.
     */
    private boolean checkShowMarkerBlueCountRecoverVisible() {

        boolean result = true;
        int count = 0;
        for (int i = 0; i < drawLables.size(); i++) {
            TextLableOnRoute lable = drawLables.get(i);
            String name = lable.name;
            Marker singleMarker = markers.get(name);
            if (null != singleMarker) {
                if (singleMarker.isVisible()) {
                    if (isBlueMarker(singleMarker)) {
                        ++ count;
                        if (count >= 2) {
                            // 恢复显示蓝色元素有个最大数量
                            result = false;
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Fails once five markers for the current drawLables are visible. With four visible it passes,
     * so a fifth may appear; the loop stops at the fifth.
     */
    private boolean checkShowMarkerCountRecoverVisible() {

        boolean result = true;
        int count = 0;
        for (int i = 0; i < drawLables.size(); i++) {
            TextLableOnRoute lable = drawLables.get(i);
            String name = lable.name;
            Marker singleMarker = markers.get(name);
            if (null != singleMarker) {
                if (singleMarker.isVisible()) {
                    ++ count;
                    if (count >= 5) {
                        // 恢复显示元素有个最大数量
                        result = false;
                        break;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Returns whether the label should stay in preLableMarker. If the current scale hides this
     * type, the marker and its bitmaps entry are dropped and false removes the label from the
     * cache. Flag 0 creates the marker if it is missing, and a failed creation also returns false.
     * Flag 1 moves an existing marker, and flag 2 leaves it in place; a hidden marker then goes
     * through the restore checks. A flag-1 or flag-2 label without a marker returns true and stays
     * cached.
     */
    private boolean drawMarker(TextLableOnRoute lable) {

        if (!isLableMarkerVisibleForMapScaleChanged(lable.type)) {
            String name = lable.name;
            if (markers.containsKey(name)) {
                Marker markerTmp = markers.get(name);
                if (null != markerTmp) {
                    bitmaps.remove(name);
                    markerTmp.remove2();
                    markers.remove(name);
                }
            }
            return false;
        }

        if (lable.flag == 0) {// new
            if (!markers.containsKey(lable.name)) {
                Marker markerTmp = this.createMarker(lable);
                if (null == markerTmp) {
                    return false;
                }

                markerAnimationIn(markerTmp);

                if (isOnClickMarker(lable.type)) {
                    // 可响应点击事件的元素
                    markerTmp.setClickable(true);
                    // Clicking forwards the label's route ID to the route listener and hides the
                    // marker; returning true marks the click as handled.
                    markerTmp.setOnClickListener(new DidiMap.OnMarkerClickListener() {
                        @Override
                        public boolean onMarkerClick(Marker marker) {
                            if (onSelectMapRouteIdListener != null) {
                                onSelectMapRouteIdListener.onSelectMapRouteId(lable.routeID);
                            }
                            marker.setVisible(false);
                            return true;
                        }
                    });
                }

                // Only a newly created marker is stored; a flag-0 label whose key already exists
                // leaves the current marker untouched.
                markers.put(lable.name, markerTmp);
            }
            return true;
        } else if (lable.flag == 1) {
            // position update
            LatLng position = new LatLng(lable.position.y, lable.position.x);
            Marker marker = markers.get(lable.name);
            if (null == marker) {
                return true;
            }

            // Visibility is read before the move so that only a marker that was already hidden
            // goes on to the restore checks below.
            boolean isCacheMarkerVisible = marker.isVisible();
            marker.setPositionChecked(position);

            if (isCacheMarkerVisible) {
                return true;
            }
        } else {
            Marker marker = markers.get(lable.name);
            if (null == marker) {
                return true;
            }
        }

        // Reached by hidden moved markers and by existing markers with any flag other than 0 or 1.
        Marker cacheMarker = markers.get(lable.name);
        markerRecoverVisible(cacheMarker);

        return true;
    }

    /**
     * 计算文字兴趣点泡泡在屏幕的排布方向
     */
    private int getMarkerScreenDirection(TextLableOnRoute label) {
        // Returns -1 for null. Type 2 always gets 0, overriding position. Otherwise a screen x
        // left of half the map width gives 2, else 1: with a width of 1080, x 300 gives 2 and x
        // 700 gives 1.
        if (null == label) {
            return -1;
        }

        int markerType = label.type;
        DoublePoint doublePoint = getScreenDoublePoint(label);
        int markerScreenDirection = 1;
        if (doublePoint.x < didiMap.getWidth() / 2) {
            markerScreenDirection = 2;
        }

        if (markerType == 2) {
            markerScreenDirection = 0;
        }
        return markerScreenDirection;
    }

    /**
     * 计算文字兴趣点泡泡在屏幕的排布方向
     */
    private int getMarkerScreenDirection(Marker tmpMarker) {
        // Picks the marker bound's x edge from the priority, which createMarker sets to the screen
        // direction: priority 1 uses the left edge, 2 the right edge, anything else the centre.
        // The result is 2 when that x lies left of half the map width, else 1.
        if (null == tmpMarker) {
            return -1;
        }

        Rect tempRect = getMarkerBound(tmpMarker);
        //标记点中心在屏幕中偏左还是偏右
        int middleXAxis = tempRect.centerX();
        if (tmpMarker.getPriority() == 1) {
            middleXAxis = tempRect.left;
        } else if (tmpMarker.getPriority() == 2) {
            middleXAxis = tempRect.right;
        }

        int markerScreenDirection = 1;
        if (middleXAxis < didiMap.getWidth() / 2) {
            markerScreenDirection = 2;
        }

        return markerScreenDirection;
    }

    /**
     * Acts only on a visible marker with a locator set. In mode 2 it hides anchor indices 0 and 1,
     * and then any marker that fails the car-locator check is hidden too.
     */
    private void handlCarMarkerNaviState(Marker tempMarker) {
        if (null == locator) {
            return;
        }

        if (null == tempMarker) {
            return;
        }

        if (!tempMarker.isVisible()) {
            return;
        }

        if (2 == naviMapMode) {
            int anchorIndex = tempMarker.getAnchorIndex();
            if ((1 == anchorIndex || 0 == anchorIndex)) {
                tempMarker.setVisible(false);
            }
        }

        if (!checkCarMarkerNaviStateRecoverVisible(tempMarker)) {
            tempMarker.setVisible(false);
        }
    }

    /**
     * marker跟当前线路那些不一致，清除
     */
    private void handlMarkerTrim() {
        //处理不需要显示或当前应显示的标记点列表
        Iterator<Map.Entry<String, Marker>> iter = markers.entrySet().iterator();
        // A marker survives only if the cache holds its key with a type equal to its anchor index,
        // or holds the key with a null value. A survivor is hidden if it is off screen; otherwise
        // the navigation-state rules apply. Every other marker is removed from the map and from
        // the collection.
        while (iter.hasNext()) {
            Map.Entry<String, Marker> entry = iter.next();
            String key = entry.getKey();
            Marker tempMarker = entry.getValue();
            if (null == tempMarker) {
                return;
            }
            //判断当前显示的标记点是否与需要显示的一致，不一致直接清除
            if (preLableMarker.containsKey(key)) {

                TextLableOnRoute temp = preLableMarker.get(key);
                if (null == temp) {
                    continue;
                }
                if (temp.type == tempMarker.getAnchorIndex()) {
                    //判断当前被处理过的标记点是否已经被隐藏
                    boolean checkMarkerOutScreen = checkMarkerOutScreen(tempMarker);
                    if (checkMarkerOutScreen) {
                        tempMarker.setVisible(false);
                    } else {
                        handlCarMarkerNaviState(tempMarker);
                    }
                    continue;
                }
            }

            removeMarker(tempMarker);
            // Removing through the iterator keeps the entry-set iteration valid.
            iter.remove();
        }
    }

    /**
     * 将block 坐标转换为Marker
     */
    private void handleLablesMarker(List<TextLableOnRoute> blockLableList) {
        // Runs three passes: merge into the cache, build drawLables, then draw and rebuild the
        // cache. The multi-route bubble flag is recomputed from this batch alone.
        if (blockLableList.size() > 0) {
            isHaveMultiRouteBubble = false;
            Iterator<TextLableOnRoute> iter = blockLableList.iterator();

            while (iter.hasNext()) {
                TextLableOnRoute lable = iter.next();

                if (isMultiRouteBubble(lable.type)) {
                    // 存在多路线气泡marker
                    isHaveMultiRouteBubble = true;
                }

                // 对于名字相同的气泡，进行描画处理
                lable.name += ";" + lable.routeID;

                // Names now end with ";" and the route ID, so "A" on route 7 becomes "A;7" and the
                // same text on two routes makes two keys. The incoming labels are changed in
                // place, so the later loops see the suffixed names. A label not yet cached is
                // stored as it arrives unless its name contains the excluded string.
                if (!preLableMarker.containsKey(lable.name)) {
                    if (lable.name.contains("匝道")) {
                        // 匝道元素不加入
                        continue;
                    }
                    preLableMarker.put(lable.name, lable);
                    continue;
                }

                TextLableOnRoute cacheLable = preLableMarker.get(lable.name);
                // A type change under the same key discards the old marker and bitmap, and caches
                // the new label in place of the old one.
                if (cacheLable.type != lable.type) {// name is same but type is different
                    if (markers.containsKey(lable.name)) {
                        Marker markerToBeRemoved = markers.get(lable.name);
                        if (null != markerToBeRemoved) {
                            bitmaps.remove(lable.name);
                            markerToBeRemoved.remove2();
                            markers.remove(lable.name);
                        }
                    }

                    preLableMarker.remove(lable.name);
                    preLableMarker.put(lable.name, lable);
                    continue;
                }

                // For the same key and type, the cached object is updated and drawn instead of the
                // incoming one. It gets flag 1 when the position moved and flag 2 when it did not.
                if (!cacheLable.position.equals(lable.position)) {
                    cacheLable.position.set(lable.position.x, lable.position.y);
                    cacheLable.screenPosition.set(lable.screenPosition.x, lable.screenPosition.y);
                    cacheLable.flag = 1;
                } else {
                    cacheLable.flag = 2;
                }
            }

            drawLables.clear();
            for (TextLableOnRoute lable : blockLableList) {
                String name = lable.name;
                if (!checkCurMarkerCondition(lable)) {
                    continue;
                }

                // 判断name是否相同，且是否为同一个类型
                if (preLableMarker.get(name).type != lable.type) {
                    // Only labels whose cached entry has the same type are queued, and the cached
                    // object is what goes into drawLables.
                    continue;
                }

                drawLables.add(preLableMarker.get(name));
            }

            // preLableMarker保存不重复的元素
            preLableMarker.clear();
            // The cache is rebuilt only from labels drawMarker kept. Keys absent from this batch
            // disappear, which lets handlMarkerTrim remove their markers afterwards.
            Iterator<TextLableOnRoute> textLablesIterator = drawLables.iterator();
            while (textLablesIterator.hasNext()) {
                TextLableOnRoute lable = textLablesIterator.next();
                if (drawMarker(lable)) {
                    preLableMarker.put(lable.name, lable);
                }
            }
        }

        if (0 >= blockLableList.size()) {
            clearMarker();
        }
    }

    /**
     * 判断Marker是否可以恢复显示
     * @param marker 判断为不显示的Marker
     */
    private boolean markerRecoverVisible(Marker marker) {
        // Runs the checks in order and stops at the first failure: collision with other markers
        // (true means a clash), collision among labels, the car locator, on-screen, the blue cap
        // for anchor indices other than 2, and the total cap. Only when every check passes is the
        // marker shown. A marker that is already visible returns true straight away.
        if (marker.isVisible()) {
            return true;
        }

        if (checkOtherMarkerCollideRecoverVisible(marker)) {
            return false;
        }

        if (!checkMarkerCollideRecoverVisible(marker)) {
            return false;
        }

        if (!checkCarMarkerNaviStateRecoverVisible(marker)) {
            return false;
        }

        if (!checkMarkerScreenInRecoverVisible(marker)) {
            return false;
        }

        if (2 != marker.getAnchorIndex()) {
            // 如果是蓝色显示元素，要控制显示数量
            if (!checkShowMarkerBlueCountRecoverVisible()) {
                return false;
            }
        }

        if (!checkShowMarkerCountRecoverVisible()) {
            return false;
        }

        marker.setVisible(true);
        return true;
    }

    /**
     * Returns true to block creation. It predicts the label's screen rectangle from its cached or
     * freshly built bitmap, its screen position and an anchor chosen by direction. Being off
     * screen only blocks type 2, while overlap with any visible marker blocks every type. A null
     * map, a null name or a failed bitmap also blocks.
     */
    private boolean preprocessingMarker(TextLableOnRoute label) {
        if (null == didiMap) {
            return true;
        }

        String labelName = label.name;
        if (null == labelName) {
            return true;
        }

        int markerType = label.type;
        int markerScreenDirection = getMarkerScreenDirection(label);

        String markerFileName = getMarkerFileName(markerScreenDirection, label.type, labelName);
        int markerTextColor = getTextColor(label.type, labelName);

        Bitmap markerBitmap = mCacheBitmap.get(labelName);
        if (null == markerBitmap) {
            markerBitmap = getMarkerBitmap(labelName, markerTextColor, markerFileName,
                    markerType, checkshowIcon(label), markerScreenDirection);
            if (null == labelName || null == markerBitmap) {
                return true;
            }

            mCacheBitmap.put(labelName, markerBitmap);
        }

        // Direction 1 anchors the left edge at the point (0), direction 2 the right edge (1), and
        // anything else the centre (0.5).
        float xAnchor = 0.5f;
        if (markerScreenDirection == 1) {
            xAnchor = 0;
        } else if (markerScreenDirection == 2) {
            xAnchor = 1.0f;
        }

        boolean isConflict = false;
        boolean isOutOfScreen = false;
        Rect labelScreenRect = getPreprocessingMarkerBound(markerBitmap, getScreenDoublePoint(label), xAnchor, 1.0f);

        isOutOfScreen = checkMarkerOutScreen(labelScreenRect);
        isOutOfScreen = markerType != 2
                ? false : isOutOfScreen;

        isConflict = !checkMarkerRecoverVisible(labelScreenRect);
        return (isOutOfScreen || isConflict) ? true : false;
    }

    /**
     * Types 3 and 4, and types isIgnoreCollide accepts, skip the five-marker cap and the
     * predicted-collision test; any other type gets null when either one fails. Type 5 is drawn at
     * z-index 15 and all others at 14. The marker keeps the label type as its anchor index and the
     * direction as its priority, which the trim, collision and direction code read back later.
     */
    @Override
    public Marker createMarker(TextLableOnRoute lable) {
        int markerType = lable.type;
        if (markerType != 4
                && markerType != 3
                && !isIgnoreCollide(markerType)) {
            if (!checkShowMarkerCountRecoverVisible()) {
                // 显示元素有个最大数量
                return null;
            }
            if (preprocessingMarker(lable)) {
                return null;
            }
        }

        String labelName = lable.name;
        int markerZIndex = lable.type == 5
                ? 15
                : 14;

        LatLng latlng = getPosition(lable);

        // 左侧泡泡(1)、无泡(0)、右侧泡泡(2)
        int markerScreenDirection = getMarkerScreenDirection(lable);
        String markerFileName = getMarkerFileName(markerScreenDirection, markerType, labelName);
        int markerTextColor = getTextColor(markerType, labelName);
        Bitmap markerBitmap = getMarkerBitmap(labelName, markerTextColor, markerFileName,
                markerType, checkshowIcon(lable), markerScreenDirection);

        // The bitmap is recorded under the label name; the removal paths in this class drop the
        // entry together with the marker.
        bitmaps.put(labelName, markerBitmap);

        MarkerOptions options = new MarkerOptions()
                .setPosition(latlng)
                .setIcon(BitmapDescriptorFactory.fromBitmapAndCopy(markerBitmap, false))
                .setAnchor(0.5f, 1f);

        options.setTitle(labelName);
        options.setZIndex(markerZIndex);
        options.setFixedPosition(false);
        options.setDraggable(false);
        options.setTapBubblesHidden(false);

        //标记点是否固定在某个位置上
        options.setPinned(true);

        //是否可点击
        options.setClickable(false);

        //是否显示InfoWindow
        options.setInfoWindowEnabled(false);

        Marker marker = didiMap.addMarker(options);
        if (null == marker) {
            return marker;
        }

        if (null == labelName) {
            return marker;
        }

        marker.setClickable(false);
        marker.setAnchorIndex(lable.type);
        marker.setPriority(markerScreenDirection);
        float xAnchor = 0.5f;
        if (markerScreenDirection == 1) {
            xAnchor = 0;
        } else if (markerScreenDirection == 2) {
            xAnchor = 1.0f;
        }
        // The initial centre anchor is replaced by the direction-based x anchor, matching the
        // rectangle predicted in preprocessingMarker.
        marker.setAnchor(xAnchor, 1f);
        marker.setExtraInfo(lable.chargeInfo);

        return marker;
    }

    @Override
    public LatLng getPosition(TextLableOnRoute label) {
        return new LatLng(label.position.y, label.position.x);
    }

    /**
     * Builds a rectangle whose bottom sits at the point, with x shifted by the anchor fraction of
     * the width; fractions are truncated to int. Example: a 200×60 bitmap at (500, 900) with
     * xAnchor 1 gives left 300, top 840, right 500, bottom 900. A null bitmap returns null.
     */
    public Rect getPreprocessingMarkerBound(Bitmap bitmap, DoublePoint coordinate,
                                            float xAnchor, float yAnchor) {
        if (null == bitmap) {
            return null;
        }

        int bitmapWidth = 0;
        int bitmapHeight = 0;

        DoublePoint topLeft = new DoublePoint();
        DoublePoint bottomRight = new DoublePoint();

        if (null != bitmap) {
            bitmapWidth = bitmap.getWidth();
            bitmapHeight = bitmap.getHeight();
        }

        topLeft.x = coordinate.x;
        bottomRight.x = coordinate.x + bitmapWidth;
        topLeft.y = coordinate.y;
        bottomRight.y = coordinate.y + bitmapHeight;

        topLeft.x = topLeft.x - (int) (bitmapWidth * xAnchor);
        bottomRight.x = bottomRight.x - (int) (bitmapWidth * xAnchor);

        topLeft.y = topLeft.y - (int) (bitmapHeight * yAnchor);
        bottomRight.y = bottomRight.y - (int) (bitmapHeight * yAnchor);

        int margin = 0;
        topLeft.x = topLeft.x + margin;
        bottomRight.x = bottomRight.x + margin;
        topLeft.y = topLeft.y + margin;
        bottomRight.y = bottomRight.y + margin;

        return new Rect((int) topLeft.x, (int) topLeft.y, (int) bottomRight.x, (int) bottomRight.y);
    }

    public DoublePoint getScreenDoublePoint(@NonNull TextLableOnRoute lable) {

        // A new point is built from the label's screen position, so callers can change it without
        // affecting the label.
        DoublePoint point = new DoublePoint();
        point.set(lable.screenPosition.x, lable.screenPosition.y);

        return point;
    }

    @Override
    public void processMarker(List<TextLableOnRoute> labels) {
        // A hidden manager or an empty input clears every marker. The size is checked again after
        // handleBlockLable, and handleLablesMarker must run before handlMarkerTrim because the
        // trim reads the rebuilt cache.
        if (!visible) {
            clearMarker();
            return;
        }

        if (null == labels || 0 == labels.size()) {
            clearMarker();
            return;
        }

        handleBlockLable(labels);

        if (labels.size() > 0) {
            handleLablesMarker(labels);
            handlOtherMarkerCollide();
            handlMarkerTrim();
            handlLablesMarkerCollide();
            handlShowMarkerCount();
        }
    }

    public void setLocator(Locator locator) {
        this.locator = locator;
    }

    @Override
    public void setNaviMapMode(int mode) {
        // Setting the same mode again does nothing. A real change reruns the trim so the mode's
        // visibility rules apply without waiting for the next label batch.
        if (this.naviMapMode == mode) {
            return;
        }

        this.naviMapMode = mode;
        handlMarkerTrim();
    }

    /**
     * For each marker with a stored last position, it animates markers other than type 2, moves
     * the marker, and clears the stored value so it is applied once. It then tries to restore the
     * marker's visibility. A null map value ends the whole pass.
     */
    private Runnable updateMarkerPosition = new Runnable() {
        @Override
        public void run() {
            Iterator<Map.Entry<String, Marker>> iter = markers.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, Marker> entry = iter.next();
                Marker tempMarker = entry.getValue();
                if (null == tempMarker) {
                    return;
                }

                if (null == tempMarker.getLastPosition()) {
                    continue;
                }

                if (tempMarker.getAnchorIndex() != 2) {
                    markerAnimationIn(tempMarker);
                }

                LatLng position = tempMarker.getLastPosition();
                tempMarker.setPositionChecked(position);
                tempMarker.setLastPosition(null);
                markerRecoverVisible(tempMarker);
            }
        }
    };
}
