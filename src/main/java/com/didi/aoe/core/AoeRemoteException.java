package com.didi.aoe.core;

/**
 * A failure in the model process.
 */
public class AoeRemoteException extends Exception {
    public AoeRemoteException(String message) {
        super(message);
    }

    public AoeRemoteException(String message, Throwable cause) {
        super(message, cause);
    }
}
