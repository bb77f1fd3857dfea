/*
 * Callbacks for clicks on a text item by id, a traffic icon or an annotation.
 */
package com.didi.map.core.element;

public interface OnMapElementClickListener {
    void onTextClick(String id);

    void onTrafficIconClick(MapTrafficIcon mapTrafficIcon);

    void onAnnotationClick(MapAnnotation mapAnnotation);
}
