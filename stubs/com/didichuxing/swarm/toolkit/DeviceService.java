// Stands in for the Swarm toolkit (com.didichuxing.swarm.toolkit): the device id service.
package com.didichuxing.swarm.toolkit;

public interface DeviceService {
    String a();
}
