package com.didi.vdr;

import com.didi.vdr.entity.DidiVDRLocation;

public interface VDRLocationListener {
    void onLocationChanged(DidiVDRLocation location);
}
