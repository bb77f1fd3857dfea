package com.didi.navi.outer;

import com.didi.navi.outer.navigation.NavigationGpsDescriptor;

/**
 * Takes the app's location fixes and provider status changes.
 */
public interface OnLocationCallback {
    void onLocationChanged(NavigationGpsDescriptor location, int errCode, String msg);

    void onStatusUpdate(String provider, int status, String extras);
}
