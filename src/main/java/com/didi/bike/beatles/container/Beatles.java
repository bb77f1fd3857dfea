package com.didi.bike.beatles.container;

import android.content.Context;

/**
 * Entry of the Beatles container: the options the bundle manager reads. Set options before the
 * first BeatlesBundleManager.getInstance().
 */
public class Beatles {
    private static final String SDK_VERSION = "1.0.0";

    public static Options options;

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    public static class Options {
        private final Context context;
        private final boolean debug;
        private final String[] groups;

        public Options(Context context, boolean debug, String... groups) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            this.debug = debug;
            this.groups = groups;
        }

        public Context getContext() {
            return context;
        }

        public boolean isDebug() {
            return debug;
        }

        public String[] getGroups() {
            return groups;
        }
    }
}
