/*
 * Called when a car marker is tapped, with a copy of its info; the result is the click handler's
 * return.
 */
package com.didi.map.flow.scene.mainpage.rent.selectcar.constract;

import com.didi.common.map.model.Marker;
import com.didi.map.flow.scene.mainpage.rent.selectcar.model.RentSelectCarInfo;

public interface IRentSelectCarClickedListener {
    boolean onCarClicked(Marker marker, RentSelectCarInfo selectedInfo);
}
