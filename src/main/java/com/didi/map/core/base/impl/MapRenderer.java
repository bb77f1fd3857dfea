/*
 * Connects a native map engine wrapper to an Android GL surface. Most public setters check the
 * wrapper for null and forward a single call to it. The renderer owns the screen rect, projection,
 * overlay manager, draw controller and traffic controller, which are built in the constructor and
 * in initialize. initialize must run before any code that reads mapSettings, mapConfig, the
 * texture cache or the frame layer. GL work is queued with postTask and drained by runPendingTasks
 * under the wrapper's lock, the same lock held around engine flushes. Each renderFrame drains
 * tasks, draws overlays or advances one snapshot request, flushes the engine when needed, and
 * reports whether it flushed.
 */
package com.didi.map.core.base.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.didi.hawaii.utils.StringUtil;
import com.didi.map.MapApolloHawaii;
import com.didi.map.MapJNI;
import com.didi.map.base.RouteSectionWithName;
import com.didi.map.base.TrafficEventModel;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.common.utils.SystemUtil;
import com.didi.map.config.BitmapUtils;
import com.didi.map.config.MapConfigHelper;
import com.didi.map.config.TrafficController;
import com.didi.map.core.FrameCallback;
import com.didi.map.core.MapComponents;
import com.didi.map.core.MapResourceProvider;
import com.didi.map.core.base.MapContext;
import com.didi.map.core.base.OnMapTransformer;
import com.didi.map.core.base.ScreenProjection;
import com.didi.map.core.download.MapDownloadExecutor;
import com.didi.map.core.element.MapElement;
import com.didi.map.core.element.MapElementGroup;
import com.didi.map.core.gl.MapJNICallback;
import com.didi.map.core.gl.TextureCache;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;
import com.didi.util.NavLog;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;

import javax.microedition.khronos.opengles.GL10;

/**
 * 渲染引擎单元
 */
public class MapRenderer implements MapContext, Observer {
    /**
     * Context from the constructor, passed to onGlCreated; initialize receives its own context
     * argument for engine setup.
     */
    private Context context;
    @NonNull
    private final MapJniWrapper nativeMap;

    /**
     * Set by startMap and cleared by stopMap; onStop reads it to decide whether to call resetMap
     * again.
     */
    private boolean routeActive;
    private long sessionId;
    /**
     * Set by onSurfaceChanged and onStop so the next renderFrame flushes the engine even when
     * isMapReady is false; cleared inside that flush and by onResume.
     */
    private boolean sizeChanged = false;  // 屏幕变化标志
    /**
     * Defaults to true and changes only through setTrafficActive; onStop and onResume consult it
     * together with the traffic controller.
     */
    private boolean trafficVisible = true;  // 路况可见性标志

    private IconProvider resourceLoader;  // 图标加载器
    private MapLineManager2 frameLayer;  // 渲染图层
    /**
     * Null until initialize creates it with capacity 100; getGlCache and onDrawFrame depend on
     * that.
     */
    private TextureCache glHelper;  // OpenGL纹理缓存
    private TrafficController trafficController;  // 交通信息管理器

    private Rect screenRect;  // 屏幕矩形区域（像素）
    private MapParam mapParam;  // 地图参数
    private ScreenProjection projection;  // 坐标投影转换器
    /**
     * Written by onSurfaceChanged from the engine's scale for the new surface size.
     */
    private float mapScale = 0.0F;  // 地图缩放比例
    private ElementManager overlayManager;  // 覆盖物管理器
    private MapController mapDrawer;  // 渲染控制器
    private MapComponents mapSettings;  // 地图配置
    private TextProvider mapConfig;  // 资源路径配置
    private FrameCallback frameCallback;  // 帧回调接口
    /**
     * FIFO of bitmap capture requests, advanced one step per renderFrame.
     */
    private SnapshotQueue snapshotQueue;  // 截图请求队列
    /**
     * LinkedBlockingQueue so any thread can post while the GL thread drains it.
     */
    private Queue<GlTask> pendingTasks;  // 待执行GL任务队列
    private MapControllerImpl glHandler;  // OpenGL事件处理器

    // 地图控制器引用
    private MapGestureRegistry viewport;

    /**
     *
     * @param context 上下文
     * @param glHandler GL控制器
     */
    public MapRenderer(Context context, MapControllerImpl glHandler){
        // Construction order matters: the JNI wrapper and MapParam exist before ScreenProjection,
        // which takes mapParam, and MapController exists before it is registered as the wrapper's
        // route listener. The glHandler argument serves as both the viewport and the GL event
        // handler.
        this.context = context;
        viewport = glHandler;
        nativeMap = new MapJniWrapper(context, this); // JNI交互
        mapParam = new MapParam(this); // 地图参数控制器
        screenRect = new Rect();
        overlayManager = new ElementManager(this); // 覆盖物管理器
        // 坐标变换控制器
        projection = new ScreenProjection(mapParam, this);
        // 渲染控制器
        mapDrawer = new MapController(this, glHandler);
        this.glHandler = glHandler;
        nativeMap.setRouteListener(mapDrawer);

        // 截屏管理队列
        snapshotQueue = new SnapshotQueue();
        // GL任务队列
        pendingTasks = new LinkedBlockingQueue<>();
    }

