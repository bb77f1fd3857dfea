/*
 * Keeps the map camera state held in a shared MapParam in step with the map handle, a set of
 * listener lists and an animation CommandQueue. Public entry points either change MapParam
 * directly, or build AnimationTask commands that enqueueCommand hands to the queue. The queue
 * calls back onCommand, and dispatchCommand routes each task by its integer type to mutators such
 * as rotateBy, moveByPixels or setScale. Every mutator writes MapParam and then calls
 * notifyDrawListeners. That call pushes the same MapParam to each MapParamCallback, the queue
 * itself being the first one registered, and then flushes the queue. Scale notifications are
 * posted to a Handler, while the other notifications run on the calling thread.
 */
package com.didi.map.core.base.impl;

import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;

import com.didi.hawaii.task.MapTask;
import com.didi.map.common.utils.MathUtil;
import com.didi.map.config.AnimationCallback;
import com.didi.map.config.AnimationTask;
import com.didi.map.config.CommandQueue;
import com.didi.map.config.Easing;
import com.didi.map.config.PathInterpolator;
import com.didi.map.core.GestureConfig;
import com.didi.map.core.base.IdleListener;
import com.didi.map.core.base.LevelListener;
import com.didi.map.core.base.MapContext;
import com.didi.map.core.base.MapGestureListener2;
import com.didi.map.core.base.MapOverlayItem;
import com.didi.map.core.base.MapRenderListener;
import com.didi.map.core.base.MapRouteListener;
import com.didi.map.core.base.OnMapScaleChangedListener;
import com.didi.map.core.base.OnMapStabledListener;
import com.didi.map.core.base.OnMapTransformer;
import com.didi.map.core.base.ScreenProjection;
import com.didi.map.core.gl.EasingUtil;
import com.didi.map.core.gl.GlTask;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;
import com.didi.util.NavLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Acts as the queue's command listener and forwards stability events to its own stable listeners.
 * Through dispatchEvent it also turns any marked event into a queue flush.
 */
public class MapController implements CommandQueue.Listener, OnMapStabledListener, MapEventMarker {
    /**
     * The host view, used for refresh requests and for running work on the GL thread;
     * enqueueCommand skips the GL post when this is null.
     */
    private MapControllerImpl mapHost = null;
    /**
     * Padding in pixels, set only by setPadding. getAnchorPoint, computeLevelFor and
     * getVisibleRect shrink the screen by these values.
     */
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    /**
     * Created lazily by addParamListener; the constructor registers commandQueue, so the list
     * exists from then on.
     */
    private ArrayList<MapParamCallback> drawListeners;
    /**
     * The last rect given to applyInsets; flushFrameCallbacks reapplies it before each batch of
     * frame callbacks.
     */
    private Rect viewport;
    /**
     * The default center for resetToOrigin, held as degrees times one million, the same E6 form
     * that toMercator divides by 1E6.
     */
    private static int DEFAULT_LONGITUDE_E6 = 116290380;
    private static int DEFAULT_LATITUDE_E6 = 40043715;
    /**
     * Chooses in rotateAtPivot whether the caller's anchor or (-1, -1) is passed on.
     */
    private boolean rotateAnchored;
    private ArrayList<OnMapScaleChangedListener> scaleListeners;
    private ArrayList<IdleListener> idleListeners;
    private List<MapRouteListener> renderListeners;
    private List<LevelListener> levelListeners;
    /**
     * Run from last to first by flushFrameCallbacks; a callback may remove itself while it runs.
     */
    private List<GlTask> frameCallbacks;
    private ArrayList<OnMapModeListener> modeListeners;
    private ArrayList<MapOverlayItem> zoomListeners;
    private ArrayList<MapRenderListener> rotationListeners;
    private ArrayList<MapGestureListener2> statusListeners;
    /**
     * Created lazily, like statusListeners and drawListeners, so every reader null-checks it.
     */
    private ArrayList<OnMapStabledListener> stableListeners;
    private boolean interactive = true;
    public CommandQueue commandQueue;
    private MapContext mapContext;
    private MapParam mapParam;
    private ScreenProjection projection;
    public MapGestureHandler2 mapLayers;
    /**
     * Snapshots pushed by pushParam and restored in last-in, first-out order by popParam.
     */
    private Stack<MapParam> paramStack = new Stack<>();
    private Rect screenRect;
    private Handler handler = null;
    private CommandListener commandListener = null;
    /**
     * Pivot for type 101 scale commands, as fractions of the screen width and height. A value
     * outside 0..1 falls back to the screen center.
     */
    private float pivotX = 0.5f;
    private float pivotY = 0.5f;
    /**
     * Read only by zoomInAt, which passes (-1, -1) instead of the caller's anchor when this is
     * false.
     */
    private boolean anchorEnabled;
    /**
     * Together with isZoomedOrRotated, decides building visibility in updateOverlay.
     */
    private boolean animEnabled = true;
    /**
     * The viewport object taken from the context; type 2 commands reset it.
     */
    private MapGestureRegistry engine;

    /**
     * The queue is created and registered as a draw listener before anything else can notify, so
     * draw notifications always flush it. setBoundary reads the screenRect captured above and does
     * nothing if that rect has no size yet. The Handler is built with the calling thread's Looper,
     * so scale listeners later run on that thread.
     */
    public MapController(MapContext mapContext, MapControllerImpl glMapView) {
        mapHost = glMapView;
        this.mapContext = mapContext;
        engine = mapContext.getViewport();
        this.mapParam = mapContext.getMapParam();
        this.projection = (ScreenProjection)mapContext.getProjection();
        this.screenRect = mapContext.getScreenRect();
        commandQueue = new CommandQueue(this);
        commandQueue.setListener(this);
        addParamListener(commandQueue);
        mapLayers = new MapGestureHandler2(mapContext);
        scaleListeners = new ArrayList<OnMapScaleChangedListener>();
        idleListeners = new ArrayList<IdleListener>();
        renderListeners = new ArrayList<MapRouteListener>();
        levelListeners = new ArrayList<LevelListener>();
        frameCallbacks = new ArrayList<GlTask>();
        modeListeners = new ArrayList<OnMapModeListener>();
        zoomListeners = new ArrayList<MapOverlayItem>();
        rotationListeners = new ArrayList<MapRenderListener>();
        setBoundary(MapBoundaryFactory.getBoundary(1));
        handler = new Handler();
    }

    /**
     * Returns the center of the padded area as fractions of the screen size. Example: width 1080,
     * paddingLeft 100, paddingRight 0 gives x = 100 + 980 / 2 = 590 and 590 / 1080 ≈ 0.546. The
     * sums use integer division.
     */
    private PointF getAnchorPoint() {
        int w = screenRect != null ? screenRect.width() : 0;
        int h = screenRect != null ? screenRect.height() : 0;
        int x = paddingLeft + (w - paddingLeft - paddingRight) / 2;
        int y = paddingTop + (h - paddingTop - paddingBottom) / 2;
        // A zero size would divide by zero, so the plain center (0.5, 0.5) is returned instead.
        if (w == 0 || h == 0) {
            return new PointF(0.5f, 0.5f);
        } else {
            return new PointF(x * 1.0f / w, y * 1.0f / h);
        }
    }

    /**
     * True only when the screen rect exists and both of its sides are positive; fitting and
     * boundary setup depend on it.
     */
    private boolean hasValidBounds() {
        return screenRect != null && screenRect.width() > 0 && screenRect.height() > 0;
    }

    /**
     * Targets a rotate angle of 0 and a rotation of 0 through the eased type 102 task that
     * animateTo builds.
     */
    public void recenter() {
        commandQueue.lock();
        animateTo(0.0, 0.0, true);
    }

    /**
     * Does nothing once the zoom level is at or below the minimum. Otherwise it resets the map to
     * north-up and runs the callback synchronously, before any animation finishes.
     */
    private void zoomOutAt(Runnable callback, AnimationCallback animationCallback) {
        if (!canZoomOut()) {
            return;
        }
        commandQueue.lock();
        mapContext.getMapHandle().resetNorthUp();
        if (callback != null) {
            callback.run();
        }
    }

    public void zoomOutAt(Runnable callback) {
        zoomOutAt(callback, null);
    }

    private boolean canZoomOut() {
        int level = getZoomLevel();
        if (level <= mapParam.getMinLevel()) {
            return false;
        }
        return true;
    }

