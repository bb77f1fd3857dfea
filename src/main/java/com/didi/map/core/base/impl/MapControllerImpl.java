package com.didi.map.core.base.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import com.didi.hawaii.net.NetUtil;
import com.didi.map.base.TextLableOnRoute;
import com.didi.map.config.TrafficDownloader;
import com.didi.map.core.MapComponents;
import com.didi.map.core.MapCore;
import com.didi.map.core.MapResourceProvider;
import com.didi.map.core.download.MapDownloadExecutor;
import com.didi.map.core.gl.TextureCache;
import com.didi.map.core.point.GeoPoint;

import java.io.IOException;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The GL view a map lives in: it owns the renderer and the MapCore over it, feeds touches to the
 * gesture handler and runs GL work on the GL thread once a renderer is attached (on the main
 * thread before that).
 */
public class MapControllerImpl extends GLSurfaceView implements MapGestureRegistry {
    public MapEventMarker eventMarker;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MapGestureHandler gestureHandler = new MapGestureHandler();
    private final MapRenderer renderer;
    private final MapCore map;
    private boolean glStarted;
    private boolean autoRefresh;
    private boolean engineStarted;

    public MapControllerImpl(Context context) {
        super(context);
        renderer = new MapRenderer(context, this);
        map = new MapCore(renderer);
        eventMarker = renderer.getDrawer();
        gestureHandler.setMapView(renderer);
        setOnTouchListener(gestureHandler);
    }

    public MapCore getMap() {
        return map;
    }

    protected MapRenderer getRenderer() {
        return renderer;
    }

    public TextureCache getTextureCache() {
        return renderer.getGlCache();
    }

    /**
     * Starts the map engine with the app's config and data directories, traffic from the map
     * server and icons from the app's drawables. The GL renderer attaches with the window.
     */
    public void initMapCore() {
        if (engineStarted) {
            return;
        }
        engineStarted = true;
        renderer.initialize(getContext(), new AppComponents(getContext()), TrafficDownloader.getInstance());
        if (!glStarted && getWindowToken() != null) {
            startGl();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        if (engineStarted && !glStarted) {
            startGl();
        }
        super.onAttachedToWindow();
    }

    private void startGl() {
        glStarted = true;
        setRenderer(new Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                MapControllerImpl.this.onSurfaceCreated(gl, config);
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
                MapControllerImpl.this.onSurfaceChanged(gl, width, height);
            }

            @Override
            public void onDrawFrame(GL10 gl) {
                MapControllerImpl.this.onDrawFrame(gl);
            }
        });
        setRenderMode(autoRefresh ? RENDERMODE_CONTINUOUSLY : RENDERMODE_WHEN_DIRTY);
    }

    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    public void onSurfaceChanged(GL10 gl, int width, int height) {
        renderer.onSurfaceChanged(width, height);
    }

    /** Draws one frame; true when pending engine changes were flushed with it. */
    public boolean onDrawFrame(GL10 gl) {
        return renderer.renderFrame(gl);
    }

    @Override
    public void queueEvent(Runnable r) {
        if (glStarted) {
            super.queueEvent(r);
        } else {
            mainHandler.post(r);
        }
    }

    public void runOnGlThread(Runnable r) {
        queueEvent(r);
    }

    public void requestRefresh() {
        if (glStarted) {
            requestRender();
        }
    }

    /** Draws continuously while set, otherwise only when asked. */
    public void setAutoRefresh(boolean refresh) {
        autoRefresh = refresh;
        if (glStarted) {
            setRenderMode(refresh ? RENDERMODE_CONTINUOUSLY : RENDERMODE_WHEN_DIRTY);
        }
    }

    public void setOnMapGestureListener(OnMapGestureListener listener) {
        addGestureListener(listener);
    }

    @Override
    public void addGestureListener(OnMapGestureListener listener) {
        gestureHandler.addGestureListener(listener);
    }

    @Override
    public void removeGestureListener(OnMapGestureListener listener) {
        gestureHandler.removeGestureListener(listener);
    }

    @Override
    public void onLableRouteCallback(List<TextLableOnRoute> list) {
    }

    /** Drops any camera command still queued. */
    @Override
    public void reset() {
        renderer.getDrawer().stopCommands();
    }

    public void onStart() {
        renderer.onResume();
    }

    public void onStop() {
        renderer.onStop();
    }

    @Override
    public void onResume() {
        if (glStarted) {
            super.onResume();
        }
        renderer.onResume();
    }

    @Override
    public void onPause() {
        renderer.onPause();
        if (glStarted) {
            super.onPause();
        }
    }

    /** The view's part of shutting down; the engine goes with MapCore.onDestroy. */
    public void onDestroy() {
        onPause();
    }

    private static class AppComponents implements MapComponents, TextProvider, MapResourceProvider {
        private final Context context;

        AppComponents(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        /** The engine's map data: each URL it asks for, fetched as it is (traffic goes to TrafficDownloader). */
        @Override
        public MapDownloadExecutor getDownloader() {
            return url -> {
                try {
                    return NetUtil.doGet(url).bytResponse;
                } catch (IOException e) {
                    return null;
                }
            };
        }

        @Override
        public MapDownloadExecutor getTileDownloader() {
            return getDownloader();
        }

        @Override
        public TextProvider getEngine() {
            return this;
        }

        @Override
        public MapResourceProvider getResourceProvider() {
            return this;
        }

        /** The engine's config directory. */
        @Override
        public String getTitle() {
            return context.getFilesDir().getPath() + "/hwcf/";
        }

        /** The engine's data directory. */
        @Override
        public String getLabel() {
            return context.getFilesDir().getPath() + "/hwdata/";
        }

        @Override
        public String getDescription() {
            return "";
        }

        @Override
        public String getSubtitle() {
            return "";
        }

        @Override
        public String getHint() {
            return "";
        }

        @Override
        public Bitmap getBitmap(String resName) {
            int id = context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
            return id == 0 ? null : BitmapFactory.decodeResource(context.getResources(), id);
        }

        @Override
        public String getLabel(GeoPoint pt) {
            return null;
        }
    }
}
