// Stand-in for the Omega tracking SDK: keeps the tracked events (in memory, and for upload through EventCollectThread once started).
package com.didichuxing.omega.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Method;
import com.didichuxing.omega.sdk.common.OmegaConfig;
import com.didichuxing.omega.sdk.common.record.Event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class Omega {

    public interface IGetUid {
        String getUid();
    }

    public interface IGetPhone {
        String getPhone();
    }

    public interface IGetCityId {
        Object getCityId();
    }

    private static final int KEPT_MAX = 1000;
    private static final List<Event> EVENTS = new ArrayList<Event>();
    private static final Map<String, Object> GLOBAL_KV = new ConcurrentHashMap<String, Object>();

    private static Context appContext;
    private static Method collectorAdd;
    private static String appVersion;
    private static String sessionId;
    private static IGetUid getUid;
    private static IGetPhone getPhone;
    private static IGetCityId getCityId;

    private Omega() {
    }

    public static synchronized void init(Context context) {
        if (appContext != null || context == null) {
            return;
        }
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        try {
            // the SDK's own collector thread, when it is in the build and its store (MMKV) loads
            Class<?> collector = Class.forName("com.didichuxing.omega.sdk.analysis.EventCollectThread");
            collector.getMethod("init", Context.class).invoke(null, appContext);
            collectorAdd = collector.getMethod("add", Event.class);
        } catch (Throwable e) {
            // events are only kept in memory
            collectorAdd = null;
        }
    }

    public static Context getContext() {
        return appContext;
    }

    public static void setDebugModel(boolean debug) {
        OmegaConfig.DEBUG_MODEL = debug;
    }

    public static void setAppVersion(String version) {
        appVersion = version;
    }

    public static void setGetUid(IGetUid provider) {
        getUid = provider;
    }

    public static void setGetPhone(IGetPhone provider) {
        getPhone = provider;
    }

    public static void setGetCityId(IGetCityId provider) {
        getCityId = provider;
    }

    public static void putGlobalKV(String key, Object value) {
        if (key != null && value != null) {
            GLOBAL_KV.put(key, value);
        }
    }

    public static void removeGlobalKV(String key) {
        if (key != null) {
            GLOBAL_KV.remove(key);
        }
    }

    public static synchronized void startSession() {
        sessionId = UUID.randomUUID().toString();
        trackEvent("OMGSessionStart");
    }

    public static synchronized void stopSession() {
        if (sessionId != null) {
            trackEvent("OMGSessionEnd");
            sessionId = null;
        }
    }

    /** The install's tracking id, kept in the app's preferences. */
    public static synchronized String getOmegaId() {
        if (appContext == null) {
            return "";
        }
        SharedPreferences sp = appContext.getSharedPreferences("omega_sdk", Context.MODE_PRIVATE);
        String id = sp.getString("omega_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("omega_id", id).apply();
        }
        return id;
    }

    /** No advertising id on this device. */
    public static String getOAID() {
        return "";
    }

    public static void trackEvent(String eventId) {
        trackEvent(new Event(eventId));
    }

    public static void trackEvent(String eventId, Map<String, ?> attrs) {
        trackEvent(eventId, null, attrs);
    }

    public static void trackEvent(String eventId, String label) {
        trackEvent(eventId, label, null);
    }

    public static void trackEvent(String eventId, String label, Map<String, ?> attrs) {
        Event event = new Event(eventId);
        if (label != null && label.length() > 0) {
            event.putAttr("label", label);
        }
        if (attrs != null) {
            event.putAllAttrs(attrs);
        }
        trackEvent(event);
    }

    public static void trackError(String eventId, Throwable throwable) {
        Event event = new Event("OMGError");
        event.putAttr("name", eventId);
        if (throwable != null) {
            event.putAttr("type", throwable.getClass().getName());
            event.putAttr("msg", String.valueOf(throwable.getMessage()));
        }
        trackEvent(event);
    }

    public static void trackError(String errorCode, String errorMessage, String page, String extra, Map<String, ?> attrs) {
        Event event = new Event("OMGError");
        event.putAttr("code", errorCode);
        event.putAttr("msg", errorMessage);
        event.putAttr("page", page);
        event.putAttr("extra", extra);
        if (attrs != null) {
            event.putAllAttrs(attrs);
        }
        trackEvent(event);
    }

    public static void trackEvent(Event event) {
        if (event == null) {
            return;
        }
        for (Map.Entry<String, Object> e : GLOBAL_KV.entrySet()) {
            event.putAttr(e.getKey(), e.getValue());
        }
        if (appVersion != null) {
            event.putAttr("av", appVersion);
        }
        if (sessionId != null) {
            event.putAttr("sid", sessionId);
        }
        try {
            if (getUid != null) {
                event.putAttr("uid", getUid.getUid());
            }
            if (getPhone != null) {
                event.putAttr("phone", getPhone.getPhone());
            }
            if (getCityId != null) {
                event.putAttr("city_id", getCityId.getCityId());
            }
        } catch (RuntimeException ignored) {
        }
        synchronized (EVENTS) {
            EVENTS.add(event);
            if (EVENTS.size() > KEPT_MAX) {
                EVENTS.remove(0);
            }
        }
        Method add = collectorAdd;
        if (add != null) {
            try {
                add.invoke(null, event);
            } catch (Exception ignored) {
            }
        }
    }

    /** The events tracked in this process, oldest first. */
    public static List<Event> getTrackedEvents() {
        synchronized (EVENTS) {
            return Collections.unmodifiableList(new ArrayList<Event>(EVENTS));
        }
    }
}
