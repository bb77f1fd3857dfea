/*
 * Wraps a native map engine behind one Java object. The constructor picks a MapJNI implementation,
 * initEngine creates the engine and stores its handle, and most other methods forward to a native
 * call with that handle. A handle of 0 means there is no live engine, so nearly every method
 * returns a fixed default without touching native code. Calls run in one of two ways: on the
 * caller's thread, mostly under this object's monitor, or as GlTask objects posted to the
 * MapRenderer's GL thread, which read engineHandle when they run. The class also routes downloads
 * between the engine and MapDownloadManager, and relays indoor-building, parameter-change and
 * route-label callbacks.
 */
package com.didi.map.core.base.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import com.didi.hawaii.log.HWLog;
import com.didi.map.MapApolloHawaii;
import com.didi.map.MapEngineStandIn;
import com.didi.map.MapJNI;
import com.didi.map.MapOmegaUtil;
import com.didi.map.base.RouteSectionWithName;
import com.didi.map.base.TextLableOnRoute;
import com.didi.map.base.TrafficEventModel;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.common.ApolloHawaii;
import com.didi.map.common.utils.SystemUtil;
import com.didi.map.common.utils.lib.MapLibaryLoader;
import com.didi.map.core.base.OnMapTransformer;
import com.didi.map.core.download.MapDownloadExecutor;
import com.didi.map.core.download.MapDownloadListener;
import com.didi.map.core.download.MapDownloadManager;
import com.didi.map.core.element.MapLine;
import com.didi.map.core.element.MapLineOptions;
import com.didi.map.core.gl.MapJNICallback;
import com.didi.map.core.gl.MapJNICallbackHandler;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;
import com.didi.util.NavLog;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.microedition.khronos.opengles.GL10;

/**
 * Implements the download listener and four engine callback interfaces, so initEngine can pass
 * this one instance for every listener argument of MapJNICallbackHandler.
 */
public class MapJniWrapper implements MapDownloadListener, MapJNICallback.DownloadCallback, MapJNICallback.IndoorBuildingChangedCallback, MapJNICallback.MapParamChangeCallback, MapJNICallback.TextLableOnRouteCallback {

    /**
     * Static, so it applies to every wrapper: when true, initEngine points the engine at
     * configPath + "map.pak" right after creating it.
     */
    public static boolean useResPack = true;
    public MapEventMarker routeListener;
    /**
     * Renderer whose GL thread runs the posted tasks; it also supplies the drawer level, map
     * parameters, viewport and projection used below.
     */
    private MapRenderer glHandler;
    /**
     * Optional outside listener. onStart, onComplete and onError forward to it after queuing the
     * engine update, and skip it when it is null.
     */
    private MapDownloadListener downloadListener;
    /**
     * Receives onIndoorBuildingChanged; while it is null the event is dropped.
     */
    private MapJNICallback.IndoorBuildingChangedCallback indoorBuildingListener;
    /**
     * Runs the engine's downloads. It is created in the constructor with this wrapper as its
     * listener, and destroy2 clears that listener.
     */
    private MapDownloadManager downloadManager;
    /**
     * Set by setInternationalWms before the native call is queued, so it holds the last requested
     * value even when that call later times out or fails.
     */
    private boolean internationalWms = false;
    /**
     * Read once in the constructor and passed to the native call in addPolygon, so later changes
     * to the setting don't reach this wrapper.
     */
    private boolean useNewPolygon = false;

    /**
     * Engine bridge chosen in the constructor. Some methods call static MapJNI entries directly,
     * and those don't go through this instance.
     */
    private MapJNI mapJni;
    /**
     * Native engine handle; 0 means not created, failed or destroyed. initEngine sets it, and a
     * failed init or destroy2 resets it to 0.
     */
    private long engineHandle;

    /**
     * Current lug mode. It is passed to engine creation and to setServerConfig, and onRequest
     * appends it as "&lug=<mode>" to non-http requests. setLugMode changes it.
     */
    private int lugMode = 0;

    /**
     * Day bubble colors
     */
    private final static String[] dayBubbleColors = {"#5082E6", "#21D0FC", "#A3DE7C", "#745FC7"};

    /**
     * Night bubble colors
     */
    private final static String[] nightBubbleColors = {"#4450AD", "#338087", "#5A7C12", "#441F87"};

    /**
     * Registers itself as the listener of a new MapDownloadManager. No engine exists yet:
     * engineHandle stays 0 until initEngine succeeds, so guarded methods do nothing until then.
     */
    public MapJniWrapper(Context context, MapRenderer glHandler) {

        // Without the engine library, the Java stand-in of the engine answers its natives.
        mapJni = MapLibaryLoader.load(context, "map") ? new MapJNI() : new MapEngineStandIn();
        downloadManager = new MapDownloadManager();
        downloadManager.setListener(this);
        this.glHandler = glHandler;

        useNewPolygon = ApolloHawaii.isUseNewAddPolygon();

    }

    /**
     * Apply bubble colors based on current map level
     */
    private void applyBubbleColors() {
        // The level comes from the renderer's drawer, not from any mode argument, so the colors
        // follow whatever level the drawer holds when this runs.
        int level = glHandler.getDrawer().getLevel();

        String[] colors;
        // Levels 9 and 11 select the night palette and all other levels the day palette. For
        // example, level 10 sends #5082E6 as the first color, while level 11 sends #4450AD.
        if (level != 9 && level != 11) {
            colors = dayBubbleColors;
        } else {
            colors = nightBubbleColors;
        }

        // Each "#RRGGBB" string is parsed to an int with full alpha. The four values go to
        // native49c176 in array order; setClearColors uses the same native.
        mapJni.native49c176(engineHandle,
                Color.parseColor(colors[0]),
                Color.parseColor(colors[1]),
                Color.parseColor(colors[2]),
                Color.parseColor(colors[3]));
    }

