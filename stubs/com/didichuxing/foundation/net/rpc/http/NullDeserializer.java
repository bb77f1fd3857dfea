// Stand-in for the foundation SDK's net.rpc.http.NullDeserializer: drops the content and gives null.
package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.io.Deserializer;

import java.io.IOException;
import java.io.InputStream;

public class NullDeserializer implements Deserializer<Object> {

    public NullDeserializer() {
    }

    @Override
    public Object deserialize(InputStream in) throws IOException {
        if (in != null) {
            in.close();
        }
        return null;
    }
}
