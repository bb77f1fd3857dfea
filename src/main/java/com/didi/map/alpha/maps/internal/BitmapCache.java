package com.didi.map.alpha.maps.internal;

public class BitmapCache {
}
