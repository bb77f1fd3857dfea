package com.didi.navi.outer.navigation;

public class NavigationConfiguration {
}
