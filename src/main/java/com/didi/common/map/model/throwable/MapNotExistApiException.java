package com.didi.common.map.model.throwable;

/**
 * Thrown by a map delegate when the current map vendor has no such API.
 */
public class MapNotExistApiException extends Exception {

    public MapNotExistApiException() {
        super();
    }

    public MapNotExistApiException(String message) {
        super(message);
    }
}
