package com.didi.sdk.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.util.Base64;

import com.didi.sdk.event.Event;
import com.didi.sdk.event.EventReceiver;
import com.didi.sdk.store.util.ByteUtils;
import com.didi.sdk.store.util.ParcelableUtil;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A named store: values kept in memory and persisted in the preferences file of the store's name
 * (strings, longs and parcelables as bytes), and receivers whose {@link EventReceiver} methods get
 * the events the store sends.
 */
public class BaseStore {
    private final String name;
    private final Map<String, Object> memory = new ConcurrentHashMap<>();
    private final CopyOnWriteArrayList<Object> receivers = new CopyOnWriteArrayList<>();

    public BaseStore(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private void saveBytes(Context context, String key, byte[] bytes) {
        if (context != null) {
            prefs(context).edit().putString(key, Base64.encodeToString(bytes, Base64.NO_WRAP)).apply();
        }
    }

    protected void saveString(Context context, String key, String value) {
        if (value == null) {
            remove(context, key);
            return;
        }
        memory.put(key, value);
        saveBytes(context, key, value.getBytes());
    }

    protected void saveLong(Context context, String key, Long value) {
        if (value == null) {
            remove(context, key);
            return;
        }
        memory.put(key, value);
        saveBytes(context, key, ByteUtils.longToBytes(value));
    }

    protected void saveParcelable(Context context, String key, Parcelable value) {
        if (value == null) {
            remove(context, key);
            return;
        }
        memory.put(key, value);
        saveBytes(context, key, ParcelableUtil.marshall(value));
    }

    /**
     * The value saved in this run, else the stored bytes, else null.
     */
    protected Object getValue(Context context, String key) {
        Object value = memory.get(key);
        if (value != null || context == null) {
            return value;
        }
        String encoded = prefs(context).getString(key, null);
        return encoded == null ? null : Base64.decode(encoded, Base64.NO_WRAP);
    }

    protected void remove(Context context, String key) {
        memory.remove(key);
        if (context != null) {
            prefs(context).edit().remove(key).apply();
        }
    }

    public void register(Object receiver) {
        if (receiver != null) {
            receivers.addIfAbsent(receiver);
        }
    }

    public void unregister(Object receiver) {
        receivers.remove(receiver);
    }

    public void registerSelector(Object receiver) {
        register(receiver);
    }

    public void unregisterSelector(Object receiver) {
        unregister(receiver);
    }

    public void addController(Object receiver) {
        register(receiver);
    }

    public void removeController(Object receiver) {
        unregister(receiver);
    }

    public void registerListener(Object receiver) {
        register(receiver);
    }

    public void unregisterListener(Object receiver) {
        unregister(receiver);
    }

    /**
     * Calls, on each receiver, every {@link EventReceiver} method whose one parameter accepts the event.
     */
    public void dispatchEvent(Event event) {
        for (Object receiver : receivers) {
            Set<String> seen = new HashSet<>();
            for (Class<?> c = receiver.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method method : c.getDeclaredMethods()) {
                    if (method.getAnnotation(EventReceiver.class) == null) {
                        continue;
                    }
                    int mod = method.getModifiers();
                    if (!Modifier.isPrivate(mod) && !Modifier.isStatic(mod)
                            && !seen.add(method.getName() + Arrays.toString(method.getParameterTypes()))) {
                        continue;
                    }
                    Class<?>[] params = method.getParameterTypes();
                    if (params.length != 1 || !params[0].isInstance(event)) {
                        continue;
                    }
                    try {
                        method.setAccessible(true);
                        method.invoke(receiver, event);
                    } catch (Exception e) {
                        throw new RuntimeException("event receiver " + method + " failed", e);
                    }
                }
            }
        }
    }

    public void sendEvent(Event event) {
        dispatchEvent(event);
    }

    public void publishEvent(Event event) {
        dispatchEvent(event);
    }
}
