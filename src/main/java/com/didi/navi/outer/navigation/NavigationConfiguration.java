package com.didi.navi.outer.navigation;

/**
 * Process-wide navigation settings.
 */
public class NavigationConfiguration {
    /**
     * 1 for the 3D navigation map, 2 for the 2D north-up one.
     */
    public static int naviMapMode = 1;
    public static int mapMode;
    public static int naviMode;
    /**
     * Which map SDK draws the navigation: 1 DiDi, 2 for the same-route passenger map.
     */
    public static int mapSdkType = 1;
    public static boolean dataMatchEnabled = true;
    public static boolean autoZoomEnabled = true;
    /**
     * The navigation map type the adapters last asked for (FullScreen2D's argument).
     */
    public static int naviMapType = 1;
    public static boolean showNaviLane = true;
    public static boolean showCamera = true;
}
