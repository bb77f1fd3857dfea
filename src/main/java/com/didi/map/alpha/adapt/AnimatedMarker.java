/*
 * Adapts a core MapMarker element into a map overlay whose bitmap, position, rotation, scale and
 * alpha can be driven by a MapAnimation. setAnimation hooks two listeners into the animation. One
 * writes each animated value into this object's fields and into the element. The other posts
 * runnables to the map view's main handler, and those runnables call the user's AnimationListener
 * at start and end. Each draw either clears a hidden marker or advances the animation, then hands
 * the element's current state to the map's line manager.
 */
package com.didi.map.alpha.adapt;

import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.didi.map.config.OverlayMapView;
import com.didi.map.core.animation.MapAnimation;
import com.didi.map.core.base.impl.MapLineManager2;
import com.didi.map.core.element.MapMarker;
import com.didi.map.core.element.MarkerOptions2;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.map.outer.model.animation.Animation;

import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

public class AnimatedMarker extends OverlayBase {

    // -------------------------------------------------------------------------
    // 1. static 唯一 ID 生成器
    // -------------------------------------------------------------------------
    private static AtomicInteger idCounter = new AtomicInteger(0);

    // -------------------------------------------------------------------------
    // 2. 关键成员变量
    // -------------------------------------------------------------------------
    public MapMarker        element         ;
    public Bitmap           bitmap          = null;
    public boolean          bitmapReady     = false;
    /**
     * Zero-length array used only as a monitor; setBitmap and markBitmapReady hold it while
     * writing the bitmap, its key, its size and bitmapReady.
     */
    public byte[]           lock            = new byte[0];

    public float            rotation        = 0f;
    public boolean          hasRotation     = false;
    public float            rotateCenterX   = 0f;
    public float            rotateCenterY   = 0f;
    /**
     * Stays -1 until the animation first calls setRotate, which also sets hasRotation.
     */
    public float            rotateRadius    = -1f;

    /* bitmap cache key */
    public String           bitmapKey       = null;
    public String           key             = null;

    public int              bitmapWidth     = 0;
    public int              bitmapHeight    = 0;

    /** Set by markPending() once initialPosition is known */
    private boolean         startPending    = false;

    /* ---- 坐标 ---- */
    public GeoPoint         position        = null;
    public GeoPoint         initialPosition = null;
    /**
     * position and targetPosition are the start and end points passed to animation.startAnimation.
     */
    public GeoPoint         targetPosition  = null;

    /* ---- 透明度 / 缩放 ---- */
    public float            alpha            = 1.0f;
    public float            scaleX           = 1.0f;
    public float            scaleY           = 1.0f;

    /* ---- 状态标志 ---- */
    public boolean          dirty            = false;
    public boolean          selected         = false;

    /** 是否可点击 */
    public boolean          clickable        = true;

    /* ---- 运行时所属地图视图 ---- */
    public OverlayMapView   mapView          = null;

    /* ---- Marker 对象 ---- */
    public Marker marker = null;

    /* ---- MarkerOptions 配置 ---- */
    public MarkerOptions markerOptions = null;



    /* ---- 动画监听器，API 入口 setAnimationListener() 注入 ---- */
    public Animation.AnimationListener animationListener = null;

    /* ---- 自定义动画实例，由 setAnimation() 注入 ---- */
    public MapAnimation     animation = null;

    /**
     * Read by buildElement as the element's geo-based flag; setPixelPosition sets it to true.
     */
    public boolean          positionSet      = false;
    public int              pixelX           = 0;
    public int              pixelY           = 0;
    public float            anchorX          = 0.5f;
    public float            anchorY          = 0.5f;

    /* ---- 点击位置相对屏幕矩形左上角的偏移，未命中时为 -1 ---- */
    public int              hitOffsetX       = 0;
    public int              hitOffsetY       = 0;

    /* ---- 动画开始 / 结束时回调用户注册的 AnimationListener ---- */
    private final Runnable  startRunnable = new Runnable() {
        @Override
        public void run() {
            // Checked when the runnable runs on the main handler, not when it is posted, so it
            // uses whichever listener is current then.
            if (animationListener != null) animationListener.onAnimationStart();
        }
    };
    private final Runnable  endRunnable = new Runnable() {
        @Override
        public void run() {
            // 动画结束后旋转归零
            rotation = 0f;
            if (animationListener != null) animationListener.onAnimationEnd();
        }
    };

    /**
     * The element is built here with default options, so it already exists when draw calls
     * initElementFrom; that call only builds one if the public element field was set to null
     * later.
     */
    public AnimatedMarker(OverlayMapView map) {
        mapView = map;
        initElement();
    }


    private void initElement() {
        MarkerOptions2 opt = new MarkerOptions2();
        if (element == null) {
            element = new MapMarker(opt);
        } else {
            element.update(opt);
        }
    }

