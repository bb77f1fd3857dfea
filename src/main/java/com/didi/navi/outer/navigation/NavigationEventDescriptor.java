/*
 * Plain holder for one navigation event's id, type, subtype, distance and delay.
 */
package com.didi.navi.outer.navigation;

public class NavigationEventDescriptor {
    public int eventId;
    public int eventType;
    public int eventSubType;

    public int eventDistance;
    public int eventDelay;
}
