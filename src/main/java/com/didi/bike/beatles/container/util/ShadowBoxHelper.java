package com.didi.bike.beatles.container.util;

import android.net.Uri;

import java.io.File;

/**
 * The private data directory of one bundle (staticBaseDir/appName), which pages reach under the
 * virtual domain (window.BT_ENV.USER_DATA_PATH); downloads and picked images wait in its tmp
 * directory.
 */
public class ShadowBoxHelper {
    private static final String VIRTUAL_DOMAIN = "http://virtual-domain.example";
    private final String dir;

    public ShadowBoxHelper(String staticBaseDir, String appName) {
        dir = staticBaseDir + File.separator + appName;
    }

    /** Makes the data directory. */
    public void apply() {
        FileUtil.createDirs(dir);
    }

    /** The file a virtual-domain url stands for; an url leaving the directory has none. */
    public String getLocalFilePath(String url) throws java.io.IOException {
        String path = Uri.parse(url).getPath();
        File file = new File(dir, path == null ? "" : path);
        if (!file.getCanonicalPath().startsWith(new File(dir).getCanonicalPath() + File.separator)) {
            throw new java.io.FileNotFoundException(url);
        }
        return file.getPath();
    }

    public String getCacheDir() {
        File cache = new File(dir, "tmp");
        cache.mkdirs();
        return cache.getAbsolutePath();
    }

    /** The file of a page's path (a virtual-domain url or a path in the directory); "" for none. */
    public String toAbsolutePath(String path) {
        if (path == null || path.isEmpty()) {
            return "";
        }
        String local = path.startsWith("http://") || path.startsWith("https://") ? Uri.parse(path).getPath() : path;
        File file = new File(dir, local == null ? "" : local);
        try {
            String base = new File(dir).getCanonicalPath();
            String canonical = file.getCanonicalPath();
            if (!canonical.equals(base) && !canonical.startsWith(base + File.separator)) {
                return "";
            }
        } catch (java.io.IOException e) {
            return "";
        }
        return file.getAbsolutePath();
    }

    /** The virtual-domain url a page uses for a file in the directory. */
    public String toRelativePath(String absolutePath) {
        String base = new File(dir).getAbsolutePath() + File.separator;
        if (absolutePath == null || !absolutePath.startsWith(base)) {
            return absolutePath;
        }
        return VIRTUAL_DOMAIN + "/" + absolutePath.substring(base.length());
    }
}
