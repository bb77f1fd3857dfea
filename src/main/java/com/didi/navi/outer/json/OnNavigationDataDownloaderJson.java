package com.didi.navi.outer.json;

/**
 * The app's side of route requests: the request parameters it supplies, and the request bytes
 * and response bytes when the app sends the request over its own network.
 */
public interface OnNavigationDataDownloaderJson {
    default void download(byte[] request) throws Exception {
    }

    default void onResponse(byte[] data) throws Exception {
    }

    default DriverRouteParamReq getParamReq() {
        return null;
    }

    default DriverRouteParamReq getDriverRouteParam() {
        return getParamReq();
    }

    default DriverRouteParamReq getRouteParamReq() {
        return getParamReq();
    }
}
