package com.didi.map.outer.map;

import android.util.Log;

/**
 * The map's debug panel: told when a kind of debug data (such as the config files) changed.
 */
public final class MapDebugView {
    private static final String TAG = "MapDebugView";

    private MapDebugView() {
    }

    public static void notifiedDebugView(String type, Object data) {
        Log.d(TAG, type + (data == null ? "" : ": " + data));
    }
}