    /**
     * Creates the engine and wires it up. It returns false and leaves engineHandle at 0 when the
     * native creation writes a nonzero status into returncode. Global callbacks and JSON style
     * support are set before creation because they need no handle. Every later step needs the
     * handle: the resource pack, the config strings, the callback handler, the log and parameter
     * callbacks, and finally the bubble colors.
     */
    public boolean initEngine(Context context, IconProvider iconProvider, String configPath,
                              String dataPath, String apiKey, String apiSecret, float devicePixelRatio) {

        // Computed before creation and passed to the native as one of its creation arguments.
        boolean isListedDevice = DeviceModelChecker.isListedDevice();

        // 先设置 Callback
        if (MapApolloHawaii.isSetMapNativeApolloCallback()) {
            mapJni.nativeDGLGlobalSetApolloCallbacks();
        }
        mapJni.nativeDGLMapSetSupportJsonStyle(MapApolloHawaii.getSupportJsonStyle());
        // One-element out parameter that the native creation writes its status into. It starts at
        // 0, and any nonzero value counts as failure.
        int[] returncode = new int[1];
        try {
            int support3DBaseMapVersion = MapApolloHawaii.getSupport3DBaseMapVersion();
            // The density dpi is passed twice, with 256 between the two, along with the current
            // lugMode. Only a setLugMode call made before initEngine reaches engine creation.
            engineHandle = mapJni.nativea2d02c(configPath, dataPath, apiKey, apiSecret, SystemUtil.getDensityDpi(context), 256,
                    SystemUtil.getDensityDpi(context), lugMode, returncode, isListedDevice, support3DBaseMapVersion);
            if (useResPack) {
                // Plain string concatenation: configPath "/data/cfg/" gives "/data/cfg/map.pak",
                // but "/data/cfg" would give "/data/cfgmap.pak". configPath itself is passed as
                // the second argument.
                mapJni.nativeSetResPackPath(engineHandle, configPath + "map.pak", configPath);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // A nonzero status discards the handle, so the guarded methods stay inert after a failed
        // init and the callbacks below are never registered.
        if (returncode[0] != 0) {
            engineHandle = 0;
            return false;
        }

        // Each enabled config string is applied through the same native1b3358 call, in this order:
        // log state, nav feature, WMS config, then the overpass, fishbone-bubble and
        // curvy-route-name strings. Each of the last three is skipped when null or empty.
        if (MapApolloHawaii.isMapLogOpen()) {
            mapJni.native1b3358(engineHandle, MapApolloHawaii.getMapLogState());
        }

        if (MapApolloHawaii.isNavFeatureOpen()) {
            mapJni.native1b3358(engineHandle, MapApolloHawaii.getNavFeature());
        }

        if (MapApolloHawaii.isMapWmsConfig()) {
            mapJni.native1b3358(engineHandle, MapApolloHawaii.getMapWmsConfig());
        }

        String overPass3dConfig = MapApolloHawaii.getAndriodMapOverpass3dConfig();
        if (overPass3dConfig != null && overPass3dConfig.length() > 0) {
            mapJni.native1b3358(engineHandle, overPass3dConfig);
        }

        String fishboneBubbleConfig = MapApolloHawaii.getFishboneBubbleOnlyConfig();
        if (fishboneBubbleConfig != null && fishboneBubbleConfig.length() > 0) {
            mapJni.native1b3358(engineHandle, fishboneBubbleConfig);
        }

        String showCurvyRoutename = MapApolloHawaii.getShowCurvyRouteName();
        if (showCurvyRoutename != null && showCurvyRoutename.length() > 0) {
            mapJni.native1b3358(engineHandle, showCurvyRoutename);
        }
        // This wrapper is passed for all four listener arguments, so engine callbacks arrive at
        // the callback methods this class overrides.
        MapJNICallbackHandler mapJNICallbackHandler = new MapJNICallbackHandler(iconProvider, this, this, this, this);

        mapJni.initCallback(mapJNICallbackHandler, engineHandle);

        boolean setLogCallback = MapApolloHawaii.isSetLogCaseLogCallback();

        mapJni.nativeDGLMapSetLogCallback(engineHandle, setLogCallback);

        mapJni.setMapParamChangeCallback(engineHandle);

        // Apply bubble colors
        applyBubbleColors();

        return true;
    }

    public void onGlCreated(Context context, GL10 gl) {
    }

    public void onGlPause() {
    }

    public void onGlResume() {
    }

    /**
     * Refreshes the bubble palette first, from the drawer's current level rather than from
     * nNightModel. It then passes nNightModel to natived0689c under the monitor.
     */
    public void setMapMode2(int nNightModel) {
        if (0L == engineHandle) {
            return;
        }

        applyBubbleColors();

        synchronized (this) {
            NavLog.log("setMapMode(" + nNightModel + ")");
            mapJni.natived0689c(engineHandle, nNightModel);
        }
    }


    /**
     * Teardown runs on the download manager's thread, not the caller's. The posted task frees the
     * engine, zeroes the handle and destroys the bridge under the monitor, so a synchronized call
     * already in progress finishes before the engine is freed. The manager's listener is cleared
     * at once, without waiting for that task.
     */
    public void destroy2() {

        if (null != downloadManager) {
            downloadManager.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again inside the task, since init may have failed or another
                    // destroy2 task may already have zeroed the handle.
                    if (0L != engineHandle) {
                        synchronized (MapJniWrapper.this) {
                            mapJni.nativeb31cfd(engineHandle);
                            // Zeroed before mapJni.destroy, so guarded calls made afterwards
                            // return early instead of passing the freed handle.
                            engineHandle = 0;
                            mapJni.destroy();
                        }

                    }
                }
            });
            downloadManager.setListener(null);
        }
    }

    /**
     * Pending downloads are dropped first, because onRequest built their URLs with the previous
     * lug suffix.
     */
    public void setLugMode(int lugMode) {
        downloadManager.cancelPending();
        this.lugMode = lugMode;
    }

    /**
     * The array reference is captured as it is, so any change the caller makes before the GL task
     * runs also reaches the engine.
     */
    public void setVioParkingRegionData(final byte[] data, final int length) {
        if (0L == this.engineHandle || null == this.mapJni) {
            return;
        }
        glHandler.postTask(new MapRenderer.GlTask() {
            @Override
            public void execute(GL10 gl) {
                mapJni.nativeDGLMapSetVioParkingRegionData(engineHandle, data, length);
            }
        });
    }

    /**
     * Like the other posted setters, this returns at once. The change reaches the engine only when
     * the GL thread runs the task, after anything queued before it.
     */
    public void setTrafficVisible(final boolean visible) {
        if (0L == this.engineHandle) {
            return;
        }
        glHandler.postTask(new MapRenderer.GlTask() {
            @Override
            public void execute(GL10 gl) {
                mapJni.native340ca5(engineHandle, visible);
            }
        });
    }

    public void setBuildingVisible(final boolean visible) {
        if (0L == this.engineHandle) {
            return;
        }
        glHandler.postTask(new MapRenderer.GlTask() {
            @Override
            public void execute(GL10 gl) {
                mapJni.native57d06e(engineHandle, visible);
            }
        });
    }

    public void setDownloadExecutor(MapDownloadExecutor executor) {
        downloadManager.setDownloadExecutor(executor);
    }

    public void setIndoorBuildingListener(MapJNICallback.IndoorBuildingChangedCallback listener) {
        indoorBuildingListener = listener;

    }

    /**
     * Goes straight to mapJni with no handle check, so it works before initEngine as well.
     */
    public void setHeatTileLoadCallback(MapJNICallback.HeatTileLoadCallback heatCallback) {
        mapJni.setHeatTileLoadCallback(heatCallback);
    }

    /**
     * Runs the native call on the GL thread and blocks the caller for up to 200 ms waiting for its
     * result. It returns -1 when the engine, bridge or renderer is missing, when the wait is
     * interrupted, when the call throws, or when 200 ms pass; otherwise it returns the native
     * result. Pending downloads are cancelled and the flag is stored before the task is posted.
     */
    public int setInternationalWms(final boolean isTrue) {
        if (0L == this.engineHandle
                || null == this.mapJni
                || null == glHandler) {
            return -1;
        }
        downloadManager.cancelPending();
        internationalWms = isTrue;
        MapRenderer.GlFutureTask<Integer> task = new MapRenderer.GlFutureTask<>(new Callable<Integer>() {
            @Override
            public Integer call() {
                return MapJniWrapper.this.mapJni.nativeSetIsInternationalWMS(engineHandle, isTrue);
            }
        });
        glHandler.postTask(task);
        try {
            Integer ret = task.get(200, TimeUnit.MILLISECONDS);
            return ret;
        } catch (InterruptedException e) {
            return -1;
        } catch (ExecutionException e) {
            return -1;
        } catch (TimeoutException e) {
            return -1;
        }
    }

    /**
     * Tells the engine a download of this url has begun by reporting it with null data on the GL
     * thread. The outside listener then gets the url unchanged, lug suffix included.
     */
    @Override
    public void onStart(String url) {
        glHandler.postTask(new MapRenderer.GlTask() {
            @Override
            public void execute(GL10 gl) {
                String s = url;
                // non-http urls carry the lug parameter appended in onRequest, strip it again
                if (!isHttpUrl(s)) {
                    // Only the suffixes for modes 0, 1 and 2 are stripped; any other mode stays on
                    // the url. "&lug=2" is 6 characters, so "tile?x=3&lug=2" becomes "tile?x=3".
                    if (s.endsWith("&lug=1") || s.endsWith("&lug=0") || s.endsWith("&lug=2")) {
                        s = s.substring(0, url.length() - 6);
                    }
                }
                NavLog.d("navsdk", "native0f8cdc url:" + s + "  datalength:null");
                mapJni.native0f8cdc(engineHandle, s, null);
            }
        });
        if (null != downloadListener) {
            downloadListener.onStart(url);
        }
    }

    @Override
    public void onRequest(String url) {
        // Http urls and urls ending in ".opb" go out unchanged. Any other url gets the current
        // mode appended: with lugMode 1, "res/a" becomes "res/a&lug=1".
        if (!isHttpUrl(url) && !url.endsWith(".opb")) { //当请求类型不是http时，在url尾部拼接lug模式
            url += "&lug=" + lugMode;
        }
        downloadManager.requestDownload(url);
    }

    @Override
    public void onComplete(String url, byte[] bytes) {
        glHandler.postTask(new MapRenderer.GlTask() {
            @Override
            public void execute(GL10 gl) {
                String s = url;
                // non-http urls carry the lug parameter appended in onRequest, strip it again
                if (!isHttpUrl(s)) {
                    if (s.endsWith("&lug=1") || s.endsWith("&lug=0") || s.endsWith("&lug=2")) {
                        s = s.substring(0, url.length() - 6);
                    }
                }
                // A null body is logged as length 0 and passed to the native as null.
                NavLog.d("navsdk", "native0f8cdc url:" + s + "  datalength:" + (bytes != null ? bytes.length : 0));
                mapJni.native0f8cdc(engineHandle, s, bytes);
            }
        });
        if (null != downloadListener) {
            downloadListener.onComplete(url, bytes);
        }
    }

    @Override
    public void onError(String url) {
        glHandler.postTask(new MapRenderer.GlTask() {
            @Override
            public void execute(GL10 gl) {
                String s = url;
                // non-http urls carry the lug parameter appended in onRequest, strip it again
                if (!isHttpUrl(s)) {
                    if (s.endsWith("&lug=1") || s.endsWith("&lug=0") || s.endsWith("&lug=2")) {
                        s = s.substring(0, url.length() - 6);
                    }
                }
                NavLog.d("navsdk", "native0f8cdc url:" + s + "  datalength:null");
                mapJni.native0f8cdc(engineHandle, s, null);
            }
        });
        if (null != downloadListener) {
            downloadListener.onError(url);
        }
    }

    private boolean isHttpUrl(String url) {
        if (null == url) {
            return false;
        }
        return url.startsWith("http://") ||
                url.startsWith("https://");
    }

    public void onMapError(String s, String s1) {

    }

    @Override
    public void onIndoorBuildingChanged() {
        if (null != indoorBuildingListener) {
            indoorBuildingListener.onIndoorBuildingChanged();
        }

    }

    @Override
    public void onLableRouteCallback(List<TextLableOnRoute> list) {
        glHandler.getViewport().onLableRouteCallback(list);
    }

    @Override
    public void onMapParamChanged(int flags) {
        // 引擎侧参数有更新,刷新java侧的端维护的参数
        if (null != glHandler) {
            MapParam mapParam = glHandler.getMapParam();
            if (mapParam != null) {
                mapParam.refresh();
            }
            glHandler.getDrawer().requestMapRender();
        }

    }

    @Deprecated
    public void updateEngineState(int engineState) {
        int engineState1;
        if (engineHandle < 0) {
            engineState1 = -1;
        } else if (engineHandle == 0) {
            engineState1 = 0;
        } else {
            engineState1 = 1;
        }
    }

    /**
     * Sends wall-clock time in seconds with a fractional part; for example, 1500 ms after the
     * epoch becomes 1.5.
     */
    public void updateTime() {
        if (0L == engineHandle) {
            return;
        }
        synchronized (this) {
            double t = System.currentTimeMillis() / 1000.0;
            mapJni.nativedc2d98(this.engineHandle, t);
        }
    }

    /**
     * Applied at once on the caller's thread with the flag false, unlike setScale, which posts to
     * the GL thread.
     */
    public void setZoomLevel(float zoom) {
        if (0L == engineHandle) {
            return;
        }
        synchronized (this) {
            mapJni.native3e1987(engineHandle, zoom, false);
        }
    }

    /**
     * Returns 0 when there is no engine, so callers cannot tell that apart from an actual tilt of
     * 0.
     */
    public float getFloatTilt() {
        if (0L == engineHandle) {
            return 0.0f;
        }
        synchronized (this) {
            float tilt = mapJni.native507f1e(engineHandle);
            return tilt;
        }
    }

    /**
     * Same as getFloatTilt: 0 without an engine, otherwise the native value read under the
     * monitor.
     */
    public float getMapRotation() {
        if (0L == engineHandle) {
            return 0.0f;
        }
        synchronized (this) {
            float rotation = mapJni.native40810c(engineHandle);
            return rotation;
        }
    }

    /**
     * Never returns null. A missing engine or a null native array is reported as a crash log and
     * yields GeoPoint(0, 0). Index 1 of the array becomes the first constructor argument, matching
     * the (latitude, longitude) order that fromScreenLocation uses.
     */
    public GeoPoint getCenterPoint() {
        if (0L == engineHandle) {
            NavLog.logCrash(new IllegalStateException("center point is null 0x01, while mEngineHandle=" + engineHandle));
            return new GeoPoint(0, 0);
        }
        synchronized (this) {
            int[] center = mapJni.native67580c(engineHandle);
            if (center == null) {
                NavLog.logCrash(new IllegalStateException("center point is null 0x02, while mEngineHandle=" + engineHandle));
                return new GeoPoint(0, 0);
            }

            return new GeoPoint(center[1], center[0]);
        }
    }


    /**
     * An id of -1 marks a line the engine doesn't know; addLine assigns the id only after the
     * native add succeeds.
     */
    public void updateLineStyle(MapLine mapLine) {
        if (0L == engineHandle) {
            return;
        }

        if (mapLine.getLineId() == -1) {
            return;
        }
        synchronized (this) {
            mapJni.nativeb367b0(engineHandle, mapLine.getLineId(), mapLine.getLineStyle());
        }
    }

    public void updateLineOffset(MapLine mapLine) {
        if (0L == engineHandle) {
            return;
        }

        int lineId = mapLine.getLineId();
        if (lineId == -1) {
            return;
        }

        synchronized (this) {
            // A static MapJNI call, so it skips the mapJni instance, and with it whichever
            // implementation the constructor chose.
            MapJNI.nativeeb27b3(engineHandle, lineId, mapLine.getOffset());
        }

    }

    public void updateLineGradient(MapLine mapLine) {
        if (0L == engineHandle) {
            return;
        }
        int lineId = mapLine.getLineId();
        if (lineId == -1) {
            return;
        }
        synchronized (this) {
            // A null gradient ends the call without touching the engine. The colors, positions and
            // count all come from the same Gradient object.
            MapLine.Gradient gradient = mapLine.getGradient();
            if (gradient == null) {
                return;
            }

            MapJNI.nativeb861b3(engineHandle, lineId, gradient.colors, gradient.positions, gradient.count);
        }

    }

    public void updateLineType(MapLine mapLine) {
        if (0L == engineHandle) {
            return;
        }

        int lineId = mapLine.getLineId();
        if (lineId == -1) {
            return;
        }

        synchronized (this) {
            MapJNI.native1d0938(engineHandle, lineId, mapLine.getLineType());
        }
    }

    /**
     * Synchronous, under the monitor; setRouteNameLayer below posts to the GL thread instead.
     */
    public void setRouteBubbleLayer(int layer) {
        if (0L == engineHandle) {
            return;
        }
        synchronized (this) {
            mapJni.nativef529f4(engineHandle, layer);
        }
    }

    public void setRouteNameLayer(final int layer, final int level) {
        if (0L == this.engineHandle) {
            return;
        }
        glHandler.postTask(new MapRenderer.GlTask() {
            @Override
            public void execute(GL10 gl) {
                mapJni.nativeaf7d0f(engineHandle, layer, level);
            }
        });
    }

    /**
     * Adds a line synchronously and returns the native id, or -1 when there is no engine or the
     * native add fails. getColors() must hold at least one entry, because its first value selects
     * flags below. The points are split into parallel longitude and latitude E6 arrays. Click
     * points are split the same way but go only to addRouteNameSegments.
     */
    public int addLine(MapLine lineModel, boolean isRouteLine) {
        if (0L == engineHandle) {
            return -1;
        }

        synchronized (this) {
            // The edit type is folded into the value passed as the gradient argument. Type 5
            // resets colors and indexes to {0} and the value to 0. Type 3 sets isArrow and resets
            // the value to 0. Any other type passes through unless the first color changes it.
            int gradientColor = lineModel.getEditType();
            if (gradientColor == 5) {
                lineModel.setColors(new int[]{0});
                lineModel.setColorIndexes(new int[]{0});
                gradientColor = 0;
            }

            boolean isArrow = false;
            if (gradientColor == 3) {
                isArrow = true;
                gradientColor = 0;
            }

            boolean isMapLine = false;
            // The first color also acts as a selector: 20 sets isMapLine and 33 forces the
            // gradient value to 2. After edit type 5 it is always 0, so neither case applies.
            int meshType = lineModel.getColors()[0];
            if (meshType == 20) {
                isMapLine = true;
            }
            if (meshType == 33) {
                gradientColor = 2;
            }

            GeoPoint[] oriArray = lineModel.getPoints().toArray(new GeoPoint[0]);
            GeoPoint[] clickArray = lineModel.getClickPoints().toArray(new GeoPoint[0]);

            lineModel.options.prepare();

            int[] dataOutArray = null;
            // Both arrays are sized by the point count. An empty point list gives empty arrays,
            // which are still passed to the native.
            int out_size = oriArray.length;
            dataOutArray = new int[out_size];

            int[] dataOutArray2 = null;
            int out_size2 = oriArray.length;
            dataOutArray2 = new int[out_size2];


            for (int i = 0; i < out_size; i++) {
                dataOutArray[i] = oriArray[i].getLongitudeE6();
                dataOutArray2[i] = oriArray[i].getLatitudeE6();
            }


            int[] clickdataOutArray = null;
            int click_out_size = clickArray.length;
            clickdataOutArray = new int[click_out_size];

            int[] clickdataOutArray2 = null;
            int click_out_size2 = clickArray.length;
            clickdataOutArray2 = new int[click_out_size2];


            for (int i = 0; i < click_out_size; i++) {
                clickdataOutArray[i] = clickArray[i].getLongitudeE6();
                clickdataOutArray2[i] = clickArray[i].getLatitudeE6();
            }

            boolean hasTopArrow = lineModel.options.isHighlighted();

            // Only edit type 4 looks at the previous line id. An id other than -1 also forces
            // isRouteLine to true, whatever the caller passed.
            int preLineId = -1;
            if (lineModel.getEditType() == 4) {
                preLineId = lineModel.getPreLineId();
                if (preLineId != -1) {
                    isRouteLine = true;
                }
            }

            int retId = mapJni.native9dcf2c(engineHandle,
                    lineModel.getColors(),
                    lineModel.getColorIndexes(),
                    dataOutArray,
                    dataOutArray2,
                    lineModel.getTextureName(),
                    lineModel.getWidth(),
                    gradientColor,
                    isArrow,
                    isMapLine,
                    lineModel.isWayPointLine(),
                    lineModel.isShowRouteName(),
                    lineModel.getFilterRoadNames(),
                    isRouteLine,
                    preLineId,
                    hasTopArrow);


            // On failure the line keeps its old id and no route names are added.
            if (retId == -1) {
                return retId;
            }
            // The line's id comes from getPendingLineId, not from retId; retId is what the caller
            // receives.
            lineModel.setLineId(lineModel.getPendingLineId());

            addRouteNameSegments(lineModel, clickdataOutArray, clickdataOutArray2);
            return retId;
        }
    }


    /**
     * Sends a line's route-name sections to the engine at most once per line. It holds the
     * options' sectionLock while copying, so the list cannot change mid-copy. The added flag is
     * set only when sections is non-empty, so a line whose sections are still empty can get its
     * names on a later addLine.
     */
    private void addRouteNameSegments(MapLine lineModel, int[] clickdataOutArray, int[] clickdataOutArray2) {
        if (lineModel.isRouteNameAdded()) {
            return;
        }
        synchronized (lineModel.options.sectionLock) {
            int segmentsIn_size = lineModel.options.sections.size();
            RouteSectionWithName[] segmentsIn = new RouteSectionWithName[segmentsIn_size];
            if (segmentsIn_size > 0) {
                if (!lineModel.isRouteNameAdded()) {
                    lineModel.options.sections.toArray(segmentsIn);
                    if (segmentsIn_size > 0) {
                        // The whole batch is tagged with the type of its first section.
                        mapJni.nativeAddRouteNameSegmentsWithType(engineHandle, segmentsIn, clickdataOutArray, clickdataOutArray2, lineModel.getRouteId(), segmentsIn[0].type);

                    }

                    // Link briefs from namedSections are sent only when both feature switches are
                    // on and namedSections is non-empty.
                    if (MapApolloHawaii.isOpenFbRoadName()) {

                        segmentsIn_size = lineModel.options.namedSections.size();
                        RouteSectionWithName[] segmentsIn_2 = new RouteSectionWithName[segmentsIn_size];
                        if (segmentsIn_size > 0) {
                            lineModel.options.namedSections.toArray(segmentsIn_2);
                            if (ApolloHawaii.isUseFishboneBubble()) {
                                mapJni.nativeMapAddLinkBriefs(engineHandle, segmentsIn_2);
                            }
                        }
                    }
                }
                lineModel.setRouteNameAdded(true);
            }
        }
    }

    /**
     * Synchronous, under the monitor; the polygon id and border line id are read from polygon2D
     * and passed alongside the object itself.
     */
    public void updatePolygon(final MapJNI.Polygon2D polygon2D) {
        if (0L == engineHandle) {
            return;
        }
        synchronized (this) {
            mapJni.native5f9933(engineHandle, polygon2D.polygonId, polygon2D.borldLineId, polygon2D);
        }
    }

    /**
     * NaN and infinite zoom values are reported and logged but are still forwarded to the engine.
     * Nothing happens when there is no renderer.
     */
    public void setScale(final double zoom, final boolean animation) {
        if (0L == this.engineHandle) {
            return;
        }
        if (glHandler != null) {
            if (Double.isNaN(zoom)) {

                MapOmegaUtil.trackScaleException("NAN");
                HWLog.log(1, "map", "set scale exception : NAN");

            }
            if (Double.isInfinite(zoom)) {
                MapOmegaUtil.trackScaleException("Infinite");
                HWLog.log(1, "map", "set scale exception : Infinite");
            }

            glHandler.postTask(new MapRenderer.GlTask() {
                @Override
                public void execute(GL10 gl) {
                    mapJni.native276b3c(engineHandle, zoom, animation);
                }
            });
        }
    }

    /**
     * Unlike setScale, this calls the native at once on the caller's thread, without the monitor,
     * without the NaN and infinity checks, and with animation off. The renderer is checked but not
     * used.
     */
    public void setScaleOnly(double zoom) {
        if (0L == this.engineHandle) {
            return;
        }

        if (glHandler != null) {
            mapJni.native276b3c(engineHandle, zoom, false);
        }
    }


    /**
     * This method and the two viewport setters below call the native directly on the caller's
     * thread, outside the monitor.
     */
    public void setCameraPixel(int x, int y) {
        if (0L == engineHandle) {
            return;
        }
        mapJni.native4a23b8(engineHandle, x, y);
    }

    public void setViewportOffset(int x, int y) {
        if (0L == engineHandle) {
            return;
        }
        mapJni.native3b9cb9(engineHandle, x, y);
    }

    public void setViewportSize(int width, int height) {
        if (0L == engineHandle) {
            return;
        }
        mapJni.native8a73c0(engineHandle, width, height);
    }

    /**
     * Synchronous, under the monitor, with the flag false. setMapRotation below posts to the GL
     * thread instead.
     */
    public void setTilt(float tilt) {
        if (0L == engineHandle) {
            return;
        }

        synchronized (this) {
            mapJni.native3eea9a(engineHandle, tilt, false);
        }
    }

    public void setMapRotation(final float degree) {
        if (0L == engineHandle) {
            return;
        }

        if (glHandler != null) {
            glHandler.postTask(new MapRenderer.GlTask() {
                @Override
                public void execute(GL10 gl) {
                    mapJni.nativef24cf3(engineHandle, degree);
                }
            });
        }
    }

    public void setCameraAnchor(final float anchorX, final float anchorY) {

        if (0L == this.engineHandle) {
            return;
        }

        if (glHandler != null) {
            glHandler.postTask(new MapRenderer.GlTask() {
                @Override
                public void execute(GL10 gl) {
                    mapJni.native4fa723(engineHandle, anchorX, anchorY);
                }
            });
        }
    }

    public void setCenterOffset(final float offsetX, final float offsetY) {
        if (0L == this.engineHandle) {
            return;
        }

        if (glHandler != null) {
            glHandler.postTask(new MapRenderer.GlTask() {
                @Override
                public void execute(GL10 gl) {
                    mapJni.nativefc7a7c(engineHandle, offsetX, offsetY);
                }
            });
        }
    }

    /**
     * Passes -1, -1 to native4fa723, the same native that setCameraAnchor uses; no rotation value
     * is sent.
     */
    public void resetNorthUp() {
        if (0L == this.engineHandle) {
            return;
        }

        if (glHandler != null) {
            glHandler.postTask(new MapRenderer.GlTask() {
                @Override
                public void execute(GL10 gl) {
                    mapJni.native4fa723(engineHandle, -1f, -1f);
                }
            });
        }
    }

    public void setLayerVisible(final int layer, final boolean visible) {
        if (0L == this.engineHandle) {
            return;
        }

        if (glHandler != null) {
            glHandler.postTask(new MapRenderer.GlTask() {
                @Override
                public void execute(GL10 gl) {
                    mapJni.native529b8a(engineHandle, layer, visible);
                }
            });
        }
    }

    /**
     * Returns false without an engine, otherwise the native answer read under the monitor.
     */
    public boolean isMapReady() {
        if (0L == engineHandle) {
            return false;
        }
        synchronized (this) {
            return mapJni.native5ffe34(engineHandle);
        }
    }

    /**
     * Reports true when no engine exists; otherwise returns the native answer.
     */
    public boolean isMapDisabled() {

        if (0L == engineHandle) {
            return true;
        }

        synchronized (this) {
            boolean isHttp = mapJni.nativee94a9f(engineHandle);
            return isHttp;
        }
    }

    /**
     * Returns 1 when there is no engine.
     */
    public int getMapVersion() {
        if (0L == engineHandle) {
            return 1;
        }

        synchronized (this) {
            int version = mapJni.native92b8f8(engineHandle);
            return version;
        }
    }

    public int getResourceState(String szUrl) {
        if (0L == engineHandle) {
            return 0;
        }

        synchronized (this) {
            int state = mapJni.native1089c3(engineHandle, szUrl);
            return state;
        }
    }

    public boolean isDrawing() {
        if (0L == engineHandle) {
            return false;
        }

        synchronized (this) {
            return mapJni.nativea23725(engineHandle);

        }
    }


    /**
     * Ignores the point's coordinates: it queries native491a2c with 0, 0 and then sets both
     * coordinates of pt to 0, changing the caller's object.
     */
    public String getCurrentCityName(GeoPoint pt) {
        if (0L == engineHandle) {
            return null;
        }
        synchronized (this) {
            String naviType = mapJni.native491a2c(engineHandle, 0, 0);
            pt.setLatitudeE6(0);
            pt.setLongitudeE6(0);
            return naviType;
        }
    }

    /**
     * Decodes the native bytes as GBK and trims surrounding whitespace. No engine, null bytes or
     * an unsupported charset all give an empty string.
     */
    public String getCityName(GeoPoint point) {
        if (0L == engineHandle) {
            return "";
        }
        synchronized (this) {
            byte[] cityName = mapJni.getCityName(engineHandle, point.getLongitudeE6(), point.getLatitudeE6());
            if (cityName == null) {
                return "";
            }
            try {
                return new String(cityName, "GBK").trim();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return "";
            }
        }
    }

    /**
     * Posted to the GL thread, like stopMap and resetMap; resumeMap, by contrast, runs on the
     * caller's thread.
     */
    public void pauseMap() {
        if (0L == engineHandle) {
            return;
        }

        glHandler.postTask(new MapRenderer.GlTask() {
            @Override
            public void execute(GL10 gl) {
                mapJni.native8e7beb(engineHandle);
            }
        });
    }

    public void stopMap() {
        if (0L == engineHandle) {
            return;
        }

        glHandler.postTask(new MapRenderer.GlTask() {
            @Override
            public void execute(GL10 gl) {
                mapJni.native68ff66(engineHandle);
            }
        });
    }

    public void resetMap() {
        if (0L == engineHandle) {
            return;
        }

        glHandler.postTask(new MapRenderer.GlTask() {
            @Override
            public void execute(GL10 gl) {
                mapJni.nativeb59f72(engineHandle);
            }
        });
    }

    /**
     * Synchronous, under the monitor.
     */
    public void resetRouteState() {
        if (0L != engineHandle) {
            synchronized (this) {
                mapJni.natived4d360(engineHandle);
            }
        }
    }

    /**
     * This method and the next three call the native directly, without the monitor. flushEngine
     * returns true whenever an engine exists, whatever the native does.
     */
    public void clearDrawState() {
        if (0L == engineHandle) {
            return;
        }

        mapJni.native220490(engineHandle);
    }

    public boolean flushEngine() {
        if (0L == engineHandle) {
            return false;
        }

        mapJni.nativef3ecc4(engineHandle);
        return true;
    }

    public void refreshEngine() {
        if (0L == engineHandle) {
            return;
        }

        mapJni.nativefedc72(engineHandle);
    }

    public boolean checkEngineState() {
        if (0L == engineHandle) {
            return false;
        }

        return mapJni.natived5977b(engineHandle);
    }

    /**
     * Without an engine the defaults are -1 here and 22 in getMaxLevel.
     */
    public int getMapType() {
        if (0L == this.engineHandle) {
            return -1;
        }
        synchronized (this) {
            return mapJni.native4e2928(engineHandle);
        }
    }

    public int getMaxLevel() {
        if (0L == this.engineHandle) {
            return 22;
        }
        synchronized (this) {
            return mapJni.native0d6c17(engineHandle);
        }
    }

    /**
     * Converts E6 to degrees; for example, 39908823 becomes 39.908823. Latitude goes before
     * longitude here, while native9ab8b6 takes longitude first.
     */
    public void setMapCenterAndRotation(final GeoPoint geoPoint, final float rotation, final float naviType, final boolean flag) {
        if (0L == engineHandle) {
            return;
        }
        if (glHandler != null) {
            glHandler.postTask(new MapRenderer.GlTask() {
                @Override
                public void execute(GL10 gl) {
                    mapJni.nativea27449(engineHandle, geoPoint.getLatitudeE6() / 1E6, geoPoint.getLongitudeE6() / 1E6, rotation, naviType, flag);
                }
            });
        }
    }

    /**
     * An E6 coordinate below 1000, meaning under 0.001 degrees and including any negative value,
     * is logged as a suspect center but still applied.
     */
    public void setCenter(final GeoPoint center, final boolean flag) {
        if (0L == this.engineHandle) {
            return;
        }

        if (glHandler != null) {
            glHandler.postTask(new MapRenderer.GlTask() {
                @Override
                public void execute(GL10 gl) {
                    if (center.getLatitudeE6() < 1000 || center.getLongitudeE6() < 1000) {
                        HWLog.logEvent(1, "BestViewBug", "setCenter " + center.getLongitudeE6() + ", " + center.getLatitudeE6());
                    }
                    mapJni.native9ab8b6(engineHandle, center.getLongitudeE6(), center.getLatitudeE6(), flag);
                }
            });
        }

    }

    public void setCenterLevel(final GeoPoint center, final int level, final boolean flag) {
        if (0L == this.engineHandle) {
            return;
        }
        if (glHandler != null) {
            glHandler.postTask(new MapRenderer.GlTask() {
                @Override
                public void execute(GL10 gl) {
                    mapJni.nativee04015(engineHandle, center.getLongitudeE6(), center.getLatitudeE6(), level, flag);
                }
            });
        }
    }

    /**
     * Synchronous counterpart of setCenter with the flag false. glHandler is only checked for
     * null; the call is not posted.
     */
    public void setCenterPoint(GeoPoint center) {
        if (0L == this.engineHandle) {
            return;
        }
        if (glHandler != null) {
            mapJni.native9ab8b6(this.engineHandle, center.getLongitudeE6(), center.getLatitudeE6(), false);
        }
    }

    public int getMapState() {
        if (0L == this.engineHandle) {
            return -1;
        }
        synchronized (this) {
            return mapJni.native679ede(engineHandle);
        }
    }

    /**
     * The native double is narrowed to float; without an engine the result is 1.
     */
    public float getScaleValue() {
        if (0L == this.engineHandle) {
            return 1;
        }
        synchronized (this) {
            double scale = mapJni.nativec38467(engineHandle);
            return (float) scale;
        }
    }

    public void setDayNightMode(final boolean isDay) {
        if (0L == engineHandle) {
            return;
        }
        glHandler.postTask(new MapRenderer.GlTask() {
            @Override
            public void execute(GL10 gl) {
                mapJni.native205358(engineHandle, isDay);
            }
        });
    }


    /**
     * On the caller's thread it converts positions to longitude and latitude E6 arrays, copies
     * segmentsIn into an array and logs each non-null section with the bubble index. Only the
     * native add is posted to the GL thread. Because the lists are copied before posting, later
     * changes to them don't reach the engine, but the section objects themselves are shared.
     */
    public void addRouteBubbleMulti(List<RouteSectionWithName> segmentsIn, long bubbleIndex, List<GeoPoint> positions, int gindex, int type, String info) {
        if (0L == this.engineHandle) {
            return;
        }
        if (glHandler != null) {

            GeoPoint[] tmpGeoPositions = positions.toArray(new GeoPoint[0]);

            int out_size = tmpGeoPositions.length;
            final int[] dataOutArray = new int[out_size];
            final int[] dataOutArray2 = new int[out_size];


            for (int i = 0; i < out_size; i++) {
                dataOutArray[i] = tmpGeoPositions[i].getLongitudeE6();
                dataOutArray2[i] = tmpGeoPositions[i].getLatitudeE6();
            }

            final RouteSectionWithName[] segments = new RouteSectionWithName[segmentsIn.size()];
            segmentsIn.toArray(segments);

            for (int i = 0; i < segments.length; i++) {
                RouteSectionWithName section = segments[i];
                if (section != null) {
                    HWLog.log(1, "mul", "AddRouteBubble_" + bubbleIndex + "_roadname:" + section.toString());
                }
            }

            glHandler.postTask(new MapRenderer.GlTask() {
                @Override
                public void execute(GL10 gl) {
                    mapJni.nativeAddRouteNameSegmentsForMultiRouteBubble(engineHandle, segments, dataOutArray, dataOutArray2, bubbleIndex, gindex, type, info);
                }
            });
        }

    }

    /**
     * n is passed as given, independently of lineIdArray.length.
     */
    public void removeRouteOrLine(int[] lineIdArray, final int n) {
        if (0L == engineHandle) {
            return;
        }

        synchronized (this) {
            mapJni.native591425(engineHandle, lineIdArray, n);
        }
    }

    /**
     * Same preparation as addRouteBubbleMulti, without a bubble index or info text, logging under
     * a different tag.
     */
    public void addRouteBubble(List<RouteSectionWithName> segmentsIn, List<GeoPoint> positions, final int gindex, final int type) {
        if (0L == this.engineHandle) {
            return;
        }
        if (glHandler != null) {


            GeoPoint[] tmpGeoPositions = positions.toArray(new GeoPoint[0]);

            int out_size = tmpGeoPositions.length;
            final int[] dataOutArray = new int[out_size];
            final int[] dataOutArray2 = new int[out_size];


            for (int i = 0; i < out_size; i++) {
                dataOutArray[i] = tmpGeoPositions[i].getLongitudeE6();
                dataOutArray2[i] = tmpGeoPositions[i].getLatitudeE6();
            }

            final RouteSectionWithName[] segments = new RouteSectionWithName[segmentsIn.size()];
            segmentsIn.toArray(segments);

            for (int i = 0; i < segments.length; i++) {
                RouteSectionWithName section = segments[i];
                if (section != null) {
                    HWLog.log(1, "block", "AddRouteBubble_" + section.toString());
                }
            }

            glHandler.postTask(new MapRenderer.GlTask() {
                @Override
                public void execute(GL10 gl) {
                    mapJni.nativeAddRouteNameForBlockRouteBubble(engineHandle, segments, dataOutArray, dataOutArray2, gindex, type);
                }
            });
        }

    }

    /**
     * Negative indexes are ignored, as in removeRouteBubble.
     */
    public void setRouteBubbleSelected(final int index) {
        if (0L == engineHandle || index < 0) {
            return;
        }
        if (glHandler != null) {
            glHandler.postTask(new MapRenderer.GlTask() {
                @Override
                public void execute(GL10 gl) {
                    mapJni.nativee6da9b(engineHandle, index);
                }
            });
        }
    }

    /**
     * Removes the bubble through the same native as removeRouteOrLine, using a one-element array,
     * but on the GL thread.
     */
    public void removeRouteBubble(final int index) {
        if (0L == engineHandle || index < 0) {
            return;
        }
        if (glHandler != null) {
            glHandler.postTask(new MapRenderer.GlTask() {
                @Override
                public void execute(GL10 gl) {
                    mapJni.native591425(engineHandle, new int[]{index}, 1);
                }
            });
        }
    }

    /**
     * The deletion is logged on the caller's thread before the native call is posted.
     */
    public void deleteRouteBubble(final long index) {
        if (0L == this.engineHandle) {
            return;
        }
        if (glHandler != null) {
            HWLog.log(1, "mul", "DeleteRouteBubble_" + index);

            glHandler.postTask(new MapRenderer.GlTask() {
                @Override
                public void execute(GL10 gl) {
                    mapJni.nativeDGLMapDeleteRouteNameSegments(engineHandle, index);
                }
            });
        }
    }

    public void clearRouteNameSegments() {
        if (0L == this.engineHandle) {
            return;
        }
        if (glHandler != null) {
            HWLog.log(1, "mul", "clearRouteNameSegments");
            glHandler.postTask(new MapRenderer.GlTask() {
                @Override
                public void execute(GL10 gl) {
                    mapJni.nativeClearRouteNameSegments(engineHandle);
                }
            });
        }
    }

    /**
     * A static MapJNI call made under the monitor; it passes the line's current show-route-name
     * setting.
     */
    public void updateRouteVisible(MapLine mapLine) {
        if (0L == engineHandle) {
            return;
        }

        int lineId = mapLine.getLineId();
        if (lineId == -1) {
            return;
        }

        synchronized (this) {
            MapJNI.native903db4(engineHandle, lineId, mapLine.isShowRouteName());
        }

    }

    /**
     * Needs an added line and a current point; otherwise nothing is sent. The painted flag is true
     * only when the options hold at least one section and the line shows route names; two sections
     * with names hidden give false. The clear point is then set for the route id with the same
     * name filter.
     */
    public void updateRouteNameLine(MapLine mapLine) {
        if (0L == engineHandle) {
            return;
        }

        int lineId = mapLine.getLineId();
        if (lineId == -1) {
            return;
        }

        synchronized (this) {

            GeoPoint currentPoint = mapLine.getCurrentPoint();
            if (currentPoint == null) {
                return;
            }

            boolean bubblePaintedFlag = false;

            MapLineOptions options = mapLine.options;
            if (options != null) {
                List<RouteSectionWithName> sections = options.sections;
                if (sections != null && sections.size() > 0) {
                    if (mapLine.isShowRouteName()) {
                        bubblePaintedFlag = true;
                    }
                }
            }

            MapJNI.natived7cf4e(engineHandle, lineId, currentPoint.getLongitudeE6(), currentPoint.getLatitudeE6(), mapLine.getCurrentRoadName(),
                    mapLine.getNameFilter(), bubblePaintedFlag);

            int oid = mapLine.getRouteId();
            MapJNI.nativeDGLMapSetRouteNameClearPoint(engineHandle, oid, mapLine.getNameFilter());


        }

    }

    /**
     * Works like updateRouteNameLine but calls natived9f32d. It then reads the true clear point
     * into a two-element array and copies it to the line.
     */
    public void updateRouteNameClear(MapLine mapLine) {
        if (0L == engineHandle) {
            return;
        }

        final int lineId = mapLine.getLineId();
        if (lineId == -1) {
            return;
        }

        synchronized (this) {
            GeoPoint currentPoint = mapLine.getCurrentPoint();
            if (currentPoint == null) {
                return;
            }

            boolean bubblePaintedFlag = false;

            MapLineOptions options = mapLine.options;
            if (options != null) {
                List<RouteSectionWithName> sections = options.sections;
                if (sections != null && sections.size() > 0) {
                    if (mapLine.isShowRouteName()) {
                        bubblePaintedFlag = true;
                    }
                }
            }

            MapJNI.natived9f32d(engineHandle, lineId, currentPoint.getLongitudeE6(), currentPoint.getLatitudeE6(), mapLine.getCurrentRoadName(),
                    mapLine.getNameFilter(), bubblePaintedFlag);


            int oid = mapLine.getRouteId();
            int filterName = mapLine.getNameFilter();
            MapJNI.nativeDGLMapSetRouteNameClearPoint(engineHandle, oid, filterName);


            if (mapJni != null) {
                double[] ret = new double[2];
                int code = mapJni.nativeDMapRouteGetTrueClearPoint(engineHandle, lineId, ret);
                if (code >= 0) {// 拿不到就不更新
                    mapLine.setTrueClearPoint(ret[0], ret[1]);
                }
            }


        }


    }

    /**
     * No handle check in this method or the next; the task passes whatever engineHandle holds when
     * it runs.
     */
    public void updateRouteNameForBlockRouteBubble(final int index, final int type) {
        glHandler.postTask(new MapRenderer.GlTask() {
            @Override
            public void execute(GL10 gl) {
                mapJni.nativeUpdateRouteNameForBlockRouteBubble(engineHandle, index, type);
            }
        });
    }

    public void deleteRouteNameForBlockRouteBubble() {
        glHandler.postTask(new MapRenderer.GlTask() {
            @Override
            public void execute(GL10 gl) {
                mapJni.nativeDelRouteNameForBlockRouteBubble(engineHandle);
            }
        });
    }

    public void setRouteNameFlag(final int flag) {
        if (0L == this.engineHandle) {
            return;
        }

        glHandler.postTask(new MapRenderer.GlTask() {
            @Override
            public void execute(GL10 gl) {
                mapJni.native71b111(engineHandle, flag);
            }
        });
    }

    /**
     * Returns 0 without an engine, otherwise the native region id. It runs on the caller's thread
     * without the monitor.
     */
    public int addMaskLayer(MapJNI.MaskLayer maskLayer) {
        if (0L == engineHandle) {
            return 0;
        }
        int nRetRegionId = mapJni.native101287(engineHandle, maskLayer);
        return nRetRegionId;
    }

    /**
     * The handle is checked again after taking the monitor, because destroy2 can zero it between
     * the first check and the lock.
     */
    public void setPaddingRect(int tileGGpuId, int westPadding, int eastPadding, int northPadding, int southPadding) {
        if (0L == this.engineHandle) {
            return;
        }
        synchronized (this) {
            if (0L == engineHandle) {
                return;
            }
            mapJni.nativef7e85b(engineHandle, tileGGpuId, westPadding, eastPadding, northPadding, southPadding);
        }
    }

    public void setLineEnabled(int lineId, boolean enabled) {
        if (0L == this.engineHandle) {
            return;
        }

        if (lineId == -1) {
            return;
        }

        synchronized (this) {
            MapJNI.nativea6fe61(engineHandle, lineId, enabled);
        }
    }

    /**
     * A null or empty array is ignored. The array reference and its length go to the native when
     * the GL task runs.
     */
    public void setMarkerRects(final Rect[] rectArray) {
        if (0L == this.engineHandle || null == rectArray) {
            return;
        }
        if (rectArray.length == 0) {
            return;
        }

        if (glHandler != null) {
            glHandler.postTask(new MapRenderer.GlTask() {
                @Override
                public void execute(GL10 gl) {
                    mapJni.nativeDGLSetMarkerRect(engineHandle, rectArray, rectArray.length);
                }
            });
        }
    }

    public String[] getAllCities() {
        if (0L == engineHandle) {
            return null;
        }
        synchronized (this) {
            return mapJni.native0571f0(engineHandle);
        }
    }

    /**
     * The handle check sits inside the monitor, so destroy2 cannot zero the handle between the
     * check and the call.
     */
    public void setTrafficEventData(byte[] data) {
        synchronized (this) {
            if (0L != engineHandle && null != glHandler) {
                mapJni.nativeSetTrafficEventData(engineHandle, data);
            }
        }
    }

    public List<TrafficEventRoutePoint> getTrafficEventPoints() {
        if (0L != engineHandle && null == mapJni) {
        }
        return null;
    }

    /**
     * Logs the model count, or empty text for null, and passes the array, which may be null.
     */
    public void updateLocalTrafficIcon(TrafficEventModel[] models) {
        synchronized (this) {
            if (0L != engineHandle && null != mapJni && null != glHandler) {
                HWLog.print(1, "traffic_event", "updateLocalTrafficIcon=" + ((null != models) ? models.length : ""));
                mapJni.nativeUpdateLocalTrafficIcon(engineHandle, models);
            }
        }
    }

    /**
     * This method and setLineParam call the native directly, without the monitor.
     */
    public void setRouteLayer(int layer) {
        if (0L == engineHandle) {
            return;
        }
        mapJni.native22b0d6(engineHandle, layer);
    }

    public void setLineParam(int lineId, float value) {
        if (0L == engineHandle) {
            return;
        }
        mapJni.native475493(engineHandle, lineId, value);
    }

    /**
     * Padding and center go in a single task, so the engine applies the rectangle before
     * centering. The padding uses the same native as setMapPadding.
     */
    public void setViewCenter(final GeoPoint geoPoint, final RectF rectF, final boolean p) {
        if (0L == this.engineHandle) {
            return;
        }
        if (glHandler != null) {
            glHandler.postTask(new MapRenderer.GlTask() {
                @Override
                public void execute(GL10 gl) {
                    mapJni.nativebe777e(engineHandle, rectF.left, rectF.top, rectF.right, rectF.bottom);
                    mapJni.native923a1a(engineHandle, geoPoint.getLongitudeE6(), geoPoint.getLatitudeE6(), p);
                }
            });
        }
    }

    /**
     * Queries the native with 0, 0, x, y under the monitor; 0 means there is no engine.
     */
    public float getScaleAtPoint(final int x, final int y) {
        if (0L == engineHandle) {
            return 0.0f;
        }
        onMapSizeChanged(x, y);
        synchronized (this) {
            return mapJni.native103668(engineHandle, 0, 0, x, y);
        }
    }

    /**
     * When isCloseTrafficLock is true the native runs without the monitor; otherwise it runs under
     * the monitor after a second handle check. In both branches the handle is copied to a local
     * first, so the check and the call use one value.
     */
    public int getTrafficLockState(byte[] dataSrc, int srcLen, byte[] dataDest, int destLen) {
        if (0L == engineHandle) {
            return -1;
        }
        if (MapApolloHawaii.isCloseTrafficLock()) {
            long engineHandle1 = engineHandle;
            int state = mapJni.native9af46a(engineHandle1, dataSrc, srcLen, dataDest, destLen);
            return state;
        } else {

            synchronized (this) {

                if (0L == engineHandle) {
                    return -1;
                }

                long engineHandle1 = engineHandle;
                int state = mapJni.native9af46a(engineHandle1, dataSrc, srcLen, dataDest, destLen);
                return state;
            }
        }
    }

    /**
     * Same locking choice as getTrafficLockState; the result is 0 when there is no engine.
     */
    public int getSpecialData(int uid, byte[] refData) {
        if (0L == engineHandle) {
            return 0;
        }

        if (MapApolloHawaii.isCloseTrafficLock()) {
            long engineHandle1 = engineHandle;
            return mapJni.natived96566(engineHandle1, uid, refData);
        } else {

            synchronized (this) {

                if (0L == engineHandle) {
                    return 0;
                }

                long engineHandle1 = engineHandle;
                return mapJni.natived96566(engineHandle1, uid, refData);
            }
        }
    }

    /**
     * Same locking choice as getTrafficLockState, with no return value.
     */
    public void setTrafficLock(int traffic_lock_permit, int traffic_bgroad, int traffic_extended, int traffic_vcPool, int control) {

        if (0L == engineHandle) {
            return;
        }

        if (MapApolloHawaii.isCloseTrafficLock()) {
            long engineHandle1 = engineHandle;

            mapJni.native6042ba(engineHandle1, traffic_lock_permit, traffic_bgroad, traffic_extended, traffic_vcPool, control);

        } else {
            synchronized (this) {

                if (0L == engineHandle) {
                    return;
                }

                long engineHandle1 = engineHandle;
                mapJni.native6042ba(engineHandle1, traffic_lock_permit, traffic_bgroad, traffic_extended, traffic_vcPool, control);

            }
        }

    }

    /**
     * Records the current stack trace as an event, and failures there are only printed. It then
     * logs lugMode and passes both keys, the version and lugMode to the engine.
     */
    public void setServerConfig(String key1, String key2, String version) {
        if (0L == engineHandle) {
            return;
        }
        try {
            MapOmegaUtil.trackEvent("hawaii_map_jni_native1b2437", Log.getStackTraceString(new Exception()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HWLog.log(1, "keepnv", "hawaii_map_jni_native1b2437:" + lugMode);
        mapJni.native1b2437(engineHandle, key1, key2, version, lugMode);
    }

    private void onMapSizeChanged(int width, int height) {
    }

    /**
     * Posted to the GL thread and returns nothing, unlike addMarker. When modulateColorWithAlpha
     * is true, modulateColor must be a 4-element array, or the call is silently dropped. When it
     * is false, modulateColor is passed as given, even if null.
     */
    public void addMarkerEx(final int textureId,
                            final String name, final double lng, final double lat,
                            final float scaleX, final float scaleY,
                            final float centerX, final float centerY,
                            final float paddingX, final float paddingY,
                            final float rotation,
                            final float alpha,
                            final boolean visible, final boolean changeWithRotate, final boolean background,
                            final boolean hidden, final int textureGroupIndex, final boolean modulateColorWithAlpha, final double[] modulateColor) {

        if (0L == this.engineHandle) {
            return;
        }

        if (modulateColorWithAlpha && (null == modulateColor)) {
            return;
        }

        if (modulateColorWithAlpha && (modulateColor.length != 4)) {
            return;
        }

        glHandler.postTask(new MapRenderer.GlTask() {
            @Override
            public void execute(GL10 gl) {
                mapJni.natived6950a(engineHandle,
                        textureId, name, lng, lat, scaleX, scaleY, centerX,
                        centerY, paddingX, paddingY, rotation, alpha, visible,
                        changeWithRotate, background, hidden, textureGroupIndex, modulateColorWithAlpha, modulateColor);
            }
        });
    }

    /**
     * Synchronous version that returns the native marker id. 0 means no engine, or a modulateColor
     * that was null or not 4 long while modulateColorWithAlpha was true.
     */
    public int addMarker(final String name, final double lng, final double lat,
                         final float scaleX, final float scaleY,
                         final float centerX, final float centerY,
                         final float paddingX, final float paddingY,
                         final float rotation,
                         final float alpha,
                         final boolean visible, final boolean changeWithRotate, final boolean background,
                         final boolean hidden, final int textureGroupIndex, final boolean modulateColorWithAlpha, final double[] modulateColor) {

        if (0L == this.engineHandle) {
            return 0;
        }

        if (modulateColorWithAlpha && (null == modulateColor)) {
            return 0;
        }

        if (modulateColorWithAlpha && (modulateColor.length != 4)) {
            return 0;
        }

        synchronized (this){
            return mapJni.native98fe73(engineHandle, name, lng, lat, scaleX, scaleY, centerX, centerY, paddingX, paddingY, rotation, alpha, visible, changeWithRotate, background, hidden, textureGroupIndex, modulateColorWithAlpha, modulateColor);
        }

    }

    public void setMapIndex(int index) {
        if (0L == engineHandle) {
            return;
        }

        synchronized (this) {
            mapJni.native127521(engineHandle, index);
        }
    }


    /**
     * Passes the useNewPolygon value sampled in the constructor; returns 0 without an engine.
     */
    public int addPolygon(MapJNI.Polygon2D polygon2D) {
        if (0L == this.engineHandle) {
            return 0;
        }
        synchronized (this) {
            return mapJni.nativea98b5c(engineHandle, polygon2D, useNewPolygon);
        }
    }

    /**
     * Animated moves go straight to the native. Without animation, the task measures the center's
     * screen position before and after the native move, then centers on a point displaced once
     * more by that same delta. If the center moves from x=100 to x=130, the result point is x=160.
     * That point is converted back to geographic coordinates and set as the center with the flag
     * false.
     */
    public void moveCameraTo(final float x, final float y, final boolean animated) {
        if (0L == this.engineHandle) {
            return;
        }
        if (glHandler != null) {
            glHandler.postTask(new MapRenderer.GlTask() {
                @Override
                public void execute(GL10 gl) {
                    if (animated) {
                        mapJni.native9ffdc9(engineHandle, x, y, animated);
                    } else {
                        OnMapTransformer transformer = glHandler.getProjection();
                        // getCenterPoint takes the monitor, so this GL task locks the wrapper
                        // briefly for each read.
                        DoublePoint oldPoint = transformer.toScreentLocation(getCenterPoint());
                        mapJni.native9ffdc9(engineHandle, x, y, animated);
                        DoublePoint newPoint = transformer.toScreentLocation(getCenterPoint());
                        DoublePoint resultPoint = new DoublePoint(newPoint.x + (newPoint.x - oldPoint.x), newPoint.y + (newPoint.y - oldPoint.y));
                        GeoPoint geoPoint = transformer.fromScreenLocation(resultPoint);
                        mapJni.native9ab8b6(engineHandle, geoPoint.getLongitudeE6(), geoPoint.getLatitudeE6(), false);
                    }
                }
            });
        }
    }

    /**
     * Passes i2 first, then i, i3 and i4, to the same native that applyBubbleColors uses; runs on
     * the caller's thread.
     */
    public void setClearColors(int i, int i2, int i3, int i4) {
        if (0L == engineHandle) {
            return;
        }
        mapJni.native49c176(engineHandle, i2, i, i3, i4);
    }

    /**
     * The renderer and bridge are checked along with the handle; the removal is logged before
     * being posted.
     */
    public void removeAllLocalTrafficIcon2() {
        if (0L != this.engineHandle && null != this.mapJni && null != glHandler) {
            NavLog.log("removeAllLocalTrafficIcon() from MapJniWrapper called");
            glHandler.postTask(new MapRenderer.GlTask() {
                @Override
                public void execute(GL10 gl) {
                    mapJni.nativeDGLRemoveAllLocalTrafficIcon(engineHandle);
                }
            });
        }
    }

    public boolean isUrlCached(String style) {
        if (0L == this.engineHandle) {
            return false;
        }
        synchronized (this) {
            boolean ret = mapJni.nativebfee60(engineHandle, style);
            return ret;
        }
    }

    public void setFeatureFlags(final boolean traffic, final boolean building, final boolean modelEnable, final boolean audioEnable) {
        if (0L == this.engineHandle) {
            return;
        }
        if (glHandler != null) {
            glHandler.postTask(new MapRenderer.GlTask() {
                @Override
                public void execute(GL10 gl) {
                    mapJni.nativeae2cd4(engineHandle, traffic, building, modelEnable, audioEnable);
                }
            });
        }

    }

    public void setBoundsPadding(final float left, final float top, final float right, final float bottom) {
        if (0L == this.engineHandle) {
            return;
        }
        if (glHandler != null) {
            glHandler.postTask(new MapRenderer.GlTask() {
                @Override
                public void execute(GL10 gl) {
                    mapJni.native4eadfd(engineHandle, left, top, right, bottom);
                }
            });
        }
    }

    public void setTiltEnabled(boolean enabled) {
        if (0L == engineHandle) {
            return;
        }

        synchronized (this) {
            mapJni.native8c15e2(engineHandle, enabled);
        }
    }

    public void setRotateEnabled(boolean enabled) {
        if (0L == engineHandle) {
            return;
        }

        synchronized (this) {
            mapJni.native76fcdc(engineHandle, enabled);
        }
    }

    public void setDataPath(String dataPath) {
        if (0L == engineHandle) {
            return;
        }

        synchronized (this) {
            mapJni.native003c38(engineHandle, dataPath);
        }
    }

    /**
     * Returns null when there is no engine, when the native returns no bytes, or when parsing
     * throws.
     */
    public MapJNI.TappedElement getTappedElement(float x, float y) {
        if (0L == engineHandle) {
            return null;
        }

        synchronized (this) {
            byte[] rawData = mapJni.native09c1b3(engineHandle, x, y);
            if (rawData == null) {
                return null;
            }
            try {
                return MapJNI.TappedElement.fromBytes(rawData);
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * Unlike pauseMap, this runs immediately on the caller's thread instead of being posted to the
     * GL thread.
     */
    public void resumeMap() {
        if (0L != engineHandle) {
            mapJni.native341bef(engineHandle);
        }
    }

    // 设置路线名称的绘制可见
    public void setRouteNameVisible(final boolean visible) {
        // Posted to the GL thread; nothing happens when there is no engine or renderer.
        if (0L != engineHandle) {
            if (glHandler != null) {
                glHandler.postTask(new MapRenderer.GlTask() {
                    @Override
                    public void execute(GL10 gl) {
                        mapJni.nativeSetRouteNameVisiable(engineHandle, visible);
                    }
                });
            }
        }
    }

    public void clearDownloadState() {
        if (0L == this.engineHandle) {
            return;
        }
        glHandler.postTask(new MapRenderer.GlTask() {
            @Override
            public void execute(GL10 gl) {
                mapJni.native6436fc(engineHandle);
            }
        });
    }

    public void setMapLanguage(final String name) {
        if (0L == this.engineHandle) {
            return;
        }
        glHandler.postTask(new MapRenderer.GlTask() {
            @Override
            public void execute(GL10 gl) {
                mapJni.nativec4e6aa(engineHandle, name);
            }
        });
    }

    public void setStyleUrl(final String style) {
        if (0L == engineHandle) {
            return;
        }

        glHandler.postTask(new MapRenderer.GlTask() {
            @Override
            public void execute(GL10 gl) {
                mapJni.native839cdc(engineHandle, style);
            }
        });
    }

    /**
     * Synchronous, under the monitor.
     */
    public void set2DStyle(final boolean is2DMap) {
        if (0L != engineHandle) {
            synchronized (this) {
                mapJni.nativeaaeabf2DStyle(engineHandle, is2DMap);
            }
        }
    }

    public void setPivotAnimated(final float pivotX, final float pivotY, final boolean animated) {
        if (0L == this.engineHandle) {
            return;
        }
        if (glHandler != null) {
            glHandler.postTask(new MapRenderer.GlTask() {
                @Override
                public void execute(GL10 gl) {
                    mapJni.nativec0df32(engineHandle, pivotX, pivotY, animated);
                }
            });
        }

    }

    /**
     * Needs no engine handle; only a null bridge makes it return false.
     */
    public boolean needGuardProtection() {
        if (null == mapJni) {
            return false;
        }
        return mapJni.nativeDGLMapGuardIsNeedProtection();
    }

    public void setRouteLineStyle(final int style) {
        if (0L == engineHandle) {
            return;
        }
        synchronized (this) {
            mapJni.native64c038(engineHandle, style);
        }
    }

    public void updateTrafficItemShowState2(final long itemId, final int state, final boolean byUser) {
        if (0L != this.engineHandle && null != this.mapJni && null != glHandler) {
            NavLog.log("updateTrafficItemShowState() from MapJniWrapper called");
            glHandler.postTask(new MapRenderer.GlTask() {
                @Override
                public void execute(GL10 gl) {
                    mapJni.nativeDGLUpdateItemShowState(engineHandle, itemId, state, byUser);
                }
            });
        }
    }

    /**
     * Skips a redundant native call. Asking to hide when getAnnotationHidden already reports 1
     * returns 1, and asking to show when it reports 0 returns 0. Otherwise the native receives the
     * inverse, visible = !isHidden, and its result is returned. -1 means no engine or bridge.
     */
    public int setAnnotationHidden(boolean isHidden) {
        if (0L == this.engineHandle) {
            return -1;
        }

        if (null == this.mapJni) {
            return -1;
        }
        if (isHidden && getAnnotationHidden() == 1) {
            return 1;
        } else if (!isHidden && getAnnotationHidden() == 0) {
            return 0;
        }

        return mapJni.nativeDGLMapSetAnnotationHiddenLight(engineHandle, !isHidden);
    }

    public int getAnnotationHidden() {
        if (0L == this.engineHandle) {
            return -1;
        }

        if (null == this.mapJni) {
            return -1;
        }

        return mapJni.nativeDGLMapGetIsAnnotationTypeHidden(engineHandle);
    }

    /**
     * 标记的经纬度坐标
     */
    public LatLng getMarkerCoordinate() {
        // Index 1 of the native array goes first into LatLng and index 0 second. Null means there
        // is no engine or bridge.
        if (0L != engineHandle && null != mapJni) {
            double[] lnglat = mapJni.nativeDMapMarkerGetCoordinate(engineHandle);
            return new LatLng(lnglat[1], lnglat[0]);
        }
        return null;
    }

    /**
     * Returns null when there is no engine or bridge; otherwise returns the native array as is.
     */
    public int[] pointForCoordinate(double longitude, double latitude) {
        if (0L != engineHandle && null != mapJni) {
            return mapJni.nativeDDMapPointForCoordinate(engineHandle, longitude, latitude);
        }
        return null;
    }

    /**
     * Returns a zero point without an engine; otherwise the native fills a two-float out array
     * read as x, then y.
     */
    public PointF toScreenLocation(byte[] data, double lng, double lat) {
        if (0L == engineHandle) {
            return new PointF();
        }
        float[] screenXY = new float[2];
        mapJni.nativead6dfa(engineHandle, data, lng, lat, screenXY);
        return new PointF(screenXY[0], screenXY[1]);
    }

    /**
     * Degrees are scaled by 1e6 and truncated toward zero by the int cast, so 116.3971289 becomes
     * 116397128. A missing engine gives a default GeoPoint.
     */
    public GeoPoint fromScreenLocation(byte[] data, float x, float y) {
        if (0L == engineHandle) {
            return new GeoPoint();
        }
        double[] lnglat = new double[2];
        mapJni.native94c3f2(engineHandle, data, x, y, lnglat);
        int lngE6 = (int) (lnglat[0] * 1E6);
        int latE6 = (int) (lnglat[1] * 1E6);
        return new GeoPoint(latE6, lngE6);
    }

    /**
     * Unlike most methods here, this one and updateBezierCurve have no zero-handle check before
     * the native call; they only take the monitor.
     */
    public int addBezierCurve(double[] points, int[] colors, float width, float startProgress, float endProgress) {
        synchronized (this) {
            return mapJni.nativeDGLAddBezierCurve(engineHandle, points, colors, width, startProgress, endProgress);
        }
    }

    public void updateBezierCurve(int curveId, float progress) {
        synchronized (this) {
            mapJni.nativeDGLUpdateBezierCurve(engineHandle, curveId, progress);
        }
    }

    public void setDisplayFishBoneGrayBubbleOnly(boolean only) {
        if (0L != engineHandle && null != mapJni) {
            mapJni.nativeDGLMapSetDisplayFishBoneGrayBubbleOnly(engineHandle, only);
        }
    }


    /**
     * Returns 1 without an engine, otherwise the native double read under the monitor.
     */
    public double getScaleByRect(Rect left, Rect top) {
        if (0L == engineHandle) {
            return 1;
        }
        synchronized (this) {
            double scale = mapJni.native12a35d(engineHandle, left, top);
            return scale;
        }
    }

    public void setRectBounds(final Rect r1, final Rect r2, final boolean animate) {
        if (0L == this.engineHandle) {
            return;
        }
        if (glHandler != null) {
            glHandler.postTask(new MapRenderer.GlTask() {
                @Override
                public void execute(GL10 gl) {
                    mapJni.natived36884(engineHandle, r1, r2, animate);
                }
            });
        }
    }

    public void updateCarIcon(boolean flag) {
    }

    /**
     * A null json is ignored, as are a missing engine, bridge or renderer.
     */
    public void setAboardPointJson(final String json) {
        if (0L != this.engineHandle && null != this.mapJni && null != json) {
            if (glHandler != null) {
                glHandler.postTask(new MapRenderer.GlTask() {
                    @Override
                    public void execute(GL10 gl) {
                        mapJni.nativeDGLSetAboardPointJson(engineHandle, json);
                    }
                });
            }
        }
    }

    public void setRouteNameStyle(final int style) {
        if (0L == this.engineHandle) {
            return;
        }
        glHandler.postTask(new MapRenderer.GlTask() {
            @Override
            public void execute(GL10 gl) {
                mapJni.native114cf6(engineHandle, style);
            }
        });
    }

    public void setLayerMode(final int num) {
        if (0L != this.engineHandle) {
            if (glHandler != null) {
                glHandler.postTask(new MapRenderer.GlTask() {
                    @Override
                    public void execute(GL10 gl) {
                        mapJni.native02559e(engineHandle, num);
                    }
                });
            }
        }
    }

    /**
     * 功能描述:地图保护检测
     */
    public int guardCheck(String currentRouteId) {

        // Works without an engine handle. The config map must contain crashNumMax, timeMax and
        // timeFirst, because each one is unboxed with intValue. A null map is tracked with zeros
        // and returns -1. Otherwise it returns 1 when the native says a retry is needed, and 0
        // when it doesn't.
        if (null == mapJni) {
            return -1;
        }

        HashMap<String, Integer> mapConfig = MapApolloHawaii.getGuardConfig();
        if (null == mapConfig) {
            MapOmegaUtil.trackGuardCheck(0, 0, 0, false);
            return -1;
        }

        boolean bNeedRetry = mapJni.nativeDGLMapGuardCheck(currentRouteId, mapConfig.get("crashNumMax").intValue(), mapConfig.get("timeMax").intValue(), mapConfig.get("timeFirst").intValue());

        MapOmegaUtil.trackGuardCheck(mapConfig.get("crashNumMax").intValue(),
                mapConfig.get("timeMax").intValue(),
                mapConfig.get("timeFirst").intValue(),
                bNeedRetry);

        return (bNeedRetry) ? 1 : 0;
    }

    /**
     * Same native as the first step of setViewCenter, posted on its own with no center change.
     */
    public void setMapPadding(final float left, final float top, final float right, final float bottom) {
        if (0L == this.engineHandle) {
            return;
        }
        glHandler.postTask(new MapRenderer.GlTask() {
            @Override
            public void execute(GL10 gl) {
                mapJni.nativebe777e(engineHandle, left, top, right, bottom);
            }
        });
    }

    /**
     * (-1, -1) stands for no result: no engine, no bridge, or a negative native code. Otherwise
     * index 1 of the out array becomes the latitude.
     */
    public LatLng getRouteArrowFurthestPoint() {
        if (0L != engineHandle && null != mapJni) {
            double[] lnglat = new double[2];
            int n = mapJni.nativeGetRouteArrowFurthestPoint(engineHandle, lnglat);
            if (n < 0) {
                return new LatLng(-1, -1);
            }
            return new LatLng(lnglat[1], lnglat[0]);
        }
        return new LatLng(-1, -1);
    }

    public void setRouteListener(MapEventMarker listener) {
        this.routeListener = listener;
    }

}
