/*
 * Manages the on-map markers for text labels placed along a navigation route, turning each frame's
 * label list into created, moved, shown, hidden or removed markers. processMarker runs a fixed
 * pipeline: blocked labels are filtered, each remaining label is matched by its name-plus-route
 * key against the previous frame's labels in preLableMarker, and the labels that pass are drawn
 * into the shared markers map. Later passes then trim stale markers, hide off-screen ones and
 * apply collision and count limits. Hidden markers come back only through markerRecoverVisible,
 * which chains every visibility check. The bitmaps and mCacheBitmap maps use the same key as
 * markers.
 */
package com.didi.map.alpha.maps.internal;

import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.annotation.Keep;

import com.didi.map.base.TextLableOnRoute;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.BitmapDescriptorFactory;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 导航线上引导牌处理
 * 
 */
@Keep
public class LableMarkerManager_v1 extends LableMarkerManager {

    @Keep
    public LableMarkerManager_v1(DidiMap map) {
        super(map);
    }

    /**
     * 处理大头针
     * 
     * @param lables
     */
    @Override
    public void processMarker(List<TextLableOnRoute> lables) {
        // Hidden mode or an empty list removes every marker and skips the whole pipeline.
        if (!visible || null == lables || lables.size() == 0) {
            clearMarker();
            return;
        }
        // 1.屏蔽某些引导牌
        handleBlockLable(lables);
        // handleBlockLable may remove entries, so the list is checked again before drawing.
        if (lables.size() > 0) {
            // 2.处理单个大头针显示
            handleLablesMarker(lables);

            // other与car碰撞(主要是other出屏处理)
            handlOtherMarkerCollide();

            // 3.大头针修剪
            handlMarkerTrim();

            // 4.所有大头针碰撞/car不强制隐藏
            handlLablesMarkerCollide();

            // 5.屏幕中显示个数
            handlShowMarkerCount();
        }
    }

    /**
     * 处理引导牌marker
     * 
     * @param lables
     */
    private void handleLablesMarker(List<TextLableOnRoute> lables) {
        if (lables.size() <= 0) {
            clearMarker();
        }
        isHaveMultiRouteBubble = false;
        // First pass: marks each stored label as unchanged (flag 2) or moved (flag 1), or replaces
        // it when its type changed.
        for (TextLableOnRoute lable : lables) {
            if (isMultiRouteBubble(lable.type)) {
                isHaveMultiRouteBubble = true;
            }
            // The route id is appended to the label's own name, so later passes and the marker
            // maps use lable.name directly as the key.
            String name = lable.name + ";" + lable.routeID;
            lable.name = name;

            String nameAndRouteId = name;

            if (preLableMarker.containsKey(nameAndRouteId)) {
                TextLableOnRoute preLable = preLableMarker.get(nameAndRouteId);
                if (preLable.type == lable.type) {
                    // Positions are compared exactly; any difference copies the new position onto
                    // the stored label, so later code reads the stored object.
                    if (preLable.posX == lable.posX && preLable.posY == lable.posY) {
                        preLable.flag = 2;
                    } else {
                        preLable.posX = lable.posX;
                        preLable.posY = lable.posY;
                        preLable.flag = 1;
                    }
                } else {
                    // A type change means the old marker's look no longer fits, so the marker and
                    // its bitmap are dropped and the label is stored again with the flag it
                    // arrived with.
                    if (markers.containsKey(nameAndRouteId)) {
                        final Marker m = markers.get(nameAndRouteId);
                        if (m != null) {
                            bitmaps.remove(nameAndRouteId);
                            m.remove2();
                            markers.remove(nameAndRouteId);
                        }
                    }
                    preLableMarker.remove(nameAndRouteId);
                    preLableMarker.put(nameAndRouteId, lable);
                }
            } else {
                // 新出现的匝道标签不加入
                if (nameAndRouteId.contains("\u531d\u9053")) {
                    continue;
                }
                preLableMarker.put(nameAndRouteId, lable);
            }
        }

        // Second pass: collects the stored objects, not the incoming ones, so drawMarker sees the
        // flag and positions set above.
        drawLables.clear();
        for (TextLableOnRoute lable : lables) {
            String nameAndRouteId = lable.name;
            if (checkCurMarkerCondition(lable)) {
                TextLableOnRoute preLable = preLableMarker.get(nameAndRouteId);
                if (preLable.type != lable.type) {
                    continue;
                }
                drawLables.add(preLableMarker.get(nameAndRouteId));
            }
        }
        // Only labels that drawMarker accepts are kept for the next frame, and handlMarkerTrim
        // later deletes markers whose key is no longer here.
        preLableMarker.clear();
        for (TextLableOnRoute lable : drawLables) {
            if (drawMarker(lable)) {
                preLableMarker.put(lable.name, lable);
            }
        }
        if (lables.size() <= 0) {
            clearMarker();
        }
    }

