package com.didi.sdk.data;

import android.content.Context;

/**
 * Supplied by the host: the map vendor in use.
 */
public interface MapDataGenerator {
    String getMapType(Context context);
}
