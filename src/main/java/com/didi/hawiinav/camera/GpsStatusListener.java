/*
 * Single-method callback interface that takes an integer status.
 */
package com.didi.hawiinav.camera;

public interface GpsStatusListener {
    void onGpsStatusChanged(int status);
}
