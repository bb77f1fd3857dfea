package com.didi.map.core.element;

/**
 * Gets the clicked element as Object; MapMarker passes itself.
 */
public interface ElementClickListener {

    /**
     * Called when the element is clicked.
     *
     * @param element the clicked element
     */
    public void onElementClick(Object element);
}
