package com.didi.sdk.onehotpatch.commonstatic.bean;

/**
 * An installed patch: its version and the directory holding patch.dex, lib/ and meta.json.
 */
public class PatchModule {
    public String version;
    public String path;

    public PatchModule(String version, String path) {
        this.version = version;
        this.path = path;
    }

    @Override
    public String toString() {
        return "PatchModule{version=" + version + ", path=" + path + "}";
    }
}
