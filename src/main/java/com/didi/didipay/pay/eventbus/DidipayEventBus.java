package com.didi.didipay.pay.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The wallet's events by name (pay info, prepay, query, completion, screen shot). Listeners hear
 * them on the main thread.
 */
public class DidipayEventBus {
    private static final DidipayEventBus INSTANCE = new DidipayEventBus();
    private final Map<String, List<OnEventListener>> listeners = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static DidipayEventBus getInstance() {
        return INSTANCE;
    }

    public synchronized <T> void register(String event, OnEventListener<T> listener) {
        List<OnEventListener> list = listeners.get(event);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(event, list);
        }
        if (listener != null && !list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized <T> void unregister(String event, OnEventListener<T> listener) {
        List<OnEventListener> list = listeners.get(event);
        if (list != null) {
            list.remove(listener);
        }
    }

    public void post(String event) {
        post(event, null);
    }

    @SuppressWarnings("unchecked")
    public void post(final String event, final Object data) {
        final List<OnEventListener> list;
        synchronized (this) {
            List<OnEventListener> registered = listeners.get(event);
            list = registered == null ? new ArrayList<OnEventListener>() : new ArrayList<>(registered);
        }
        Runnable deliver = new Runnable() {
            @Override
            public void run() {
                for (OnEventListener listener : list) {
                    listener.onEvent(event, data);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver.run();
        } else {
            mainHandler.post(deliver);
        }
    }

    public void sendEvent(String event) {
        post(event, null);
    }

    public void sendEventWithValue(String event, Object value) {
        post(event, value);
    }

    public interface OnEventListener<T> {
        void onEvent(String key, T data);
    }
}
