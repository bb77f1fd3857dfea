package com.didi.tools.ultron.loader.linker

import java.io.File

/**
 * Adds a directory to the native library search path of the app's class loader, so libraries
 * installed there load by name. Class loaders without a native path list are left as they are.
 */
object UltronLoadLibrary {
    @JvmStatic
    fun installNativeLibraryDir(classLoader: ClassLoader, dir: File) {
        try {
            var c: Class<*>? = classLoader.javaClass
            var pathListField: java.lang.reflect.Field? = null
            while (c != null && pathListField == null) {
                pathListField = c.declaredFields.firstOrNull { it.name == "pathList" }
                c = c.superclass
            }
            val pathList = pathListField?.let { it.isAccessible = true; it.get(classLoader) } ?: return
            val dirsField = pathList.javaClass.getDeclaredField("nativeLibraryDirectories")
            dirsField.isAccessible = true
            @Suppress("UNCHECKED_CAST")
            val dirs = dirsField.get(pathList) as? MutableList<File> ?: return
            if (!dirs.contains(dir)) {
                dirs.add(0, dir)
            }
        } catch (ignored: Exception) {
        }
    }
}