    private Context getAppContext(){
        return context;
    }

    @Override
    public MapJniWrapper getMapHandle() {
        return nativeMap;
    }

    @Override
    public OnMapTransformer getProjection() {
        return projection;
    }

    @Override
    public MapParam getMapParam(){
        return mapParam;
    }

    @Override
    public ElementManager elementManager() {
        return overlayManager;
    }

    public TextureCache getGlCache() {
        return glHelper;
    }

    @Override
    public MapController getDrawer() {
        return mapDrawer;
    }

    @Override
    public MapGestureRegistry getViewport() {
        return viewport;
    }

    public FrameCallback getFrameCallback() {
        return frameCallback;
    }

    public IconProvider getIndoorMap() {
        return resourceLoader;
    }

    public MapLineManager2 getFrameLayer() {
        return frameLayer;
    }

    /**
     * Returns null before initialize has stored the components.
     */
    public MapDownloadExecutor getTileDownloader() {
        return mapSettings == null ? null : mapSettings.getTileDownloader();
    }

    public void addPolygon(MapJNI.Polygon2D polygon){
        if (nativeMap != null && polygon != null){
            nativeMap.addPolygon(polygon);
        }
    }

    /**
     * Returns the id from the native call, or -1 when the polygon is null.
     */
    public int addPolygonLayer(MapJNI.Polygon2D polygon){
        if (nativeMap != null && polygon != null){
            return nativeMap.addPolygon(polygon);
        }
        return -1;
    }

    public void setLabelLevel(int state){
        if (nativeMap != null){
            nativeMap.removeRouteBubble(state);
        }
    }

    public void setScaleEnabled(boolean enable){
        if (nativeMap != null){
            nativeMap.updateCarIcon(enable);
        }
    }

    public void setTextScale(int value){
        if (nativeMap != null){
            nativeMap.setRouteNameStyle(value);
        }
    }

    public void pauseAnimation(){
        if (nativeMap == null){
            return;
        }
        nativeMap.deleteRouteNameForBlockRouteBubble();
    }

    public void stopAnimation(){
        if (nativeMap == null){
            return;
        }
        nativeMap.clearRouteNameSegments();
    }

    public void startAnimation(){
        if (nativeMap != null){
            nativeMap.clearDownloadState();
        }
    }

    /**
     * Has no effect when no GL handler was supplied.
     */
    public void setAutoRefresh(boolean refresh){
        if (glHandler != null){
            glHandler.setAutoRefresh(refresh);
        }
    }

    public void setCenterOffset(int x, int y){
        if (nativeMap != null){
            nativeMap.setViewportSize(x, y);
        }
    }

    public void setViewport(int x, int y){
        if (nativeMap != null){
            nativeMap.setViewportOffset(x, y);
        }
    }

    public void setCameraBounds(float x1, float y1, float x2, float y2){
        if (nativeMap != null){
            nativeMap.setMapPadding(x1, y1, x2, y2);
        }
    }

    public void setCompassEnabled(boolean enable){
        if (nativeMap != null){
            nativeMap.setDayNightMode(enable);
        }
    }

    public boolean isRouteActive(){
        return routeActive;
    }

    public void setTilt(float tilt){
        if (nativeMap != null){
            nativeMap.setMapRotation(tilt);
        }
    }

    public void setMapType(int type){
        if (nativeMap != null){
            nativeMap.setRouteNameFlag(type);
        }
    }

    public void setIndoorEnabled(boolean enable){
        if (nativeMap != null){
            nativeMap.setTiltEnabled(enable);
        }
    }

    public void setIndoorBuildingCallback(MapJNICallback.IndoorBuildingChangedCallback callback){
        if (nativeMap != null){
            nativeMap.setIndoorBuildingListener(callback);
        }
    }

    public void setHeatTileLoadCallback(MapJNICallback.HeatTileLoadCallback callback){
        if (nativeMap != null){
            nativeMap.setHeatTileLoadCallback(callback);
        }
    }

    public void setFeatureFlags(boolean show, boolean darkMode, boolean test3d, boolean showLogo){
        if (nativeMap != null){
            nativeMap.setFeatureFlags(show, darkMode, test3d, showLogo);
        }
    }

    public void setMapSkin(int skin){
        if (nativeMap == null){
            return;
        }
        nativeMap.setMapMode2(skin);
    }

    public void setWindowSize(int width, int height){
        if (nativeMap != null){
            nativeMap.setViewportSize(width, height);
        }
    }

    /**
     * Holds the wrapper's lock so this call cannot interleave with queued GL tasks or an engine
     * flush in renderFrame.
     */
    public void setSafeMode(boolean safeMode){
        synchronized (nativeMap) {
            nativeMap.setRotateEnabled(safeMode);
        }
    }

    public void setStyleName(String name){
        if (nativeMap != null){
            nativeMap.setStyleUrl(name);
        }
    }

    public void setTheme(String theme){
        if (nativeMap != null){
            nativeMap.setAboardPointJson(theme);
        }
    }

