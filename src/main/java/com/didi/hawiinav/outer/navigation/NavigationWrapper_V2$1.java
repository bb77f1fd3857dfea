/*
 * Factory that hands out navigation objects. The three context-taking getters each call
 * SDKSystem.init and then HWContextProvider.setContextIfNecessary on the given context before
 * building their product, so the SDK is ready whichever getter runs first. The simulator getter
 * takes a route descriptor instead and skips that setup. No INaviWrapper is produced.
 */
package com.didi.hawiinav.outer.navigation;

import android.content.Context;

import com.didi.hawaii.basic.HWContextProvider;
import com.didi.hawiinav.SDKSystem;
import com.didi.hawiinav.camera.NavSimulator;
import com.didi.hawiinav.travel.DriverControllerV3;
import com.didi.hawiinav.travel.PassengerController_V2;
import com.didi.map.travel.DriverController;
import com.didi.map.travel.PassengerController;
import com.didi.navi.outer.NavFactory;
import com.didi.navi.outer.navigation.INaviWrapper;
import com.didi.navi.outer.navigation.NavigationPlanDescriptor;
import com.didi.navi.outer.navigation.NavigationWrapper;
import com.didi.navi.outer.wrapper.NavigationSimulateCreator;

public final class NavigationWrapper_V2$1 implements NavFactory {
	@Override
	public INaviWrapper getNaviWrapper(Context context) {
		// Callers of this factory always get null here and must not dereference it.
		return null;
	}

	@Override
	public NavigationWrapper getNavigationWrapper(Context context) {
		SDKSystem.init(context);
		HWContextProvider.setContextIfNecessary(context);
		// The NavigationWrapper_V2 instance for this context is passed through
		// NavigationWrapperSingle.getInstance, and that result is what callers receive.
		return NavigationWrapperSingle.getInstance(NavigationWrapper_V2.getInstance(context));
	}

	@Override
	public PassengerController getPassengerController(Context context) {
		SDKSystem.init(context);
		HWContextProvider.setContextIfNecessary(context);
		return new PassengerController_V2(context);
	}

	@Override
	public NavigationSimulateCreator getNavigationSimulateCreator(NavigationPlanDescriptor descriptor) {
		// Needs no SDK initialisation here, so it can be called before any context-taking getter.
		return new NavSimulator(descriptor);
	}

	@Override
	public DriverController getDriverController(Context context) {
		SDKSystem.init(context);
		HWContextProvider.setContextIfNecessary(context);
		return new DriverControllerV3(context);
	}
}
