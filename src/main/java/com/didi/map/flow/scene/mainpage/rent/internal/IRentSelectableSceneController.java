package com.didi.map.flow.scene.mainpage.rent.internal;

import androidx.annotation.NonNull;

import com.didi.common.map.model.Marker;
import com.didi.common.map.model.Padding;
import com.didi.map.flow.scene.ISceneController;

/**
 * A rent scene whose items (cars, return points) can be selected.
 */
public interface IRentSelectableSceneController<T> extends ISceneController {
    /**
     * Asks for the items again.
     */
    void refresh();

    /**
     * Frames my location, the walk to the selected item and the selected items.
     */
    void doBestView(@NonNull Padding padding);

    Marker getSelectableMarker(T item);
}
