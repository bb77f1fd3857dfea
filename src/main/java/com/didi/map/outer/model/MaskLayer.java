package com.didi.map.outer.model;

import com.didi.map.alpha.maps.internal.MaskLayerControl;

/**
 * MaskLayer is a thin handle: every getter and setter forwards to its MaskLayerControl, which
 * holds the id, options, z-index and visibility, so this class keeps no state of its own besides
 * the control.
 */
public final class MaskLayer {
	private MaskLayerControl control;
	public MaskLayer(MaskLayerOptions options, MaskLayerControl control){
		this.control = control;
	}
	
	public String getId() {
		return control.getId();
	}
	
	public MaskLayerOptions getOptions() {
		return control.getOptions();
	}
	
	public int getZIndex() {
		return control.getZIndex();
	}
	
	public boolean isClickable() {
		return control.isClickable();
	}
	
	public boolean isVisible() {
		return control.isVisible();
	}
	
	public void remove() {
		control.removeMaskLayer();
	}
	
	/**
	 * Passes the duration to the control's removal overload; remove above uses the overload
	 * without one.
	 */
	public void removeById(long duration) {
		control.removeMaskLayer(duration);
	}
	
	public void setOptions(MaskLayerOptions option) {
		control.setOptions(option);
	}
	
	public void setVisible(boolean visible) {
		control.setVisible(visible);
	}
	
	public void setZIndex(int zIndex) {
		control.setZIndex(zIndex);
	}
	
}
