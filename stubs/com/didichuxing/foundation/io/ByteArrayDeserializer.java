// Stand-in for the foundation SDK's io.ByteArrayDeserializer: reads all bytes of a stream.
package com.didichuxing.foundation.io;

import java.io.IOException;
import java.io.InputStream;

public class ByteArrayDeserializer implements Deserializer<byte[]> {

    public ByteArrayDeserializer() {
    }

    public byte[] a(InputStream in) throws IOException {
        return Streams.readFully(in);
    }

    @Override
    public byte[] deserialize(InputStream in) throws IOException {
        return a(in);
    }
}
