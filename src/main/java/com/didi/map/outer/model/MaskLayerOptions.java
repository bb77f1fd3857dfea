/*
 * MaskLayerOptions holds the chainable duration, colour and z-index settings for a mask layer;
 * each setter returns this, and every value starts at 0.
 */
package com.didi.map.outer.model;

public class MaskLayerOptions {
	private long duration = 0;
	private int color = 0;
	private int zIndex = 0;

	public MaskLayerOptions setDuration(long duration) {
		this.duration = duration;
		return this;
	}

	public MaskLayerOptions setColor(int color) {
		this.color = color;
		return this;
	}

	public long getDuration() {
		return this.duration;
	}

	public int getColor() {
		return this.color;
	}

	public int getZIndex() {
		return this.zIndex;
	}
	public MaskLayerOptions setZIndex(int zIndex) {
		this.zIndex = zIndex;
		return this;
	}
	
}
