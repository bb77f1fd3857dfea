package com.didi.map.alpha.maps.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.base.TextLableOnRoute;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.animation.AlphaAnimation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Turns the engine's labels on the route into markers: one marker per "name;routeId" key, kept
 * apart from each other and from the other markers on the map, at most MAX_VISIBLE shown.
 * Label type 2 is the label at the car; the type of a marker is kept as its anchor index.
 */
public abstract class LableMarkerManager implements DidiMap.OnLableMarkerCallback {

    public interface OnSelectMapRouteIdListener {
        void onSelectMapRouteId(long routeId);
    }

    /** Label type of the bubbles on the alternative routes: tapping one selects its route. */
    public static final int TYPE_MULTI_ROUTE_BUBBLE = 6;
    /** Labels show from this zoom level on; the route bubbles at every level. */
    public static final int MIN_LABEL_LEVEL = 9;
    private static final int MAX_VISIBLE = 5;
    /** Size of the world in pixels at level 20, the unit of the labels' posX/posY. */
    private static final double WORLD_PIXELS_20 = 256.0 * (1 << 20);

    /**
     * Markers placed for labels that are not on the current route; removed markers leave it.
     */
    protected static final Set<Marker> otherMarkers = new CopyOnWriteArraySet<>();

    protected final DidiMap didiMap;
    protected boolean visible = true;
    protected int naviMapMode;
    protected boolean isHaveMultiRouteBubble;
    /** 0: the car label hides while route bubbles show; otherwise both show. */
    protected int isHaveMultiRouteBubbleApollo = 0;
    protected Marker collideMarker;
    protected OnSelectMapRouteIdListener onSelectMapRouteIdListener;
    protected final Map<String, TextLableOnRoute> preLableMarker = new HashMap<>();
    protected final Map<String, Marker> markers = new ConcurrentHashMap<>();
    protected final Map<String, Bitmap> bitmaps = new HashMap<>();
    protected final List<TextLableOnRoute> drawLables = new ArrayList<>();
    protected final BitmapCache mCacheBitmap = new BitmapCache(50);
    private String curRouteName;

    public LableMarkerManager(DidiMap map) {
        this.didiMap = map;
    }

    public static void removeOtherMarker(Marker marker) {
        if (marker != null) {
            otherMarkers.remove(marker);
        }
    }

    public abstract void processMarker(List<TextLableOnRoute> lables);

    public abstract Marker createMarker(TextLableOnRoute lable);

    public abstract LatLng getPosition(TextLableOnRoute lable);

    @Override
    public void onLableRouteCallback(List<TextLableOnRoute> lables) {
        processMarker(lables);
    }

    @Override
    public void callBackCurRouteName(String name) {
        curRouteName = name;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
        if (!visible) {
            clearMarker();
        }
    }

    @Override
    public void setNaviMapMode(int mode) {
        naviMapMode = mode;
    }

    @Override
    public List<Rect> getCollideRects() {
        List<Rect> rects = new ArrayList<>();
        for (Marker m : markers.values()) {
            Rect r = m.isVisible() ? getMarkerBound(m) : null;
            if (r != null) {
                rects.add(r);
            }
        }
        return rects;
    }

    @Override
    public void setCollideMarkers(List<Marker> list) {
        otherMarkers.clear();
        if (list != null) {
            otherMarkers.addAll(list);
        }
    }

    @Override
    public void setOnSelectMapRouteIdListener(OnSelectMapRouteIdListener listener) {
        onSelectMapRouteIdListener = listener;
    }

    protected void clearMarker() {
        for (Marker m : markers.values()) {
            m.remove2();
        }
        markers.clear();
        bitmaps.clear();
        preLableMarker.clear();
        drawLables.clear();
    }

    protected void removeMarker(Marker marker) {
        if (marker == null) {
            return;
        }
        String key = marker.getTitle();
        if (key != null) {
            bitmaps.remove(key);
        }
        marker.remove2();
    }