    public void stopMap(){
        if (nativeMap != null){
            nativeMap.stopMap();
            routeActive = false;
        }
    }

    public void startMap(){
        if (nativeMap != null){
            nativeMap.resetMap();
            routeActive = true;
        }
    }

    public void setNightMode(boolean nightMode){
        if (nativeMap == null){
            return;
        }
        nativeMap.setRouteNameVisible(nightMode);
    }

    public void setLayerAlpha(int layer, float alpha){
        if (nativeMap != null){
            nativeMap.setLineParam(layer, alpha);
        }
    }

    /**
     * The opacity is clamped to 0..255 and inverted, and a result of 0 becomes 1, so the native
     * call never gets 0. Examples: opacity 55 gives 200, and opacity 300 clamps to 255, gives 0,
     * then becomes 1.
     */
    public void setLayerOpacity(int layer, int opacity){
        if (nativeMap == null){
            return;
        }
        if(opacity < 0){
            opacity = 0;
        }
        if (opacity > 255){
            opacity = 255;
        }
        int alpha = 255 - opacity;
        if (alpha == 0){
            alpha = 1;
        }
        nativeMap.setRouteNameLayer(layer, alpha);
    }

    public void setFrameCallback(FrameCallback callback){
        frameCallback = callback;
    }

    /**
     * Requests a frame so the style change shows without waiting for other input.
     */
    public void set2DStyle(boolean enable){
        if (nativeMap != null){
            nativeMap.set2DStyle(enable);
            requestRender();
        }
    }

    private void pauseNative(){
        if (nativeMap != null){
            nativeMap.pauseMap();
        }
    }

    private void resumeNative(){
        if (nativeMap != null){
            nativeMap.resumeMap();
        }
    }

    /**
     * Skips nothing in practice but keeps the rect anchored at 0,0, so width and height are the
     * surface size used by snapshot centering and addMask.
     */
    public void resizeScreenRect(int width, int height){
        if (screenRect != null){
            screenRect.set(0, 0, width, height);
        }
    }

    public void flushCache(){
        if (nativeMap != null){
            nativeMap.clearDrawState();
        }
    }

    /**
     * Wakes the draw controller's command queue; snapshot requests and marker flushes use this to
     * get another frame.
     */
    public void requestRender() {
        mapDrawer.notifyCommandQueue();
    }

    @Override
    public Rect getScreenRect() {
        return screenRect;
    }

    public MapJniWrapper getNativeMap() {
        return nativeMap;
    }

    public String getPointDescription(GeoPoint geoPoint) {
        return nativeMap != null ? nativeMap.getCurrentCityName(geoPoint) : null;
    }

    /**
     * Requests with a null rect or callback, or a non-positive size, are dropped silently and
     * never call back. A null element here captures only the base map.
     */
    public void captureScreenshot(Rect rect, int width, int height, BitmapCallback callback){
        if ((rect != null) && (width > 0) && (height > 0) && (callback != null)) {
            snapshotQueue.addRequest(null, rect, callback, width, height);
        }
    }

    /**
     * getBounds is called on the element before drawElementInRect checks for null, so the element
     * must be non-null here.
     */
    public void drawElement(MapElement element, int width, int height, BitmapCallback callback){
        Rect bounds = element.getBounds(projection);
        drawElementInRect(element, bounds, width, height, callback);
    }

    public void drawElementInRect(MapElement element, Rect rect, int width, int height, BitmapCallback callback){
        if (element != null && rect != null && width > 0 && height > 0 && callback != null) {
            snapshotQueue.addRequest(element, rect, callback, width, height);
        }
    }

    public int[] toScreenPoint(double x, double y){
        if (nativeMap != null){
            return nativeMap.pointForCoordinate(x, y);
        }
        return null;
    }

    /**
     * Converts E6 latitude to degrees and divides by the projection's meters per pixel at that
     * latitude. For example, 100 m at 2 m/px gives 50 px. Returns 0 when the point is null or the
     * scale is 0.
     */
    public float metersToPixels(double meters, GeoPoint point){
        if ((point != null) && (mapParam != null) && (projection != null)){
            double scalePx = projection.metersPerPixel(point.getLatitudeE6() / 1000000.0);
            if (scalePx != 0.0){
                return (float)(meters / scalePx);
            }
        }
        return 0.0F;
    }

    public void clearSnapshots(){
        snapshotQueue.clearRequests();
    }

    public void setSnapRects(Rect[] rects){
        if (nativeMap != null){
            nativeMap.setMarkerRects(rects);
        }
    }

    public void setScreenCenter(int x, int y){
        if (nativeMap == null){
            return;
        }
        nativeMap.setCameraPixel(x, y);
    }

    /**
     * Snapshot pipeline run on the GL thread. prepareNext takes the head request and fits the
     * camera to its rect. renderCurrent draws its element and posts a task that marks it rendered.
     * Once that mark is seen and the engine is not drawing, captureCurrent reads pixels, calls
     * back and removes the request.
     */
    public class SnapshotQueue {
        /**
         * The request being worked on; prepareNext reassigns it every frame from the queue head.
         */
        private DrawRequest current;
        private final ArrayList<DrawRequest> requests = new ArrayList<>();

