/*
 * Builds tracking events and hands them to one static IEventTracker. createEvent and
 * createErrorEvent return builders whose putParam calls chain. send reads the tracker only when it
 * is called, so an event built before setTracker still goes out if a tracker is set by then; with
 * no tracker set, send does nothing.
 */
package com.didi.didipay.pay.util;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class DidipayEventTracker {
    private static IEventTracker tracker;

    public static IEventTracker getTracker() {
        return tracker;
    }

    public static void setTracker(IEventTracker tracker) {
        DidipayEventTracker.tracker = tracker;
    }

    public static Event createEvent(final String eventName) {
        return new Event(eventName);
    }

    public static ErrorEvent createErrorEvent(final String category, final String message, final String stacktrace){
        return new ErrorEvent(category, message, stacktrace);
    }

    public static class Event {
        private String eventName;
        public Map<String, Object> params = new HashMap<>();

        private Event(final String eventName) {
            this.eventName = eventName;
        }

        public Event putParam(String key, Object value){
            // Null keys or values are dropped silently, and a repeated key overwrites the earlier
            // value; putParam("ok", true) stores 1. Writing to the public params map directly
            // bypasses both rules.
            if(key== null || value == null){
                return this;
            }
            if(value instanceof Boolean){
                // 布尔值统一转换为 0 / 1 处理
                params.put(key, (Boolean)value ? 1 : 0);
            }else{
                params.put(key, value);
            }
            return this;
        }

        public void send(){
            if(TextUtils.isEmpty(eventName)){
                return;
            }
            if(getTracker()!=null){
                getTracker().trackEvent(eventName, params);
            }
        }
    }

    public static class ErrorEvent extends Event{
        private String category;
        private String message;
        private String stackTrace;

        private ErrorEvent(final String category, final String message, final String stacktrace) {
            // Passing null as the event name means the inherited send would always return early.
            // That is why this class overrides send to test category instead and report through
            // trackError.
            super(null);
            this.category = category;
            this.message = message;
            this.stackTrace = stacktrace;
        }

        /**
         * Replaces any stack trace given at creation with the one rendered from e.
         */
        public ErrorEvent withStackTrace(Exception e){
            this.stackTrace = Log.getStackTraceString(e);
            return this;
        }

        @Override
        public void send(){
            if(TextUtils.isEmpty(category)){
                return;
            }
            if(getTracker()!=null){
                getTracker().trackError(category, message, stackTrace, params);
            }
        }
    }
}
