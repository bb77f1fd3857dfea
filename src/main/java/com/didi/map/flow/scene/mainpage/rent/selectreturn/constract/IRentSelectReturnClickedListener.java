/*
 * Receives a tapped marker with its return-point info and returns a boolean result.
 */
package com.didi.map.flow.scene.mainpage.rent.selectreturn.constract;

import com.didi.common.map.model.Marker;
import com.didi.map.flow.scene.mainpage.rent.selectreturn.model.RentSelectReturnInfo;

public interface IRentSelectReturnClickedListener {

    boolean onMarkerClicked(Marker marker, RentSelectReturnInfo info);
}
