/*
 * Wraps an OkHttp response body so that each read from its source reports progress to a
 * ProgressCallback, while length and media type come straight from the wrapped body. The
 * constructor's contentLength is an offset added to both the running count and the total.
 */
package com.didi.mait.sdk.http;

import androidx.annotation.Nullable;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

public class ProgressResponseBody extends ResponseBody {

    private ResponseBody responseBody;
    private ProgressCallback progressCallback;
    /**
     * Offset counted before this body's first byte. With an offset of 1000 and a 4000-byte body,
     * the callback sees a total of 5000 and a count rising from 1000 to 5000.
     */
    private long contentLength;
    public ProgressResponseBody(ResponseBody responseBody,long contentLength, ProgressCallback progressCallback) {
        this.responseBody = responseBody;
        this.contentLength = contentLength;
        this.progressCallback = progressCallback;
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Nullable
    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public BufferedSource source() {
        return Okio.buffer(new ForwardingSource(responseBody.source()) {
            // 已读取的字节数从构造时传入的长度开始累计
            long bytesRead = contentLength;
            long totalBytes=0;
            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                // The total is computed once, on the first read; an unknown wrapped length (-1)
                // throws instead of reporting progress.
                if(totalBytes==0){
                    long remaining = contentLength();
                    if(remaining==-1){
                        throw new RuntimeException("File is not exist");
                    }else {
                        totalBytes+=(contentLength()+contentLength);
                    }

                }
                long totalCount = super.read(sink, byteCount);
                // At end of stream read returns -1, which adds nothing, so the last callback
                // repeats the final count.
                bytesRead+=(totalCount==-1?0:totalCount);
                progressCallback.onProgress(totalBytes,bytesRead);
                return totalCount;
            }
        });
    }
}
