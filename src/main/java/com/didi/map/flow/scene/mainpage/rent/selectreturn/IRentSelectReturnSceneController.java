/*
 * Adds two operations to the generic selectable-scene contract for return entries: marking one
 * entry as selected, and resetting selectability.
 */
package com.didi.map.flow.scene.mainpage.rent.selectreturn;

import com.didi.map.flow.scene.mainpage.rent.internal.IRentSelectableSceneController;
import com.didi.map.flow.scene.mainpage.rent.selectreturn.model.RentSelectReturnInfo;

public interface IRentSelectReturnSceneController extends IRentSelectableSceneController<RentSelectReturnInfo> {

    void setSelectedInfo(RentSelectReturnInfo info);


    /**
     * Makes every entry selectable again.
     */
    void resetSelectable();
}
