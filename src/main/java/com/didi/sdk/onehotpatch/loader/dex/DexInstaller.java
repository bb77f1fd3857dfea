package com.didi.sdk.onehotpatch.loader.dex;

import android.app.Application;

import com.didi.sdk.onehotpatch.commonstatic.bean.PatchModule;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Field;

import dalvik.system.BaseDexClassLoader;
import dalvik.system.DexClassLoader;

/**
 * Puts a patch's dex in front of the app's own: its dex elements are prepended to the app class
 * loader's path list, so patched classes win.
 */
public class DexInstaller {

    /**
     * ART verifies classes per dex, so the old pre-verify hack needs no work here.
     */
    public static void performHack(Application application) {
    }

    /**
     * The patch can go in only when the app's class loader keeps a dex path list.
     */
    public static boolean checkHack(Application application) {
        return application.getClassLoader() instanceof BaseDexClassLoader;
    }

    public static ClassLoader loadPatch(Application application, PatchModule module) throws Exception {
        File dex = new File(module.path, "patch.dex");
        File optimized = new File(module.path, "oat");
        optimized.mkdirs();
        ClassLoader appLoader = application.getClassLoader();
        DexClassLoader patchLoader = new DexClassLoader(dex.getAbsolutePath(), optimized.getAbsolutePath(), null, appLoader);
        Object appPathList = field(BaseDexClassLoader.class, "pathList").get(appLoader);
        Object patchPathList = field(BaseDexClassLoader.class, "pathList").get(patchLoader);
        Field elementsField = field(appPathList.getClass(), "dexElements");
        Object appElements = elementsField.get(appPathList);
        Object patchElements = elementsField.get(patchPathList);
        int patchCount = Array.getLength(patchElements);
        int appCount = Array.getLength(appElements);
        Object merged = Array.newInstance(appElements.getClass().getComponentType(), patchCount + appCount);
        System.arraycopy(patchElements, 0, merged, 0, patchCount);
        System.arraycopy(appElements, 0, merged, patchCount, appCount);
        elementsField.set(appPathList, merged);
        return patchLoader;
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
