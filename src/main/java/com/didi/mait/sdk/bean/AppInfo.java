package com.didi.mait.sdk.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An app as installed: its bundle directory, version and modules.
 */
public class AppInfo implements Serializable {
    public String appId;
    public String bundlePath;
    public String version;
    public List<ModuleInfo> moduleInfos = new ArrayList<>();

    public AppInfo(String appId, String bundlePath, String version) {
        this.appId = appId;
        this.bundlePath = bundlePath;
        this.version = version;
    }

    @Override
    public String toString() {
        return "AppInfo{" + appId + "@" + version + ", modules=" + moduleInfos + "}";
    }
}
