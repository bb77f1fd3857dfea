/*
 * Holds one static volatile int counter shared across threads, starting at zero.
 */
package com.didi.hawiinav.camera;

public class SimConfig {
    public static volatile int sequence = 0;
}
