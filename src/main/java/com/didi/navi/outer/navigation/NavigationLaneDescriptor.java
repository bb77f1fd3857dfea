/*
 * Public-field holder for one lane item's position, icon, text, name, type and count.
 */
package com.didi.navi.outer.navigation;

import android.graphics.Bitmap;

import com.didi.map.outer.model.LatLng;

/**
 * 导航车道线描述类
 */
public class NavigationLaneDescriptor {
	public LatLng position = null;
	public Bitmap icon = null;
	public String laneText;
	public String laneName;
	public int laneType;
	public int laneCount;
}