        private SnapshotQueue() {}

        /**
         * Adding a request also requests a render, so a frame runs even when the map is otherwise
         * idle.
         */
        private void addRequest(MapElement element, Rect rect, BitmapCallback callback, int width, int height){
            DrawRequest request = new DrawRequest(element, rect, callback, width, height);
            synchronized (requests){
                requests.add(request);
            }
            requestRender();
        }

        /**
         * Returns early for requests that are already removed, so a request is popped and its
         * popParam runs at most once. markRemoved comes first, so captureCurrent's removed check
         * sees it.
         */
        private void removeRequest(DrawRequest request){
            if (request == null || request.isRemoved()){
                return;
            }
            request.markRemoved();
            synchronized (requests){
                requests.remove(request);
            }
            mapDrawer.popParam();
        }

        /**
         * Peeks without removing; the same request stays at the head across frames until
         * removeRequest drops it.
         */
        private DrawRequest peekRequest(){
            DrawRequest request = null;
            synchronized (requests){
                if (requests.size() > 0){
                    request = requests.get(0);
                }
            }
            return request;
        }

        /**
         * Does nothing when there is no current request or it was cancelled by clearRequests,
         * which marks it pending. The callback is skipped when the request was already removed,
         * but removal still runs.
         */
        public synchronized void captureCurrent(final GL10 gl, MapLineManager2 mapLineManager2, OnMapTransformer transformer){
            if (current == null || current.isPending()) {
                return;
            }
            final int width = current.width;
            int height = current.height;
            BitmapCallback callback = current.callback;
            MapElement element = current.element;

            final Bitmap bitmap = captureFrame(gl, width, height);
            if (callback != null && !current.isRemoved()) {
                callback.onBitmapReady(bitmap, element);
            }
            removeRequest(current);
        }

        /**
         * 使用glReadPixels读取屏幕中心区域生成截图
         * @param gl OpenGL接口
         * @param width 待截基图的宽度
         * @param height 待截基图的高度
         * @return Bitmap
         */
        private Bitmap captureFrame(final GL10 gl, final int width, final int height){
            int mapViewWidth = width;
            int mapViewHeight = height;

            // Reads a width-by-height block centered on the surface. For example, a 1080-wide
            // screen with width 400 starts at x = 340.
            int bitmapBuffer[] = new int[mapViewWidth * mapViewHeight];
            int bitmapSource[] = new int[mapViewWidth * mapViewHeight];

            IntBuffer intBuffer = IntBuffer.wrap(bitmapBuffer);
            intBuffer.position(0);

            gl.glReadPixels((getScreenRect().width() - mapViewWidth) / 2, (getScreenRect().height() - mapViewHeight) / 2, mapViewWidth, mapViewHeight, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, intBuffer);

            int offsetSrc;
            int offsetDest;
            // GL rows run bottom-up, so row i is written to row height-1-i; with height 100, row 0
            // becomes row 99.
            for (int i = 0; i < mapViewHeight; i++) {
                for (int j = 0; j < mapViewWidth; j++) {
                    offsetSrc = i * mapViewWidth + j;
                    offsetDest = (mapViewHeight - i - 1) * mapViewWidth + j;
                    int texturePixel = bitmapBuffer[offsetSrc];
                    // Swaps the lowest and third bytes of each int and keeps the other two. For
                    // example, 0xAABBCCDD becomes 0xAADDCCBB, which turns the RGBA byte order into
                    // Android's ARGB int layout.
                    int blue = (texturePixel >> 16) & 0xff;
                    int red = (texturePixel << 16) & 0x00ff0000;
                    int pixel0 = (texturePixel & 0xff00ff00) | red | blue;
                    bitmapSource[offsetDest] = pixel0;
                }
            }

            Bitmap sb;
            try{
                sb = Bitmap.createBitmap(bitmapSource, mapViewWidth, mapViewHeight, Bitmap.Config.RGB_565);
            } catch (OutOfMemoryError e){
                sb = Bitmap.createBitmap(bitmapSource, mapViewWidth, mapViewHeight, Bitmap.Config.RGB_565);
            }
            return sb;
        }

        /**
         * Assumes prepareNext has already set current. A MapElementGroup first draws its lines and
         * then itself. Completion is posted as a GL task instead of being set directly, so it
         * takes effect when the task queue is next drained.
         */
        public synchronized void renderCurrent(final GL10 gl, final MapLineManager2 layer, final OnMapTransformer transformer){
            if (nativeMap == null){
                return;
            }
            MapElement element = current.element;
            if (element != null){
                if (element instanceof MapElementGroup){
                    ((MapElementGroup)element).drawLines(layer, transformer);
                }
                element.draw(layer, transformer);
            }
            postTask(new GlTask() {
                @Override
                public void execute(GL10 gl) {
                    SnapshotQueue.this.current.setState(DrawRequest.STATUS_RENDERED);
                }
            });
        }