    private void initElementFrom(MarkerOptions options) {
        if (options == null) {
            return;
        }
        if (element == null) {
            MarkerOptions2 opt = buildElement(options);
            element = new MapMarker(opt);
        }
    }

    /**
     * Unlike initElementFrom, this also pushes new options into an element that already exists, so
     * options given after construction take effect.
     */
    private void applyOptions(MarkerOptions options) {
        if (options == null) {
            return;
        }
        MarkerOptions2 opt = buildElement(options);
        if (element == null) {
            element = new MapMarker(opt);
        } else {
            element.update(opt);
        }
    }

    /**
     * Reads the current anchorX, anchorY and positionSet fields, so the values set before
     * setMarkerOptions are the ones the element receives.
     */
    @NonNull
    private MarkerOptions2 buildElement(@NonNull MarkerOptions options) {
        MarkerOptions2 opt = new MarkerOptions2();
        opt.setScale(options.getAlpha());
        opt.setAnchor(anchorX, anchorY);
        opt.setSelectable(false);
        opt.setRotation(options.getZIndex());
        opt.setGeoBased(positionSet);
        opt.setFlat(true);
        opt.setRotation(Float.MAX_VALUE);
        opt.setShadow(options.isPinned());
        return opt;
    }

    public void onFinish() {

    }

    /**
     * Returns false when no animation is set. While the animation reports it is running, each
     * frame requests another refresh, which keeps frames coming until it stops.
     */
    public boolean drawAnimation(GL10 gl) {
        if (animation == null) {
            return false;
        }

        animation.drawAnimation();

        if (animation.isRunning()) {
            mapView.requestRefresh();
        }

        return true;
    }

    public void markBitmapReady() {
        synchronized (lock) {
            // A null or recycled bitmap leaves bitmapReady unchanged.
            if (bitmap == null || bitmap.isRecycled()) return;
            bitmapReady = true;
        }
    }

    /**
     * bm must be non-null, because its hashCode and size are read; applyBitmap filters null before
     * calling here.
     */
    public void setBitmap(Bitmap bm) {
        synchronized (lock) {
            bitmap = bm;
            bitmapKey = "" + (bm.hashCode() + idCounter.getAndIncrement());
            if (element != null) {
                element.setIcon(bitmapKey, bm);
            }
            bitmapWidth = bm.getWidth();
            bitmapHeight = bm.getHeight();
        }
    }

    public void updateElement() {
        if (element != null) {
            element.reset();
        }
    }

    public void setAlpha4(float alpha) {
        this.alpha = alpha;
    }

    public void setAnimationListener(Animation.AnimationListener listener) {
        this.animationListener = listener;
    }

    /**
     * A null bitmap is ignored. Otherwise the bitmap is stored and keyed first, and only then
     * marked ready, which needs a bitmap to be present.
     */
    public void applyBitmap(Bitmap bitmap) {

        if(bitmap == null) {
            return;
        }
        setBitmap(bitmap);
        markBitmapReady();
    }

    /**
     * The pixel fields are always stored, but positionSet and the element's position change only
     * when an element exists.
     */
    public void setPixelPosition(int x, int y) {
        pixelX = x;
        pixelY = y;

        if(element != null) {
            setPositionSet(true);
            GeoPoint point = new GeoPoint(pixelY, pixelX);
            element.setPosition(point);
        }
    }

    public void setPositionSet(boolean positionSet) {
        this.positionSet = positionSet;
    }

