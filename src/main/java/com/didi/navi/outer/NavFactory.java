/*
 * Creates the navigation wrapper, simulator, passenger and driver controllers and navi wrapper
 * that NavCreater hands out. NavCreater chooses one implementation by key and forwards each call
 * to it unchanged.
 */
package com.didi.navi.outer;

import android.content.Context;

import com.didi.map.travel.DriverController;
import com.didi.map.travel.PassengerController;
import com.didi.navi.outer.navigation.INaviWrapper;
import com.didi.navi.outer.navigation.NavigationPlanDescriptor;
import com.didi.navi.outer.navigation.NavigationWrapper;
import com.didi.navi.outer.wrapper.NavigationSimulateCreator;

public interface NavFactory {

    NavigationWrapper getNavigationWrapper(Context context);

    NavigationSimulateCreator getNavigationSimulateCreator(NavigationPlanDescriptor descriptor);

    PassengerController getPassengerController(Context context);

    DriverController getDriverController(Context context);

    INaviWrapper getNaviWrapper(Context context);
}
