/*
 * Retries a route search for a NavigationWrapper_V2. While holding the lock on the wrapper's route
 * bytes, it retries the wrapper's existing route task if there is one. Otherwise it bumps the
 * weak-GPS counter and builds a fresh RouteFetchTask(false) carrying the inherited index and any
 * stored route points. It then starts that task on the serial executor.
 */
package com.didi.hawiinav.outer.navigation;

import android.os.AsyncTask;

import com.didi.hawiinav.camera.NavUtils2;

public class NavigationWrapper_V2$15 extends NavigationWrapper_V2.BaseRunnable {
	public final NavigationWrapper_V2 wrapper;

	public NavigationWrapper_V2$15(NavigationWrapper_V2 outer) {
		// BaseRunnable is an inner class of NavigationWrapper_V2, so its constructor needs an
		// enclosing instance; outer.super() supplies it.
		outer.super();
		wrapper = outer;
	}

	@Override
	public void run() {
		NavUtils2.logWarn("NavigationWrapper retryRouteSearchRoute searchRouteTask:"
				+ (NavigationWrapper_V2.getRouteTask(wrapper) != null));
		// Holding this lock makes the null check and the creation of a new task one step for any
		// other code that locks the same object.
		synchronized (NavigationWrapper_V2.getRouteBytes(wrapper)) {
			if (NavigationWrapper_V2.getRouteTask(wrapper) != null) {
				NavigationWrapper_V2.getRouteTask(wrapper).retry();
			} else {
				NavigationWrapper_V2.incrementGpsWeakCount(wrapper);
				NavigationWrapper_V2.setRouteTask(wrapper, wrapper.new RouteFetchTask(false));
				// index is a field inherited from BaseRunnable.
				NavigationWrapper_V2.getRouteTask(wrapper).setIndex(index);
				if (NavigationWrapper_V2.getRoutePoints(wrapper) != null) {
					NavigationWrapper_V2.getRouteTask(wrapper).setRoutePoints(NavigationWrapper_V2.getRoutePoints(wrapper));
				}
				// SERIAL_EXECUTOR runs queued AsyncTasks one at a time, so this fetch never
				// overlaps another task on that executor.
				NavigationWrapper_V2.getRouteTask(wrapper).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Void[0]);
			}
		}
	}
}
