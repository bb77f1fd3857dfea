/*
 * Callbacks for navigation route events: status changes, progress, errors, and attach events and
 * results, each carrying a type code or descriptor.
 */
package com.didi.hawiinav.camera;

import com.didi.navi.outer.navigation.NavigationAttachResult;
import com.didi.navi.outer.navigation.NavigationEventDescriptor;

public interface NaviEventListener {
    void onRouteStatusChanged(int oldStatus);

    void onRouteProgress(int feedType);

    void onRouteError(int errorType);

    void onAttachEvent(NavigationAttachResult event, NavigationEventDescriptor descriptor, boolean isAttach);

    void onAttachResult(NavigationAttachResult response);

}
