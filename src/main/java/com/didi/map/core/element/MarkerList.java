package com.didi.map.core.element;

/**
 * Groups map elements under plain Object keys; adds nothing to MapElementGroup.
 */
public class MarkerList extends MapElementGroup<Object, MapElement> {
}
