/*
 * Mutable logging configuration whose setters and disable return this, so calls chain. A new
 * instance starts at LogLevel.FULL, a method count of two, enabled, and a stack offset of zero.
 */
package com.didi.sdk.log;

public final class Settings {
    private LogLevel logLevel = LogLevel.FULL;
    private int methodCount = 2;
    private boolean enabled = true;
    private int stackOffset = 0;

    public LogLevel getLogLevel() {
        return this.logLevel;
    }

    public int getMethodCount() {
        return this.methodCount;
    }

    public int getStackOffset() {
        return this.stackOffset;
    }

    public Settings disable() {
        // No setter turns enabled back on, so a disabled instance stays disabled.
        this.enabled = false;
        return this;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public Settings setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    public Settings setMethodCount(int methodCount) {
        // Negative counts are clamped, so setMethodCount(-3) stores 0; no upper bound is applied.
        if (methodCount < 0) {
            methodCount = 0;
        }
        this.methodCount = methodCount;
        return this;
    }

    public Settings setStackOffset(int stackOffset) {
        this.stackOffset = stackOffset;
        return this;
    }
}
