package com.didi.map.google.proto;

public interface DidiRoutePersonalCallback {
}
