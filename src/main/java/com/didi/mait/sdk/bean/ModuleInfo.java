package com.didi.mait.sdk.bean;

import java.io.File;
import java.io.Serializable;

/**
 * A module as installed: name, version and where its files are.
 */
public class ModuleInfo implements Serializable {
    public String moduleName;
    public String version;
    public long id;
    public String modulePath;

    public ModuleInfo() {
    }

    public ModuleInfo(String bundlePath, BundleConfig.Module module) {
        this.moduleName = module.moduleName;
        this.version = module.version;
        this.id = module.id;
        this.modulePath = bundlePath + File.separator + module.moduleName;
    }

    @Override
    public String toString() {
        return "ModuleInfo{" + moduleName + "@" + version + ", " + modulePath + "}";
    }
}
