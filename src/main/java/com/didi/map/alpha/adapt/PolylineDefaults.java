/*
 * Static, mutable defaults for a polyline's color, made from ARGB components, its width, its alpha
 * and its enabled flag.
 */
package com.didi.map.alpha.adapt;

import android.graphics.Color;

/**
 * Default configuration for polylines.
 */
public class PolylineDefaults extends com.didi.map.config.BaseConfig {
    public static int defaultColor = Color.argb(230, 0xf3, 0xf3, 0xf3);
    public static float defaultWidth = 0.75f;
    public static float defaultAlpha = 0.7f;
    public static boolean defaultEnabled = true;
}
