package com.didi.map.common.utils.lib;

import android.content.Context;

/**
 * Loads the map engine's native libraries: System.loadLibrary first, then the copy that
 * NativeLibLoader extracts from the APK.
 */
public class MapLibaryLoader {
    public static final String[] libraryNames = {"map"};

    public static boolean load(Context context, String name) {
        try {
            System.loadLibrary(name);
            return true;
        } catch (Throwable t) {
            return context != null && NativeLibLoader.loadLibrary(context, name);
        }
    }
}
