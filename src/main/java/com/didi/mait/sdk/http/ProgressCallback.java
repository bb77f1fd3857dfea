package com.didi.mait.sdk.http;

public interface ProgressCallback {
    void onProgress(long totalBytes, long bytesRead);
}
