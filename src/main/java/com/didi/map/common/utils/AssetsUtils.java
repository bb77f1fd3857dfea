package com.didi.map.common.utils;

public class AssetsUtils {
}