    /** Drops labels that can't be shown: no text, or the name of the road the car is on. */
    protected void handleBlockLable(List<TextLableOnRoute> lables) {
        Iterator<TextLableOnRoute> it = lables.iterator();
        while (it.hasNext()) {
            TextLableOnRoute lable = it.next();
            if (lable == null || TextUtils.isEmpty(lable.name)
                    || (lable.type != 2 && lable.name.equals(curRouteName))) {
                it.remove();
            }
        }
    }

    protected boolean checkCurMarkerCondition(TextLableOnRoute lable) {
        return visible && lable != null && lable.name != null && preLableMarker.containsKey(lable.name);
    }

    protected boolean isMultiRouteBubble(int type) {
        return type == TYPE_MULTI_ROUTE_BUBBLE;
    }

    protected boolean isOnClickMarker(int type) {
        return isMultiRouteBubble(type);
    }

    protected boolean isIgnoreCollide(int type) {
        return isMultiRouteBubble(type);
    }

    /** Every label but the car's is drawn blue. */
    protected boolean isBlueMarker(Marker m) {
        return m != null && m.getAnchorIndex() != 2;
    }

    protected boolean isLableMarkerVisibleForMapScaleChanged(int type) {
        if (isMultiRouteBubble(type) || didiMap == null || didiMap.getCameraPosition() == null) {
            return true;
        }
        return didiMap.getCameraPosition().zoom >= MIN_LABEL_LEVEL;
    }

    protected void markerAnimationIn(Marker m) {
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(300);
        m.setAnimation(animation);
        m.startAnimation();
    }

    /** Hides label markers that overlap one of the other markers on the map. */
    protected void handlOtherMarkerCollide() {
        for (Marker m : markers.values()) {
            if (m.isVisible() && checkOtherMarkerCollideRecoverVisible(m)) {
                m.setVisible2(false);
            }
        }
    }

    /** Of two overlapping label markers the later one hides; the car's label is never hidden. */
    protected void handlLablesMarkerCollide() {
        List<Rect> shown = new ArrayList<>();
        for (TextLableOnRoute lable : drawLables) {
            Marker m = markers.get(lable.name);
            if (m == null || !m.isVisible()) {
                continue;
            }
            Rect r = getMarkerBound(m);
            boolean collides = false;
            for (Rect other : shown) {
                if (checkMarkerCollide(r, other)) {
                    collides = true;
                    break;
                }
            }
            if (collides && m.getAnchorIndex() != 2 && !isIgnoreCollide(m.getAnchorIndex())) {
                m.setVisible2(false);
            } else if (r != null) {
                shown.add(r);
            }
        }
    }

    protected void handlShowMarkerCount() {
        int count = 0;
        for (TextLableOnRoute lable : drawLables) {
            Marker m = markers.get(lable.name);
            if (m != null && m.isVisible() && ++count > MAX_VISIBLE) {
                m.setVisible2(false);
            }
        }
    }

    /** True when the marker overlaps a visible one of the other markers (so it stays hidden). */
    protected boolean checkOtherMarkerCollideRecoverVisible(Marker m) {
        Rect r = getMarkerBound(m);
        for (Marker other : otherMarkers) {
            if (other != m && other.isVisible() && checkMarkerCollide(r, getMarkerBound(other))) {
                return true;
            }
        }
        return false;
    }

    /** True when the marker overlaps no other visible label marker (so it may show again). */
    protected boolean checkMarkerCollideRecoverVisible(Marker m) {
        Rect r = getMarkerBound(m);
        for (Marker other : markers.values()) {
            if (other != m && other.isVisible() && checkMarkerCollide(r, getMarkerBound(other))) {
                return false;
            }
        }
        return true;
    }

    protected boolean checkMarkerCollide(Rect r1, Rect r2) {
        return r1 != null && r2 != null && Rect.intersects(r1, r2);
    }

    /** True when the rectangle is not wholly inside the map view (or there is no view). */
    protected boolean checkMarkerOutScreen(Rect rect) {
        if (rect == null || didiMap == null || didiMap.getMapView() == null) {
            return true;
        }
        Rect screen = new Rect(0, 0, didiMap.getMapView().getWidth(), didiMap.getMapView().getHeight());
        return !screen.contains(rect);
    }

