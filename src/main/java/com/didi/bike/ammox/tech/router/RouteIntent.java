package com.didi.bike.ammox.tech.router;

import java.util.List;
import java.util.Map;

/**
 * One route: module, method, url and the params, either raw ("key=value" items) or as a map.
 */
public final class RouteIntent {

    private final String moduleName;
    private final String methodName;
    private final String url;
    private final List<String> rawParams;
    private final Map<String, Object> params;
    private final String uri;

    private RouteIntent(String moduleName, String methodName, String url, List<String> rawParams,
                        Map<String, Object> params, String uri) {
        this.moduleName = moduleName;
        this.methodName = methodName;
        this.url = url;
        this.rawParams = rawParams;
        this.params = params;
        this.uri = uri;
    }

    public static RouteIntent create(String moduleName, String methodName, String url, List<String> rawParams, String uri) {
        return new RouteIntent(moduleName, methodName, url, rawParams, QueryString.createMap(), uri);
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getMethodName() {
        return methodName;
    }

    public String getUrl() {
        return url;
    }

    public String getUri() {
        return uri;
    }

    public boolean hasRawParams() {
        return rawParams != null;
    }

    public List<String> getRawParams() {
        return rawParams;
    }

    public boolean hasParams() {
        return hasRawParams() || !params.isEmpty();
    }

    public Map<String, Object> getParams() {
        return params;
    }

}
