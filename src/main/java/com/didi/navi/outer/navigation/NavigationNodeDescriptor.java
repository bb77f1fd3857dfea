/*
 * Public-field holder for a route node: point, type (default 0) and index (default -1).
 */
package com.didi.navi.outer.navigation;

import com.didi.map.outer.model.LatLng;

public class NavigationNodeDescriptor {
	public LatLng point = null;
	public int nodeType = 0;
	public int nodeIndex = -1;
}
