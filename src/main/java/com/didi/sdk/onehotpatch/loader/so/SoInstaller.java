package com.didi.sdk.onehotpatch.loader.so;

import android.app.Application;

import com.didi.sdk.onehotpatch.commonstatic.bean.PatchModule;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

/**
 * Lets the patch's native libraries (its lib/ directory) load by name, ahead of the app's own: the
 * directory goes first in the native library directories of the patch class loader's path list.
 */
public class SoInstaller {

    @SuppressWarnings("unchecked")
    public static void loadPatch(Application application, PatchModule module, ClassLoader classLoader) throws Exception {
        File libDir = new File(module.path, "lib");
        if (!libDir.isDirectory() || classLoader == null) {
            return;
        }
        Object pathList = field(classLoader.getClass(), "pathList").get(classLoader);
        Field dirsField = field(pathList.getClass(), "nativeLibraryDirectories");
        Object dirs = dirsField.get(pathList);
        if (dirs instanceof List) {
            List<File> list = (List<File>) dirs;
            if (!list.contains(libDir)) {
                list.add(0, libDir);
            }
        }
    }

    private static Field field(Class<?> clazz, String name) throws NoSuchFieldException {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }
}
