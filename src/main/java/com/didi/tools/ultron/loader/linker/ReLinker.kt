package com.didi.tools.ultron.loader.linker

import android.content.Context

/**
 * Loads a library packaged in the APK, unpacking it first when the system installer did not
 * (through the ReLinker library).
 */
object ReLinker {
    @JvmStatic
    fun loadLibrary(context: Context, libraryName: String) {
        com.getkeepsafe.relinker.ReLinker.loadLibrary(context, libraryName)
    }
}
