package com.didi.common.navigation.callback.navi;

import com.didi.common.navigation.data.OverSpeedInfo;

public interface IOverSpeedListener {
    void onOverSpeed(OverSpeedInfo info);
}
