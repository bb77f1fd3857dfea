/*
 * Installs a bundle staged in a directory: reads its config, unzips each eagerly downloaded module
 * into a versioned folder, and, once all are present, copies config.json into place. Both methods
 * lock Installer.class, so installs and unzips never overlap.
 */
package com.didi.mait.sdk.installer;

import com.didi.mait.sdk.bean.BundleConfig;
import com.didi.mait.sdk.utils.BundleUtil;
import com.didi.mait.sdk.utils.FilesUtil;
import com.didi.mait.sdk.utils.LogUtil;

import java.io.File;
import java.io.IOException;

import net.lingala.zip4j.ZipFile;

public class Installer {

    private static final String TAG = "Installer";

    /**
     * @param assetsDir 待安装的Bundle目录，安装结束后会被删除
     * @param installDir 安装目录
     */
    public synchronized static BundleConfig install(String assetsDir, String installDir) {
        // Returns the staged config only when BundleUtil judges the install directory complete,
        // otherwise null. The staging directory is deleted either way.
        LogUtil.d(TAG, "install, srcDir: " + assetsDir + ", dstDir: " + installDir);
        BundleConfig installedConfig = null;
        BundleConfig assetsConfig = BundleUtil.loadBundleConfigFromDir(assetsDir);
        if (assetsConfig != null) {
            for (BundleConfig.Module m : assetsConfig.modules) {
                // Modules marked lazy_download are skipped here and not unzipped.
                if (m.lazy_download == 1) {
                    continue;
                }
                String zipSrcDir = assetsDir + "/" + m.moduleName + ".zip";
                // For installDir "/b", module "m" and version "1.2", the target is "/b/m/1.2".
                String unzipDstDir = installDir + "/" + m.moduleName + "/" + m.version;
                // The boolean result is ignored; the integrity check below decides success.
                unzipBundle(zipSrcDir, unzipDstDir);
            }
            // 安装完成后判断bundles下所有模块是否都是最新版本
            if (BundleUtil.isAppIntegral(assetsConfig, installDir)) {
                // 把config.json拷贝到installDir目录下
                FilesUtil.copyFile(assetsDir + "/config.json",
                        installDir + "/config.json");
                LogUtil.d(TAG, "install, success!");
                installedConfig = assetsConfig;
            }

        }
        FilesUtil.delete(assetsDir);
        return installedConfig;
    }

    public synchronized static boolean unzipBundle(String zipSrcFile, String unzipDstDir) {
        File zipFile = new File(zipSrcFile);
        if (zipFile.exists()) {
            // Clears the target first so no stale files from an earlier extract remain.
            FilesUtil.delete(unzipDstDir);

            // 解压
            try {
                ZipFile z = new ZipFile(zipSrcFile);
                z.extractAll(unzipDstDir);
            } catch (IOException e) {
                e.printStackTrace();
                // An extraction failure returns before the block that deletes the zip, so the zip
                // stays until its directory is removed.
                return false;
            }

            // 解压成功后创建.SUCCESS文件
            try {
                // The .SUCCESS marker is written only after a full extract.
                File file = new File(unzipDstDir, ".SUCCESS");
                file.createNewFile();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // 删除已解压的zip文件
                FilesUtil.delete(zipSrcFile);
            }
        }
        return false;
    }
}
