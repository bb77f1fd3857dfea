package com.didi.bike.ammox;

/**
 * A value worked out when it is read.
 */
public interface LazyLambda<T> {
    T value();
}
