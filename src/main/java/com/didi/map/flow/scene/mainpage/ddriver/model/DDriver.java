/*
 * Holds the data for one driver marker, identified by its id.
 */
package com.didi.map.flow.scene.mainpage.ddriver.model;

import android.text.TextUtils;

import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.LatLng;

/**
 * 司机模型
 */
public class DDriver {

    public String driverId;

    public LatLng position;

    public BitmapDescriptor icon;

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (!(o instanceof DDriver)) {
            return false;
        }
        // Identity rests only on driverId: position and icon are ignored, and TextUtils.equals
        // treats two null ids as equal, so two id-less drivers compare equal.
        if (!TextUtils.equals(((DDriver)o).driverId, driverId)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals: null ids hash to 0, as they all compare equal.
        return driverId == null ? 0 : driverId.hashCode();
    }

}
