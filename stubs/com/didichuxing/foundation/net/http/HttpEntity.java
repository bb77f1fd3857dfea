// Stand-in for the foundation SDK's net.http.HttpEntity: the content of an HTTP message.
package com.didichuxing.foundation.net.http;

import com.didichuxing.foundation.net.MimeType;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public interface HttpEntity extends Closeable {
    MimeType getContentType();

    InputStream getContent() throws IOException;

    /** Content length in bytes, -1 when unknown. */
    long j() throws IOException;
}
