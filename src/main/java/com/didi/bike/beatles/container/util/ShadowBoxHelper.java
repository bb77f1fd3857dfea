package com.didi.bike.beatles.container.util;

import android.net.Uri;

import com.didi.bike.beatles.container.Beatles;

import java.io.File;

/**
 * The private data directory of one bundle, which pages reach under the virtual domain
 * (window.BT_ENV.USER_DATA_PATH).
 */
public class ShadowBoxHelper {
    private final String dir;

    public ShadowBoxHelper(String groupName, String bundleName) {
        dir = Beatles.options.getContext().getFilesDir().getAbsolutePath() + File.separator + "beatles"
                + File.separator + "userdata" + File.separator + groupName + File.separator + bundleName;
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
}
