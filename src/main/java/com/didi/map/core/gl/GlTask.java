/*
 * An interface for a unit of work that takes no arguments and returns nothing.
 */
package com.didi.map.core.gl;

public interface GlTask {
    void run();
}
