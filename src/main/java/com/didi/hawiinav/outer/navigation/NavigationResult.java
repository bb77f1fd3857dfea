/*
 * Result holder with plans that are null by default, an empty message, a code starting at 0, and
 * NavigationData.
 */
package com.didi.hawiinav.outer.navigation;

import com.didi.navi.outer.json.NavigationData;

import java.util.ArrayList;

public class NavigationResult {
    public ArrayList<RoutePlanDescriptorImpl> plans = null;
    public String message = "";
    public int code = 0;
    public NavigationData data;
}
