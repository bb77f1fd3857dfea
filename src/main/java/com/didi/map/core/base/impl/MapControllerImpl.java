package com.didi.map.core.base.impl;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import com.didi.map.base.TextLableOnRoute;
import com.didi.map.core.MapCore;
import com.didi.map.core.gl.TextureCache;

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

    public TextureCache getTextureCache() {
        return renderer.getGlCache();
    }

    /** Attaches the GL renderer: from here on GL work runs on the GL thread. */
    public void initMapCore() {
        if (glStarted) {
            return;
        }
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

    public void onDestroy() {
        renderer.destroy();
    }
}
