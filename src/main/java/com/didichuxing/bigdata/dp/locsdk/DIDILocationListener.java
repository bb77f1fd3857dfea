package com.didichuxing.bigdata.dp.locsdk;

/**
 * 事件回调
 */
public interface DIDILocationListener {
    /**
     * 将定位结果 location 回调给用户。
     */
    default void onLocationChanged(DIDILocation location) {
        a(location);
    }

    /**
     * 将定位错误 errInfo 回调给用户。
     */
    default void onLocationError(int errNo, ErrInfo errInfo) {
        b(errNo, errInfo);
    }

    /** Location changed, the short name some listeners implement instead. */
    default void a(DIDILocation location) {
    }

    /** Location error, the short name some listeners implement instead. */
    default void b(int errNo, ErrInfo errInfo) {
    }

    void onStatusUpdate(String name, int status, String desc);
}
