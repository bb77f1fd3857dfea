package com.didi.sdk.io;

import java.io.IOException;
import java.io.InputStream;

public interface Serializer<T> {
    InputStream serialize(T object) throws IOException;
}
