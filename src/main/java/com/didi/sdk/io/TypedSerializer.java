/*
 * Base class for serializers that carry a target Type, extra options and a content type. A null
 * options array is replaced with an empty one, so getOptions never returns null.
 */
package com.didi.sdk.io;

import java.lang.reflect.Type;

public abstract class TypedSerializer<T> implements Serializer<T> {
    private final Object[] options;
    private final Type type;

    public TypedSerializer(Type type, Object... options) {
        this.type = type;
        this.options = options == null ? new Object[0] : options;
    }

    public Object[] getOptions() {
        return this.options;
    }

    public Type getType() {
        return this.type;
    }

    public abstract String getContentType();
}
