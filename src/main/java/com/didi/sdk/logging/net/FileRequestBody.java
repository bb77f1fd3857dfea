/*
 * Streams a contiguous slice of a file as an OkHttp request body, starting at offset and spanning
 * byteCount bytes. The factories fix the range and media type once, and contentLength reports
 * byteCount, so it must match what writeTo actually sends.
 */
package com.didi.sdk.logging.net;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import okio.Buffer;
import okio.BufferedSink;

public class FileRequestBody extends RequestBody {

    private static final MediaType CONTENT_TYPE = MediaType.parse("multipart/form-data");
    private final MediaType contentType;
    private final long offset;
    private final long byteCount;
    private final File file;

    public FileRequestBody(MediaType contentType, File file, long offset, long byteCount) {
        this.contentType = contentType;
        this.file = file;
        this.offset = offset;
        this.byteCount = byteCount;
    }

    /**
     * The whole file is the range, so its length is read now; if the file changes size before
     * upload, contentLength no longer matches the data written.
     */
    public static FileRequestBody create(File file) {
        if (file == null) throw new NullPointerException("content == null");

        return new FileRequestBody(CONTENT_TYPE, file, 0, file.length());
    }

    public static FileRequestBody createRange(File file, long offset, long byteCount) {
        if (file == null) throw new NullPointerException("content == null");

        return new FileRequestBody(CONTENT_TYPE, file, offset, byteCount);
    }

    public static FileRequestBody createWithType(MediaType mediaType,File file, long offset, long byteCount) {
        if (file == null) throw new NullPointerException("content == null");
        return new FileRequestBody(mediaType, file, offset, byteCount);
    }

    @Override
    public long contentLength() {
        return byteCount;
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    /**
     * Loads the entire file into memory, discards the first offset bytes, then copies byteCount
     * bytes to the sink. Example: a 1000-byte file with offset 200 and byteCount 300 sends bytes
     * 200 through 499. Okio rejects the skip or the write when offset plus byteCount exceeds the
     * file length.
     */
    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        Buffer buffer = new Buffer();
        FileInputStream inputStream = new FileInputStream(file);
        buffer.readFrom(inputStream);
        buffer.skip(offset);
        try {
            sink.write(buffer, byteCount);
        } finally {
            Util.closeQuietly(inputStream);
            Util.closeQuietly(buffer);
        }
    }
}
