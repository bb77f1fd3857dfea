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

    public boolean onDown(float x, float y) {
        boolean handled = false;
        for (MapGestureListener l : listeners) {
            handled |= l.onDown(x, y);
        }
        return handled;
    }

    public boolean onUp(float x, float y) {
        boolean handled = false;
        for (MapGestureListener l : listeners) {
            handled |= l.onUp(x, y);
        }
        return handled;
    }

    public boolean onSingleTap(float x, float y) {
        boolean handled = false;
        for (MapGestureListener l : listeners) {
            handled |= l.onSingleTap(x, y);
        }
        return handled;
    }

    public boolean onDoubleTap(float x, float y) {
        boolean handled = false;
        for (MapGestureListener l : listeners) {
            handled |= l.onDoubleTap(x, y);
        }
        return handled;
    }

    public boolean onFling(float x, float y) {
        boolean handled = false;
        for (MapGestureListener l : listeners) {
            handled |= l.onFling(x, y);
        }
        return handled;
    }

    public boolean onScroll(float x, float y) {
        boolean handled = false;
        for (MapGestureListener l : listeners) {
            handled |= l.onScroll(x, y);
        }
        return handled;
    }

    public boolean onLongPress(float x, float y) {
        boolean handled = false;
        for (MapGestureListener l : listeners) {
            handled |= l.onLongPress(x, y);
        }
        return handled;
    }

    public void onMapStable() {
        for (MapGestureListener l : listeners) {
            l.onMapStable();
        }
    }
}
