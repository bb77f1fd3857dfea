package com.didi.map.core.element;

/**
 * Groups map elements under a plain holder; adds nothing to MapElementGroup.
 */
public class MarkerList extends MapElementGroup<TypedHolder<MapElement>, MapElement> {
}
