// Stands in for the Swarm toolkit (com.didichuxing.swarm.toolkit): the distribution (channel) service.
package com.didichuxing.swarm.toolkit;

public interface DistributionService {
    String C();
}
