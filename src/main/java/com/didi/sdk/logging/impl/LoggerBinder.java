/*
 * Hands out loggers through one shared binder: getInstance returns a single lazily created
 * instance held in SingletonHolder, and its getLogger methods delegate straight to LoggerFactory.
 */
package com.didi.sdk.logging.impl;

import com.didi.sdk.logging.Level;
import com.didi.sdk.logging.Logger;
import com.didi.sdk.logging.LoggerFactory;

public class LoggerBinder {
    /**
     * Fixed level: always reports INFO, whatever the loggers are configured to.
     */
    public Level getLevel() {
        return Level.INFO;
    }

    public Logger getLogger(String name) {
        return LoggerFactory.getLogger(name);
    }

    public Logger getLoggerWithTag(String name, String tag) {
        return LoggerFactory.getLoggerWithTag(name, tag);
    }


    public static final class SingletonHolder {
        private static final LoggerBinder INSTANCE = new LoggerBinder();

        private SingletonHolder() {
        }

        public static LoggerBinder getInstance() {
            return INSTANCE;
        }
    }

    public static LoggerBinder getInstance() {
        return SingletonHolder.getInstance();
    }

}
