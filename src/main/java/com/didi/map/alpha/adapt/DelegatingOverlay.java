/*
 * Lets an overlay hand its drawing and tap handling to one optional delegate overlay of type T,
 * while subclasses decide touchability and info-window clicks. Releasing this overlay destroys the
 * delegate and then clears itself.
 */
package com.didi.map.alpha.adapt;

import javax.microedition.khronos.opengles.GL10;

public abstract class DelegatingOverlay<T extends OverlayBase> extends OverlayBase {
	
	public T delegate;
	
	@Override
	public void release() {
		if(null != delegate) {
			delegate.destroy();
		}
		clear();
	}
	
	public T getDelegate() {
		return delegate;
	}
	
	public void setDelegate(T overlay) {
		delegate = overlay;
	}
	
	public void drawDelegate(GL10 gl) {
		if(null != delegate) {
			delegate.draw(gl);
		}
	}

	public boolean tapDelegate(float x, float y) {
		boolean hit = false;
		// A missing delegate or a non-touchable overlay counts as a miss.
		if(null != delegate && isTouchable()) {
			hit = delegate.onTap(x, y);
		}
		return hit;
	}
	
	/** A tap on the delegate (the info window) counts as a hit on this overlay. */
	@Override
	public boolean hitTest(float x, float y) {
		return tapDelegate(x, y);
	}

	public abstract boolean performInfoWindowClick();
	
	public abstract boolean isTouchable();
}
