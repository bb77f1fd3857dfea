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
                rebuildNativePathElements(pathList, dirs)
            }
        } catch (ignored: Exception) {
        }
    }

    private fun rebuildNativePathElements(pathList: Any, dirs: List<File>) {
        val cls = pathList.javaClass
        val elementsField = cls.declaredFields.firstOrNull { it.name == "nativeLibraryPathElements" } ?: return
        val all = ArrayList<File>(dirs)
        cls.declaredFields.firstOrNull { it.name == "systemNativeLibraryDirectories" }?.let {
            it.isAccessible = true
            @Suppress("UNCHECKED_CAST")
            (it.get(pathList) as? List<File>)?.let { sys -> all.addAll(sys) }
        }
        val elements = try {
            val m = cls.getDeclaredMethod("makePathElements", List::class.java)
            m.isAccessible = true
            m.invoke(null, all)
        } catch (e: NoSuchMethodException) {
            val m = cls.getDeclaredMethod("makePathElements", List::class.java, File::class.java, List::class.java)
            m.isAccessible = true
            m.invoke(null, all, null, ArrayList<java.io.IOException>())
        }
        elementsField.isAccessible = true
        elementsField.set(pathList, elements)
    }
}
