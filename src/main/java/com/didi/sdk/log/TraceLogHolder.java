/*
 * Process-wide holder of a single TraceLogListener, created lazily when getInstance first loads
 * the nested holder class. The listener starts null, and setListener replaces it, so only the last
 * listener set receives traces.
 */
package com.didi.sdk.log;

/**
 * sdk埋点 监听类
 */

public class TraceLogHolder {
    public static final TraceLogHolder getInstance() {
        return SingletonHolder.getInstance();
    }

    private TraceLogHolder() {
    }


    private TraceLogListener listener;

    public TraceLogListener getListener() {
        return listener;
    }

    public void setListener(TraceLogListener listener) {
        this.listener = listener;
    }

    public static class SingletonHolder {
        /**
         * Class initialization runs once, so concurrent first calls get the same instance without
         * locking.
         */
        private static final TraceLogHolder instance = new TraceLogHolder();

        private SingletonHolder() {
        }

        public static TraceLogHolder getInstance() {
            return instance;
        }
    }
}
