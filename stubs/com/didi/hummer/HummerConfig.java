// Stand-in for the Hummer SDK's HummerConfig: a namespace's logger and exception callback.
package com.didi.hummer;

import com.didi.hummer.core.exception.ExceptionCallback;
import com.didi.hummer.tools.JSLogger;

public class HummerConfig {
    private final String namespace;
    private final JSLogger.Logger jsLogger;
    private final ExceptionCallback exceptionCallback;

    private HummerConfig(Builder b) {
        this.namespace = b.namespace;
        this.jsLogger = b.jsLogger;
        this.exceptionCallback = b.exceptionCallback;
    }

    public String getNamespace() {
        return namespace;
    }

    public JSLogger.Logger getJsLogger() {
        return jsLogger;
    }

    public ExceptionCallback getExceptionCallback() {
        return exceptionCallback;
    }

    public static class Builder {
        private String namespace = HummerSDK.NAMESPACE_DEFAULT;
        private JSLogger.Logger jsLogger;
        private ExceptionCallback exceptionCallback;

        public Builder() {
        }

        /** Namespace. */
        public Builder t(String namespace) {
            this.namespace = namespace;
            return this;
        }

        /** Logger of script log lines. */
        public Builder s(JSLogger.Logger logger) {
            this.jsLogger = logger;
            return this;
        }

        /** Callback of script exceptions. */
        public Builder o(ExceptionCallback callback) {
            this.exceptionCallback = callback;
            return this;
        }

        /** Builds the config. */
        public HummerConfig m() {
            return new HummerConfig(this);
        }
    }
}
