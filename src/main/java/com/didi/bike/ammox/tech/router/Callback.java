/*
 * Receives the result map a routed method sends back by its router id.
 */
package com.didi.bike.ammox.tech.router;

import java.util.Map;

public interface Callback {

    void onResult(Map<String, Object> result);

}
