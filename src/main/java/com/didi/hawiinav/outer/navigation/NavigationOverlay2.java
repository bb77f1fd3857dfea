package com.didi.hawiinav.outer.navigation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** The navigation view of the older map SDK, kept within the zoom levels set for navigation. */
public class NavigationOverlay2 extends NavigationView {
    /** The closest and the farthest zoom the navigation camera takes. */
    public static int naviZoom = 18;
    public static int naviZoomMin = 15;

    public NavigationOverlay2(@NonNull NavigationManager navigationManager, @Nullable NavigationWrapper_V2 navigationWrapper) {
        super(navigationManager, navigationWrapper);
    }

    public static void setMaxLevel(int level) {
        naviZoom = level;
    }

    public static void setMinLevel(int level) {
        naviZoomMin = level;
    }

    @Override
    public void setZoomLevel(int zoomLevel) {
        super.setZoomLevel(Math.max(naviZoomMin, Math.min(naviZoom, zoomLevel)));
    }
}
