package com.didi.hummerx.bundle.data;

/**
 * A JS bundle: its script, version and where it came from.
 */
public class BundleInfo {
    public String strJs;
    public String version;
    public String bundleUrl;

    public BundleInfo() {
    }

    public BundleInfo(String strJs, String version, String bundleUrl) {
        this.strJs = strJs;
        this.version = version;
        this.bundleUrl = bundleUrl;
    }

    @Override
    public String toString() {
        return "BundleInfo{version=" + version + ", bundleUrl=" + bundleUrl + ", length=" + (strJs == null ? 0 : strJs.length()) + "}";
    }
}
