package com.didi.sdk.event;

/**
 * An action with a type code and an optional payload.
 */
public class DefaultEvent extends Event {
    public final int type;
    public final Object data;

    public DefaultEvent(String action, int type) {
        this(action, type, null);
    }

    public DefaultEvent(String action, int type, Object data) {
        super(action);
        this.type = type;
        this.data = data;
    }
}
