package com.didi.common.navigation.callback.sctx;

/**
 * A personalised message about the route (type and text).
 */
public interface IRoutePersonalCallback {
    void onPersonalInfo(int type, String info);
}
