package com.didi.mait.sdk.http;

import java.io.File;

public interface DownloadCallback {
    void onStart();

    void onProgress(float progress);

    void onFailed(Exception e);

    void onSucceed(File file);
}