    protected Rect getMarkerBound(Marker m) {
        return m == null ? null : m.getScreenRect();
    }

    /** The screen rectangle a bitmap anchored at (anchorX, anchorY) would take at a point. */
    public Rect getPreprocessingMarkerBound(Bitmap bitmap, GeoPoint point, float anchorX, float anchorY) {
        if (bitmap == null || point == null || didiMap == null || didiMap.getProjection() == null) {
            return null;
        }
        Point p = didiMap.getProjection().toScreenLocation(MapUtil.getLatLngFromGeoPoint(point));
        if (p == null) {
            return null;
        }
        int left = (int) (p.x - bitmap.getWidth() * anchorX);
        int top = (int) (p.y - bitmap.getHeight() * anchorY);
        return new Rect(left, top, left + bitmap.getWidth(), top + bitmap.getHeight());
    }

    protected GeoPoint pixel20ToGeo(DoublePoint pixel, GeoPoint out) {
        LatLng latLng = pixel20ToLatLng(pixel, null);
        GeoPoint geo = out != null ? out : new GeoPoint();
        geo.setLatitudeE6((int) Math.round(latLng.latitude * 1E6));
        geo.setLongitudeE6((int) Math.round(latLng.longitude * 1E6));
        return geo;
    }

    /** Web Mercator world pixels at level 20 to degrees. */
    protected LatLng pixel20ToLatLng(DoublePoint pixel, LatLng out) {
        double lng = pixel.x / WORLD_PIXELS_20 * 360.0 - 180.0;
        double n = Math.PI * (1 - 2 * pixel.y / WORLD_PIXELS_20);
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        if (out == null) {
            return new LatLng(lat, lng);
        }
        out.latitude = lat;
        out.longitude = lng;
        return out;
    }

    /** The bubble's background in the assets: by side (0 centre, 1 right, 2 left) and type. */
    protected String getMarkerFileName(int direction, int type, String name) {
        return "map/lable_" + (isBlueMarker(type) ? "blue" : "white") + "_" + Math.max(0, direction) + ".png";
    }

    private boolean isBlueMarker(int type) {
        return type != 2;
    }

    protected int getTextColor(int type, String name) {
        return isBlueMarker(type) ? Color.WHITE : Color.BLACK;
    }

    protected boolean checkshowIcon(TextLableOnRoute lable) {
        return lable != null && !TextUtils.isEmpty(lable.chargeInfo);
    }

    /**
     * The label's bubble: its text (the name without the ";routeId" key suffix) on the asset
     * background, or on a plain rounded bubble where the asset is missing.
     */
    protected Bitmap getMarkerBitmap(String name, int textColor, String fileName, int type,
            boolean showIcon, int direction) {
        Context context = didiMap != null && didiMap.getMapView() != null ? didiMap.getMapView().getContext() : null;
        String text = name == null ? "" : name;
        int sep = text.lastIndexOf(';');
        if (sep >= 0) {
            text = text.substring(0, sep);
        }
        float density = context != null ? context.getResources().getDisplayMetrics().density : 1f;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(13 * density);
        int pad = (int) (8 * density);
        int w = Math.max(1, (int) paint.measureText(text) + 2 * pad);
        int h = Math.max(1, (int) paint.getFontSpacing() + 2 * pad);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Bitmap background = MapUtil.getBitmapFromAsset(context, fileName);
        if (background != null) {
            canvas.drawBitmap(background, null, new Rect(0, 0, w, h), null);
        } else {
            Paint bg = new Paint(Paint.ANTI_ALIAS_FLAG);
            bg.setColor(isBlueMarker(type) ? Color.rgb(0x2F, 0x7D, 0xF6) : Color.WHITE);
            canvas.drawRoundRect(new RectF(0, 0, w, h), pad, pad, bg);
        }
        paint.setColor(textColor);
        canvas.drawText(text, pad, pad - paint.ascent(), paint);
        return bitmap;
    }
}
