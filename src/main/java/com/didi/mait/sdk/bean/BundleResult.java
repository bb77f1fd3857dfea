package com.didi.mait.sdk.bean;

/**
 * A loaded module's script: its file, text and version.
 */
public class BundleResult {
    public String jsFilePath;
    public String jsContent;
    public String jsVersion;

    public BundleResult() {
    }

    public BundleResult(String jsFilePath, String jsContent, String jsVersion) {
        this.jsFilePath = jsFilePath;
        this.jsContent = jsContent;
        this.jsVersion = jsVersion;
    }
}
