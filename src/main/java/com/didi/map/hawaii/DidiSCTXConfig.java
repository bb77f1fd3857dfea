/*
 * Shared static settings: the delay before re-zooming after a touch, and a flag gating those
 * zooms.
 */
package com.didi.map.hawaii;

public class DidiSCTXConfig {

    public static int zoomDelayMillis = 15 * 1000; // 镜头收起去的延迟时间

    public static boolean enabled = true;
}
