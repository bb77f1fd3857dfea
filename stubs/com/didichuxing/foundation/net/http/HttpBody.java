// Stand-in for the foundation SDK's net.http.HttpBody: a request/response body with factories for bytes, text and files.
package com.didichuxing.foundation.net.http;

import com.didichuxing.foundation.net.MimeType;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public abstract class HttpBody implements HttpEntity {

    public HttpBody() {
    }

    @Override
    public long j() throws IOException {
        return -1;
    }

    @Override
    public void close() throws IOException {
    }

    /** A body that streams a file. */
    public static HttpBody b(final MimeType type, final File file) {
        return new HttpBody() {
            @Override
            public MimeType getContentType() {
                return type;
            }

            @Override
            public InputStream getContent() throws IOException {
                return new FileInputStream(file);
            }

            @Override
            public long j() {
                return file.length();
            }
        };
    }

    /** A text body in the charset of the type (UTF-8 when it names none). */
    public static HttpBody c(MimeType type, String content) {
        Charset charset = Charset.forName(type != null && type.getCharset() != null ? type.getCharset() : "UTF-8");
        return e(type, content == null ? new byte[0] : content.getBytes(charset));
    }

    /** A body of the given bytes. */
    public static HttpBody e(final MimeType type, final byte[] data) {
        final byte[] bytes = data == null ? new byte[0] : data;
        return new HttpBody() {
            @Override
            public MimeType getContentType() {
                return type;
            }

            @Override
            public InputStream getContent() {
                return new ByteArrayInputStream(bytes);
            }

            @Override
            public long j() {
                return bytes.length;
            }
        };
    }

    /** A text body with the content type given as a string. */
    public static HttpBody h(String contentType, String content) {
        return c(MimeType.parse(contentType), content);
    }
}
