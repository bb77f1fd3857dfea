/*
 * An object that can be told to refresh itself, with no arguments.
 */
package com.didi.map.core.element;

/**
 * 可刷新接口
 */
public interface Refreshable {
    void refresh();
}
