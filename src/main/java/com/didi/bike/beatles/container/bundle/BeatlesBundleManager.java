/*
 * Keeps web bundles on disk under files/beatles, split per group into a bundle tree and a download
 * tree. Bundles ship as zips in assets; updateBundles fetches newer zips named by experiment
 * parameters and unpacks them into a LOAD folder, and restoreBundles either swaps LOAD into
 * CURRENT or, when the app version code changed, reinstalls every asset zip. Each swap goes
 * through a timestamped _TEMP folder and a _BAK backup, so a swap cut short can be restored on the
 * next start. getEntryUrl turns a mini-app config into a file URL and reports it on the main
 * thread.
 */
package com.didi.bike.beatles.container.bundle;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.didi.bike.ammox.biz.AmmoxBizService;
import com.didi.bike.ammox.biz.experiment.Experiment;
import com.didi.bike.ammox.tech.AmmoxTechService;
import com.didi.bike.beatles.container.Beatles;
import com.didi.bike.beatles.container.BeatlesMinaConfig;
import com.didi.bike.beatles.container.bean.BeatlesConfig;
import com.didi.bike.beatles.container.util.FileUtil;
import com.didi.bike.beatles.container.util.HttpUtil;
import com.didi.bike.beatles.container.util.PathUtil;
import com.didi.bike.beatles.container.util.ShadowBoxHelper;
import com.didi.bike.beatles.container.util.TraceUtil;
import com.didi.bike.utils.JsonUtil;
import com.didi.bike.utils.SystemUtil;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class BeatlesBundleManager {

    /**
     * Both roots are set once in the constructor from the app files directory and are not
     * reassigned afterwards.
     */
    private String downloadDir;
    private String bundleDir;

    private Handler  mainHandler;
    /**
     * Each executor has a single worker, so its tasks run one at a time in submission order; a
     * getEntryUrl queued after restoreBundles therefore sees the finished install, while downloads
     * run on their own thread and do not hold up lookups.
     */
    private Executor normalExecutor;
    private Executor updateExecutor;

    /**
     * 保存版本号的key
     */
    private final String versionCodeMarkKey = "storage_mark_version_code";
    /**
     * 保存资源缓存md5的key前缀
     */
    private final String md5MarkPrefix = "beatles_file_md5_mark_";

    /**
     * bundle目录结构
     * <pre>
     * files目录
     *   -> beatles
     *     -> bundle
     *       -> groupName
     *         -> bundleName
     *           -> CURRENT
     *             -> bundleName
     *               -> index.html
     *               -> beatles.json
     *           -> LOAD
     * </pre>
     */
    private final String loadDirName = "LOAD";
    /**
     * CURRENT is the live bundle folder; a _TEMP suffix marks an unpack target that is not
     * finished yet, and _BAK marks the old CURRENT kept during a swap.
     */
    private final String currentDirName = "CURRENT";
    private final String tempSuffix = "_TEMP";
    private final String backupSuffix = "_BAK";

    /**
     * download目录结构
     * <pre>
     * files目录
     *   -> beatles
     *     -> download
     *       -> groupName
     *         -> bundleName.zip
     * </pre>
     */
    private final String beatlesDirName = "beatles";
    private final String beatlesPrefix = "beatles";


    /**
     * 调试模式下为包名追加 _Debug 后缀
     */
    private String appendDebugSuffix(String bundleName) {
        // For example "home" becomes "home_Debug", which updateBundles uses as the experiment key
        // in debug mode.
        if (Beatles.options.isDebug()) {
            return bundleName + "_Debug";
        }
        return bundleName;
    }

    public String getCurrentBundlePath(String groupName, String bundleName) {
        // Example: group "g" and bundle "b" give bundleDir/g/b/CURRENT/b, the folder that holds
        // index.html and beatles.json.
        return bundleDir + File.separator + groupName + File.separator
                + bundleName + File.separator
                + currentDirName + File.separator + bundleName;
    }

    public String getBundlePath(String groupName, String bundleName) {
        return bundleDir + File.separator + groupName + File.separator + bundleName;
    }

    /**
     * The JVM creates the instance on the first getInstance call; Beatles.options must be set by
     * then, because the constructor reads its context, groups and debug flag.
     */
    public static class Holder {
        public static BeatlesBundleManager instance = new BeatlesBundleManager();

        private Holder() {}
    }

    public static BeatlesBundleManager getInstance() {
        return Holder.instance;
    }

    private BeatlesBundleManager() {
        String basePath = Beatles.options.getContext().getFilesDir().getAbsolutePath() + File.separator + beatlesDirName;
        bundleDir = basePath + File.separator + "bundle";
        downloadDir = basePath + File.separator + "download";

        // 所有可能会拷贝文件的最外层目录都要在这里创建
        FileUtil.createDirs(basePath, bundleDir, downloadDir);

        // Group folders are created only here, for the groups configured at construction time.
        for (String group : Beatles.options.getGroups()) {
            FileUtil.createDirs(bundleDir + File.separator + group, downloadDir + File.separator + group);
        }

        mainHandler = new Handler(Looper.getMainLooper());
        normalExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(@Nullable Runnable runnable) {
                return new Thread(runnable, "Beatles PkgManager Normal #" + System.currentTimeMillis());
            }
        });
        updateExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(@Nullable Runnable runnable) {
                return new Thread(runnable, "Beatles PkgManager Update #" + System.currentTimeMillis());
            }
        });
    }

    /**
     * Static accessors that take the instance; the inner runnables call them with
     * BeatlesBundleManager.this.
     */
    public static Handler getMainHandler(BeatlesBundleManager self) {
        return self.mainHandler;
    }

    public static String getDebugName(BeatlesBundleManager self, String bundleName) {
        return self.appendDebugSuffix(bundleName);
    }

    /**
     * 检查资源更改信息
     */
    public static void checkMd5Marks(BeatlesBundleManager self) {
        self.markChangedBundles();
    }

    /**
     * 标记出资源包的更改情况
     */
    private void markChangedBundles() {

        // Runs only in debug mode; in other builds asset changes are picked up solely through the
        // app version code check in restoreBundles.
        if (!Beatles.options.isDebug()) {
            return;
        }

        boolean markVersionCodeChanged = false;
        for (String group : Beatles.options.getGroups()) {
            String groupRelativeDir = beatlesDirName + File.separator + group;
            String[] files = FileUtil.listAssets(groupRelativeDir, new FileUtil.Filter<String>() {
                @Override
                public boolean accept(String entry) {
                    return entry.endsWith(".zip");
                }
            });

            for (String fileName : files) {
                String relativePath = groupRelativeDir + File.separator + fileName;
                String md5 = FileUtil.getAssetMd5(relativePath);
                // Each asset zip gets its own key, e.g. beatles_file_md5_mark_beatles/g/home.zip;
                // a hash that is new or differs from the stored one replaces it.
                String md5MarkKey = md5MarkPrefix + relativePath;
                if (!TextUtils.equals(md5, AmmoxTechService.getStorage().getString(md5MarkKey, ""))) {
                    AmmoxTechService.getStorage().putString(md5MarkKey, md5);
                    markVersionCodeChanged = true;
                }
            }
        }

        if (markVersionCodeChanged) {
            // -1 is also the default read back in restoreBundles, so this makes the version code
            // comparison there differ and forces a reinstall of every asset bundle, unless the
            // app's own version code is -1.
            AmmoxTechService.getStorage().putInt(versionCodeMarkKey, -1);
        }
    }

    /**
     * 重启后的包管理工作
     */
    public void restoreBundles(final Application application) {
        // 恢复备份资源
        try {
            // This pass runs synchronously on the calling thread, before the queued worker, and
            // looks for group/bundle/CURRENT_BAK folders left by a swap that stopped between its
            // two renames.
            List<String> dirList = new ArrayList<>();
            for (String group : Beatles.options.getGroups()) {
                dirList.add(bundleDir + File.separator + group);
            }
            String[] groupDirs = dirList.toArray(new String[0]);
            List<String> appDirList = FileUtil.listFiles(new FileUtil.Filter<String>() {
                @Override
                public boolean accept(String entry) {
                    return true;
                }
            }, groupDirs);

            List<String> dirs = FileUtil.listFiles(new FileUtil.Filter<String>() {
                @Override
                public boolean accept(String entry) {
                    return entry.endsWith(backupSuffix);
                }
            }, appDirList.toArray(new String[0]));

            for (String dir : dirs) {
                // Example: .../g/home/CURRENT_BAK maps to .../g/home/CURRENT; the backup replaces
                // whatever CURRENT holds, but only if that CURRENT could be deleted first.
                String target = dir.replace(backupSuffix, "");
                if (FileUtil.delete(target)) {
                    FileUtil.rename(dir, target);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 安装已下载的资源、清除废弃文件
        normalExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<String> bundleGroupList = new ArrayList<>();
                    List<String> downloadGroupList = new ArrayList<>();
                    for (String group : Beatles.options.getGroups()) {
                        bundleGroupList.add(bundleDir + File.separator + group);
                        downloadGroupList.add(downloadDir + File.separator + group);
                    }
                    String[] bundleGroupDirs = bundleGroupList.toArray(new String[0]);
                    String[] downloadGroupDirs = downloadGroupList.toArray(new String[0]);

                    // 清除非正常状态的TEMP和下载目录中的文件
                    List<String> appBundleList = FileUtil.listFiles(new FileUtil.Filter<String>() {
                        @Override
                        public boolean accept(String entry) {
                            return true;
                        }
                    }, bundleGroupDirs);
                    // TEMP folders sit beside CURRENT and LOAD, e.g.
                    // .../g/home/CURRENT_<millis>_TEMP, and are left by an unpack or swap that
                    // never finished.
                    List<String> stumpBundleList = FileUtil.listFiles(new FileUtil.Filter<String>() {
                        @Override
                        public boolean accept(String entry) {
                            return entry.endsWith(tempSuffix);
                        }
                    }, appBundleList.toArray(new String[0]));
                    // Every entry in each download group folder is deleted; zips there are only
                    // read during an install or update.
                    List<String> bundleList = FileUtil.listFiles(new FileUtil.Filter<String>() {
                        @Override
                        public boolean accept(String entry) {
                            return true;
                        }
                    }, downloadGroupDirs);
                    for (String bundle : stumpBundleList) {
                        FileUtil.delete(bundle);
                    }
                    for (String bundle : bundleList) {
                        FileUtil.delete(bundle);
                    }

                    // 检查资源更改
                    BeatlesBundleManager.checkMd5Marks(BeatlesBundleManager.this);

                    // checkMd5Marks must run before the stored code is read below, so a changed
                    // debug asset forces the reinstall on this same start.
                    boolean markVersionChanged = false;
                    // Nothing stored also reads as -1, so a first start takes the reinstall
                    // branch.
                    int lastVersionCode = AmmoxTechService.getStorage().getInt(versionCodeMarkKey, -1);
                    if (SystemUtil.getVersionCode(application) != lastVersionCode) {
                        // APP版本变更时，删除未安装的LOAD并从assets重新安装资源包
                        markVersionChanged = true;
                        // Pending LOAD folders are dropped when the app version changed; a failed
                        // delete returns from the whole task, so nothing is reinstalled, the
                        // stored code stays and the next start tries again.
                        for (String path : FileUtil.listFiles(new FileUtil.Filter<String>() {
                            @Override
                            public boolean accept(String entry) {
                                return entry.endsWith(loadDirName);
                            }
                        }, appBundleList.toArray(new String[0]))) {
                            if (!FileUtil.delete(path)) {
                                return;
                            }
                        }
                        // bundleCount is raised per asset zip and lowered only after its new
                        // CURRENT is in place, so the new version code is saved only when every
                        // zip installed. Example: three zips, one fails to unzip, count ends at 1
                        // and the next start retries all three.
                        int bundleCount = 0;
                        for (String groupName : Beatles.options.getGroups()) {
                            String groupDir = beatlesDirName + File.separator + groupName;
                            String[] names = FileUtil.listAssets(groupDir, new FileUtil.Filter<String>() {
                                @Override
                                public boolean accept(String entry) {
                                    return entry.endsWith(".zip");
                                }
                            });
                            for (String name : names) {
                                bundleCount++;
                                String bundle = name.replace(".zip", "");

                                // 从assets 解压Bundle
                                String assetsPath = groupDir + File.separator + name;
                                String zipPath = downloadDir + File.separator + groupName + File.separator + name;
                                String base = bundleDir + File.separator + groupName + File.separator + bundle + File.separator;
                                // The timestamp keeps the temp name apart from leftovers of
                                // earlier attempts; it is deleted first anyway.
                                String tempDirPath = base + currentDirName + "_" + System.currentTimeMillis() + tempSuffix;
                                String backupDirPath = base + currentDirName + backupSuffix;
                                String currentDirPath = base + currentDirName;
                                // unzip works on a file path, so the asset zip is first copied to
                                // download/group/name.zip.
                                if (!FileUtil.copyAsset(assetsPath, zipPath)) {
                                    continue;
                                }

                                if (!FileUtil.delete(tempDirPath)) {
                                    continue;
                                }
                                if (!FileUtil.unzip(zipPath, tempDirPath)) {
                                    try {
                                        TraceUtil.traceUnzipFailed(bundle + "#" + zipPath);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    continue;
                                }
                                // Swap order is CURRENT to _BAK, then TEMP to CURRENT, then drop
                                // _BAK; a stop between the two renames leaves only _BAK, which the
                                // synchronous pass at the top restores on the next start.
                                if (!FileUtil.rename(currentDirPath, backupDirPath)) {
                                    continue;
                                }
                                if (!FileUtil.rename(tempDirPath, currentDirPath)) {
                                    continue;
                                }
                                FileUtil.delete(backupDirPath);

                                try {
                                    // 上报事件
                                    bundleCount--;
                                    // Any exception here, including a null config, only skips the
                                    // install trace; the bundle already counts as installed.
                                    BeatlesConfig beatlesConfig = readBundleConfig(groupName, bundle);
                                    TraceUtil.traceInstall(beatlesConfig.bundleName, beatlesConfig.versionName);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        if (bundleCount == 0) {
                            AmmoxTechService.getStorage().putInt(versionCodeMarkKey, SystemUtil.getVersionCode(application));
                        }
                    }

                    // APP 版本未变更则处理下载完的Bundle资源
                    if (!markVersionChanged) {
                        // Same app version: each finished LOAD becomes CURRENT with the same
                        // backup swap; if the first rename fails, LOAD stays for a later start.
                        List<String> loadDirs = FileUtil.listFiles(new FileUtil.Filter<String>() {
                            @Override
                            public boolean accept(String entry) {
                                return entry.endsWith(loadDirName);
                            }
                        }, appBundleList.toArray(new String[0]));
                        for (String loadDir : loadDirs) {
                            // Example: .../g/home/LOAD gives .../g/home/CURRENT and the backup
                            // .../g/home/CURRENT_BAK.
                            String backupDirPath = loadDir.replace(loadDirName, currentDirName) + backupSuffix;
                            String currentDirPath = loadDir.replace(loadDirName, currentDirName);
                            if (FileUtil.rename(currentDirPath, backupDirPath) && FileUtil.rename(loadDir, currentDirPath)) {
                                FileUtil.delete(backupDirPath);
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reads CURRENT/<bundle>/beatles.json of the installed bundle; callers in this class check for
     * null or catch exceptions around the call.
     */
    public BeatlesConfig readBundleConfig(String groupName, String bundleName) {
        String bundlePath = getCurrentBundlePath(groupName, bundleName);
        String content = FileUtil.readFile(bundlePath + File.separator + "beatles.json");
        return JsonUtil.fromJson(content, BeatlesConfig.class);
    }

    public interface RequireCallback {
        void onResult(String bundleUrl);
    }

    /**
     * 获取入口地址
     */
    public void getEntryUrl(final BeatlesMinaConfig config, final RequireCallback callback) {

        // Queued on normalExecutor behind restore work; the callback is posted to the main thread
        // through mainHandler after the try block, whatever its outcome.
        normalExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String result = "";
                try {

                    ShadowBoxHelper helper = new ShadowBoxHelper(config.getStaticBaseDir(), config.getAppName());
                    helper.apply();

                    // 获取Bundle Url
                    if (!TextUtils.isEmpty(config.getUrl())) {
                        result = config.getUrl();
                    } else {
                        // Without an explicit URL the result points into the installed CURRENT
                        // folder: a pagePath is resolved against it, otherwise the manifest entry
                        // is used, falling back to index.html when the manifest is missing or
                        // invalid.
                        String path = getCurrentBundlePath(config.getGroupName(), config.getBundleName());
                        if (!TextUtils.isEmpty(config.getPagePath())) {
                            try {
                                // The trailing separator marks the URL as a folder;
                                // PathUtil.resolve joins pagePath onto its path and the URL is
                                // rebuilt with the same protocol, host and port.
                                URL bundle = new URL("file://" + path + File.separator);
                                String url = PathUtil.resolve(bundle.getFile(), config.getPagePath());
                                url = new URL(bundle.getProtocol(), bundle.getHost(), bundle.getPort(), url).toString();
                                result = url;
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            }
                        } else if (!TextUtils.isEmpty(path)) {
                            result = "file://" + path + File.separator + "index.html";
                            BeatlesConfig beatlesConfig = readBundleConfig(config.getGroupName(), config.getBundleName());
                            if (beatlesConfig != null && beatlesConfig.isValid()) {
                                result = "file://" + path + File.separator + beatlesConfig.entry;
                            }
                        }
                    }

                    // 验证资源完整性，不完整则尝试从assets重新安装一次
                    boolean resourceValid = false;
                    // The URI is turned back into a canonical file path so the file itself can be
                    // checked.
                    File file = new File(new URI(result));
                    String resourcePath = file.getCanonicalPath();
                    if (FileUtil.checkFile(1, resourcePath)) {
                        resourceValid = true;
                    } else {
                        // On a failed check the bundle is reinstalled from its asset zip on this
                        // same thread and checked once more.
                        installDownloadedBundle(config.getGroupName(), config.getBundleName());
                        if (FileUtil.checkFile(1, resourcePath)) {
                            resourceValid = true;
                        }
                    }
                    // 资源不完整时终止加载
                    if (!resourceValid) {
                        result = "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                final String finalUrl = result;
                getMainHandler(BeatlesBundleManager.this).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(finalUrl);
                    }
                });
            }
        });
    }

    /**
     * 下载云端资源包
     */
    public void updateBundles(final String groupName, final String... bundleNames) {
        // Bundles are handled in the given order; a null local manifest returns and ends the whole
        // batch, while a failed check on one bundle only skips it with continue.
        updateExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    for (String name : bundleNames) {
                        BeatlesConfig beatlesConfig = readBundleConfig(groupName, name);
                        if (beatlesConfig == null) {
                            return;
                        }

                        String lastVersionName = beatlesConfig.versionName;
                        String remoteBundleName = getDebugName(BeatlesBundleManager.this, name);

                        // The experiment key is the bundle name, with the debug suffix in debug
                        // mode; its parameters describe the remote package.
                        Experiment experiment = AmmoxBizService.getExperimentService().getExperiment(remoteBundleName);
                        if (!experiment.isAllowed()) {
                            continue;
                        }

                        String remoteVersionName = experiment.getParam("versionName", "");
                        int remoteVersionCode = experiment.getParam("versionCode", -1);
                        String resourceUrl = experiment.getParam("bundleUrl", "");
                        String bundleName = experiment.getParam("bundleName", "");
                        String bundleMd5 = experiment.getParam("bundleMd5", "");
                        String remoteMinSdkVersion = experiment.getParam("miniSdkVersion", "");
                        // All six parameters are required; missing ones arrive as the defaults
                        // given above, an empty string or -1.
                        if (TextUtils.isEmpty(remoteVersionName)) {
                            continue;
                        }
                        if (remoteVersionCode == -1) {
                            continue;
                        }
                        if (TextUtils.isEmpty(resourceUrl)) {
                            continue;
                        }
                        if (TextUtils.isEmpty(bundleName)) {
                            continue;
                        }
                        if (TextUtils.isEmpty(bundleMd5)) {
                            continue;
                        }
                        if (TextUtils.isEmpty(remoteMinSdkVersion) || remoteMinSdkVersion.split("\\.").length != 3) {
                            continue;
                        }

                        // Only a strictly newer versionCode goes on. Example: local 5, remote 5 is
                        // skipped quietly, remote 4 is traced as a mismatch.
                        if (remoteVersionCode <= beatlesConfig.versionCode) {
                            // 远端版本不高于本地版本
                            if (remoteVersionCode < beatlesConfig.versionCode) {
                                TraceUtil.traceVersionMismatch(remoteVersionName, lastVersionName, remoteMinSdkVersion, Beatles.getSdkVersion());
                            }
                            continue;
                        }

                        // The three parts are compared in order, major first. A non-numeric part
                        // throws NumberFormatException, and the catch then ends the whole batch.
                        String[] minSdks = remoteMinSdkVersion.split("\\.");
                        // Example: a minimum of 2.1.0 against SDK 2.0.9 compares 2 = 2, then 1 >
                        // 0, so the update is rejected; a minimum of 2.0.9 against SDK 2.1.0
                        // passes.
                        String[] currentSdks = Beatles.getSdkVersion().split("\\.");
                        if (minSdks.length == 3 && currentSdks.length == 3
                                && (Integer.parseInt(minSdks[0]) > Integer.parseInt(currentSdks[0])
                                || Integer.parseInt(minSdks[0]) == Integer.parseInt(currentSdks[0])
                                && (Integer.parseInt(minSdks[1]) > Integer.parseInt(currentSdks[1])
                                || Integer.parseInt(minSdks[1]) == Integer.parseInt(currentSdks[1])
                                && Integer.parseInt(minSdks[2]) > Integer.parseInt(currentSdks[2])))) {
                            TraceUtil.traceVersionMismatch(remoteVersionName, lastVersionName, remoteMinSdkVersion, Beatles.getSdkVersion());
                            continue;
                        }

                        // The target path is built from remote strings, so both the zip path and
                        // the install folder must canonicalise inside their group folders; a
                        // bundleName of "../x" is rejected.
                        String zipPath = downloadDir + File.separator + groupName + File.separator + bundleName + File.separator + remoteVersionName + File.separator + remoteVersionCode;
                        if (!isInsideDir(downloadDir + File.separator + groupName, zipPath)
                                || !isInsideDir(bundleDir + File.separator + groupName,
                                bundleDir + File.separator + groupName + File.separator + bundleName)) {
                            continue;
                        }
                        if (!HttpUtil.download(resourceUrl, zipPath)) {
                            continue;
                        }
                        // The downloaded file's MD5 must equal bundleMd5 exactly, so the parameter
                        // must match FileUtil.getFileMd5 in letter case too.
                        if (!TextUtils.equals(FileUtil.getFileMd5(zipPath), bundleMd5)) {
                            TraceUtil.traceMd5Mismatch(remoteVersionName, bundleName);
                            continue;
                        }

                        // The update unpacks into LOAD, not CURRENT, so the bundle in use is
                        // untouched; restoreBundles swaps LOAD in on a later start with an
                        // unchanged app version.
                        String base = bundleDir + File.separator + groupName + File.separator + bundleName + File.separator;
                        String loadDirPath = base + loadDirName;
                        String tempDirPath = loadDirPath + "_" + System.currentTimeMillis() + tempSuffix;
                        if (!FileUtil.delete(tempDirPath)) {
                            continue;
                        }
                        if (!FileUtil.unzip(zipPath, tempDirPath)) {
                            TraceUtil.traceUnzipFailed(bundleName + "#" + zipPath);
                            continue;
                        }
                        if (!FileUtil.delete(loadDirPath)) {
                            continue;
                        }
                        if (!FileUtil.rename(tempDirPath, loadDirPath)) {
                            continue;
                        }

                        TraceUtil.traceUpdate(bundleName, lastVersionName, remoteVersionName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Canonical paths resolve ".." and symbolic links; the added separator keeps a sibling such as
     * .../groupX from matching .../group, the folder itself does not count as inside, and an
     * IOException counts as outside.
     */
    private boolean isInsideDir(String dir, String path) {
        try {
            String dirPath = new File(dir).getCanonicalPath();
            String targetPath = new File(path).getCanonicalPath();
            return targetPath.startsWith(dirPath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 从assets重新安装资源包
     */
    public void installDownloadedBundle(String bundleGroup, String bundleName) {
        // Reinstalls one bundle from beatles/group/bundle.zip in assets with the same copy, unzip
        // and backup swap as the version-change branch of restoreBundles; it runs on the caller's
        // thread and any failed step returns quietly.
        String assetsPath = beatlesDirName + File.separator + bundleGroup + File.separator + bundleName + ".zip";
        String zipPath = downloadDir + File.separator + bundleGroup + File.separator + bundleName + ".zip";
        String base = bundleDir + File.separator + bundleGroup + File.separator + bundleName + File.separator;
        String tempDirPath = base + currentDirName + "_" + System.currentTimeMillis() + tempSuffix;
        String backupDirPath = base + currentDirName + backupSuffix;
        String currentDirPath = base + currentDirName;
        if (!FileUtil.copyAsset(assetsPath, zipPath)) {
            return;
        }

        if (!FileUtil.delete(tempDirPath)) {
            return;
        }
        if (!FileUtil.unzip(zipPath, tempDirPath)) {
            try {
                TraceUtil.traceUnzipFailed(bundleName + "#" + zipPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        if (!FileUtil.rename(currentDirPath, backupDirPath)) {
            return;
        }
        if (!FileUtil.rename(tempDirPath, currentDirPath)) {
            return;
        }
        FileUtil.delete(backupDirPath);

        try {
            BeatlesConfig beatlesConfig = readBundleConfig(bundleGroup, bundleName);
            TraceUtil.traceInstall(beatlesConfig.bundleName, beatlesConfig.versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
