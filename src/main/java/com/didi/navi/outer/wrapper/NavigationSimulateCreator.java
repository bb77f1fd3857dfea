package com.didi.navi.outer.wrapper;

public interface NavigationSimulateCreator {
}
