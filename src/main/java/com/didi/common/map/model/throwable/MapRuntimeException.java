package com.didi.common.map.model.throwable;

public class MapRuntimeException extends RuntimeException {

    public MapRuntimeException(Throwable cause) {
        super(cause);
    }

    public MapRuntimeException(String message) {
        super(message);
    }
}
