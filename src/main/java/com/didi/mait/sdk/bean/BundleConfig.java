package com.didi.mait.sdk.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An app's bundle configuration (its config.json): version, channel and modules.
 */
public class BundleConfig implements Serializable {

    /** One module of the app. */
    public static class Module implements Serializable {
        public long id;
        public String moduleName;
        public String version;
        public String key;
        public String md5;
        /** 1: downloaded only when first used. */
        public int lazy_download;

        @Override
        public String toString() {
            return "Module{" + moduleName + "@" + version + ", id=" + id + "}";
        }
    }

    public String appId;
    public String version;
    public String channel;
    /** 1: the app must not run an older bundle. */
    public int isMandatory;
    public List<Module> modules = new ArrayList<>();
    /** The config's JSON text as read. */
    public transient String json;

    public boolean isMandatoryUpgrade() {
        return isMandatory == 1;
    }

    public Module findModule(String moduleName) {
        if (modules != null && moduleName != null) {
            for (Module m : modules) {
                if (moduleName.equals(m.moduleName)) {
                    return m;
                }
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BundleConfig)) {
            return false;
        }
        BundleConfig c = (BundleConfig) o;
        return eq(appId, c.appId) && eq(version, c.version) && eq(channel, c.channel);
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        return (appId == null ? 0 : appId.hashCode()) * 31 + (version == null ? 0 : version.hashCode());
    }

    @Override
    public String toString() {
        return "BundleConfig{" + appId + "@" + version + ", modules=" + modules + "}";
    }
}
