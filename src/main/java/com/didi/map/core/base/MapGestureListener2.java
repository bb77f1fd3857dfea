package com.didi.map.core.base;

public class MapGestureListener2 {
}
