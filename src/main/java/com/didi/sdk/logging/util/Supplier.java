package com.didi.sdk.logging.util;

public interface Supplier<T> {
    T get();
}
