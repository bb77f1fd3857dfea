package com.didi.map.core.base.impl;

public interface OnMapModeListener {
}
