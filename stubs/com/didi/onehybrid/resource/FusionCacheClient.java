// Stand-in for the OneHybrid web container's FusionCacheClient: the container's offline resource cache directory.
package com.didi.onehybrid.resource;

import android.content.Context;

import java.io.File;

public final class FusionCacheClient {
    private FusionCacheClient() {
    }

    /** Makes sure the cache directory exists and gives it. */
    public static File l(Context context) {
        File dir = new File(context.getCacheDir(), "fusion");
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir;
    }
}
