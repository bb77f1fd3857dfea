// Stand-in for the foundation SDK's io.Serializer: turns a value into a stream of bytes.
package com.didichuxing.foundation.io;

import java.io.IOException;
import java.io.InputStream;

public interface Serializer<T> {
    InputStream serialize(T value) throws IOException;
}
