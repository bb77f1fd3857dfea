/*
 * Static registry that picks a NavFactory by integer key and hands out navigation wrappers,
 * simulators and controllers from it. Before every lookup, preloadWrappers loads two wrapper
 * classes by name; Class.forName initializes each class only once per class loader. getFactory
 * looks up NavigationWrapperUtil.navType and otherwise falls back to the map's first entry,
 * writing that key back to navType. getNaviWrapper prefers key 2 instead and leaves navType alone.
 * Every accessor returns null when no factory is registered, and the plain HashMap is accessed
 * without synchronization.
 */
package com.didi.navi.outer;

import android.content.Context;

import com.didi.map.travel.DriverController;
import com.didi.map.travel.PassengerController;
import com.didi.navi.outer.navigation.INaviWrapper;
import com.didi.navi.outer.navigation.NavigationPlanDescriptor;
import com.didi.navi.outer.navigation.NavigationWrapper;
import com.didi.navi.outer.wrapper.NavigationSimulateCreator;
import com.didi.navi.outer.wrapper.NavigationWrapperUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class NavCreater {


    /**
     * A HashMap iterates in hash order rather than registration order, so the fallback entry is
     * whichever the iterator yields first.
     */
    private static final Map<Integer, NavFactory> factories = new HashMap<>(2);

    public static NavigationWrapper getNavigationWrapper(Context context) {
        NavFactory factory = getFactory();
        if (factory != null) {
            return factory.getNavigationWrapper(context);
        }
        return null;
    }

    public static NavigationSimulateCreator getNavigationSimulateCreator(NavigationPlanDescriptor descriptor) {
        NavFactory factory = getFactory();
        if (factory != null) {
            return factory.getNavigationSimulateCreator(descriptor);
        }
        return null;

    }

    public static PassengerController getPassengerController(Context context) {
        NavFactory factory = getFactory();
        if (factory != null) {
            return factory.getPassengerController(context);
        }
        return null;
    }

    public static NavFactory getFactory() {
        preloadWrappers();
        // For example, with navType 5 and only keys 1 and 2 registered, the lookup misses; the
        // first iterated entry is used, and navType becomes its key, so later calls hit it
        // directly.
        NavFactory navFactory = factories.get(NavigationWrapperUtil.navType);
        if (navFactory == null) {
            // Fall back to the first registered factory and remember its key
            Set<Map.Entry<Integer, NavFactory>> entrySet = factories.entrySet();
            Iterator<Map.Entry<Integer, NavFactory>> iterator = entrySet.iterator();
            // An empty map yields null here, which every public accessor passes on to its caller.
            if (entrySet.size() == 0 || iterator == null) {
                navFactory = null;
            } else {
                Map.Entry<Integer, NavFactory> entry = iterator.next();
                NavigationWrapperUtil.navType = entry.getKey();
                navFactory = entry.getValue();
            }
        }
        return navFactory;
    }

    private static NavFactory getDefaultFactory() {
        preloadWrappers();
        // Prefer the factory registered under key 2, else the first registered one
        NavFactory navFactory = factories.get(2);
        if (navFactory == null) {
            Set<Map.Entry<Integer, NavFactory>> entrySet = factories.entrySet();
            Iterator<Map.Entry<Integer, NavFactory>> iterator = entrySet.iterator();
            if (entrySet.size() == 0 || iterator == null) {
                navFactory = null;
            } else {
                // Unlike getFactory, this fallback does not rewrite navType.
                navFactory = iterator.next().getValue();
            }
        }
        return navFactory;
    }

    // Loads the wrapper classes so their static initializers run
    private static void preloadWrappers() {
        loadClass("com.didi.hawiinav.outer.navigation.NavigationWrapper_V2");
        loadClass("com.didi.hawiinav.outer.navigation.NaviWrapper");
    }

    /**
     * Class.forName initializes the named class. An Exception such as ClassNotFoundException is
     * only printed, so lookups go on with whatever is already registered; Errors raised during
     * initialization are not caught.
     */
    private static void loadClass(String value) {
        try {
            Class.forName(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A second registration under the same key replaces the earlier factory.
     */
    public static void registerFactory(int key, NavFactory factory) {
        factories.put(key, factory);
    }


    public static DriverController getDriverController(Context context) {
        NavFactory factory = getFactory();
        if (factory != null) {
            return factory.getDriverController(context);
        }
        return null;
    }

    /**
     * Resolved through getDefaultFactory, so key 2 wins over navType here.
     */
    public static INaviWrapper getNaviWrapper(Context context) {
        NavFactory factory = getDefaultFactory();
        if (factory != null) {
            return factory.getNaviWrapper(context);
        }
        return null;
    }

}
