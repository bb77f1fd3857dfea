package com.didi.map.core.base.impl;

/**
 * Declares no methods and is implemented only to mark a type.
 */
public interface MapEventMarker {
}
