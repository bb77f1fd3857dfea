package com.didi.hawiinav.outer.navigation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** The navigation view of the older map SDK, kept within the zoom levels set for navigation. */
public class NavigationOverlay2 extends NavigationView {
    private static int maxLevel = Integer.MAX_VALUE;
    private static int minLevel = 0;

    public NavigationOverlay2(@NonNull NavigationManager navigationManager, @Nullable NavigationWrapper_V2 navigationWrapper) {
        super(navigationManager, navigationWrapper);
    }

    public static void setMaxLevel(int level) {
        maxLevel = level;
    }

    public static void setMinLevel(int level) {
        minLevel = level;
    }

    @Override
    public void setZoomLevel(int zoomLevel) {
        super.setZoomLevel(Math.max(minLevel, Math.min(maxLevel, zoomLevel)));
    }
}
