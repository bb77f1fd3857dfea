/*
 * Reads a whole stream as text through Streams.readString, decoding with the platform default
 * charset. Closing the reader afterwards also closes the stream.
 */
package com.didi.sdk.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;

public class StringDeserializer extends TypedDeserializer<String> {
    public StringDeserializer(Type type, Object... options) {
        super(type, options);
    }

    @Override
    public String deserialize(InputStream input) throws IOException {
        Reader reader = new InputStreamReader(input);
        return Streams.readString(reader);
    }

    @Override
    public String getContentType() {
        return "application/text";
    }
}
