package com.didi.aoe.biz.common.filter;

/**
 * Decides whether a model output is dropped.
 */
public interface Filter<T> {
    /** True to drop. */
    boolean reject(T value);
}
