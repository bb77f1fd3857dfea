/*
 * Callback contract for location results, errors and status changes; only onStatusUpdate must be
 * implemented.
 */
package com.didichuxing.bigdata.dp.locsdk;

/**
 * 事件回调
 */
public interface DIDILocationListener {
    /**
     * 将定位结果 location 回调给用户。
     */
    default void onLocationChanged(DIDILocation location) {
    }

    /**
     * 将定位错误 errInfo 回调给用户。
     */
    default void onLocationError(int errNo, ErrInfo errInfo) {
    }

    void onStatusUpdate(String name, int status, String desc);
}
