package com.didi.sdk.download.listener;

/**
 * 下载回调
 */
public interface DownloadListener {

    /**
     * 进度回调
     *
     * @param total      总数据量
     * @param downloaded 已下载量
     */
    void onProgress(int total, int downloaded);

    /**
     * 下载成功
     *
     * @param dir 文件地址
     * @param md5 文件md5
     */
    void onSuccess(String dir, String md5);

    /**
     * 下载失败
     *
     * @param error 错误
     */
    void onError(String error);
}
