/*
 * Contract for a location strategy: it is configured with an interval, locate mode and update
 * listener, started and stopped, writes its state into a caller's StringBuilder, and answers
 * one-off requests through a callback.
 */
package com.didichuxing.bigdata.dp.locsdk;

import androidx.annotation.NonNull;

public interface ILocationStrategy {
    /**
     * 开始定位
     */
    void start();

    /**
     * 结束定位
     */
    void stop();

    /**
     * 设置定位间隔
     */
    void setInterval(long interval);

    /**
     * 设置监听器
     */
    void setUpdateListener(LocationUpdateInternalListener listener);

    /**
     * 设置定位模式
     */
    void setLocateMode(Config.LocateMode locateMode);

    /**
     * 转储策略状态
     */
    void dump(StringBuilder sb);

    /**
     * 请求位置
     * @param callback 回调
     */
    void requestLocation(@NonNull LocConfessor.RetrieveLocationCallback callback);
}
