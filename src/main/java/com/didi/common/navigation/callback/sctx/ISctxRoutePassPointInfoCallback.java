package com.didi.common.navigation.callback.sctx;

/**
 * The way points of a same-route order (the adapters do not report them yet).
 */
public interface ISctxRoutePassPointInfoCallback {
}
