package com.didi.navi.outer.json;

/**
 * Sends a route request for the SDK (the app's own network) and hands back the response bytes.
 */
public interface OnNavigationDataDownloaderJson {
    void download(byte[] request) throws Exception;

    default void onResponse(byte[] data) throws Exception {
    }

    default DriverRouteParamReq getDriverRouteParam() {
        return null;
    }
}