        /**
         * Empties the queue and marks the in-flight request pending, which makes captureCurrent
         * skip it and leaves no head for prepareNext to pick up.
         */
        public synchronized void clearRequests(){
            synchronized (requests){
                requests.clear();
            }
            if (current != null){
                current.markReady();
            }
        }

        /**
         * Returns null when the queue is empty, and also after dropping a head that was cancelled.
         * Otherwise it pushes the controller's parameters, which removeRequest later pops, and
         * fits the request rect into the centered target area. Each side's margin is half the
         * leftover screen plus 20 dp. For example, at density 3 with a 1080-wide screen and width
         * 400, left and right are 340 + 60 = 400.
         */
        public synchronized DrawRequest prepareNext(GL10 gl){
            current = peekRequest();
            if (current == null){
                return null;
            }
            if (current.isPending()){
                removeRequest(current);
                return null;
            }
            mapDrawer.pushParam();
            Rect boudRect = current.rect;
            int width = current.width;
            int height = current.height;

            Rect padding = new Rect();
            int basePadding = (int) (SystemUtil.getDensity(context) * 20.0F);
            padding.left = padding.right = (getScreenRect().width() - width) / 2 + basePadding;
            padding.top = padding.bottom = (getScreenRect().height() - height) / 2 + basePadding;
            mapDrawer.fitBounds(boudRect, padding);
            return current;
        }
    }

    /**
     * 内部类描述截屏请求
     */
    public class DrawRequest {
        /**
         * State flow: 0 when created, PENDING after clearRequests cancels it, RENDERED after
         * renderCurrent's posted task runs, and REMOVED once removeRequest handles it. Only
         * isRemoved and markRemoved are synchronized.
         */
        private static final int STATUS_PENDING = 1;
        private static final int STATUS_REMOVED = 2;
        private static final int STATUS_RENDERED = 3;
        private MapElement element;
        private Rect rect;
        private BitmapCallback callback;
        private int width;
        private int height;
        private int state;

        private DrawRequest(MapElement element, Rect rect, BitmapCallback callback, int width, int height){
            this.element = element;
            this.rect = rect;
            this.callback = callback;
            this.width = width;
            this.height = height;
            this.state = 0;
        }

        public void markReady(){
            state = STATUS_PENDING;
        }

        public void setState(int state){
            this.state = state;
        }

        public boolean isCompleted(){
            return this.state == STATUS_RENDERED;
        }

        public boolean isPending(){
            return this.state == STATUS_PENDING;
        }

        public synchronized boolean isRemoved(){
            return this.state == STATUS_REMOVED;
        }

        public synchronized void markRemoved(){
            this.state = STATUS_REMOVED;
        }
    }

    public void updateLayer(long type, int id, boolean visible){
        if (nativeMap == null){
            return;
        }
        nativeMap.updateTrafficItemShowState2(type, id, visible);
    }

    public void setViewCenter(GeoPoint point, RectF bounds, boolean animated){
        if (nativeMap != null){
            nativeMap.setViewCenter(point, bounds, animated);
        }
    }

    public void setBufferSize(int id){
        if (nativeMap == null){
            return;
        }
        nativeMap.setRouteLayer(id);
    }

    public void clearFrameBuffer(){
        if (nativeMap == null){
            return;
        }
        nativeMap.removeAllLocalTrafficIcon2();
    }

    public void setBackgroundLayer(int layer){
        if (nativeMap != null){
            nativeMap.setRouteBubbleLayer(layer);
        }
    }

    public void drawRouteSection(List<RouteSectionWithName> routes, long startTime, List<GeoPoint> points, int durationMs, int level, String name){
        if (nativeMap == null){
            return;
        }
        nativeMap.addRouteBubbleMulti(routes, startTime, points, durationMs, level, name);
    }

    /**
     * Each color channel and the alpha are clamped to 0..255, and alpha is stored inverted, so 255
     * becomes 0 and 0 becomes 255. Unlike setLayerOpacity, 0 is kept. The mask is sized to the
     * current screen rect, which is 0x0 before the first onSurfaceChanged.
     */
    public int addMask(int red, int green, int blue, int alpha, int layer, float zIndex){
        int clippedAlpha;
        MapJNI.MaskLayer element;
        if (nativeMap == null){
            return -1;
        }
        if (red < 0){
            red = 0;
        }
        if (red > 255){
            red = 255;
        }
        if (green < 0){
            green = 0;
        }
        if (green > 255){
            green = 255;
        }
        if (blue < 0){
            blue = 0;
        }
        if (blue > 255){
            blue = 255;
        }
        if (alpha < 0){
            alpha = 0;
        }
        if (alpha > 255){
            alpha = 255;
        }
        clippedAlpha = 255 - alpha;
        element = new MapJNI.MaskLayer();
        element.color = new int[]{red, green, blue, clippedAlpha};
        if (screenRect != null){
            element.width = screenRect.width();
            element.height = screenRect.height();
        }
        element.zIndex = zIndex;
        element.layer = layer;
        int id = nativeMap.addMaskLayer(element);
        // A layer of -1 means the mask is not registered with a line group. The id is returned
        // either way, and -1 signals failure.
        if (id != -1){
            if (layer != -1){
                overlayManager.setLineGroupKeys(id, layer);
            }
            return id;
        }else{
            return id;
        }
    }

