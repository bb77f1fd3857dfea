package com.didi.sdk.logging;

import com.didi.sdk.logging.util.Supplier;

public class LoggerConfig {
    private final Supplier<String> phoneSupplier;
    private final Level logLevel;

    private LoggerConfig(Builder builder) {
        this.phoneSupplier = builder.phoneSupplier;
        this.logLevel = builder.logLevel;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public Supplier<String> getPhoneSupplier() {
        return phoneSupplier;
    }

    public Level getLogLevel() {
        return logLevel;
    }

    public static class Builder {
        private Supplier<String> phoneSupplier;
        private Level logLevel = Level.TRACE;

        public Builder setPhoneSupplier(Supplier<String> phoneSupplier) {
            this.phoneSupplier = phoneSupplier;
            return this;
        }

        public LoggerConfig build() {
            return new LoggerConfig(this);
        }
    }
}
