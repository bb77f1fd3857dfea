package com.didi.map.flow.scene.mainpage.rent.internal;

import com.didi.common.map.MapView;
import com.didi.map.flow.component.ComponentManager;
import com.didi.map.flow.component.walkroute.WalkRoute;
import com.didi.map.flow.scene.mainpage.rent.internal.components.RentCrossSceneManager;

/**
 * A rent scene with selectable items; the walk to the selected item goes when it is deselected.
 */
public abstract class RentSelectablePageScene<P extends RentBaseSceneParam, T> extends RentBasePageScene<P>
        implements IRentSelectableSceneController<T> {
    protected WalkRoute walkRoute;

    public RentSelectablePageScene(P sceneParam, MapView mapView, ComponentManager componentManager,
                                   RentCrossSceneManager crossSceneManager) {
        super(sceneParam, mapView, componentManager, crossSceneManager);
    }

    @Override
    public void onEnter() {
        refresh();
    }

    protected void onItemDeselected(T item) {
        if (walkRoute != null) {
            walkRoute.destroy();
            walkRoute = null;
        }
    }
}
