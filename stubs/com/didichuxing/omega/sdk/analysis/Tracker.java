// Stand-in for the Omega SDK's analysis.Tracker.
package com.didichuxing.omega.sdk.analysis;

import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;

public final class Tracker {
    private Tracker() {
    }

    public static void trackEvent(Event event) {
        Omega.trackEvent(event);
    }
}
