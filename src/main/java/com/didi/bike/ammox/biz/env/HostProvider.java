package com.didi.bike.ammox.biz.env;

/**
 * Where one env's server lives.
 */
public class HostProvider {
    public String scheme = "https";
    public String host = "";
    public int port = -1;
    public String path = "";
    public String appKey = "";
    public String appSecret = "";

    public String getScheme() {
        return scheme;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public String getPath() {
        return path;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    /**
     * scheme://host[:port]path
     */
    public String getBaseUrl() {
        StringBuilder sb = new StringBuilder(scheme).append("://").append(host);
        if (port > 0) {
            sb.append(':').append(port);
        }
        if (path != null) {
            sb.append(path);
        }
        return sb.toString();
    }
}
