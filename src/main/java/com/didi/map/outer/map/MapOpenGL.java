/*
 * Declares the one hook for registering a callback run once the map finishes loading.
 */
package com.didi.map.outer.map;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public interface MapOpenGL {

    /**
     * 回调地图加载完毕接口
     * @param callback 回调
     */
    void setOnMapReadyCallback(@NonNull OnMapReadyCallback callback);

}