    public void drawRoutes(List<RouteSectionWithName> routes, List<GeoPoint> points,int pathId, int width){
        if (nativeMap == null){
            return;
        }
        nativeMap.addRouteBubble(routes, points, pathId, width);
    }

    public boolean isInitialized(){
        return nativeMap != null ? nativeMap.isMapReady() : false;
    }

    public void refreshMap(){
        if (nativeMap != null){
            nativeMap.refreshEngine();
        }
    }

    /**
     * Does nothing, not even recording visibility, until initialize has created the traffic
     * controller. Showing traffic calls pauseNative before starting the controller; hiding it
     * calls resumeNative before stopping it.
     */
    public void setTrafficActive(boolean visible) {
        if (trafficController != null) {
            trafficVisible = visible;
            if (visible) {
                pauseNative();
                trafficController.start();
            } else {
                resumeNative();
                trafficController.stop();
            }
        }
    }

    public void setTrafficEvents(TrafficEventModel[] trafficEvents) {
        if (nativeMap == null) {
            return;
        }
        nativeMap.updateLocalTrafficIcon(trafficEvents);
    }

    public List<TrafficEventRoutePoint> getTrafficEventPoints() {
        return nativeMap != null ? nativeMap.getTrafficEventPoints() : null;
    }

    public boolean isTrafficVisible() {
        return this.trafficVisible;
    }

    public LatLng getCenterPoint(){
        return nativeMap.getRouteArrowFurthestPoint();
    }

    public void setTileCacheSize(int size){
        if (nativeMap != null){
            nativeMap.setMapIndex(size);
        }
    }

    public int getZoomLevel() {
        return nativeMap != null ? nativeMap.getMapState() : -1;
    }

    /**
     * Samples five screen points, the center and the four corners, and converts each to a geo
     * point. Empty names are dropped and duplicates merge in the set, so at most five names return
     * in no fixed order.
     */
    public String[] getRoadNamesAtScreen() {
        Set<String> roadNames = new HashSet<>();
        Point[] probePoints = buildProbePoints(getScreenRect());
        for (Point point : probePoints) {
            String roadName = getRoadNameAt(projection.fromScreenLocation(new DoublePoint(point.x, point.y)));
            if (!StringUtil.isEmpty(roadName)) {
                roadNames.add(roadName);
            }
        }
        return roadNames.toArray(new String[0]);
    }

    /**
     * A label from the resource provider takes precedence over the native lookup. An empty string
     * comes back only when no provider label was found and the wrapper is null.
     */
    public String getRoadNameAt(GeoPoint geoPoint) {
        MapComponents settings = this.mapSettings;
        if (settings != null) {
            MapResourceProvider provider = settings.getResourceProvider();
            if (provider != null) {
                String roadName = provider.getLabel(geoPoint);
                if (roadName != null) {
                    return roadName;
                }
            }
        }
        return nativeMap == null ? "" : nativeMap.getCityName(geoPoint);
    }

    private Point[] buildProbePoints(Rect rect) {
        return new Point[]{new Point(rect.centerX(), rect.centerY()), new Point(rect.left, rect.top), new Point(rect.left, rect.bottom), new Point(rect.right, rect.top), new Point(rect.right, rect.bottom)};
    }

    public String[] getRoadNames() {
        return nativeMap != null ? nativeMap.getAllCities() : null;
    }

    public void setCustomStyle(byte[] bytes) {
        if (nativeMap == null) {
            return;
        }
        nativeMap.setTrafficEventData(bytes);
    }

    public void setCustomStyleWithSize(byte[] bytes, int size) {
        if (nativeMap == null) {
            return;
        }
        nativeMap.setVioParkingRegionData(bytes, size);
    }

    public int getLayerCount(boolean animateTo) {
        return nativeMap.setAnnotationHidden(animateTo);
    }

    /**
     * true selects the tile downloader and false the regular downloader, and the choice is handed
     * to the wrapper. mapSettings must already be set by initialize.
     */
    public int switchDataSource(boolean useAlternate) {
        int result = nativeMap.setInternationalWms(useAlternate);
        MapDownloadExecutor executor;
        if (useAlternate) {
            executor = mapSettings.getTileDownloader();
        } else {
            executor = mapSettings.getDownloader();
        }
        nativeMap.setDownloadExecutor(executor);
        return result;
    }

    public boolean isSafeBoundsVisible() {
        return nativeMap == null ? false : nativeMap.needGuardProtection();
    }

    public void setDrawerFlag(boolean updated) {
        this.mapDrawer.setAnimEnabled(updated);
    }

