package com.didi.map.common.utils.lib;

public class MapLibaryLoader {
}
