package com.didi.flp;

import com.didi.flp.data_structure.FLPLocation;

public interface FLPLocationListener {
    void onLocationChanged(FLPLocation location);

    void onStatusChanged(int status);
}