    public void setScreenPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        if (this.nativeMap != null) {
            this.nativeMap.setClearColors(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
    }

    public void moveCamera(GeoPoint geoPoint, float padding, float bearing, boolean skew) {
        if (nativeMap == null) {
            return;
        }
        nativeMap.setMapCenterAndRotation(geoPoint, padding, bearing, skew);
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public void updateRoute(long routeId) {
        if (nativeMap == null) {
            return;
        }
        nativeMap.deleteRouteBubble(routeId);
    }

    public int loadStyle(String style) {
        return nativeMap == null ? -1 : nativeMap.guardCheck(style);
    }

    public boolean loadStyleFile(String style) {
        return nativeMap == null ? false : nativeMap.isUrlCached(style);
    }

    public void setLabelsVisible(boolean visible) {
        if (nativeMap == null) {
            return;
        }
        nativeMap.setTrafficVisible(visible);
    }

    /**
     * Resolves the road name at the draw controller's center and compares the native resource
     * state with 1.
     */
    public boolean isRoadClosed() {
        return nativeMap == null ? false : nativeMap.getResourceState(getCenterRoadName()) == 1;
    }

    public String getCenterRoadName() {
        return getRoadNameAt(this.mapDrawer.getCenter());
    }

    public void setRotation(int angleDegrees) {
        if (nativeMap != null) {
            nativeMap.setRouteBubbleSelected(angleDegrees);
        }
    }

    /**
     * Reads title, label and description from the engine config, so initialize must have run
     * first.
     */
    public void setTexts(int divId) {
        nativeMap.setMapIndex(divId);
        String title = mapConfig.getTitle();
        String label = mapConfig.getLabel();
        String description = mapConfig.getDescription();
        nativeMap.setServerConfig(title, label, description);
    }

    public LatLng getCameraTarget() {
        return nativeMap.getMarkerCoordinate();
    }

    public void onStop() {
        if (nativeMap == null) {
            return;
        }
        // Setting sizeChanged forces a flush on the next frame. The route and traffic state are
        // then reapplied from routeActive and trafficVisible.
        sizeChanged = true;
        mapDrawer.getCommandQueueRef().resume();
        if(this.isRouteActive()) {
            this.nativeMap.resetMap();
        }
        if(this.isTrafficVisible() && this.trafficController != null) {
            this.trafficController.restore();
        }
    }


    public void onPause() {
        if (nativeMap == null) {
            return;
        }
        // The clear runs as a queued GL task under the wrapper's lock, not on the calling thread.
        this.postTask(new GlTask() {
            @Override
            public void execute(GL10 gl) {
                if (nativeMap != null) {
                    nativeMap.clearDrawState();
                }
            }
        });
    }

    public void onResume() {
        if (nativeMap == null) {
            return;
        }
        // Clears the pending-flush flag, stops the controller's commands, resumes the native map
        // and, when traffic is shown, suspends the traffic controller.
        sizeChanged = false;
        getDrawer().stopCommands();
        getNativeMap().resumeMap();
        if (trafficVisible && trafficController != null) {
            trafficController.suspend();
        }
    }

    public void destroy() {
        // Unregisters the config observer first so no update reaches a wrapper that is being torn
        // down. The traffic lock is released only when the remote flag asks for it.
        // BitmapUtils.release is a static call, not tied to this instance.
        MapConfigHelper.getInstance().deleteObserver(this);
        if (trafficController != null) {
            trafficController.destroy();
            if (MapApolloHawaii.isCloseTrafficLock()) {
                trafficController.releaseLock();
            }
        }
        if (nativeMap != null) {
            nativeMap.destroy2();
        }
        BitmapUtils.release();
    }

    @Override
    public String toString() {
        return this.mapParam != null ? this.mapParam.toString() : "";
    }

    public boolean isLoaded() {
        return this.nativeMap == null ? false : this.nativeMap.checkEngineState();
    }

    /**
     * Lets callers post a Callable with postTask and block on get() for the result computed on the
     * GL thread.
     */
    public static class GlFutureTask<V> extends FutureTask<V> implements GlTask {
        public GlFutureTask(Callable<V> callable) {
            super(callable);
        }

        @Override
        public void execute(GL10 gl) {
            run();
        }
    }

    /**
     * The task always enters the queue. With a GL handler, a drain is also queued on it and runs
     * with a null GL, so tasks must tolerate null. Without a handler, tasks wait for the next
     * renderFrame drain.
     */
    public void postTask(GlTask task) {
        this.pendingTasks.add(task);
        if(this.glHandler != null) {
            this.glHandler.queueEvent(new Runnable() {
                @Override
                public void run() {
                    MapRenderer.this.runPendingTasks((GL10) null);
                }
            });
        }

    }

    /**
     * Drains until empty, including tasks posted during the drain. Each task runs while holding
     * the wrapper's lock.
     */
    public void runPendingTasks(GL10 gl) {
        while (!this.pendingTasks.isEmpty()) {
            GlTask task = this.pendingTasks.poll();
            if (task != null) {
                synchronized (nativeMap) {
                    task.execute(gl);
                }
            }
        }
    }

    /**
     * 引擎初始化
     * @param context 应用上下文
     * @param mapContext 地图配置
     * @param tex 路况下载执行器
     * @return 初始化是否成功
     */
    public boolean initialize(Context context, MapComponents mapContext, MapDownloadExecutor tex){
        // mapSettings and mapConfig are stored first because the later steps read them. The
        // texture cache is created before the icon provider and frame layer that use it, and
        // engine init is bracketed by beginLoad and endLoad. The traffic controller is created
        // only on the first call. The result reflects only initEngine; the remaining setup runs
        // even when it fails.
        boolean success;
        mapSettings = mapContext;
        TextProvider config = mapSettings.getEngine();
        mapConfig = config;
        nativeMap.setDownloadExecutor(mapContext.getDownloader());
        glHelper = new TextureCache(100);
        resourceLoader = new IconProvider(context, this, mapConfig, mapContext.getResourceProvider());
        String style = mapConfig.getTitle();
        String url = mapConfig.getLabel();
        String embedUrl = mapConfig.getDescription();
        String vectorUrl = mapConfig.getSubtitle();

        resourceLoader.beginLoad();
        success = nativeMap.initEngine(context, resourceLoader, style, url, embedUrl, vectorUrl, 2.0F);
        resourceLoader.endLoad();

        frameLayer = new MapLineManager2(this, glHelper, nativeMap);

        // 初始化默认路况状态
        nativeMap.setTrafficVisible(true);
        // 设置路线渲染Layer
        nativeMap.setRouteLineStyle(20);
        if (trafficController == null) {
            trafficController = new TrafficController(this, tex);
        }
        MapConfigHelper.getInstance().addObserver(this);
        return success;
    }

    /**
     * 上下文窗口大小尺寸变化回调
     * @param width 显示窗口的宽度
     * @param height 显示窗口的高度
     */
    public void onSurfaceChanged(int width, int height){
        // Resizes the screen rect before querying the scale, so projection and snapshot centering
        // use the new size. sizeChanged makes the next renderFrame flush the engine.
        if (nativeMap == null){
            return;
        }
        sizeChanged = true;
        resizeScreenRect(width, height);
        mapScale = nativeMap.getScaleAtPoint(width, height);
        mapDrawer.flushFrameCallbacks();
    }

    public void onDrawFrame(GL10 gl){
        if (nativeMap == null) return;
        // Recreates native GL state and the texture cache contents for a new GL context.
        nativeMap.onGlCreated(getAppContext(), gl);
        nativeMap.onGlPause();
        glHelper.clear2();
    }

    public boolean renderFrame(final GL10 gl) {
        if (this.nativeMap == null) {
            return false;
        }
        // Wakes the command queue under the wrapper's lock, then drains queued GL tasks with the
        // real GL before any drawing.
        synchronized(this.nativeMap){
            mapDrawer.notifyCommandQueue();
        }
        runPendingTasks(gl);
        DrawRequest request = snapshotQueue.prepareNext(gl);
        // Overlays are drawn only when no snapshot is in progress, so a snapshot contains just the
        // requested element on top of the base map.
        if (request == null) {
            // 渲染覆盖物
            elementManager().draw(frameLayer, projection);
        }
        nativeMap.updateTime(); // 设置当前GL刷新时间
        MapLineManager2 frameLayer = this.frameLayer;
        if (frameLayer != null) {
            frameLayer.clearUnusedLines();
        }
        // Flushes when the engine is ready or the surface changed. The flag is cleared inside the
        // same lock, and the returned value tells the caller whether a flush happened.
        boolean hasPendingChanges = this.nativeMap.isMapReady() || sizeChanged;
        boolean invalidateGLCache = hasPendingChanges;
        if (hasPendingChanges){
            synchronized (nativeMap){
                nativeMap.flushEngine();
                sizeChanged = false;
            }
        }
        if (request != null && !request.isPending()) {
            // 将截屏请求的元素渲染至画布
            snapshotQueue.renderCurrent(gl, this.frameLayer, projection);
            // The capture happens only after the posted rendered mark has run and the engine has
            // finished drawing, which can take more than one frame.
            if (request.isCompleted() && !nativeMap.isDrawing()){
                // 使用glReadPixels从帧缓冲区拷贝屏幕
                snapshotQueue.captureCurrent(gl, this.frameLayer, projection);
            }
        }
        MapLineManager2 glCache = this.frameLayer;
        // Requests another frame while markers still report pending work.
        if(glCache != null && glCache.flushMarkers()) {
            this.requestRender();
        }
        return invalidateGLCache;
    }

    /**
     * Receives config changes from MapConfigHelper, registered in initialize. data must be a
     * String path, or the cast throws ClassCastException.
     */
    @Override
    public void update(Observable observable, Object data) {
        // 配置更新时传入新的资源路径
        String assetPath = (String)data;
        NavLog.log("UpdateMapResource");
        nativeMap.setDataPath(assetPath);
    }

    /**
     * Reloads using the config's title and label, bracketed by the icon provider's load calls just
     * as in initialize.
     */
    public void reloadStyle() {
        TextProvider config = this.mapConfig;
        if (config != null && nativeMap != null) {
            String url = config.getTitle();
            String desc = this.mapConfig.getLabel();

            this.resourceLoader.beginLoad();
            this.nativeMap.onMapError(url, desc);
            this.resourceLoader.endLoad();
        }
    }

    /**
     * Unit of work run on the GL thread; the GL argument is null when the task is drained through
     * postTask's queued event.
     */
    public interface GlTask {
        void execute(GL10 gl);
    }

}