    /**
     * Both targets are absolute. The angle difference is wrapped to [-180, 180] so the turn takes
     * the short way. The task carries deltas: dispatch type 102 feeds values[0] to rotateBy and
     * values[1] to zoomBy. If both differences are zero, no task is queued.
     */
    private void animateTo(final double sacle, final double rotation, boolean animation) {
        final double angleDiff = normalizeAngle(sacle - getRotateAngle());
        final double offsetDiff = rotation - getRotation();
        if (angleDiff==0 && offsetDiff==0){
            return;
        }
        final long startTime = System.currentTimeMillis();
        // Each step is a tenth of the total difference: a 90-degree turn gives angleStep 9, which
        // the easing call scales by elapsed time over a 5000 ms span.
        double stopDistance = 0.1f;
        final float angleStep = (float) (stopDistance * angleDiff);
        final float offsetStep = (float) (stopDistance * offsetDiff);
        AnimationTask task = new AnimationTask(102, new double[]{sacle, rotation, 0, 0}, !animation) {
            @Override
            public boolean update() {

                long delta = System.currentTimeMillis() - startTime;
                double taskRotTemp=Easing.easeValue(delta, 0.0f, angleStep, 5000);
                double taskScaleTemp=Easing.easeValue(delta, 0.0f, offsetStep, 5000);
                // values[2] and values[3] add up the distance already applied for angle and
                // rotation, in absolute terms, so progress is tracked whatever the sign of the
                // turn.
                values[2]=values[2]+Math.abs(taskRotTemp);
                values[3]=values[3]+Math.abs(taskScaleTemp);
                boolean rotFinish = values[2] >= Math.abs(angleDiff);
                boolean scaleFinish = values[3] >= Math.abs(offsetDiff);
                // Once a part has covered its distance, its delta becomes the exact remainder from
                // the live state, so the last frame lands on the target without overshoot.
                if (rotFinish) {
                    values[0] = sacle - MapController.this.getRotateAngle();
                } else {
                    values[0] = taskRotTemp;
                }
                if (scaleFinish) {
                    values[1] = rotation - MapController.this.getRotation();
                } else {
                    values[1] = taskScaleTemp;
                }
                // Reports completion only when both the angle and the rotation are done.
                return rotFinish&&scaleFinish;
            }
        };
        enqueueCommand(task);
    }

    /**
     * Computes force once, so every status listener sees the same value for this call.
     */
    private synchronized void notifyStatusChanged(boolean animation) {
        if (statusListeners == null) {
            return;
        }
        boolean force = isZoomedOrRotated();
        for (MapGestureListener2 MapGestureEventListener : statusListeners) {
            MapGestureEventListener.onStatusChanged(force, animation);
        }
    }

    public boolean isZoomedOrRotated() {

        // Treats the map as zoomed or rotated when rotation is beyond 0.000001 or the rotate angle
        // is beyond 1 in magnitude. animateCamera and building visibility depend on this test.
        return Math.abs(getRotation()) > 0.000001 || Math.abs(getRotateAngle()) > 1;
    }

    private void updateOverlay() {
        // Buildings are shown only while the view is zoomed or rotated and animEnabled is set.
        // This is recomputed after every zoom or rotation notification.
        boolean visible = isZoomedOrRotated() && animEnabled;
        mapContext.getMapHandle().setBuildingVisible(visible);
    }

    public void setAnimEnabled(boolean enabled) {
        animEnabled = enabled;
        updateOverlay();
    }

    /**
     * Locks the queue and hands x and y to the map handle's moveCameraTo, the call moveByPixels
     * uses for pixel offsets. It then notifies draw listeners. Nothing happens when the context or
     * its handle is null.
     */
    public void zoomToPoint( float x, float y) {
        if (mapContext != null) {
            lockCommands();
            MapJniWrapper mapJni = mapContext.getMapHandle();
            if (mapJni != null) {
                mapJni.moveCameraTo(x, y, false);
                notifyDrawListeners();
            }
        }
    }

    /**
     * Render listeners are told first, then draw listeners, so a scale-level change fans out as
     * level, then render, then draw.
     */
    private synchronized void notifyRenderListeners() {
        synchronized (renderListeners) {
            for (final MapRouteListener listener : renderListeners) {
                listener.onRenderChanged();
            }
        }
        notifyDrawListeners();
    }

    private synchronized void notifyScaleLevelChanged(int type) {
        synchronized (levelListeners) {
            for (final LevelListener listener : levelListeners) {
                listener.onLevelChanged(type);
            }
        }
        notifyRenderListeners();
    }

    /**
     * Builds a zoom-and-pan animation as 60 to 120 precomputed type 120 frames. If the target
     * equals the current scale, it pans only. The current scale value must be nonzero, because it
     * is the divisor of factor.
     */
    private void animateToPoint(GeoPoint geo,float level,Runnable callback){
        if (geo == null) {
            return;
        }
        commandQueue.lock();
        double currentScaleValue = getScaleValue();
        double targetScale = level;
        double scaleTime;
        double factor = targetScale / currentScaleValue;
        double scaleStep = 0.5d;
        int modState;

        // Example: current 4 and target 16 give factor 4, scaleTime (int)(4 / 0.5) = 8, and
        // loopTime 8, which the clamp below raises to 60. Zooming out to a quarter gives (int)(0.5
        // / 0.25) = 2, which is also raised to 60.
        if (factor > 1) {
            modState = 1;
            scaleTime = (int) (factor / scaleStep);
        } else if (factor < 1) {
            modState = 0;
            scaleTime = (factor == 1 ? 0 : (int) (scaleStep / factor));
        } else {
            //目标比例尺跟当前比例尺相同 只动画到目标中心点即可
            animateToStep(geo,true,callback);
            return;
        }

        // The shifts round scaleTime down to an even count before the count is clamped to [60,
        // 120].
        int loopTime = (int) scaleTime >> 1 << 1;
        loopTime = Math.min(120, loopTime);
        loopTime = Math.max(60, loopTime);

        // Scales are interpolated in log base 2 so that each frame multiplies the scale by a
        // similar ratio: scale 4 maps to 2 and scale 16 maps to 4. Math.pow(2, …) turns each eased
        // value back into a scale.
        double logStart = Math.log10(currentScaleValue) / Math.log10(2);
        double textLogDistance = Math.log10(targetScale) / Math.log10(2);

        GeoPoint startGeo = mapParam.getCenter();
        int startLong = startGeo.getLongitudeE6();
        int startLat = startGeo.getLatitudeE6();
        // Zooming in eases in, starting slowly, and zooming out eases out. Latitude and longitude
        // use the quartic form of the same ease.
        if (modState == 1) {
            for (int i = 0; i < loopTime; i++) {
                double zoomVal=EasingUtil.easeInQuad(logStart, textLogDistance, loopTime, i + 1);
                double temp1VVar = Math.pow(2, zoomVal);
                double temp1WVar = (EasingUtil.easeInQuart(startLat, geo.getLatitudeE6(), loopTime, i + 1));
                double temp1UVar = (EasingUtil.easeInQuart(startLong, geo.getLongitudeE6(), loopTime, i + 1));
                // Frame layout for dispatch type 120: values[0] goes through setRotationDouble,
                // which writes the scale value, and values[1] and values[2] go to moveToPixel.
                double center[] = {temp1VVar, temp1WVar, temp1UVar};
                AnimationTask task = new AnimationTask(120, center);
                enqueueCommand(task);
            }
        } else {
            for (int i = 0; i < loopTime; i++) {
                double zoomVal=EasingUtil.easeOutQuad(logStart, textLogDistance, loopTime, i + 1);
                double temp1VVar = Math.pow(2, zoomVal);
                double temp1WVar = (EasingUtil.easeOutQuart(startLat, geo.getLatitudeE6(), loopTime, i + 1));
                double temp1UVar = (EasingUtil.easeOutQuart(startLong, geo.getLongitudeE6(), loopTime, i + 1));
                double[] center={temp1VVar, temp1WVar, temp1UVar};
                AnimationTask task = new AnimationTask(120, center);
                enqueueCommand(task);
            }
        }
        // The callback is queued after every frame, so it runs only after the last frame has been
        // dispatched.
        if (callback != null) {
            AnimationTask task = new AnimationTask(callback);
            enqueueCommand(task);
        }

    }

    /**
     * Pans without changing scale: 20 frames when animation is true, 40 otherwise.
     * PathInterpolator must return at least loopTime values, because the loop indexes up to
     * loopTime - 1.
     */
    private void animateToStep(GeoPoint geo, boolean animation,Runnable callback) {
        if (geo == null) {
            return;
        }
        commandQueue.lock();
        int loopTime;
        if (animation) {
            loopTime = 20;
        } else {
            loopTime = 40;
        }
        GeoPoint startGeo = mapParam.getCenter();
        int deltaLong = geo.getLongitudeE6() - startGeo.getLongitudeE6();
        int deltaLat = geo.getLatitudeE6() - startGeo.getLatitudeE6();
        int longBegin = startGeo.getLongitudeE6();
        int laBegin = startGeo.getLatitudeE6();
        double latValues[] = PathInterpolator.interpolate(laBegin, deltaLat, loopTime);
        double longValues[] = PathInterpolator.interpolate(longBegin, deltaLong, loopTime);
        for (int i = 0; i < loopTime; i++) {
            // Two values only, so dispatch type 4 uses flag 1 and moveToPixelLevel notifies
            // listeners whenever the center actually changes.
            double[] center={latValues[i], longValues[i]};
            AnimationTask task = new AnimationTask(4, center);
            enqueueCommand(task);
        }
        if (callback != null) {
            AnimationTask task = new AnimationTask(callback);
            enqueueCommand(task);
        }
    }

