package com.didi.map.outer.model;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each map gesture to every registered listener; a gesture counts as consumed when one of
 * them returns true.
 */
public class GestureListenerHolder {
    protected final List<MapGestureListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(MapGestureListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(MapGestureListener listener) {
        listeners.remove(listener);
    }

    protected interface Call {
        boolean on(MapGestureListener l);
    }

    /** Calls every listener; true when any of them returned true. */
    protected boolean dispatch(Call call) {
        boolean handled = false;
        for (MapGestureListener l : listeners) {
            handled |= call.on(l);
        }
        return handled;
    }

    public boolean onDown(float x, float y) {
        return dispatch(l -> l.onDown(x, y));
    }

    public boolean onUp(float x, float y) {
        return dispatch(l -> l.onUp(x, y));
    }

    public boolean onSingleTap(float x, float y) {
        return dispatch(l -> l.onSingleTap(x, y));
    }

    public boolean onDoubleTap(float x, float y) {
        return dispatch(l -> l.onDoubleTap(x, y));
    }

    public boolean onFling(float x, float y) {
        return dispatch(l -> l.onFling(x, y));
    }

    public boolean onScroll(float x, float y) {
        return dispatch(l -> l.onScroll(x, y));
    }

    public boolean onLongPress(float x, float y) {
        return dispatch(l -> l.onLongPress(x, y));
    }

    public void onMapStable() {
        for (MapGestureListener l : listeners) {
            l.onMapStable();
        }
    }
}
