package com.didi.aoe.core;

/**
 * A failure preparing or reading model data.
 */
public class AoeException extends Exception {
    public AoeException(String message) {
        super(message);
    }

    public AoeException(String message, Throwable cause) {
        super(message, cause);
    }
}
