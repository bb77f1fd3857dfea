package com.didi.map.config;

public interface QuadTree {
}
