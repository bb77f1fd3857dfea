package com.didi.sdk.app.swarm;

import com.didi.sdk.security.SecurityUtil;
import com.didichuxing.swarm.toolkit.DeviceService;

/**
 * Supplies the swarm toolkit's device value directly from SecurityUtil.getDeviceId().
 */
public class DeviceServiceImpl implements DeviceService {

    @Override
    public String a() {
        return SecurityUtil.getDeviceId();
    }

}
