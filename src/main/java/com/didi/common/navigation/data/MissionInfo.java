package com.didi.common.navigation.data;

/**
 * A task shown to the driver along the route.
 */
public class MissionInfo {
    public int type;
    public String content;
}
