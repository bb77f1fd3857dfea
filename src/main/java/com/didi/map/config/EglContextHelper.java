/*
 * Asks a GLSurfaceView to keep or drop its EGL context on pause, returning false with no call
 * below API level Honeycomb, where that method does not exist.
 */
package com.didi.map.config;

import android.os.Build;

import android.opengl.GLSurfaceView;

public class EglContextHelper
{
    public static boolean setPreserveEglContext(GLSurfaceView mapView, boolean preserve)
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
        {
            return false;
        }
        mapView.setPreserveEGLContextOnPause(preserve);
        return true;
    }
}
