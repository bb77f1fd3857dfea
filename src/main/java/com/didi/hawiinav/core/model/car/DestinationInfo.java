package com.didi.hawiinav.core.model.car;

import com.didi.hawiinav.swig.RGDIDestination_t;
import com.didi.hawiinav.swig.RGDIInfo_t;

/**
 * Time and distance left to a destination of the route: index is the pass point's number, or the
 * pass-point count for the final destination; eta in seconds, eda in meters.
 */
public class DestinationInfo {
    public static final DestinationInfo EMPTY = new DestinationInfo();

    public int index;
    public int eta;
    public int eda;

    /** EMPTY when the display item holds no destination. */
    public static DestinationInfo fromDisplayInfo(RGDIInfo_t info) {
        RGDIDestination_t dest = info == null ? null : info.getInfoDIDest();
        if (dest == null) {
            return EMPTY;
        }
        DestinationInfo result = new DestinationInfo();
        result.index = dest.getDestNo();
        result.eta = info.getTimeOfVehicleToTarget();
        result.eda = info.getDistanceOfVehicleToTarget();
        return result;
    }
}
