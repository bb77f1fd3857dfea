// Stand-in for the Tencent location SDK's TencentLocation: a position with its boot-clock time.
package com.tencent.map.geolocation;

public interface TencentLocation {
    /** Boot-clock time of the fix, ms. */
    long getElapsedRealtime();
}
