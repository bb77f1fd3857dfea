package com.didi.map.alpha.maps.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.config.BitmapMarker;
import com.didi.map.core.base.OnMapTransformer;
import com.didi.map.core.base.impl.MapLineManager2;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.BubbleOptions;
import com.didi.map.outer.model.LatLng;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The title bubbles of bound markers: one per id, drawn at the marker's position, hidden on
 * request and hit-tested on taps (a tap on a clickable bubble runs its action).
 */
public class BubbleOverlay {
    private final Context context;
    private final Map<Integer, Bubble> bubbles = new LinkedHashMap<>();
    private int nextId = 1;

    private static final class Bubble {
        BubbleOptions options;
        Runnable onClick;
        boolean hidden;
        Bitmap bitmap;
        BitmapMarker renderer;
        Rect screenRect;
    }

    public BubbleOverlay(Context context) {
        this.context = context;
    }

    public synchronized boolean hasBubble(int id) {
        Bubble bubble = bubbles.get(id);
        return bubble != null && !bubble.hidden;
    }

    public synchronized int addBubble(BubbleOptions options, Runnable onClick) {
        Bubble bubble = new Bubble();
        bubble.options = options;
        bubble.onClick = onClick;
        int id = nextId++;
        bubbles.put(id, bubble);
        return id;
    }

    public synchronized void hideBubble(int id) {
        Bubble bubble = bubbles.get(id);
        if (bubble != null) {
            bubble.hidden = true;
            bubble.screenRect = null;
        }
    }

    public synchronized boolean hitTest(OnMapTransformer transformer, float x, float y) {
        for (Bubble bubble : bubbles.values()) {
            if (bubble.hidden || !bubble.options.isClickable() || bubble.screenRect == null) {
                continue;
            }
            if (bubble.screenRect.contains((int) x, (int) y)) {
                if (bubble.onClick != null) {
                    bubble.onClick.run();
                }
                return true;
            }
        }
        return false;
    }

    public synchronized void draw(MapLineManager2 lineManager, OnMapTransformer transformer) {
        for (Map.Entry<Integer, Bubble> entry : bubbles.entrySet()) {
            Bubble bubble = entry.getValue();
            LatLng position = bubble.options.getMarker() != null
                    ? bubble.options.getMarker().getPosition() : bubble.options.getPosition();
            if (bubble.hidden || position == null) {
                continue;
            }
            if (bubble.bitmap == null) {
                bubble.bitmap = titleBitmap(bubble.options.getTitle());
            }
            GeoPoint geo = MapUtil.getGeoPointFromLatLng(position);
            if (transformer != null) {
                DoublePoint p = transformer.toScreentLocation(geo);
                if (p != null) {
                    int w = bubble.bitmap.getWidth();
                    int h = bubble.bitmap.getHeight();
                    int left = (int) (p.x - w * bubble.options.getAnchorU()) + bubble.options.getOffsetX();
                    int top = (int) (p.y - h * bubble.options.getAnchorV()) + bubble.options.getOffsetY();
                    bubble.screenRect = new Rect(left, top, left + w, top + h);
                }
            }
            if (bubble.renderer == null) {
                bubble.renderer = new BitmapMarker("bubble_" + entry.getKey(), geo,
                        bubble.options.getAnchorU(), bubble.options.getAnchorV(),
                        bubble.options.getOffsetX(), bubble.options.getOffsetY(), bubble.bitmap);
            } else {
                bubble.renderer.setPosition(geo);
            }
            if (lineManager != null) {
                lineManager.putMarker(geo, bubble.renderer, true, bubble.options.getZIndex(), false, false, 0);
            }
        }
    }

    private Bitmap titleBitmap(String title) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float density = context != null ? context.getResources().getDisplayMetrics().density : 1f;
        paint.setTextSize(14 * density);
        String text = TextUtils.isEmpty(title) ? " " : title;
        int pad = (int) (8 * density);
        int w = (int) paint.measureText(text) + 2 * pad;
        int h = (int) (paint.getFontSpacing()) + 2 * pad;
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, w), Math.max(1, h), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        paint.setColor(Color.BLACK);
        canvas.drawText(text, pad, pad - paint.ascent(), paint);
        return bitmap;
    }

    public synchronized void refresh() {
        for (Bubble bubble : bubbles.values()) {
            bubble.bitmap = null;
            bubble.renderer = null;
        }
    }

    public synchronized void destroy() {
        bubbles.clear();
    }
}
