package com.didi.sdk.onehotpatch.commonstatic;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.didi.sdk.onehotpatch.commonstatic.bean.MetaBean;
import com.didi.sdk.onehotpatch.commonstatic.bean.PatchModule;
import com.didi.sdk.onehotpatch.commonstatic.util.UtilsHub;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Installed patches live in files/onehotpatch/&lt;version&gt;/; the version to load is the
 * "installed_version" of files/patch_info.properties (the file PatchManagerProvider serves).
 */
public class PatchManager {
    private static final String PATCH_DIR = "onehotpatch";
    private static final String PATCH_INFO_FILE = "patch_info.properties";
    private static final String KEY_INSTALLED = "installed_version";
    private static final String PREFS = "onehotpatch";
    private static final String KEY_APP_VERSION = "app_version";

    /**
     * Patches are dex code, so only a Dalvik/ART runtime can load them.
     */
    public static boolean canNotUseHotpatch(Context context) {
        return !"Dalvik".equals(System.getProperty("java.vm.name"));
    }

    /**
     * When the app version changed since the last launch, every patch is removed (true).
     */
    public static boolean checkAppVersionAndDeletePatch(Context context) {
        String current = UtilsHub.getVersionNameAndCode(context);
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String last = sp.getString(KEY_APP_VERSION, null);
        sp.edit().putString(KEY_APP_VERSION, current).apply();
        if (last == null || last.equals(current)) {
            return false;
        }
        deleteRecursively(new File(context.getFilesDir(), PATCH_DIR));
        new File(context.getFilesDir(), PATCH_INFO_FILE).delete();
        return true;
    }

    public static String getProcessNameByPid(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    public static PatchModule getLoadPatch(Context context) {
        return getLoadPatch(context, false);
    }

    /**
     * The installed patch, or null; with checkFiles it must also hold its patch.dex.
     */
    public static PatchModule getLoadPatch(Context context, boolean checkFiles) {
        Properties properties = new Properties();
        File info = new File(context.getFilesDir(), PATCH_INFO_FILE);
        if (!info.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(info)) {
            properties.load(in);
        } catch (Exception e) {
            return null;
        }
        String version = properties.getProperty(KEY_INSTALLED);
        if (version == null || version.isEmpty()) {
            return null;
        }
        File dir = new File(new File(context.getFilesDir(), PATCH_DIR), version);
        if (!dir.isDirectory() || (checkFiles && !new File(dir, "patch.dex").isFile())) {
            return null;
        }
        return new PatchModule(version, dir.getAbsolutePath());
    }

    public static MetaBean getPatchMeta(Context context, PatchModule module) {
        File meta = new File(module.path, "meta.json");
        if (!meta.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(meta)) {
            byte[] bytes = new byte[(int) meta.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            JSONObject json = new JSONObject(new String(bytes, 0, read, StandardCharsets.UTF_8));
            MetaBean bean = new MetaBean();
            bean.target_version = json.optString("target_version", "");
            bean.min_sdk = json.optInt("min_sdk", 0);
            bean.max_sdk = json.optInt("max_sdk", Integer.MAX_VALUE);
            return bean;
        } catch (Exception e) {
            return null;
        }
    }

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
