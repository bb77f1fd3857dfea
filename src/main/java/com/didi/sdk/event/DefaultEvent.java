package com.didi.sdk.event;

/**
 * An action with a type code and an optional payload; {@code b}/{@code type} hold the code and
 * {@code e}/{@code data} the payload, under both names its receivers read.
 */
public class DefaultEvent extends Event {
    public final int type;
    public final Object data;
    public final int b;
    public final Object e;

    public DefaultEvent(String action, int type) {
        this(action, type, null);
    }

    public DefaultEvent(String action, int type, Object data) {
        super(action);
        this.type = type;
        this.data = data;
        this.b = type;
        this.e = data;
    }
}
