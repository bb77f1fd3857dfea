/*
 * Callbacks for a download starting, stopping and changing state.
 */
package com.didi.sdk.download.listener;

public interface StateListener {
    /**
     * 开始下载
     */
    void onStart();

    /**
     * 停止下载
     */
    void onStop();

    /**
     * 状态值改变
     */
    void onStateChanged();
}
