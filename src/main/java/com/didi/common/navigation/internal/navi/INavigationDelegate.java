package com.didi.common.navigation.internal.navi;

import com.didi.common.navigation.DidiNavigation;
import com.didi.common.navigation.callback.navi.ISearchRouteCallback;

/**
 * What a vendor's navigation adapter does for {@link DidiNavigation}.
 */
public abstract class INavigationDelegate {

    public abstract void setNaviRouteType(int type);

    public abstract void setAutoChooseNaviRoute(boolean autoChoose);

    public abstract void setNavigationOverlayEnable(boolean isShow);

    public abstract void setNavOverlayVisible(boolean visible);

    public abstract boolean calculateRoute(DidiNavigation.RouteSearchOptions options,
                                           ISearchRouteCallback callback);

    public abstract void onDestroy();
}
