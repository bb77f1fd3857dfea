// Stand-in for the foundation SDK's io.Deserializer: reads a value from a stream.
package com.didichuxing.foundation.io;

import java.io.IOException;
import java.io.InputStream;

public interface Deserializer<T> {
    T deserialize(InputStream in) throws IOException;
}
