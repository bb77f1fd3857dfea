/*
 * Registry where gesture listeners are added and removed, which also takes route text labels and
 * can be reset.
 */
package com.didi.map.core.base.impl;

import com.didi.map.base.TextLableOnRoute;

import java.util.List;

public interface MapGestureRegistry {
	void addGestureListener(OnMapGestureListener listener);

	void removeGestureListener(OnMapGestureListener listener);

	void onLableRouteCallback(List<TextLableOnRoute> list);

	void reset();
}
