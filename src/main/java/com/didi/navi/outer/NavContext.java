package com.didi.navi.outer;

public interface NavContext {
}
