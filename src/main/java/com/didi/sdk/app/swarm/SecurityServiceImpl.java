package com.didi.sdk.app.swarm;

import com.didi.sdk.security.SecurityUtil;
import com.didichuxing.swarm.toolkit.SecurityService;

/**
 * Supplies the swarm security value directly from SecurityUtil.getUuid().
 */
public class SecurityServiceImpl implements SecurityService {

    @Override
    public String a() {
        return SecurityUtil.getUuid();
    }
}
