package com.didi.map.config;

import android.os.Handler;
import android.os.Looper;

import com.didi.map.core.base.impl.MapRenderer;
import com.didi.map.core.download.MapDownloadExecutor;
import com.didi.map.core.point.GeoPoint;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps the map's traffic data fresh: while started and not suspended it fetches the traffic
 * events around the map centre once a minute and hands them to the engine.
 */
public class TrafficController {
    private static final long INTERVAL_MS = 60_000L;

    private final MapRenderer renderer;
    private final MapDownloadExecutor executor;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private boolean running;
    private boolean suspended;
    private boolean destroyed;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running || suspended || destroyed) {
                return;
            }
            fetch();
            handler.postDelayed(this, INTERVAL_MS);
        }
    };

    public TrafficController(MapRenderer renderer, MapDownloadExecutor executor) {
        this.renderer = renderer;
        this.executor = executor;
    }

    private void fetch() {
        if (executor == null) {
            return;
        }
        final GeoPoint center = renderer.getDrawer().getCenter();
        final int level = renderer.getDrawer().getZoomLevel();
        worker.execute(new Runnable() {
            @Override
            public void run() {
                byte[] data = executor.fetchBytes("?lat=" + center.getLatitudeE6() + "&lng=" + center.getLongitudeE6()
                        + "&level=" + level);
                if (data != null && !destroyed) {
                    renderer.getMapHandle().setTrafficEventData(data);
                }
            }
        });
    }

    public void start() {
        if (destroyed || running) {
            return;
        }
        running = true;
        handler.post(tick);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public void suspend() {
        suspended = true;
        handler.removeCallbacks(tick);
    }

    public void restore() {
        if (!suspended) {
            return;
        }
        suspended = false;
        if (running) {
            handler.post(tick);
        }
    }

    /** Gives up the engine's traffic lock (all permits off). */
    public void releaseLock() {
        renderer.getMapHandle().setTrafficLock(0, 0, 0, 0, 0);
    }

    public void destroy() {
        destroyed = true;
        stop();
        worker.shutdownNow();
    }
}
