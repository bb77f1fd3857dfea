package com.didi.navi.outer.navigation;

import java.util.ArrayList;

public class NavigationTrafficResult {
    public String routeId;
    public final ArrayList<NavigationTraffic> navigationTraffics = new ArrayList<>();

    /** One traffic stretch of the route: its colour and status, and where it starts and ends on the route's points. */
    public static class NavigationTraffic {
        public int color;
        public int status;
        public int startCoorIndex;
        public int startShapeOffset;
        public int endCoorIndex;
        public int endShapeOffset;
    }
}
