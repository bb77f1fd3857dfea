// Stands in for the Swarm toolkit (com.didichuxing.swarm.toolkit): the security (install id) service.
package com.didichuxing.swarm.toolkit;

public interface SecurityService {
    String a();
}
