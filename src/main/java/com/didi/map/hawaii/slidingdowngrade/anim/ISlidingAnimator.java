/*
 * Contract for a marker sliding animator: start with start4, then queue, show or stop metas; get
 * returns the marker.
 */
package com.didi.map.hawaii.slidingdowngrade.anim;

import com.didi.map.outer.model.Marker;

import java.util.List;

public interface ISlidingAnimator {
	
	public void enqueueMetas(List<SlidingMeta> metas);

	public void showMeta(SlidingMeta meta, boolean immediate);

	public void start4(MarkerInfo markerInfo, SlidingMeta meta);

	public void destroy();

	public Marker get();
}