    /**
     * Returns false once 5 markers from drawLables are visible; with 4 visible it returns true,
     * which lets one more be shown.
     */
    private boolean checkShowMarkerCountRecoverVisible() {
        int count = 0;
        for (int i = 0; i < drawLables.size(); i++) {
            String nameAndRouteId = drawLables.get(i).name;
            Marker m = markers.get(nameAndRouteId);
            if (m != null && m.isVisible()) {
                count++;
                if (count >= 5) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Same counting, but only blue markers; a second visible blue marker makes it return false.
     */
    private boolean checkShowMarkerBlueCountRecoverVisible() {
        int count = 0;
        for (int i = 0; i < drawLables.size(); i++) {
            String nameAndRouteId = drawLables.get(i).name;
            Marker m = markers.get(nameAndRouteId);
            if (m != null && m.isVisible() && isBlueMarker(m)) {
                count++;
                // 屏幕内最多显示2个蓝色
                if (count >= 2) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 绘制大头针
     * 
     * @param lable
     */
    private boolean drawMarker(final TextLableOnRoute lable) {

        final String nameAndRouteId = lable.name;
        // When the current scale hides this label type, any existing marker is destroyed and the
        // label is not kept for the next frame.
        if (!isLableMarkerVisibleForMapScaleChanged(lable.type)) {
            if(markers.containsKey(nameAndRouteId)){
                Marker m = markers.get(nameAndRouteId);
                if (m != null) {
                    bitmaps.remove(nameAndRouteId);
                    m.remove2();
                    markers.remove(nameAndRouteId);
                }
            }
            return false;
        }
        int flag = lable.flag;
        // Flag 0 means the label was neither matched as unchanged nor moved, so a marker is
        // created only if none exists under its key.
        if (flag == 0) {
            if (!markers.containsKey(nameAndRouteId)) {
                final Marker m = createMarker(lable);
                if (m == null) {
                    return false;
                }
                markerAnimationIn(m);

                if (isOnClickMarker(lable.type)) {
                    m.setClickable(true);
                    // Tapping reports the route id to the listener and hides the tapped marker;
                    // returning true marks the tap as handled.
                    m.setOnClickListener(new DidiMap.OnMarkerClickListener() {
                        @Override
                        public boolean onMarkerClick(Marker marker1) {
                            if (onSelectMapRouteIdListener != null) {
                                onSelectMapRouteIdListener.onSelectMapRouteId(lable.routeID);
                            }
                            marker1.setVisible2(false);
                            return true;
                        }
                    });
                }

                markers.put(nameAndRouteId, m);
            }
        } else {
            final DoublePoint doublePoint = new DoublePoint(lable.posX, lable.posY);
            final LatLng newPos;
            final Marker m;
            // A moved label repositions its marker; an already visible marker needs no visibility
            // check, so it returns early.
            if (flag == 1) {
                newPos = pixel20ToLatLng(doublePoint, null);
                m = markers.get(nameAndRouteId);
                if (null == m) {
                    return true;
                }

                boolean isVisible = m.isVisible();
                m.setPositionChecked(newPos);

                if (isVisible) {
                    return true;
                }
            } else {
                m = markers.get(nameAndRouteId);
                if (null == m) {
                    return true;
                }
            }
            // Unchanged or moved-but-hidden markers try to become visible again through the full
            // check chain.
            markerRecoverVisible(m);
        }
        return true;
    }

    /**
     * Each check must pass in this order; any failure leaves the marker hidden and returns false.
     */
    private boolean markerRecoverVisible(Marker m) {
        boolean isVisible = m.isVisible();
        if (isVisible) {
            return true;
        }

        // Here a true result from the other-marker check is what keeps the marker hidden.
        if (checkOtherMarkerCollideRecoverVisible(m)){
            return false;
        }

        // 碰撞可恢复显示
        if (!checkMarkerCollideRecoverVisible(m)) {
            return false;
        }

        // 引导车碰撞(导航模式)强制不隐藏
        if (!checkCarMarkerNaviStateRecoverVisible(m)){
            return false;
        }

        // 屏幕外不显示
        if (!checkMarkerScreenInRecoverVisible(m)) {
            return false;
        }

        // 蓝色marker最多显示两个(导航模式)
        if (m.getAnchorIndex() != 2) {
            if (!checkShowMarkerBlueCountRecoverVisible()){
                return false;
            }
        }

        // 屏幕中最多显示5个
        if (!checkShowMarkerCountRecoverVisible()) {
            return false;
        }

        m.setVisible2(true);
        return true;
    }

    /**
     * 预判标签：为true时不创建marker
     * @param lable
     * @return
     */
    private boolean preprocessingMarker(final TextLableOnRoute lable) {
        if (null == didiMap) {
            return true;
        }
        final String nameAndRouteId = lable.name;
        if(nameAndRouteId == null) {
            return true;
        }
        DoublePoint doublePoint1 = new DoublePoint(lable.posX, lable.posY);
        GeoPoint displayPixel = pixel20ToGeo(doublePoint1, null);

        int type = lable.type;
        int direction = getMarkerScreenDirection(lable);
        String strPicName = getMarkerFileName(direction, lable.type, nameAndRouteId);
        int textColor = getTextColor(type, nameAndRouteId);
        Bitmap bitmap;
        // The bitmap is cached by key so repeated checks for the same label do not rebuild it; a
        // failed build counts as skip.
        if (mCacheBitmap.get(nameAndRouteId) != null) {
            bitmap = mCacheBitmap.get(nameAndRouteId);
        } else {
            bitmap = getMarkerBitmap(nameAndRouteId, textColor, strPicName, type, checkshowIcon(lable), direction);
            if ((nameAndRouteId != null) && (bitmap != null)) {
                mCacheBitmap.put(nameAndRouteId, bitmap);
            } else {
                return true;
            }
        }

        // Direction 1 puts the point at the bitmap's left edge and direction 2 at its right edge;
        // other values center it.
        float anchorX = 0.5f;
        if (direction == 1) {
            anchorX = 0.0f;
        } else if (direction == 2) {
            anchorX = 1.0f;
        }
        Rect bounds = getPreprocessingMarkerBound(bitmap, displayPixel, anchorX, 1.0f);

        boolean outScreen = checkMarkerOutScreen(bounds);
        boolean carState = false;
        // Only type 2 labels are rejected for being off screen; all labels are rejected when their
        // bounds hit a visible marker.
        if (type == 2) {
            carState = outScreen;
        }
        boolean recoverVisible = checkMarkerRecoverVisible(bounds);
        return carState || !recoverVisible;
    }

    @Override
    public Marker createMarker(final TextLableOnRoute lable) {
        int type = lable.type;
        // Types 3 and 4 and collide-ignoring types bypass the screen count and collision pre-check
        // and are always created.
        if (type != 4 && type != 3 && !isIgnoreCollide(type)) {
            if (!checkShowMarkerCountRecoverVisible()) {
                return null;
            }
            if (preprocessingMarker(lable)){
                return null;
            }
        }
        final String nameAndRouteId = lable.name;
        DoublePoint doublePoint = new DoublePoint(lable.posX, lable.posY);
        int zIndex = 14;
        // Type 5 labels draw above the others with z-index 15 instead of 14.
        if (lable.type == 5) {
            zIndex = 15;
        }
        LatLng centerPoint = pixel20ToLatLng(doublePoint, null);
        type = lable.type;
        int direction = getMarkerScreenDirection(lable);
        String strPicName = getMarkerFileName(direction, lable.type, nameAndRouteId);
        int textColor = getTextColor(type, nameAndRouteId);
        // A fresh bitmap is built here rather than read from mCacheBitmap, and it is stored in
        // bitmaps under the same key.
        Bitmap bitmap = getMarkerBitmap(nameAndRouteId, textColor, strPicName, type, checkshowIcon(lable), direction);
        bitmaps.put(nameAndRouteId, bitmap);

        MarkerOptions options = new MarkerOptions().setPosition(centerPoint).setIcon(BitmapDescriptorFactory.fromBitmapAndCopy(bitmap, false));
        // This anchor is replaced after creation by the direction-based anchor below.
        options.setAnchor(0.5f, 1.0f);
        options.setTitle(nameAndRouteId);
        options.setZIndex(zIndex);
        options.setFixedPosition(false);
        options.setDraggable(false);
        options.setTapBubblesHidden(false);
        options.setPinned(true);
        options.setClickable(false);
        options.setInfoWindowEnabled(false);
        final Marker marker = didiMap.addMarker(options);
        if (null != marker) {

            if (nameAndRouteId != null) {
                marker.setClickable(false);
                // The label type and screen direction are saved on the marker, since later checks
                // only have the marker and read them from there.
                marker.setAnchorIndex(lable.type);
                marker.setPriority(direction);
                float anchorX = 0.5f;
                if (direction == 1) {
                    anchorX = 0.0f;
                } else if (direction == 2) {
                    anchorX = 1.0f;
                }
                marker.setAnchor(anchorX, 1.0f);
                marker.setExtraInfo(lable.chargeInfo);
            }
        }
        return marker;
    }

    /**
     * Only a type 2 marker during active navigation with a car marker is really tested against the
     * screen; other markers count as on screen, and a missing marker or map counts as off screen.
     */
    private boolean checkMarkerOutScreen(Marker m) {
        if (null == m) {
            return true;
        }
        if (null == didiMap || null == didiMap.getMapView()) {
            return true;
        }

        if (m.getAnchorIndex() != 2) {
            return false;
        }
        // car出屏 vs 其他marker不出屏
        if (null == collideMarker) {
            return false;
        }
        if (!collideMarker.isNaviActive()) {
            return false;
        }

        Rect bounds = getMarkerBound(m);

        return checkMarkerOutScreen(bounds);
    }

    /**
     * 标签像素坐标转经纬度
     */
    @Override
    public LatLng getPosition(TextLableOnRoute lable) {
        DoublePoint doublePoint = new DoublePoint(lable.posX, lable.posY);
        LatLng centerPoint = pixel20ToLatLng(doublePoint, null);
        return centerPoint;
    }



    /**
     * Applies any pending last position to each marker once, then clears it so the same position
     * is not applied twice, and re-runs the visibility chain.
     */
    private Runnable updateMarkerPosition = new Runnable() {
        @Override
        public void run() {
            Set<String> keySet = markers.keySet();
            Iterator<String> iter = keySet.iterator();

            while (iter.hasNext()) {
                String key = iter.next();
                Marker marker = markers.get(key);

                // A null marker ends the whole loop, not only the current entry.
                if (marker == null) {
                    break;
                }

                if (marker.getLastPosition() == null) {
                    continue;
                }

                // Type 2 markers are moved without the entry animation.
                if (marker.getAnchorIndex() != 2) {
                    markerAnimationIn(marker);
                }

                marker.setPositionChecked(marker.getLastPosition());
                marker.setLastPosition(null);
                markerRecoverVisible(marker);
            }
        }
    };

    /**
     * 大头针剪裁
     */
    private void handlMarkerTrim() {

        // Removing through the key-set iterator also removes the entry from markers, which keeps
        // the map and the iteration consistent.
        Set<String> keySet = markers.keySet();
        Iterator<String> iter = keySet.iterator();

        while (iter.hasNext()) {
            String key = iter.next();
            Marker marker = markers.get(key);

            if (marker == null) {
                break;
            }

            // 位置异常大头针删除
            if (!preLableMarker.containsKey(key)) {
                removeMarker(marker);
                iter.remove();
                continue;
            }

            // 引导车与引导牌位置类型变换要删除
            TextLableOnRoute lable = preLableMarker.get(key);
            if (lable == null) {
                continue;
            }
            int type = lable.type;
            // A marker whose stored type no longer matches its label is removed, so the next frame
            // creates it fresh with the right look.
            if (type != marker.getAnchorIndex()) {
                removeMarker(marker);
                iter.remove();
                continue;
            }

            // 屏幕外隐藏
            if (checkMarkerOutScreen(marker)) {
                marker.setVisible2(false);
                continue;
            }

            handlCarMarkerNaviState(marker);

        }
    }

    /**
     * Only visible markers are checked; a marker failing the car check is hidden but stays in the
     * map.
     */
    private void handlCarMarkerNaviState(Marker m) {
        if (null == collideMarker) {
            return;
        }
        if (null == m) {
            return;
        }
        if (!m.isVisible()) {
            return;
        }
        // car碰撞,但在导航模式下强制不隐藏
        if (!checkCarMarkerNaviStateRecoverVisible(m)) {
            m.setVisible2(false);
        }
    }

    /**
     * 引导车碰撞(导航模式)可恢复显示(强制不隐藏)
     * 
     * @return
     */
    private boolean checkCarMarkerNaviStateRecoverVisible(Marker m) {
        if (m == null) {
            return true;
        }
        if (2 != m.getAnchorIndex()) {
            // 非车类不考虑
            return true;
        }
        if (null == collideMarker) {
            return true;
        }

        if (!collideMarker.isNaviActive()) {
            // 非导航模式不隐藏
            return true;
        }

        // Only navigation map modes 1 and 3 apply the car rule; other modes keep the marker.
        if (naviMapMode != 1 && naviMapMode != 3) {
            // 非引导态和全览态不隐藏
            return true;
        }

        // While multi-route bubbles are shown and the Apollo flag is 0, type 2 markers are always
        // hidden.
        if (isHaveMultiRouteBubble && isHaveMultiRouteBubbleApollo == 0) {
            return false;
        }

        Rect otherBound = getMarkerBound(m);
        Rect carBound = getMarkerBound(collideMarker);

        // Screen y grows downward, so with the car's center at y 500 a marker whose top is 400
        // stays shown and one at 600 is hidden; missing bounds keep it shown.
        return otherBound == null || carBound == null || otherBound.top <= carBound.centerY();
    }

    /**
     * 屏幕外可恢复显示
     * 
     * @return
     */
    private boolean checkMarkerScreenInRecoverVisible(Marker m) {
        // Returns true only for a hidden marker that is not off screen; a visible or null marker
        // gives false.
        if (m != null && !m.isVisible()) {
            return !checkMarkerOutScreen(m);
        }
        return false;
    }

    /**
     * 获取当前放置的大头针是否与已有大头针碰撞
     * 
     * @return
     */
    private boolean checkMarkerRecoverVisible(Rect rect) {
        // A null rect counts as a collision; hidden markers are ignored, so only visible markers
        // can block.
        if (rect == null) {
            return false;
        }

        Set<Map.Entry<String, Marker>> set = markers.entrySet();
        Iterator<Map.Entry<String, Marker>> it = set.iterator();

        while (it.hasNext()) {
            Map.Entry<String, Marker> entry = it.next();

            Marker value = entry.getValue();
            if (value == null) {
                continue;
            }
            if (!value.isVisible()) {
                continue;
            }

            Rect otherRect = getMarkerBound(value);
            if (checkMarkerCollide(rect, otherRect)) {
                return false;
            }
        }
        return true;
    }

    private int getMarkerScreenDirection(TextLableOnRoute lable) {
        if (lable == null) {
            return -1;
        }

        int position = 0;

        DoublePoint doublePoint = new DoublePoint(lable.posX, lable.posY);
        GeoPoint displayPixel = pixel20ToGeo(doublePoint, null);
        // On a 1080-wide map a point at x 300 is left of 540 and gets direction 2, so its bitmap
        // extends to the left; type 2 overrides this to centered.
        if (didiMap.toScreentLocation(displayPixel).x < (didiMap.getWidth() / 2)) {
            position = 2;
        } else {
            position = 1;
        }

        int type = lable.type;
        // 道路连接点Icon类型处理成中间模式
        if (type == 2) {
            position = 0;
        }

        return position;
    }

    /**
     * Uses the marker's left edge for priority 1, right edge for priority 2, else its center, and
     * compares it with half the map width.
     */
    private int getMarkerScreenDirection(Marker m) {
        if (null == m) {
            return -1;
        }

        int position = 0;
        Rect rect = getMarkerBound(m);
        int X = rect.centerX();
        if (m.getPriority() == 1) { // left
            X = rect.left;
        } else if (m.getPriority() == 2) {
            X = rect.right;
        }

        if (X < (didiMap.getWidth() / 2)) {
            position = 2;
        } else {
            position = 1;
        }
        return position;
    }

}
