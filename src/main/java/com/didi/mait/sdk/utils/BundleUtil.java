package com.didi.mait.sdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.mait.sdk.Mait;
import com.didi.mait.sdk.bean.BundleConfig;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BundleUtil {

    private static final String TAG = "BundleUtil";

    /**
     * Directories survive if the config.json already in appDir, or the passed config, lists them.
     * When neither yields any module, nothing is deleted. Plain files at either level are never
     * touched.
     */
    public static void cleanupModuleDirs(String appDir, BundleConfig config) {
        if (TextUtils.isEmpty(appDir)) {
            return;
        }
        BundleConfig localConfig = loadBundleConfigFromDir(appDir);
        List<BundleConfig.Module> keepModules = new ArrayList<>();
        if (localConfig != null) {
            keepModules.addAll(localConfig.modules);
        }
        // The new config's modules are added only when it differs from the local one, which avoids
        // listing the same versions twice.
        if (config != null && !config.equals(localConfig)) {
            keepModules.addAll(config.modules);
        }
        if (keepModules.isEmpty()) {
            return;
        }
        File appDirFile = new File(appDir);
        File[] moduleDirs = appDirFile.listFiles();
        if (moduleDirs == null || moduleDirs.length <= 0) {
            return;
        }
        // Builds a map from module name to every version to keep. For example, modules (home, 1.0)
        // and (home, 1.1) give home -> [1.0, 1.1].
        Map<String, List<String>> keepModuleVersions = new HashMap<>();
        for (BundleConfig.Module module : keepModules) {
            List<String> versions = keepModuleVersions.get(module.moduleName);
            if (versions == null) {
                versions = new ArrayList<>();
                keepModuleVersions.put(module.moduleName, versions);
            }
            versions.add(module.version);
        }
        LogUtil.d(TAG, "** keepModuleDirs: " + keepModuleVersions);
        for (File moduleDir : moduleDirs) {
            LogUtil.d(TAG, "** moduleDir: " + moduleDir.getName());
            if (!moduleDir.exists() || !moduleDir.isDirectory()) {
                continue;
            }
            List<String> keepVersions = keepModuleVersions.get(moduleDir.getName());
            // A module directory whose name no config mentions is deleted entirely.
            if (keepVersions == null) {
                FilesUtil.deleteFile(moduleDir);
                LogUtil.d(TAG, "!! delete module !! " + moduleDir.getName());
            } else {
                File[] verDirs = moduleDir.listFiles();
                if (verDirs == null || verDirs.length <= 0) {
                    continue;
                }
                for (File verDir : verDirs) {
                    LogUtil.d(TAG, "**** verDir: " + verDir.getName());
                    if (!verDir.exists() || !verDir.isDirectory()) {
                        continue;
                    }
                    // Inside a kept module, only the version directories whose names are in the
                    // keep list remain.
                    if (!keepVersions.contains(verDir.getName())) {
                        FilesUtil.deleteFile(verDir);
                        LogUtil.d(TAG, "!!!! delete module version !!!! " + verDir.getName());
                    }
                }
            }
        }
    }

    /**
     * Splits on "." for the main parts and treats "_" as the build-suffix separator inside a part.
     */
    public static int compareVersion(String ver1, String ver2) {
        return compareVersionWithSeparator(ver1, ver2, "\\.", "_");
    }

    /**
     * 版本号比较
     *
     * @param ver1 版本1 %{major}.%{minor}.%{patch}[_%{build}]
     * @param ver2 版本2
     * @return 0: 相等; -1: ver1 < ver2; 1: ver1 > ver2.
     */
    private static int compareVersionWithSeparator(String ver1, String ver2, String splitReg, String buildStage) {
        // An empty or null version sorts before any non-empty one, and two empty versions compare
        // equal.
        final boolean ver1Empty = ver1 == null || ver1.length() == 0;
        final boolean ver2Empty = ver2 == null || ver2.length() == 0;
        if (ver1Empty && ver2Empty) {
            return 0;
        } else if (ver1Empty) {
            return -1;
        } else if (ver2Empty) {
            return 1;
        } else if (ver1.equals(ver2)) {
            return 0;
        }
        int verCompare;
        try {
            // splitReg is a regex, which is why the dot is passed escaped. In the recursive call
            // "_" acts as both the separator and the marker.
            String[] arr1 = ver1.split(splitReg); // 以'.'分割字符串
            String[] arr2 = ver2.split(splitReg);
            int minLen = Math.min(arr1.length, arr2.length);
            int i = 0;
            verCompare = 0;
            while (i < minLen) {
                // A part holding a build suffix is compared again by splitting on "_". For
                // "1.2.3_4" vs "1.2.3_10", the third parts "3_4" and "3_10" split into [3,4] and
                // [3,10], and 4 - 10 gives -1.
                if (arr1[i].contains(buildStage) || arr2[i].contains(buildStage)) {
                    verCompare = compareVersionWithSeparator(arr1[i], arr2[i], buildStage, buildStage);
                    if (verCompare != 0) {
                        return verCompare;
                    }
                } else {
                    // Plain parts compare numerically, so "1.10" is greater than "1.9".
                    verCompare = Integer.parseInt(arr1[i]) - Integer.parseInt(arr2[i]);
                    if (verCompare != 0) {
                        break;
                    }
                }
                i++;
            }
            // With all shared parts equal, a longer version is greater only if a leftover part is
            // non-zero or has a build suffix. So "1.2.0" equals "1.2", while "1.2.1" is greater
            // than "1.2" and "1.2_1" is greater than "1.2".
            if (verCompare == 0) {
                for (int j = i; j < arr1.length; j++) {
                    if (arr1[j].contains(buildStage) || Integer.parseInt(arr1[j]) > 0) {
                        return 1;
                    }
                }
                for (int j = i; j < arr2.length; j++) {
                    if (arr2[j].contains(buildStage) || Integer.parseInt(arr2[j]) > 0) {
                        return -1;
                    }
                }
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        // A non-zero numeric difference is reduced to its sign.
        return verCompare > 0 ? 1 : -1;
    }

    public static Uri toMaitUri(@NonNull String src) {
        String uripath = src;
        if (uripath.startsWith("/")) {
            uripath = "mait://" + uripath.replaceFirst("/+", "");
        } else if (!uripath.contains("://")) {
            uripath = "mait://" + src;
        }
        return Uri.parse(uripath);
    }

    public static String getDefaultBundleDir(Context context, String appId) {
        return getBundleDirForEnv(context, appId, 1);
    }

    @SuppressLint("SwitchIntDef")
    public static String getBundleDirForEnv(Context context, String appId, @Mait.Env int env) {
        if (TextUtils.isEmpty(appId)) {
            return null;
        }
        // Env 3 appends "_preview" and env 2 appends "_stable". Any other env, including the
        // default 1, uses the plain appId directory.
        switch (env) {
            case 3:
                appId += "_preview";
                break;
            case 2:
                appId += "_stable";
                break;
        }
        // The directory is created if absent. The path is returned whether or not mkdirs
        // succeeded.
        File appDir = new File(FilesUtil.getRootDir(context, "mait"), String.valueOf(appId));
        appDir.mkdirs();
        return appDir.getAbsolutePath();
    }


    /**
     * Reads "<appId>/config.json" from assets. A missing, empty or unparsable file gives null.
     */
    public static BundleConfig readConfigFromAssets(Context context, String appId) {
        if (TextUtils.isEmpty(appId)) {
            return null;
        }
        String assetConfigPath = appId + "/config.json";
        String jsonConfig = AssetsUtil.readAssetAsString(context, assetConfigPath);
        if (TextUtils.isEmpty(jsonConfig)) {
            return null;
        }
        try {
            Gson gson = new Gson();
            return gson.fromJson(jsonConfig, BundleConfig.class);
        } catch (Exception e) {

        }
        return null;
    }

    public static String getBundleFilesDir(Context context, String appId) {
        if (TextUtils.isEmpty(appId)) {
            return null;
        }
        File appFilesDir = new File(FilesUtil.getFilesDir(context, "mait"), String.valueOf(appId));
        appFilesDir.mkdirs();
        return appFilesDir.getAbsolutePath();
    }

    /**
     * The sub name is inserted between "mait" and appId, so sub "cache" gives
     * ".../mait/cache/<appId>".
     */
    public static String getBundleSubDir(Context context, String appId, String sub) {
        if (TextUtils.isEmpty(appId)) {
            return null;
        }
        File appFilesDir = new File(FilesUtil.getFilesDir(context, "mait/" + sub), String.valueOf(appId));
        appFilesDir.mkdirs();
        return appFilesDir.getAbsolutePath();
    }

    /**
     * Reads the same <dir>/config.json that saveBundleConfig writes. A missing directory, empty
     * file or Gson failure returns null.
     */
    public static BundleConfig loadBundleConfigFromDir(String dir) {
        if (TextUtils.isEmpty(dir) || !(new File(dir)).exists()) {
            return null;
        }
        String configPath = dir + "/config.json";
        String jsonConfig = FilesUtil.readFileAsString(configPath);
        if (TextUtils.isEmpty(jsonConfig)) {
            return null;
        }
        try {
            Gson gson = new Gson();
            return gson.fromJson(jsonConfig, BundleConfig.class);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Only modules with lazy_download == 0 must be present. The loop stops at the first one whose
     * version directory is not ready.
     */
    public static boolean isAppIntegral(BundleConfig appConfig, String appDir) {
        boolean ready = true;
        for (BundleConfig.Module module : appConfig.modules) {
            if (module.lazy_download != 0) {
                continue;
            }
            if (!isModuleVersionReady(appDir, module.moduleName, module.version)) {
                ready = false;
                break;
            }
        }
        LogUtil.d(TAG, "isAppIntegral: " + ready);
        return ready;
    }

    /**
     * A version directory counts as downloaded only if it exists, is non-empty and contains a
     * ".SUCCESS" marker file.
     */
    public static boolean isModuleDownloaded(File moduleDir) {
        if (!moduleDir.exists() || !moduleDir.isDirectory()) {
            return false;
        }
        String[] subs = moduleDir.list();
        if (subs == null || subs.length <= 0) {
            return false;
        }
        File successFlagFile = new File(moduleDir, ".SUCCESS");
        return successFlagFile.exists();
    }

    public static boolean isModuleVersionReady(String appDir, String module, String version) {
        File moduleDir = new File(appDir + "/" + module + "/" + version);
        return isModuleDownloaded(moduleDir);
    }

    /**
     * Fails without writing when appDir is empty or does not exist. Serialisation or write errors
     * also return false.
     */
    public static boolean saveBundleConfig(String appDir, BundleConfig newConfig) {
        if (TextUtils.isEmpty(appDir) || !(new File(appDir)).exists()) {
            return false;
        }
        String configPath = appDir + "/config.json";
        try {
            Gson gson = new Gson();
            String newJsonConfig = gson.toJson(newConfig);
            FilesUtil.writeFile(configPath, newJsonConfig);
            return true;
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Returns the first module whose name matches exactly, or null for a null config or empty
     * name.
     */
    public static BundleConfig.Module findModule(BundleConfig config, String moduleName) {
        if (config != null && !TextUtils.isEmpty(moduleName)) {
            for (BundleConfig.Module module : config.modules) {
                if (moduleName.equals(module.moduleName)) {
                    return module;
                }
            }
        }
        return null;
    }

    public static BundleConfig.Module findModuleByUri(BundleConfig config, String uri) {
        Uri bundleUri = BundleUtil.toMaitUri(uri);
        String host = bundleUri.getHost();
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        return findModule(config, host);
    }


    /**
     * Extracts into a sibling directory of the archive, named from the archive name via
     * FilesUtil.getNameWithoutExtension. It returns false if the file is missing or extraction
     * throws IOException.
     */
    public static boolean unzipBundle(final File moduleBundlePath) {
        if (moduleBundlePath == null || !moduleBundlePath.exists()) {
            return false;
        }
        try {
            final String unzipDir = moduleBundlePath.getParent() + "/" + FilesUtil.getNameWithoutExtension(moduleBundlePath.getName());
            LogUtil.d(TAG, "unzipFile, unzipDir: " + unzipDir);
            ZipUtils.unzip(moduleBundlePath, new File(unzipDir));
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Same as unzipBundle, except the caller chooses the extraction directory.
     */
    public static boolean unzipBundleTo(final File moduleBundlePath, String unzipDir) {
        if (moduleBundlePath == null || !moduleBundlePath.exists()) {
            return false;
        }
        try {
            LogUtil.d(TAG, "unzipFile, unzipDir: " + unzipDir);
            ZipUtils.unzip(moduleBundlePath, new File(unzipDir));
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
