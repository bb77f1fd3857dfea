package com.didi.map.config;

import android.os.Handler;
import android.os.Looper;

import com.didi.map.core.base.impl.MapParam;
import com.didi.map.core.base.impl.MapParamCallback;

import java.util.LinkedList;

/**
 * The map controller's queue of camera commands. Each flush runs one frame: the head task is
 * updated and handed to the listener, and dropped once it reports its last frame; while tasks
 * remain, the next frame is posted on the main looper.
 */
public class CommandQueue implements MapParamCallback {
    private static final long FRAME_MS = 16;

    public interface Listener {
        void onCommand(AnimationTask task);
    }

    private final Object owner;
    private final LinkedList<AnimationTask> tasks = new LinkedList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Listener listener;
    private boolean paused;
    private boolean flushing;
    private boolean framePosted;
    private long timeStamp;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            framePosted = false;
            flush();
        }
    };

    public CommandQueue(Object owner) {
        this.owner = owner;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void enqueue(AnimationTask task) {
        if (task == null) {
            return;
        }
        synchronized (tasks) {
            tasks.add(task);
        }
        postFrame();
    }

    /** Cancels every queued command, so a new camera move starts from where the map stands. */
    public void lock() {
        stop();
    }

    public void stop() {
        LinkedList<AnimationTask> dropped;
        synchronized (tasks) {
            dropped = new LinkedList<>(tasks);
            tasks.clear();
        }
        for (AnimationTask task : dropped) {
            task.cancel();
        }
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        postFrame();
    }

    public boolean isBusy() {
        synchronized (tasks) {
            return !tasks.isEmpty();
        }
    }

    public boolean isRunning() {
        return !paused && isBusy();
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void moveAnchor(double dx, double dy) {
        enqueue(new AnimationTask(3, new double[]{dx, dy}));
    }

    public void flush() {
        if (flushing || paused) {
            return;
        }
        AnimationTask task;
        synchronized (tasks) {
            task = tasks.peek();
        }
        if (task == null) {
            return;
        }
        flushing = true;
        try {
            boolean last = task.update();
            timeStamp = System.currentTimeMillis();
            if (listener != null) {
                listener.onCommand(task);
            }
            if (last) {
                synchronized (tasks) {
                    tasks.remove(task);
                }
            }
        } finally {
            flushing = false;
        }
        postFrame();
    }

    private void postFrame() {
        if (!framePosted && isRunning()) {
            framePosted = true;
            handler.postDelayed(nextFrame, FRAME_MS);
        }
    }

    @Override
    public void onMapParam(MapParam mapParam) {
        postFrame();
    }
}
