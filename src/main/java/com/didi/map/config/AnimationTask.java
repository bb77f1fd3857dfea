package com.didi.map.config;

/**
 * One map command in the controller's queue: a type, its values and, for type 6, a callback.
 * update() is asked once per frame; a task that returns false stays queued and is dispatched
 * again with the values it has just set.
 */
public class AnimationTask {
    public static final int TYPE_CALLBACK = 6;

    public int type;
    public double[] values;
    public Runnable callback;
    public boolean animated = true;
    public long startTime = System.currentTimeMillis();

    public AnimationTask(int type, double[] values) {
        this.type = type;
        this.values = values;
    }

    public AnimationTask(int type, double[] values, boolean immediate) {
        this(type, values);
        this.animated = !immediate;
    }

    public AnimationTask(Runnable callback) {
        this.type = TYPE_CALLBACK;
        this.callback = callback;
    }

    /** Returns true when this was the task's last frame. */
    public boolean update() {
        return true;
    }

    public void cancel() {
    }
}