    /**
     * Null options are ignored. Otherwise the options are kept for initElementFrom, their
     * visibility, rotation and alpha are copied into fields, and the element is updated.
     */
    public void setMarkerOptions(MarkerOptions markerOptions) {

        if(markerOptions == null) {
            return;
        }
        this.markerOptions = markerOptions;

        setVisible(markerOptions.isVisible());

        setRotation(markerOptions.getRotation());

        setAlpha4(markerOptions.getAlpha());

        applyOptions(markerOptions);
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    /**
     * Returns false with no animation set; otherwise returns whatever the animation reports for
     * moving from position to targetPosition.
     */
    public boolean startAnimation() {
        if (animation == null) {
            return false;
        }

        return animation.startAnimation(this.position, this.targetPosition);
    }

    /**
     * Has no effect until initialPosition is set.
     */
    public void markPending() {
        if (initialPosition != null) {
            this.startPending = true;
        }
    }

    /**
     * 实现OverlayBase的draw方法
     */
    @Override
    public void draw(GL10 gl) {
        // A hidden marker resets its element on every frame and returns before the animation is
        // advanced, so a running animation does not progress while hidden.
        if (!isVisible()) {
            clear();
            return;
        }

        initElementFrom(markerOptions);
        drawAnimation(gl);
        MapLineManager2 lineManager = mapView.getMap().getLineManager();
        if (lineManager != null && element != null) {
            // Rotation is truncated to int here: 45.9 is passed as 45.
            lineManager.putMarker(element.getPosition(), element.getRenderer(), element.isSelectable(), element.getPriority(),
                    element.isReady(), element.isVisible(), (int)element.getRotation());
        }
    }

    /**
     * 实现OverlayBase的clear方法
     */
    @Override
    public void clear() {
        updateElement();
    }

    /**
     * 实现OverlayBase的refresh方法
     */
    @Override
    public void refresh() {
    }

    /**
     * 实现OverlayBase的onTap方法
     */
    @Override
    public boolean onTap(float x, float y) {
        // Returns false when the marker is not clickable or has no element; in that case the hit
        // offsets keep their previous values.
        boolean hitTest = false;
        if (clickable && element != null) {
            if (element != null) {
                hitTest = element.hitTest(mapView.getMap().getTransformer(), x, y);
                Rect hitRect = element.getScreenRect(mapView.getMap().getTransformer());
                if (hitTest && hitRect != null) {
                    // Example: a tap at (130.7, 220.2) on a rect with left 100 and top 200 gives
                    // offsets 30 and 20, since the coordinates are truncated before subtracting.
                    hitOffsetX = (int) x - hitRect.left;
                    hitOffsetY = (int) y - hitRect.top;
                } else {
                    hitOffsetX = hitOffsetY = -1;
                }
            }
        }
        return hitTest;
    }

    /**
     * 实现OverlayBase的isVisible方法
     */
    @Override
    public boolean isVisible() {
        return visible;
    }

    /**
     * 实现OverlayBase的setVisible方法
     */
    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * 实现OverlayBase的release方法
     */
    @Override
    public void release() {
        // With position null, later setPosition calls from the animation are ignored.
        mapView = null;
        position = null;
        clear();
    }

    public void setAnimation(MapAnimation animation) {
        this.animation = animation;

        // Listeners are attached only to a non-null animation; passing null just detaches it from
        // this marker.
        if(this.animation != null) {
            this.animation.setAnimationListener(this.innerListener);
            this.animation.setAnimationProperty(this.propertyListener);
        }

    }


    // ---- 内部监听器 ----

    private final MapAnimation.InnerAnimationListener innerListener = new MapAnimation.InnerAnimationListener() {
        @Override
        public void onAnimationStart() {
            // Posted rather than called directly, so the user's listener runs on the main
            // handler's thread instead of the animation's.
            mapView.mainHandler.post(startRunnable);
        }

        @Override
        public void onAnimationFinish() {
            // onFinish runs on the animation's calling thread, before the end runnable is queued.
            onFinish();
            mapView.mainHandler.post(endRunnable);
        }
    };

    private final MapAnimation.SetAnimatePropertyListener propertyListener = new MapAnimation.SetAnimatePropertyListener() {
        @Override
        public void setPosition(int x, int y) {
            // Updates are dropped while position is null. The existing GeoPoint is changed in
            // place, so any holder of that object sees the new coordinates.
            if(AnimatedMarker.this.position != null){
                AnimatedMarker.this.position.setLatitudeE6(x);
                AnimatedMarker.this.position.setLongitudeE6(y);
                if(AnimatedMarker.this.element != null) {
                    AnimatedMarker.this.element.setPosition(AnimatedMarker.this.position);
                }
            }
        }

        @Override
        public void setRotate(float rotation, float x, float y, float radius) {
            AnimatedMarker.this.rotation = rotation;
            // 归一化到 [0, 360)
            AnimatedMarker.this.rotation %= 360f;
            // Java's % keeps the dividend's sign. -30 stays -30 after the first step, becomes 330
            // after adding 360, and the final % leaves 330. An input of 400 gives 40, then 400,
            // then 40.
            AnimatedMarker.this.rotation += 360f;
            AnimatedMarker.this.rotation %= 360f;
            AnimatedMarker.this.rotateCenterX = x;
            AnimatedMarker.this.rotateCenterY = y;
            AnimatedMarker.this.rotateRadius = radius;
            AnimatedMarker.this.hasRotation = true;
            if(AnimatedMarker.this.element != null) {

            }
        }

        @Override
        public void setScale(float sx, float sy) {
            AnimatedMarker.this.scaleX = sx;
            AnimatedMarker.this.scaleY = sy;
            if(AnimatedMarker.this.element != null) {
                AnimatedMarker.this.element.setOffset(sx, sy);
            }
        }

        @Override
        public void setAlpha(float alpha) {
            AnimatedMarker.this.alpha = alpha;
            if(AnimatedMarker.this.element != null) {
                AnimatedMarker.this.element.setScale(alpha);
            }
        }

        @Override
        public void setRatio(float ratio) {
        }
    };

}