    /**
     * Ignores null and duplicates. The list is created before the lock is taken, so the first call
     * must not race another first call.
     */
    public void addParamListener(MapParamCallback paramListener) {
        if (paramListener == null) {
            return;
        }
        if (drawListeners == null) {
            drawListeners = new ArrayList<MapParamCallback>();
        }
        synchronized (drawListeners) {
            if (!drawListeners.contains(paramListener)) {
                drawListeners.add(paramListener);
            }
        }
    }

    public void removeParamListener(MapParamCallback mapParamCallback) {
        if (drawListeners == null) {
            return;
        }
        synchronized (drawListeners) {
            drawListeners.remove(mapParamCallback);
        }
    }

    /**
     * Every listener receives the same live MapParam instance, not a copy. Null entries are
     * skipped. The queue is flushed afterwards, so queued commands see the new state.
     */
    private void notifyDrawListeners(){
        if (drawListeners == null) {
            return;
        }
        synchronized (drawListeners) {
            for (MapParamCallback mapLayerItem : drawListeners) {
                if (mapLayerItem == null) {
                    continue;
                }
                mapLayerItem.onMapParam(mapParam);
            }
        }
        notifyCommandQueue();
    }

    /**
     * Refreshes building visibility first, then passes the value to each zoom listener. rotateBy
     * and setScaleFloat pass the new rotate angle here.
     */
    private void notifyZoomChanged(double zoomFactor) {
        updateOverlay();
        synchronized (zoomListeners) {
            for(MapOverlayItem mapOverlayItem:zoomListeners){
                mapOverlayItem.onZoomChanged(zoomFactor);
            }
        }
    }

    /**
     * Like notifyZoomChanged but for rotation listeners. setZoom and zoomBy pass the rotation that
     * MapParam accepted.
     */
    public void notifyRotationChanged(double rotationFactor){
        updateOverlay();
        synchronized (rotationListeners){
            for(MapRenderListener mapRenderListener:rotationListeners){
                mapRenderListener.onRotationChanged(rotationFactor);
            }
        }
    }

    /**
     * Mode listeners run before the draw listeners, and both receive the mode that MapParam
     * reports.
     */
    private void notifyModeChanged(int mapMode) {
        synchronized (modeListeners) {
            for (final OnMapModeListener listener : modeListeners) {
                listener.onModeChanged(mapMode);
            }
        }
        notifyDrawListeners();
    }

    /**
     * True while the zoom level is below MapParam's maximum; rotateAtPoint and rotateToCenter use
     * it as their guard.
     */
    private boolean canZoomIn() {
        int level = getZoomLevel();
        if (level >= mapParam.getMaxLevel()) {
            return false;
        }
        return true;
    }

    /**
     * Unlike animateTo, queues one type 102 task that already holds the full angle and rotation
     * deltas, so the change is applied in a single step. Equal targets queue nothing.
     */
    private void panBy(double distanceX, double distanceY) {
        double angleDiff = distanceX - getRotateAngle();
        angleDiff = normalizeAngle(angleDiff);
        double offsetDiff = distanceY - getRotation();

        if (angleDiff == 0 && offsetDiff == 0) {
            return;
        }
        AnimationTask task = new AnimationTask(102, new double[]{angleDiff, offsetDiff, 0, 0}, true);
        enqueueCommand(task);
    }

    /**
     * Java's % keeps the sign of the dividend, so the result is folded into [-180, 180]. Examples:
     * 370 gives 10, 200 gives -160, -190 gives 170, and -540 gives -180, which is left unchanged.
     */
    private double normalizeAngle(double rotateAngle) {
        rotateAngle %= 360;
        if (rotateAngle > 180) {
            rotateAngle -= 360;
        } else if (rotateAngle < -180) {
            rotateAngle += 360;
        }
        return rotateAngle;
    }

    /**
     * Recenters at the current zoom level; a null point is ignored.
     */
    public void centerOn(GeoPoint canonicalPoint, Runnable afterAction, AnimationCallback oldCallback) {
        if (canonicalPoint == null) {
            return;
        }
        setLevelAt(canonicalPoint, getZoomLevel(), 1, afterAction, oldCallback);
    }

    private void setLevelAt(final GeoPoint canonicalPoint, float level, int flag, Runnable afterAction, AnimationCallback oldCallback) {
        if (canonicalPoint == null) {
            return;
        }
        // The map handle is driven only for levels 4 to 22, with any fraction truncated. Outside
        // that range the center stays where it is, but both callbacks still run synchronously.
        if (level >= 4 && level <= 22) {
            mapContext.getMapHandle().setCenterLevel(canonicalPoint, (int) level, true);
        }
        if (afterAction != null) {
            afterAction.run();
        }
        if (oldCallback != null) {
            oldCallback.onFinish();
        }
    }

    /**
     * Routes a dequeued task by type. Unknown types are dropped without error.
     */
    private void dispatchCommand(AnimationTask animLoopTaskInQueue){
        switch (animLoopTaskInQueue.type){
            case 2:
                engine.reset();
                break;
            case 3:
                moveByPixels(animLoopTaskInQueue.values[0],animLoopTaskInQueue.values[1]);
                break;
            // An optional third value is used as the flag for moveToPixelLevel; only flag 1 makes
            // it notify listeners.
            case 4:
                double[] center=animLoopTaskInQueue.values;
                int level=1;
                if (center.length>2){
                    level=(int)center[2];
                }
                moveToPixelLevel((int) center[0], (int) center[1],level);
                break;
            // A callback-only task, queued after animation frames so that its Runnable runs after
            // them.
            case 6:
                if (animLoopTaskInQueue.callback != null) {
                    animLoopTaskInQueue.callback.run();
                }
                break;
            case 120:
                setRotationDouble(animLoopTaskInQueue.values[0]);
                moveToPixel((int) animLoopTaskInQueue.values[1], (int) animLoopTaskInQueue.values[2]);
                break;
            // Hands the task to an external CommandListener, if one is set, instead of acting on
            // it here.
            case 10000:
                if (commandListener != null) {
                    commandListener.onCommand(animLoopTaskInQueue);
                }
                break;
            // Multiplies the current scale value by values[0], keeping the screen center fixed.
            case 100:
                scaleBy(animLoopTaskInQueue.values[0]);
                break;
            // Scales around the configured pivot instead of the screen center. Example: width 1000
            // and pivotX 0.25 give a pivot at 250 with centerX 500, so pivotDX is -250. The map
            // moves by +250, scales, then moves by -250.
            case 101:
                int width=mapContext.getScreenRect().width();
                int height=mapContext.getScreenRect().height();
                int centerX = width / 2;
                int centerY = height / 2;
                float pivotX = this.pivotX;
                float pivotY = this.pivotY;
                //还原为中点
                if (pivotX < 0 || pivotX > 1) {
                    pivotX = centerX;
                } else {
                    pivotX *= width;
                }
                if (pivotY < 0 || pivotY > 1) {
                    pivotY = centerY;
                } else {
                    pivotY *= height;
                }
                //计算原始中点的增量
                double pivotDX = pivotX - centerX;
                double pivotDY = pivotY - centerY;
                //把缩放中心点移到屏幕中心
                moveByPixels(centerX-pivotX,centerY-pivotY);
                //缩放
                scaleBy(animLoopTaskInQueue.values[0]);
                //把缩放中心点移到指定位置，考虑到重复动画调用不偏移，所以还原为初始中点
                moveByPixels(pivotDX,pivotDY);
                break;
            // Both values are relative deltas: values[0] goes to the rotate angle and values[1] to
            // the rotation.
            case 102:
                rotateBy(animLoopTaskInQueue.values[0]);
                zoomBy(animLoopTaskInQueue.values[1]);
                break;
            case 103:
                double centerXPan = mapContext.getScreenRect().width() / 2;
                double centerYPan = mapContext.getScreenRect().height() / 2;
                // move the given anchor to the screen center, rotate, then move to the target offset
                moveByPixels(centerXPan - animLoopTaskInQueue.values[1], centerYPan - animLoopTaskInQueue.values[2]);
                rotateBy(animLoopTaskInQueue.values[0]);
                moveByPixels(animLoopTaskInQueue.values[3] - centerXPan, animLoopTaskInQueue.values[4] - centerYPan);
                break;
            // Clears the rotate angle and rotation to 0 and notifies all affected listeners.
            case 104:
                resetToDefault();
                break;
            // Absolute commands: 108 writes the scale value through setRotationDouble, 109 writes
            // the rotate angle, and 110 writes the rotation.
            case 108:
                setRotationDouble(animLoopTaskInQueue.values[0]);
                break;
            case 109:
                setScaleFloat(animLoopTaskInQueue.values[0]);
                break;
            case 110:
                setZoom(animLoopTaskInQueue.values[0]);
                break;
            default:
                break;
        }

    }

