package com.didi.bike.beatles.container;

/**
 * What to open: a bundle by group and name (with an optional page path in it), or a plain url.
 */
public class BeatlesMinaConfig {
    private final String groupName;
    private final String bundleName;
    private String pagePath;
    private String url;
    private String namespace = "";

    public BeatlesMinaConfig(String groupName, String bundleName) {
        this.groupName = groupName;
        this.bundleName = bundleName;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getBundleName() {
        return bundleName;
    }

    /** The directory of the group's bundle data directories. */
    public String getStaticBaseDir() {
        return Beatles.options.getContext().getFilesDir().getAbsolutePath() + java.io.File.separator + "beatles"
                + java.io.File.separator + "userdata" + java.io.File.separator + groupName;
    }

    public String getAppName() {
        return bundleName;
    }

    /** Storage of pages is kept apart per bundle and namespace. */
    public String getNamespace() {
        return namespace;
    }

    public BeatlesMinaConfig setNamespace(String namespace) {
        this.namespace = namespace;
        return this;
    }

    public String getPagePath() {
        return pagePath;
    }

    public BeatlesMinaConfig setPagePath(String pagePath) {
        this.pagePath = pagePath;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public BeatlesMinaConfig setUrl(String url) {
        this.url = url;
        return this;
    }
}
