package com.didi.navi.outer.navigation;

public class NavigationServiceDescriptor {
    public int index;
    public double latitude;
    public double longitude;
}
