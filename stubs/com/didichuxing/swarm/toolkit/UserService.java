// Stands in for the Swarm toolkit (com.didichuxing.swarm.toolkit): the user info service.
package com.didichuxing.swarm.toolkit;

import android.os.Bundle;

public interface UserService {
    Bundle getUserInfo();
}
