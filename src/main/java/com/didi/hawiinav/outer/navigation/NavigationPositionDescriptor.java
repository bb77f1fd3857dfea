package com.didi.hawiinav.outer.navigation;

import com.didi.navi.outer.navigation.NavigationAttachResult;
import com.didi.navi.outer.navigation.NavigationEventDescriptor;

/** An attach of the car to the route as the engine reports it, handed from the engine thread to the listeners. */
public class NavigationPositionDescriptor {
    public NavigationAttachResult attachResult;
    public NavigationEventDescriptor eventDescriptor;
    public boolean confident;
}