    /**
     * Picks one of three paths. If the target lies inside the padded visible rect, or within one
     * screen size of the center, it pans in steps. Otherwise it flies to the midpoint at a level
     * that fits both points, then to the target at the scale value captured before the move. geo
     * must not be null.
     */
    public void moveToSmart(GeoPoint geo, AnimationCallback callback) {
        boolean pointVisible = false;
        Rect visibleRect = getVisibleRect();
        if (visibleRect != null) {
            // Rect.contains treats longitude as x and latitude as y, and excludes the right and
            // bottom edges.
            pointVisible = visibleRect.contains(geo.getLongitudeE6(), geo.getLatitudeE6());
        }
        // Wraps the AnimationCallback in a Runnable so it can be queued as a final callback task.
        Runnable callbackTask = new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        };
        float scaleValue = getScaleValue();
        if (!pointVisible) {
            GeoPoint startGeo = mapParam.getCenter();
            DoublePoint startPoint = projection.toScreentLocation(startGeo);
            DoublePoint endPoint = projection.toScreentLocation(geo);
            boolean visible = true;
            if (screenRect != null) {
                double dx = Math.abs(startPoint.x - endPoint.x);
                double dy = Math.abs(startPoint.y - endPoint.y);
                // Compares the screen distance between the current center and the target with the
                // screen size. A point up to one screen away still counts as near.
                if (dx > screenRect.width() || dy > screenRect.height()) {
                    visible = false;
                }
            }
            if (visible) {
                animateToStep(geo, true, callbackTask);
            } else {
                float zoomLevel = computeLevelFor(startGeo, geo);
                //计算探测点
                int centerLat = (geo.getLatitudeE6() + startGeo.getLatitudeE6()) / 2;
                int centerLong = (geo.getLongitudeE6() + startGeo.getLongitudeE6()) / 2;
                GeoPoint centerPoint = new GeoPoint(centerLat, centerLong);
                // The second leg is started from the first leg's callback, so it is queued only
                // after the midpoint frames have run.
                animateToPoint(centerPoint, zoomLevel, new Runnable() {
                    @Override
                    public void run() {
                        animateToPoint(geo, scaleValue, callbackTask);
                    }
                });
            }
        } else {
            animateToStep(geo, true, callbackTask);
        }
    }

    /**
     * Uses the same nearness tests as moveToSmart, but a far target is reached in one zoom-and-pan
     * animation to the given level.
     */
    public void moveToSmartLevel(GeoPoint geo,float level,AnimationCallback callback){
        boolean pointVisible=false;
        Rect visibleRect=getVisibleRect();
        if(visibleRect!=null){
            pointVisible=visibleRect.contains(geo.getLongitudeE6(),geo.getLatitudeE6());
        }
        Runnable callbackTask=new Runnable() {
            @Override
            public void run() {
                if(callback!=null){
                    callback.onFinish();
                }
            }
        };
        if(!pointVisible) {
            GeoPoint startGeo = mapParam.getCenter();
            DoublePoint startPoint = projection.toScreentLocation(startGeo);
            DoublePoint endPoint = projection.toScreentLocation(geo);
            boolean visible=true;
            if (screenRect != null) {
                double dx = Math.abs(startPoint.x - endPoint.x);
                double dy = Math.abs(startPoint.y - endPoint.y);
                if (dx > screenRect.width() || dy > screenRect.height()) {
                    visible = false;
                }
            }
            if (visible){
                animateToStep(geo,true,callbackTask);
            }else{
                float zoomLevel = computeLevelFor(startGeo, geo);
                //计算探测点
                int centerLat = (geo.getLatitudeE6() + startGeo.getLatitudeE6()) / 2;
                int centerLong = (geo.getLongitudeE6() + startGeo.getLongitudeE6()) / 2;
                GeoPoint centerPoint = new GeoPoint(centerLat, centerLong);
                animateToPoint(geo,level,callbackTask);
            }
        }else{
            animateToStep(geo,true,callbackTask);
        }
    }

    /**
     * Writes the rotation. Listeners receive the value that MapParam.setRotation returns. An
     * unchanged value returns early, without notifying anyone.
     */
    public void setZoom(double zoomFactor) {
        if(zoomFactor==mapParam.getRotation()){
            return;
        }
        float newRotateAngle = mapParam.setRotation((float)zoomFactor);
        notifyDrawListeners();
        notifyRotationChanged(newRotateAngle);
    }

    /**
     * Adds zoomDelta to the current rotation; a zero delta notifies nobody.
     */
    public void zoomBy(double zoomDelta) {
        if (zoomDelta == 0) {
            return;
        }
        float newRotation = mapParam.setRotation(mapParam.getRotation() + (float) zoomDelta);
        notifyDrawListeners();
        notifyRotationChanged(newRotation);
    }

    /**
     * Ignores null and duplicates, as the other keyed add methods below also do.
     */
    public void addLevelListener(LevelListener levelListener) {
        if (levelListener == null) {
            return;
        }
        synchronized (levelListeners) {
            if (levelListeners.contains(levelListener)) {
                return;
            }
            levelListeners.add(levelListener);
        }
    }

    public void removeLevelListener(LevelListener levelListener) {
        synchronized (levelListeners) {
            levelListeners.remove(levelListener);
        }
    }

    /**
     * Unlike the other add methods, this does not filter duplicates, so a listener added twice is
     * called twice by notifyIdle.
     */
    public void addIdleListener(IdleListener idleListener) {
        if (idleListener == null) {
            return;
        }
        synchronized (idleListeners) {
            idleListeners.add(idleListener);
        }
    }

    public void removeIdleListener(IdleListener idleListener) {
        synchronized (idleListeners) {
            idleListeners.remove(idleListener);
        }
    }

    public void addModeListener(OnMapModeListener modeListener) {
        if (modeListener == null) {
            return;
        }
        synchronized (modeListeners) {
            if (modeListeners.contains(modeListener)) {
                return;
            }
            modeListeners.add(modeListener);
        }
    }

    public void removeModeListener(OnMapModeListener modeListener) {
        synchronized (modeListeners) {
            modeListeners.remove(modeListener);
        }
    }

    public void addZoomListener(MapOverlayItem zoomListener) {
        if (zoomListener == null) {
            return;
        }
        synchronized (zoomListeners) {
            if (zoomListeners.contains(zoomListener)) {
                return;
            }
            zoomListeners.add(zoomListener);
        }
    }

    public void removeZoomListener(MapOverlayItem zoomListener) {
        synchronized (zoomListeners) {
            zoomListeners.remove(zoomListener);
        }
    }

    public void addRotationListener(MapRenderListener rotationListener){
        if(rotationListener==null){
            return;
        }
        synchronized (rotationListeners){
            if(rotationListeners.contains(rotationListener)){
                return;
            }
            rotationListeners.add(rotationListener);
        }
    }

    public void removeRotationListener(MapRenderListener rotationListener){
        synchronized (rotationListeners){
            rotationListeners.remove(rotationListener);
        }
    }

    public void addRenderListener(MapRouteListener renderListener) {
        if (renderListener == null) {
            return;
        }
        synchronized (renderListeners) {
            if (renderListeners.contains(renderListener)) {
                return;
            }
            renderListeners.add(renderListener);
        }
    }

    public void removeRenderListener(MapRouteListener renderListener) {
        synchronized (renderListeners) {
            renderListeners.remove(renderListener);
        }
    }

    public void addFrameCallback(GlTask callback) {
        if (callback == null) {
            return;
        }
        synchronized (frameCallbacks) {
            if (!frameCallbacks.contains(callback)) {
                frameCallbacks.add(callback);
            }
        }
    }

    public void removeFrameCallback(GlTask callback) {
        synchronized (frameCallbacks) {
            frameCallbacks.remove(callback);
        }
    }

    /**
     * Reapplies the stored insets, then runs the callbacks from last to first. A callback that
     * removes itself, as the one in setPadding does, therefore does not shift callbacks that have
     * not run yet.
     */
    public synchronized void flushFrameCallbacks() {
        applyInsets(viewport);
        synchronized (frameCallbacks) {
            for (int i = frameCallbacks.size() - 1; i >= 0; --i) {
                GlTask callback = frameCallbacks.get(i);
                callback.run();
            }
        }
    }

    public void notifyIdle(){
        synchronized (idleListeners) {
            for (final IdleListener listener : idleListeners) {
                listener.onIdle();
            }
        }
    }

    /**
     * rect holds latitudes in top and bottom and longitudes in left and right. They are reordered
     * into min and max so that either corner order works. scaleRect holds margins that shrink the
     * screen area to fit into. rect must not be null.
     */
    public void fitInner(Rect rect, Rect scaleRect, boolean animation) {
        if (!hasValidBounds()) {
            return;
        }
        Rect actualRect = new Rect(screenRect);
        if (scaleRect != null) {
            actualRect.left += scaleRect.left;
            actualRect.right -= scaleRect.right;
            actualRect.top += scaleRect.top;
            actualRect.bottom -= scaleRect.bottom;
        }
        GeoPoint leftTop = new GeoPoint(rect.top, rect.left);
        GeoPoint rightBottom = new GeoPoint(rect.bottom, rect.right);
        Rect bounds = new Rect();
        bounds.left = Math.min(leftTop.getLongitudeE6(), rightBottom.getLongitudeE6());
        bounds.right = Math.max(leftTop.getLongitudeE6(), rightBottom.getLongitudeE6());
        bounds.top = Math.min(leftTop.getLatitudeE6(), rightBottom.getLatitudeE6());
        bounds.bottom = Math.max(leftTop.getLatitudeE6(), rightBottom.getLatitudeE6());
        // The map handle does the fitting; afterwards the queue is flushed so pending commands see
        // the new camera.
        mapContext.getMapHandle().setRectBounds(bounds, actualRect, animation);

        notifyCommandQueue();
    }

    /**
     * Fits with animation, then notifies level, render and draw listeners. Both callbacks run
     * synchronously, whatever the fit's animation is still doing.
     */
    public void fitRect(Rect rect, Rect rect2, Runnable afterAction, AnimationCallback oldCallback) {
        if (!hasValidBounds()) {
            return;
        }
        Rect screen = new Rect(screenRect);
        if (rect2 != null) {
            screen.left += rect2.left;
            screen.right -= rect2.right;
            screen.top += rect2.top;
            screen.bottom -= rect2.bottom;
        }
        fitInner(rect, rect2, true);
        notifyScaleLevelChanged(1);
        if (afterAction != null) {
            afterAction.run();
        }
        if (oldCallback != null) {
            oldCallback.onFinish();
        }
    }

    /**
     * Centers on the default coordinate at level 17 and refreshes building visibility.
     */
    public void resetToOrigin() {
        GeoPoint newPoint = new GeoPoint(DEFAULT_LATITUDE_E6, DEFAULT_LONGITUDE_E6);
        mapParam.setCenterAt(mapContext.getScreenRect(),newPoint.getLatitudeE6(),newPoint.getLongitudeE6(),17);
        notifyDrawListeners();
        updateOverlay();
    }

    /**
     * Target of type 104 commands. Both notifications pass 0 because both values were just
     * cleared.
     */
    private void resetToDefault() {
        mapParam.setRotateAngle(0);
        mapParam.setRotation(0);
        notifyZoomChanged(0);
        notifyRotationChanged(0);
        notifyDrawListeners();
    }

    public void requestMapRender() {
        mapHost.requestRefresh();
    }

    /**
     * Ignores null and duplicates; listeners are called from the handler in notifyScaleChanged.
     */
    public void addScaleListener(OnMapScaleChangedListener scaleListener) {
        if (scaleListener == null) {
            return;
        }
        synchronized (scaleListeners) {
            if (scaleListeners.contains(scaleListener)) {
                return;
            }
            scaleListeners.add(scaleListener);
        }
    }

    public void removeScaleListener(OnMapScaleChangedListener scaleListener) {
        synchronized (scaleListeners) {
            scaleListeners.remove(scaleListener);
        }
    }

    /**
     * Shrinks the full screen by the margins in rect2 before computing the level. Example: a
     * 1080-wide screen with margins of 40 on the left and 60 on the right fits into a width of
     * 980.
     */
    public float computeLevelInset(Rect routeRect, Rect rect2) {
        Rect insets = new Rect(mapContext.getScreenRect());
        if (rect2 != null) {
            insets.left += rect2.left;
            insets.right -= rect2.right;
            insets.top += rect2.top;
            insets.bottom -= rect2.bottom;
        }
        return computeLevel(routeRect, insets);
    }

    /**
     * Normalizes the corner order as fitInner does and asks the map handle for the scale that fits
     * routeRect inside rect2.
     */
    public float computeLevel(Rect rect, Rect rect2) {
        GeoPoint leftTop = new GeoPoint(rect.top, rect.left);
        GeoPoint rightBottom = new GeoPoint(rect.bottom, rect.right);
        Rect routeRect = new Rect();
        routeRect.left = Math.min(leftTop.getLongitudeE6(), rightBottom.getLongitudeE6());
        routeRect.right = Math.max(leftTop.getLongitudeE6(), rightBottom.getLongitudeE6());
        routeRect.top = Math.min(leftTop.getLatitudeE6(), rightBottom.getLatitudeE6());
        routeRect.bottom = Math.max(leftTop.getLatitudeE6(), rightBottom.getLatitudeE6());
        double scaleFactor = mapContext.getMapHandle().getScaleByRect(routeRect, rect2);
        return (float) scaleFactor;
    }

    /**
     * Returns 1.0 when the screen size is unknown or either point is null. Otherwise it converts
     * both points to Mercator units and finds how many halvings fit their spread into the padded
     * screen.
     */
    public float computeLevelFor(GeoPoint startGeo, GeoPoint endGeo) {
        int width = 0;
        int height;
        if (screenRect != null) {
            width = screenRect.width();
            height = screenRect.height();
        } else {
            height = 0;
        }
        if (width != 0 && height != 0 && startGeo != null && endGeo != null) {
            DoublePoint startPoint = toMercator(startGeo, null);
            DoublePoint endPoint = toMercator(endGeo, null);
            double dx = Math.abs(endPoint.x - startPoint.x);
            double dy = Math.abs(endPoint.y - startPoint.y) * 1.0;
            // Padding that leaves no area is treated as a 1-pixel area, so the log and the
            // divisions stay finite.
            int visibleWidth = width - paddingLeft - paddingRight;
            int visibleHeight = height - paddingTop - paddingBottom;
            if (visibleHeight <= 0) {
                visibleHeight = 1;
            }
            if (visibleWidth <= 0) {
                visibleWidth = 1;
            }
            // Example: dx 2048 over a width of 1024 gives log2 2 = 1, and dy 512 over a height of
            // 2048 gives -2. The larger value, 1, gives level 19. Identical points give log 0 =
            // -Infinity, a level of +Infinity, and (int) turns that into Integer.MAX_VALUE before
            // clampLevel.
            float level = (float) (20 - Math.max(Math.log(dx * 1.0 / visibleWidth) / Math.log(2.0),
                    Math.log(dy / visibleHeight) / Math.log(2.0)));
            return mapParam != null ? mapParam.clampLevel((int) level) : level;
        }
        return 1.0f;
    }

    /**
     * Maps the padded corners back to geo coordinates and orders them with min and max. The result
     * is an E6 Rect with longitude as x and latitude as y, the form moveToSmart tests with
     * contains. Returns null without a projection.
     */
    public Rect getVisibleRect() {
        if (projection == null) {
            return null;
        }
        DoublePoint topLeftPoint = new DoublePoint(paddingLeft, paddingTop);
        GeoPoint topLeftGeo = projection.fromScreenLocation(topLeftPoint);
        topLeftPoint.set(mapContext.getScreenRect().width()-paddingRight,mapContext.getScreenRect().height()-paddingBottom);
        GeoPoint bottomRightGeo = projection.fromScreenLocation(topLeftPoint);
        int left = Math.min(topLeftGeo.getLongitudeE6(), bottomRightGeo.getLongitudeE6());
        int top = Math.min(topLeftGeo.getLatitudeE6(), bottomRightGeo.getLatitudeE6());
        int right = Math.max(topLeftGeo.getLongitudeE6(), bottomRightGeo.getLongitudeE6());
        int bottom = Math.max(topLeftGeo.getLatitudeE6(), bottomRightGeo.getLatitudeE6());
        Rect rect2 = new Rect(left, top, right, bottom);
        return rect2;
    }

    /**
     * Same as getVisibleRect but for the full screen, with padding ignored.
     */
    public Rect getScreenGeoRect() {
        DoublePoint screenPoint = new DoublePoint(mapContext.getScreenRect().width(), mapContext.getScreenRect().height());
        GeoPoint bottomRightGeo = projection.fromScreenLocation(screenPoint);
        screenPoint.set(0.0, 0.0);
        GeoPoint topLeftGeo = projection.fromScreenLocation(screenPoint);
        int left = Math.min(topLeftGeo.getLongitudeE6(), bottomRightGeo.getLongitudeE6());
        int top = Math.min(topLeftGeo.getLatitudeE6(), bottomRightGeo.getLatitudeE6());
        int right = Math.max(topLeftGeo.getLongitudeE6(), bottomRightGeo.getLongitudeE6());
        int bottom = Math.max(topLeftGeo.getLatitudeE6(), bottomRightGeo.getLatitudeE6());
        return new Rect(left, top, right, bottom);
    }

    /**
     * Reports a point as offscreen only when it is outside the padded visible rect and also more
     * than a screen width or height from the center. A null point counts as offscreen.
     */
    public boolean isPointOffscreen(GeoPoint point) {
        if (point == null) {
            return true;
        }
        boolean pointVisible = false;
        Rect visibleRect = getVisibleRect();
        if (visibleRect != null) {
            pointVisible = visibleRect.contains(point.getLongitudeE6(), point.getLatitudeE6());
        }
        DoublePoint startPoint = projection.toScreentLocation(mapParam.getCenter());
        DoublePoint endPoint = projection.toScreentLocation(point);
        boolean visible = true;
        if (screenRect != null) {
            double dx = Math.abs(startPoint.x - endPoint.x);
            double dy = Math.abs(startPoint.y - endPoint.y);
            if (dx > screenRect.width() || dy > screenRect.height()) {
                visible = false;
            }
        }
        return !pointVisible && !visible;
    }

    /**
     * rect is in screen pixels. For each axis the shortest shift that puts the point on the rect's
     * nearest edge is computed. The center is moved by the opposite amount. Example: a point at x
     * = -50 with rect.left = 0 gives dx = 50, so the center's x moves 50 to the left.
     */
    public void moveIntoRect(GeoPoint point, Rect rect) {
        OnMapTransformer transformer = projection;
        DoublePoint screenPoint = transformer.toScreentLocation(point);
        if (rect.contains((int) screenPoint.x, (int) screenPoint.y)) {
            return;
        }
        double dx;
        double dy = 0.0;
        if (screenPoint.x < rect.left) {
            dx = rect.left - screenPoint.x;
        } else if (screenPoint.x > rect.right) {
            dx = rect.right - screenPoint.x;
        } else {
            dx = 0.0;
        }
        if (screenPoint.y < rect.top) {
            dy = rect.top - screenPoint.y;
        } else if (screenPoint.y > rect.bottom) {
            dy = rect.bottom - screenPoint.y;
        }
        DoublePoint centerPoint = transformer.toScreentLocation(getCenter());
        centerPoint.x -= dx;
        centerPoint.y -= dy;
        moveTo(transformer.fromScreenLocation(centerPoint));
    }

    /**
     * Queues one type 101 scale-around-pivot task, then the callback task, so afterAction runs
     * after the scale step. Dispatch reads only values[0], as the scale factor.
     */
    public void animateWithCallback(double lat, double lng, double rotate, double offsetX, double offsetY, Runnable afterAction) {
        commandQueue.lock();
        AnimationTask task = new AnimationTask(101, new double[]{lat, lng, rotate, offsetX, offsetY});
        enqueueCommand(task);
        AnimationTask callbackTask = new AnimationTask(afterAction);
        callbackTask.animated = false;
        callbackTask.startTime = 0;
        enqueueCommand(callbackTask);
    }

    public int getZoomLevel() {
        return mapParam.getZoomLevel();
    }

    public int getLevel() {
        return mapParam.getLevel();
    }

    public float getScaleFactor() {
        return mapParam.getScaleFactor();
    }

    /**
     * rect holds padding in pixels for each side. Example: on a 1000-wide screen with left 100 and
     * right 200, the left ratio is 0.1 and the width factor is (1000 - 200 - 100) / 1000 = 0.7.
     * The local paddingLeft shadows the field, so setPadding's values are untouched.
     */
    public void applyInsets(Rect rect) {
        if (screenRect == null || rect == null) {
            return;
        }
        viewport = rect;
        float screenWidth = screenRect.width();
        float screenHeight = screenRect.height();
        int paddingLeft = rect.left;
        int paddingTop = rect.top;
        float widthFactor = (screenWidth - rect.right - paddingLeft) / screenWidth;
        float heightFactor = (screenHeight - rect.bottom - paddingTop) / screenHeight;
        // Draw listeners are notified only when MapParam reports that the ratios changed.
        if (mapParam.setInsetRatios(paddingLeft / screenWidth, paddingTop / screenHeight, widthFactor, heightFactor)) {
            notifyDrawListeners();
        }
    }

    public float getScaleValue() {
        return mapParam.getScaleValue();
    }

    /**
     * Longitude is scaled linearly around the offset constant. Latitude goes through log(tan((lat
     * + 90)·π/360)), is converted to degrees and then scaled by the same factor. Latitude 0 gives
     * tan(π/4) = 1 and log 0, and longitude 0 gives the bare offset. Fills doublePoint when one is
     * given and allocates one otherwise.
     */
    public DoublePoint toMercator(GeoPoint mapGeoPoint, DoublePoint doublePoint) {
        double latMerger = Math.max(Math.sin(mapGeoPoint.getLatitudeE6() / 1E6 * (Math.PI / 180)), -0.9999);
        latMerger = Math.min(latMerger, 0.9999);
        double longMerger = mapGeoPoint.getLongitudeE6() / 1E6 * 745654.0444444445 + 134217728.0;
        double latMerger2 = 134217728.0 + Math.log(Math.tan((mapGeoPoint.getLatitudeE6() / 1E6 + 90.0) * (Math.PI / 360)))
                / (Math.PI / 180) * 745654.0444444445;
        if (doublePoint == null) {
            doublePoint = new DoublePoint();
        }
        doublePoint.set(longMerger, latMerger2);
        return doublePoint;
    }

    public GeoPoint getCenter() {
        return mapParam.getCenter();
    }

    /**
     * Uses the unpadded screen corner (0, 0), unlike getVisibleRect.
     */
    public GeoPoint getTopLeftGeo(){
        DoublePoint topLeftPoint = new DoublePoint(0,0);
        GeoPoint topLeftGeo = projection.fromScreenLocation(topLeftPoint);
        return topLeftGeo;
    }

    public GeoPoint getBottomRightGeo(){
        DoublePoint bottomRightPoint = new DoublePoint(mapContext.getScreenRect().width(),mapContext.getScreenRect().height());
        GeoPoint bottomRightGeo = projection.fromScreenLocation(bottomRightPoint);
        return bottomRightGeo;
    }

    public void moveAnchor(double moveX, double moveY) {
        commandQueue.moveAnchor(moveX, moveY);
    }

    public void setGestureConfig(GestureConfig gestureConfig) {
        mapLayers.setConfig(gestureConfig);
    }

    /**
     * Mode listeners are notified only when MapParam marks the mode as dirty after this change.
     */
    public void setDarkMode(boolean darkMode) {
        NavLog.d("navsdk", "isNight InnerMap.setDark:" + darkMode);
        mapParam.setDarkMode(darkMode);
        notifyParamChanged();
    }

    public void setSceneFlag(boolean sceneFlag) {
        mapParam.setSceneFlag(sceneFlag);
        notifyParamChanged();
    }

    public MapParam getMapParam() {
        return mapParam;
    }

    /**
     * Returns null when MapParam refuses to clone, so callers must check for null.
     */
    public MapParam cloneParam(){
        try {
            MapParam newParam = (MapParam) mapParam.clone();
            return newParam;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * If cloning fails, nothing is pushed, and the next popParam takes an older snapshot.
     */
    public void pushParam(){
        try {
            MapParam newParam = (MapParam) mapParam.clone();
            paramStack.push(newParam);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Listeners are told before restore, and they are passed the snapshot's values. Zoom and
     * rotation listeners therefore run while mapParam still holds the current state. Scale
     * listeners are posted to the handler and run after the restore. A zoom-level change takes
     * precedence over a plain scale-value change.
     */
    public void popParam(){
        try {
            MapParam oldParam = paramStack.pop();
            if(oldParam.getZoomLevel() != mapParam.getZoomLevel()){
                notifyScaleChanged(OnMapScaleChangedListener.ScaleChangedType.SCALE_LEVEL_CHANGED);
            }else if(oldParam.getScaleValue() != mapParam.getScaleValue()){
                notifyScaleChanged(OnMapScaleChangedListener.ScaleChangedType.SCALE_CHANGED);
            }

            if(oldParam.getRotateAngle() != mapParam.getRotateAngle()){
                notifyZoomChanged(oldParam.getRotateAngle());
            }

            if(oldParam.getRotation() != mapParam.getRotation()){
                notifyRotationChanged(oldParam.getRotation());
            }
            mapParam.restore(oldParam);
            notifyDrawListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public MapParam.MapStateInfo getMapState() {
        return mapParam.getMapState();
    }

    public void notifyParamChanged(){
        if (mapParam.isModeDirty()) {
            notifyModeChanged(mapParam.getMapMode());
        }
    }

    /**
     * Notifies only when MapParam reports that the level actually changed.
     */
    public void setLevelInt(int zoomLevel){
        if(mapParam.setLevel(zoomLevel)){
            notifyScaleChanged(OnMapScaleChangedListener.ScaleChangedType.SCALE_LEVEL_CHANGED);
        }
    }

    /**
     * NO_CHANGED is dropped. Other types are posted, so listeners run later on the Handler's
     * thread, in post order, and are followed by a draw notification.
     */
    public void notifyScaleChanged(final OnMapScaleChangedListener.ScaleChangedType changedType) {
        if (changedType == OnMapScaleChangedListener.ScaleChangedType.NO_CHANGED) {
            return;
        }
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (scaleListeners) {
                        for (OnMapScaleChangedListener listener : scaleListeners) {
                            listener.onScaleChanged(changedType);
                        }
                    }
                    notifyDrawListeners();
                }
            });
        }
    }
    @Override
    public void onStable() {
        notifyStableListeners();
    }

    /**
     * Any marked event just flushes the command queue.
     */
    @Override
    public void dispatchEvent(Object event) {
        notifyCommandQueue();
    }
    public boolean isInteractive() {
        return interactive;
    }

    /**
     * Only stores the flag that isInteractive returns.
     */
    public void setOpenState(boolean flag) {
        interactive = flag;
    }

    public boolean isReserved() {

        return false;
    }

    public void setTrafficFlag(boolean trafficFlag) {
        mapParam.setTrafficFlag(trafficFlag);
        notifyParamChanged();
    }

    /**
     * The task is queued first, so the GL-thread runnable always finds it there. The host's event
     * marker, if any, is then called on the GL thread to prompt processing.
     */
    public void enqueueCommand(AnimationTask task) {
        commandQueue.enqueue(task);
        if (mapHost != null) {
            mapHost.runOnGlThread(new Runnable() {
                @Override
                public void run() {
                    isAnimating();
                    if (mapHost.eventMarker != null) {
                        mapHost.eventMarker.dispatchEvent(null);
                    }
                }
            });
        }
    }

    /**
     * Resumes the queue as a side effect; getCommandQueueRef returns the same queue without
     * resuming it.
     */
    public CommandQueue getCommandQueue() {
        commandQueue.resume();
        return commandQueue;
    }

    public CommandQueue getCommandQueueRef(){
        return commandQueue;
    }

    public void setCommandListener(CommandListener commandListener) {
        this.commandListener = commandListener;
    }

    /**
     * Null tasks are ignored.
     */
    @Override
    public void onCommand(AnimationTask task) {
        if (task != null) {
            dispatchCommand(task);
        }
    }

    public boolean isAnimating() {
        return commandQueue.isRunning();
    }

    public boolean isMoving() {
        return commandQueue.isBusy();
    }

    public void stopCommands() {
        commandQueue.stop();
    }

    public void lockCommands() {
        commandQueue.lock();
    }

    public void notifyCommandQueue() {
        commandQueue.flush();
    }

    /**
     * An OutOfMemoryError from a listener ends the loop, and the remaining listeners are not
     * called for that event.
     */
    public void notifyStableListeners() {
        if (stableListeners == null) {
            return;
        }
        synchronized (stableListeners) {
            try {
                for (final OnMapStabledListener listener : stableListeners) {
                    listener.onStable();
                }
            } catch (OutOfMemoryError e) {
                // ignore
            }
        }
    }
    public void addStableListener(OnMapStabledListener stableListener) {
        if (stableListener == null) {
            return;
        }
        if (stableListeners == null) {
            stableListeners = new ArrayList<OnMapStabledListener>();
        }
        synchronized (stableListeners) {
            if (stableListeners.contains(stableListener)) {
                return;
            }
            stableListeners.add(stableListener);
        }
    }

    public void removeStableListener(OnMapStabledListener stableListener) {
        if (stableListeners == null) {
            return;
        }
        synchronized (stableListeners) {
            stableListeners.remove(stableListener);
        }
    }

    /**
     * Synchronized on this instance, the same lock notifyStatusChanged holds; duplicates are not
     * filtered.
     */
    public synchronized void addStatusListener(MapGestureListener2 statusListener) {
        if (statusListener == null) {
            return;
        }
        if (statusListeners == null) {
            statusListeners = new ArrayList<MapGestureListener2>();
        }
        statusListeners.add(statusListener);
    }

    public synchronized void removeStatusListener(MapGestureListener2 statusListener) {
        if (statusListeners == null) {
            return;
        }
        statusListeners.remove(statusListener);
    }

    public interface CommandListener {
        void onCommand(AnimationTask task);
    }

    /**
     * Guarded by the minimum zoom level. It sets the camera anchor on the map handle, then runs
     * afterAction synchronously.
     */
    public void zoomOutAtPoint(float anchorX, float anchorY, Runnable afterAction, AnimationCallback animCallback) {
        if (!canZoomOut()) {
            return;
        }
        commandQueue.lock();
        mapContext.getMapHandle().setCameraAnchor(anchorX, anchorY);
        if (afterAction != null) {
            afterAction.run();
        }
    }

    /**
     * MapParam reports which kind of scale change happened, and that kind decides what
     * notifyScaleChanged sends.
     */
    public void setScale(float scale) {
        notifyScaleChanged(mapParam.setScaleValue(scale));
    }

    public void setScaleFloat(double rotateAngle) {
        // Writes the rotate angle. Equal angles after MathUtil.normalizeAngle are a no-op.
        if (MathUtil.normalizeAngle((float) (rotateAngle - mapParam.getRotateAngle())) == 0.0) {
            return;
        }
        // Zoom listeners receive the angle that MapParam accepted, which may differ from the one
        // requested.
        float newRotateAngle = mapParam.setRotateAngle((float) rotateAngle);
        notifyDrawListeners();
        notifyZoomChanged(newRotateAngle);
    }

    public void setPivot(float pivotX, float pivotY) {
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    /**
     * Multiplies the current scale value, with scaleFactor cast to float first. Example: scale 8
     * and factor 2.0 give 16.
     */
    public void scaleBy(double scaleFactor) {
        setRotationDouble(mapParam.getScaleValue() * (float) scaleFactor);
    }

    /**
     * Writes the rotate angle through setScaleFloat, while getRotation below reads MapParam's
     * rotation, a different value.
     */
    public void setRotation(float rotation){
        setScaleFloat(rotation);
    }
    public float getRotation(){
        return mapParam.getRotation();
    }

    public void moveByInt(int dx ,int dy){
        moveByPixels(dx,dy);
    }

    /**
     * The map handle moves the camera first; level, render and draw listeners are then notified.
     * The draw notification runs once inside that chain and once more directly.
     */
    public void moveByPixels(double dx, double dy) {
        mapContext.getMapHandle().moveCameraTo((float) dx, (float) dy, false);
        notifyScaleLevelChanged(1);
        notifyDrawListeners();
    }

    public void setFlagReserved(boolean flagReserved) {
    }

    /**
     * Adds rotateAngle to the current rotate angle. A zero delta returns before any notification.
     */
    public void rotateBy(double rotateAngle) {
        if (rotateAngle == 0) {
            return;
        }
        float start = mapParam.getRotateAngle();
        float target = (float) (start + rotateAngle);
        float newTarget = mapParam.setRotateAngle(target);
        notifyDrawListeners();
        notifyZoomChanged(newTarget);
    }

    public void setRotateAnchored(boolean anchored) {
        rotateAnchored = anchored;
    }

    /**
     * Uses the caller's anchor only when anchorEnabled is set; otherwise it passes (-1, -1).
     */
    public void zoomInAt(float anchorX, float anchorY, Runnable afterAction) {
        if (anchorEnabled) {
            zoomOutAtPoint(anchorX, anchorY, afterAction, null);
        } else {
            zoomOutAtPoint(-1, -1, afterAction, null);
        }
    }

    public void rotateAtPivot(float anchorX, float anchorY, Runnable afterAction) {
        if (rotateAnchored) {
            rotateAtPoint(anchorX, anchorY, afterAction, null);
        } else {
            rotateAtPoint(-1.0f, -1.0f, afterAction, null);
        }
    }

    /**
     * Guarded by the maximum zoom level. It sets the center offset on the map handle and runs
     * afterAction synchronously.
     */
    public void rotateAtPoint(float anchorX, float anchorY, Runnable afterAction, AnimationCallback animCallback) {
        if (!canZoomIn()) {
            return;
        }
        commandQueue.lock();
        mapContext.getMapHandle().setCenterOffset(anchorX, anchorY);
        if (afterAction != null) {
            afterAction.run();
        }
    }

    /**
     * Queues {0, angle} as a type 102 task; rotateBy(0) returns early, so only the rotation
     * changes, by angle.
     */
    public void rotateStep(double angle) {
        commandQueue.lock();
        AnimationTask animLoopTaskInQueue = new AnimationTask(102, new double[]{0.0, angle});
        enqueueCommand(animLoopTaskInQueue);
    }

    /**
     * Sets the map mode on the handle, then runs afterAction synchronously.
     */
    public void runOnLevel(int mapMode, Runnable afterAction, boolean immediate) {
        mapContext.getMapHandle().setMapMode2(mapMode);
        if (afterAction != null) {
            afterAction.run();
        }
    }

    public void runAfterCenter(Runnable afterAction) {
        rotateToCenter(afterAction, null);
    }

    /**
     * Like rotateAtPoint with the exact screen center as the offset.
     */
    public void rotateToCenter(Runnable afterAction, AnimationCallback animCallback) {
        if (!canZoomIn()) {
            return;
        }
        commandQueue.lock();
        float centerX = mapContext.getScreenRect().width() / 2.0f;
        float centerY = mapContext.getScreenRect().height() / 2.0f;
        mapContext.getMapHandle().setCenterOffset(centerX, centerY);
        if (afterAction != null) {
            afterAction.run();
        }
    }

    /**
     * The int argument is forwarded as the map mode. After that, rotate angle and rotation ease
     * back to 0.
     */
    public void clearPan(int duration) {
        runOnLevel(duration, new Runnable() {
            @Override
            public void run() {
                animateTo(0, 0, false);
            }
        }, false);
    }

    /**
     * Status listeners are told first with animation false; recenter then queues the eased reset.
     */
    public void resetAll() {
        notifyStatusChanged(false);
        recenter();
    }

    /**
     * Turns a heading into a rotate angle with (360 - rotation) % 360: 90 gives 270 and 0 gives 0.
     * The immediate path sets the map mode and eases. The other path sets the level, angle and
     * default rotation directly.
     */
    public void rotateTo(int duration, double rotation, boolean immediate) {
        if (immediate) {
            runOnLevel(duration, new Runnable() {
                @Override
                public void run() {
                    animateTo((360 - rotation) % 360, MapParam.DEFAULT_ROTATION, false);
                }
            }, false);
        } else {
            setLevelInt(duration);
           setRotation((float) (360 - rotation) % 360.0f);
           setZoomFloat(MapParam.DEFAULT_ROTATION);
        }
    }

    /**
     * The angle target equals the current angle, so only the rotation returns to
     * MapParam.DEFAULT_ROTATION, in one step.
     */
    public void resetZoom() {
        notifyStatusChanged(false);
        commandQueue.lock();
        panBy(getRotateAngle(), MapParam.DEFAULT_ROTATION);
    }

    public float getRotateAngle(){
        return (float) mapParam.getRotateAngle();
    }

    public void setZoomFloat(float zff){
        setZoom(zff);
    }
    /**
     * Does nothing unless the view is zoomed or rotated. It queues a type 103 task that rotates
     * around an anchor and then shifts to a target point.
     */
    public void animateCamera(double rotateAngle, double offsetX, double offsetY, double centerX, double centerY) {
        if (!isZoomedOrRotated()) {
            return;
        }
        commandQueue.lock();
        AnimationTask task = new AnimationTask(103, new double[]{rotateAngle, offsetX, offsetY, centerX, centerY});
        enqueueCommand(task);
    }

    /**
     * Keeps the current angle and eases only the rotation back to MapParam.DEFAULT_ROTATION.
     */
    public void resetRotateAndZoom(boolean immediate) {
        notifyStatusChanged(immediate);
        animateTo(getRotateAngle(), MapParam.DEFAULT_ROTATION, true);
    }

    /**
     * Sends both the angle and the rotation to 0 in one queued step.
     */
    public void resetRotation() {
        notifyStatusChanged(false);
        commandQueue.lock();
        panBy(0, 0);
    }

    /**
     * Chains through centerAt and moveToLevelRun to setLevelAt at the current zoom level.
     */
    public void moveTo(GeoPoint canonicalPoint) {
        centerAt(canonicalPoint, null);
    }

    public void centerAt(GeoPoint canonicalPoint, Runnable afterAction) {
        moveToLevelRun(canonicalPoint, 1 , afterAction);
    }

    /**
     * Unlike centerAt, uses the given level; levels outside 4 to 22 leave the center unchanged.
     */
    public void moveToLevel(GeoPoint canonicalPoint, int level, Runnable afterAction) {
        setLevelAt(canonicalPoint, level, 2, afterAction, null);
    }

    public void moveToLevelAlias(GeoPoint canonicalPoint, int level, Runnable afterAction) {
        moveToLevel(canonicalPoint, level, afterAction);
    }

    public void moveToPixel(int x, int y) {
        moveToPixelLevel(x, y, 1);
    }

    public void postCommand(AnimationTask task){
        commandQueue.lock();
        enqueueCommand(task);
    }

    public  void moveToLevelRun(GeoPoint canonicalPoint, int flag, Runnable afterAction) {
        if (canonicalPoint == null) {
            return;
        }
        setLevelAt(canonicalPoint, getZoomLevel(), flag, afterAction, null);
    }

    /**
     * Listeners hear of the change only when flag is 1 and MapParam reports that the center
     * actually changed.
     */
    public void moveToPixelLevel(int x, int y, int flag) {
        boolean centerChanged = mapParam.setPixelCenter(x, y, false);
        if (flag == 1) {
            if (centerChanged) {
                notifyScaleLevelChanged(flag);
                notifyDrawListeners();
            }
        }
    }

    public void resetRotateZoomAndRefresh() {
        resetRotateAndZoom(false);
    }

    /**
     * setPadding passes anchor fractions here, and subtracting 0.5 turns them into offsets from
     * the center. Example: (0.546, 0.5) becomes (0.046, 0). A centered anchor gives (0, 0).
     */
    public void zoomAtPivot(float scaleLevel,float baseLevYl,boolean isLonScalAndLevl){
        if (mapParam.zoomAt(scaleLevel - 0.5F, baseLevYl - 0.5F, isLonScalAndLevl)) {
            notifyDrawListeners();
        }
    }

    public void zoomAtPivotLevel(float scaleLevGeo,float levlGeo,int level,boolean isLonScalAndLevl){
        if (mapParam.zoomAt(scaleLevGeo - 0.5F, levlGeo - 0.5F, isLonScalAndLevl)) {
            notifyDrawListeners();
        }
    }

    public void runAfterRefresh(Runnable afterAction) {
        zoomOutAt(afterAction, null);
    }

    public void setAnchorEnabled(boolean enabled) {
        anchorEnabled = enabled;
    }

    public void rotateWithCommand(double angle) {
        commandQueue.lock();
        AnimationTask animLoopTaskInQueue = new AnimationTask(108, new double[]{angle});
        enqueueCommand(animLoopTaskInQueue);
    }

    public void rotateToHeading(double heading) {
        animateTo((360 - heading) % 360, getRotation(), true);
    }

    public void setRotationDouble(double rotationAngle) {
        setScale((float) rotationAngle);
    }

    /**
     * Fits only when the rect has extent in at least one dimension. Level listeners are notified
     * either way.
     */
    public void fitBounds(Rect rect, Rect rect2) {
        if (rect == null) {
            return;
        }
        if (rect.height() > 0 || rect.width() > 0) {
            fitInner(rect, rect2, false);
        }
        notifyScaleLevelChanged(1);
    }

    /**
     * Returns before storing anything when the screen size is unknown, so the constructor's call
     * has an effect only if the size is already set.
     */
    public void setBoundary(Rect boundCenterBottom) {
        if (!hasValidBounds()) {
            return;
        }
        float level = computeLevel(boundCenterBottom, screenRect);
        mapParam.setBoundary(boundCenterBottom);
        mapParam.setBoundaryLevel(level);
    }

    /**
     * The padding is always stored. If the screen has no size yet, the anchor work is deferred to
     * the next frame. Otherwise the pivot zoom is applied only when animation is false.
     */
    public void setPadding(int left, int top, int right, int bottom, boolean animation) {
        paddingLeft=left;
        paddingTop=top;
        paddingRight=right;
        paddingBottom=bottom;
        if (screenRect == null || screenRect.width() <= 0 || screenRect.height() <= 0) {
            // the screen size is not known yet, so retry once the next frame is drawn
            addFrameCallback(new GlTask() {
                @Override
                public void run() {
                    getAnchorPoint();
                    new MapTask() {
                        public Void runTask(Void... params) {
                            return null;
                        }

                        @Override
                        public Object doInBackground(Object[] params) {
                            return runTask((Void[]) params);
                        }
                    }.execute(new Void[0]);
                    removeFrameCallback(this);
                }
            });
            return;
        }
        PointF newAnchor = getAnchorPoint();
        if (!animation) {
            zoomAtPivot(newAnchor.x, newAnchor.y, animation);
        }
    }

    /**
     * The Rect fields hold the four padding widths, not coordinates, so right and bottom are not
     * screen positions.
     */
    public Rect getPaddingRect() {
        return new Rect(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

}
