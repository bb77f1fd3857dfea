package com.didi.payment.base.tracker;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Payment events and errors. Each event is built, then tracked: it goes to the log and to the
 * recent-events list.
 */
public class PayTracker {
    private static final String TAG = "PayTracker";
    private static final int MAX_RECENT = 100;
    private static final PayTracker INSTANCE = new PayTracker();
    private final List<Event> recent = Collections.synchronizedList(new ArrayList<Event>());

    public static PayTracker getInstance() {
        return INSTANCE;
    }

    public List<Event> getRecentEvents() {
        synchronized (recent) {
            return new ArrayList<>(recent);
        }
    }

    private Event newEvent() {
        return new Event(this);
    }

    public Event event(String name) {
        return newEvent().setEvent(name);
    }

    public Event setModule(String module) {
        return newEvent().setModule(module);
    }

    public Event error(String type, String msg, String detail) {
        return newEvent().asError(type, msg, detail);
    }

    public Event newErrorEvent(String type, String msg, String detail) {
        return error(type, msg, detail);
    }

    public Event createErrorEvent(String type, String msg, String detail) {
        return error(type, msg, detail);
    }

    public Event createEvent(String type, String msg, String detail) {
        return newEvent().setEvent(type).addParam("msg", msg).addParam("detail", detail);
    }

    void record(Event event) {
        synchronized (recent) {
            recent.add(event);
            if (recent.size() > MAX_RECENT) {
                recent.remove(0);
            }
        }
        if (event.error) {
            Log.w(TAG, event.toString(), event.throwable);
        } else {
            Log.i(TAG, event.toString());
        }
    }

    public static class Event {
        private final PayTracker tracker;
        public String module;
        public String tag;
        public String event;
        public String action;
        public int level;
        public int code;
        public int errorType;
        public boolean error;
        public Throwable throwable;
        public final Map<String, Object> params = new LinkedHashMap<>();

        Event(PayTracker tracker) {
            this.tracker = tracker;
        }

        Event asError(String type, String msg, String detail) {
            this.error = true;
            this.event = type;
            params.put("msg", msg);
            params.put("detail", detail);
            return this;
        }

        public Event setModule(String module) {
            this.module = module;
            return this;
        }

        public Event setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Event tag(String tag) {
            return setTag(tag);
        }

        public Event scene(String scene) {
            return addParam("scene", scene);
        }

        public Event setEvent(String event) {
            this.event = event;
            return this;
        }

        public Event action(String action) {
            this.action = action;
            return this;
        }

        public Event setLevel(int level) {
            this.level = level;
            return this;
        }

        public Event setCode(int code) {
            this.code = code;
            return this;
        }

        public Event setErrorType(int errorType) {
            this.errorType = errorType;
            return this;
        }

        public Event setException(Throwable t) {
            this.throwable = t;
            return this;
        }

        public Event exception(Throwable t) {
            return setException(t);
        }

        public Event throwable(Throwable t) {
            return setException(t);
        }

        public Event addParam(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public Event param(String key, Object value) {
            return addParam(key, value);
        }

        public void track() {
            tracker.record(this);
        }

        public void report() {
            track();
        }

        public void send() {
            track();
        }

        @Override
        public String toString() {
            return "Event{module=" + module + ", tag=" + tag + ", event=" + event + ", action=" + action
                    + ", level=" + level + ", code=" + code + ", error=" + error + ", params=" + params + "}";
        }
    }
}
