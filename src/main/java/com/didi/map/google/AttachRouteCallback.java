package com.didi.map.google;

public interface AttachRouteCallback {
}
