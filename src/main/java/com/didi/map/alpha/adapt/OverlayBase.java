/*
 * Gives every overlay a unique string id from a static counter, and makes destroy run the
 * subclass's release. Overlays are non-interactive and ignore attachment unless a subclass
 * overrides those methods.
 */
package com.didi.map.alpha.adapt;

import com.didi.map.alpha.maps.internal.BaseOverlayItem;
import com.didi.map.common.MapOverlay;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class OverlayBase extends BaseOverlayItem implements MapOverlay {
	
	private static AtomicInteger idSource = new AtomicInteger(1);

	/**
	 * The counter starts at 1 and is incremented before it is read, so the first id is "2".
	 */
	private final String id = String.valueOf(idSource.incrementAndGet());
	
	public void onAttach() {

	}
	/**
	 * Called by destroy(); release resources here.
	 */
	public abstract void release();

	/**
	 * Get this overlay's id.
	 * @return id
	 */
	public final String getId(){
		return this.id;
	}
	
	public boolean isInteractive() {
		return false;
	}

	public void destroy() {
		release();
	}
}
