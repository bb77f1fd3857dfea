/*
 * Callbacks for route choice: a search-replace outcome with error code and text, and a selected
 * route id among candidate ids.
 */
package com.didi.hawiinav.core.engine.car;

import java.util.List;

public interface RouteSelectListener {

    void onSearchReplaceRoute(int error, String content);

    void onSelectRoute(long routeId, List<Long> routeIds);
}
