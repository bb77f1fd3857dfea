package com.didi.map.common;

public interface MapOverlay {
}
