package com.didi.navi.outer.navigation;

public interface AttachRouteCallback {
}
