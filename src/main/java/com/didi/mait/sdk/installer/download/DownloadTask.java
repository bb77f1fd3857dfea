/*
 * Downloads one URL to a file path through HttpUtil, checks the file's MD5 against an expected
 * value, and fans each stage out to the registered DownloadCallbacks. start validates the
 * parameters, marks the task as downloading and hands HttpUtil an inner callback that drives the
 * dispatch methods. The dispatch methods set the final status before notifying listeners.
 * Callbacks added with addCallback are kept for the task's lifetime, so every later start reports
 * to all of them again. cancel stops the current HTTP call and resets the status to idle.
 */
package com.didi.mait.sdk.installer.download;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.mait.sdk.http.DownloadCallback;
import com.didi.mait.sdk.http.HttpUtil;
import com.didi.mait.sdk.utils.EncryptUtils;
import com.didi.mait.sdk.utils.FilesUtil;
import com.didi.mait.sdk.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class DownloadTask {

    public static final int STATUS_IDLE = 0;
    public static final int STATUS_DOWNLOADING = 1;
    public static final int STATUS_SUCCESS = 2;
    public static final int STATUS_FAILED = 3;
    private static final String TAG = "DownloadTask";
    /**
     * Must be positive or start throws.
     */
    private long taskId;
    private volatile int status = STATUS_IDLE;
    /**
     * Expected hash; when null or empty the check is skipped and any downloaded file is accepted.
     */
    private String md5;
    private String url;
    private String saveFilePath;

    /**
     * Never cleared, so listeners accumulate across repeated starts.
     */
    private List<DownloadCallback> callbacks = new ArrayList<>();
    /**
     * Handle of the most recent download, used only by cancel.
     */
    private Call call;
    /**
     * Passed unchanged to HttpUtil.downloadFile on each start.
     */
    private boolean forceDownload;

    public DownloadTask(@NonNull long taskId, @Nullable String md5,
                        @NonNull String url, @NonNull String saveFilePath) {
        this.taskId = taskId;
        this.md5 = md5;
        this.url = url;
        this.saveFilePath = saveFilePath;
    }

    private void dispatchFailed(Exception e) {
        // Status leaves DOWNLOADING before listeners run, so a listener that calls start again, as
        // DownloadManager's retry does, is not turned away by isDownloading.
        status = STATUS_FAILED;
        for (DownloadCallback callback : callbacks) {
            if (callback != null) {
                callback.onFailed(e);
            }
        }
    }

    private void dispatchProgress(float progress) {
        if (callbacks != null && !callbacks.isEmpty()) {
            for (DownloadCallback callback : callbacks) {
                if (callback != null) {
                    callback.onProgress(progress);
                }
            }
        }
    }

    private void dispatchStart() {
        if (callbacks != null && !callbacks.isEmpty()) {
            for (DownloadCallback callback : callbacks) {
                if (callback != null) {
                    callback.onStart();
                }
            }
        }
    }

    private void dispatchSuccess(File file) {
        // Set before dispatch, so listeners already see the task as finished.
        status = STATUS_SUCCESS;
        //分发
        if (callbacks != null && !callbacks.isEmpty()) {
            for (DownloadCallback callback : callbacks) {
                if (callback != null) {
                    callback.onSucceed(file);
                }
            }
        }
    }

    public DownloadTask addCallback(DownloadCallback callback) {
        if (callback != null) {
            callbacks.add(callback);
        }
        return this;
    }

    /**
     * Resetting to IDLE allows start to run again; cancel itself dispatches no callback.
     */
    public void cancel() {
        if (call != null) {
            call.cancel();
        }
        LogUtil.d(TAG, "DownloadTask cancel");
        status = STATUS_IDLE;
    }

    public long getTaskId() {
        return taskId;
    }

    public boolean isDownloading() {
        return status == STATUS_DOWNLOADING;
    }

    private boolean isMd5Valid(String md5) {
        // The expected value is upper-cased and compared exactly, so the computed hash must
        // already be upper case. A lowercase expected value matches an uppercase computed one, but
        // not a lowercase one.
        boolean isValid = TextUtils.isEmpty(this.md5)
                || this.md5.toUpperCase().equals(md5);
        LogUtil.d(TAG, "DownloadTask checkMd5Valid: " + isValid);
        return isValid;
    }

    public void setForceDownload(boolean forceDownload) {
        this.forceDownload = forceDownload;
    }

    /**
     * Throws RuntimeException on invalid parameters. A call while already downloading returns
     * without starting a second request; otherwise it returns at once while the download runs
     * through HttpUtil.
     */
    public DownloadTask start() {
        // check
        if (taskId <= 0 || TextUtils.isEmpty(url) || TextUtils.isEmpty(saveFilePath)) {
            throw new RuntimeException("download task params is invalid");
        }

        if (isDownloading()) {
            LogUtil.d(TAG, "DownloadTask isDownloading, return");
            return this;
        }

        status = STATUS_DOWNLOADING;
        // Used only to log how long the download took on failure or success.
        final long startTime = System.currentTimeMillis();
        call = HttpUtil.downloadFile(url, saveFilePath, forceDownload, new DownloadCallback() {
            @Override
            public void onStart() {
                LogUtil.d(TAG, "DownloadTask onStart ~~~~~~~~~~~~~~~~~~~~~ taskId = " + taskId
                        + ", url = " + url + ", saveFilePath = " + saveFilePath);
                dispatchStart();
            }

            @Override
            public void onProgress(float progress) {
                dispatchProgress(progress);
            }

            @Override
            public void onFailed(Exception e) {
                LogUtil.error(TAG, "DownloadTask onFailed ~~~~~~~~~~~~~~~~~~~~~ e = " + e);
                LogUtil.d(TAG, "DownloadTask onFailed, time cost: " + (System.currentTimeMillis() - startTime));
                e.printStackTrace();
                // The file is deleted before listeners are told, so a retry does not start from
                // what the failed attempt left behind.
                FilesUtil.deleteFile(saveFilePath);
                dispatchFailed(e);
            }

            @Override
            public void onSucceed(File file) {
                // The hash is computed from the file HttpUtil returned, and decides whether this
                // counts as success.
                String md5 = EncryptUtils.getFileMd5(file);
                LogUtil.d(TAG, "DownloadTask onSucceed ~~~~~~~~~~~~~~~~~~~~~ md5 = " + md5);
                LogUtil.d(TAG, "DownloadTask onSucceed, time cost: " + (System.currentTimeMillis() -
                        startTime));
                if (isMd5Valid(md5)) {
                    dispatchSuccess(file);
                } else {
                    FilesUtil.deleteFile(saveFilePath);
                    // A mismatch is reported through the same failure path as a network error, so
                    // callers retry it in the same way.
                    dispatchFailed(new RuntimeException("download bundle md5 is invalid"));
                }
            }
        });

        return this;
    }
}
