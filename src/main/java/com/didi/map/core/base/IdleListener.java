package com.didi.map.core.base;

public interface IdleListener {
}
