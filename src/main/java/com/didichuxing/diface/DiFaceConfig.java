package com.didichuxing.diface;

import android.content.Context;

/**
 * Face verification settings: the app context and debug mode.
 */
public class DiFaceConfig {
    private final Context context;
    private final boolean debug;

    private DiFaceConfig(Builder b) {
        this.context = b.context;
        this.debug = b.debug;
    }

    public Context getContext() {
        return context;
    }

    public boolean isDebug() {
        return debug;
    }

    public static class Builder {
        private Context context;
        private boolean debug;

        public Builder() {
        }

        /** The context. */
        public Builder setContext(Context context) {
            this.context = context == null ? null : context.getApplicationContext();
            return this;
        }

        /** Debug mode. */
        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /** Builds the config. */
        public DiFaceConfig build() {
            return new DiFaceConfig(this);
        }
    }
}
