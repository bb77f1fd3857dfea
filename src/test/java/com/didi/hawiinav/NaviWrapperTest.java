package com.didi.hawiinav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.hawiinav.outer.navigation.RoutePlanDescriptorImpl;
import com.didi.hawiinav.standin.RouteServerStandIn;
import com.didi.navi.outer.NavCreater;
import com.didi.navi.outer.json.PassengerRouteReq;
import com.didi.navi.outer.navigation.INaviWrapper;
import com.didi.navi.outer.navigation.NavigationGlobal;
import com.didi.navi.outer.navigation.NavigationPlanDescriptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** NavCreater's public getNaviWrapper hands out NaviWrapper, which plans on the route server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NaviWrapperTest extends RouteServerTestBase {
    private ArrayList<NavigationPlanDescriptor> plans;
    private boolean answered;

    private NavigationPlanDescriptor plan(INaviWrapper wrapper, float lat, float lng) throws Exception {
        answered = false;
        PassengerRouteReq req = new PassengerRouteReq.Builder()
                .setOrigin(point("me", 39.9000f, 116.4000f)).setDestination(point("vehicle", lat, lng))
                .setTicket("ticket").setPhoneNum("13800000000").build();
        wrapper.calculatePassengerRoute(req);
        long end = System.currentTimeMillis() + 15000;
        while (!answered && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return plans.get(0);
    }

    @Test
    public void plansTwoDestinationsAndNoRouteToAFarOne() throws Exception {
        NavigationGlobal.appContext = RuntimeEnvironment.getApplication();
        INaviWrapper wrapper = NavCreater.getNaviWrapper(RuntimeEnvironment.getApplication());
        wrapper.setSearchRouteCallbck(new INaviWrapper.OnNavigationPlanListener() {
            @Override
            public void onRouteSearchSuccess(ArrayList<NavigationPlanDescriptor> list, String from) {
                plans = list;
                answered = true;
            }

            @Override
            public void onRouteSearchFail() {
            }
        });

        assertEquals(675, plan(wrapper, 39.9030f, 116.4040f).getDistance(), 5);
        NavigationPlanDescriptor north = plan(wrapper, 39.9100f, 116.4000f);
        assertEquals(1113, north.getDistance(), 5);
        assertEquals(39.9100, north.getDestination().latitude, 1e-5);

        RoutePlanDescriptorImpl far = (RoutePlanDescriptorImpl) plan(wrapper, 40.5000f, 116.4000f);
        assertEquals(RouteServerStandIn.RET_NO_ROUTE, far.route.retCode);
        assertNull(far.getRoutePoints());
    }
}
