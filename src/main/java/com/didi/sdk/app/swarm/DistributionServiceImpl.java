/*
 * Supplies the swarm toolkit's distribution value straight from SystemUtil.getChannelId(), with no
 * caching or fallback.
 */
package com.didi.sdk.app.swarm;

import com.didi.sdk.util.SystemUtil;
import com.didichuxing.swarm.toolkit.DistributionService;

public class DistributionServiceImpl implements DistributionService {

    @Override
    public String C() {
        return SystemUtil.getChannelId();
    }

}
