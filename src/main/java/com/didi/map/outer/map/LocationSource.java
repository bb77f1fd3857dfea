package com.didi.map.outer.map;

public interface LocationSource {
}
