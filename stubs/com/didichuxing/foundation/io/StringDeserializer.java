// Stand-in for the foundation SDK's io.StringDeserializer: reads a stream as UTF-8 text.
package com.didichuxing.foundation.io;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public class StringDeserializer implements Deserializer<String> {
    private final Charset charset;

    public StringDeserializer() {
        this(Charset.forName("UTF-8"));
    }

    public StringDeserializer(Charset charset) {
        this.charset = charset;
    }

    public String a(InputStream in) throws IOException {
        return new String(Streams.readFully(in), charset);
    }

    @Override
    public String deserialize(InputStream in) throws IOException {
        return a(in);
    }
}
