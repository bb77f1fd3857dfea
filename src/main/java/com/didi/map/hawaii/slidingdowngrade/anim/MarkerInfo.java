/*
 * Holds a marker's tag, position and rotation; the animator names its thread after markerTag.
 */
package com.didi.map.hawaii.slidingdowngrade.anim;

import com.didi.map.outer.model.LatLng;

public class MarkerInfo {
	public String markerTag;
	public LatLng position;
	public float rotation;
}
