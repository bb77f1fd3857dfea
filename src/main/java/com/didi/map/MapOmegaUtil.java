package com.didi.map;

public class MapOmegaUtil {
}
