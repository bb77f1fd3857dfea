package com.didi.hawiinav;

import static com.didi.map.core.base.impl.MapServerTestBase.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.didi.common.navigation.adapter.didiadapter.DiDiNavigationNewApi;
import com.didi.common.navigation.callback.navi.ISearchOffRouteCallback;
import com.didi.common.navigation.data.NaviRoute;
import com.didi.hawiinav.camera.NavEngineFacade;
import com.didi.hawiinav.camera.NavigationEngineWrapper;
import com.didi.hawiinav.core.engine.car.NavigationWrapperV2;
import com.didi.hawiinav.outer.navigation.NavigationManager;
import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2;
import com.didi.hawiinav.outer.navigation.RoutePlanDescriptorImpl;
import com.didi.hawiinav.standin.RouteServerStandIn;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.NavCreater;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.json.OnNavigationDataDownloaderJson;
import com.didi.navi.outer.json.PassengerRouteReq;
import com.didi.navi.outer.navigation.INaviWrapper;
import com.didi.navi.outer.navigation.NavigationAttachResult;
import com.didi.navi.outer.navigation.NavigationGlobal;
import com.didi.navi.outer.navigation.NavigationGpsDescriptor;
import com.didi.navi.outer.navigation.NavigationPlanDescriptor;
import com.didichuxing.apollo.sdk.Apollo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/** NavCreater's public getNaviWrapper hands out NaviWrapper, which plans on the route server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NaviWrapperTest extends RouteServerTestBase {
    private ArrayList<NavigationPlanDescriptor> plans;
    private String code;
    private int asked;

    private NavigationPlanDescriptor plan(INaviWrapper wrapper, float lat, float lng) throws Exception {
        plans = null;
        PassengerRouteReq req = new PassengerRouteReq.Builder()
                .setOrigin(point("me", 39.9000f, 116.4000f)).setDestination(point("vehicle", lat, lng))
                .setTicket("ticket").setPhoneNum("13800000000").build();
        wrapper.calculatePassengerRoute(req);
        waitFor(() -> plans != null);
        return plans.get(0);
    }

    private static void assertRoute(List<LatLng> points, double fromLat, double fromLng, double toLat, double toLng) {
        assertTrue(points.size() > 1);
        assertEquals(fromLat, points.get(0).latitude, 1e-4);
        assertEquals(fromLng, points.get(0).longitude, 1e-4);
        assertEquals(toLat, points.get(points.size() - 1).latitude, 1e-4);
        assertEquals(toLng, points.get(points.size() - 1).longitude, 1e-4);
    }

    /** Hands each route search's answer to the consumer. */
    private static INaviWrapper.OnNavigationPlanListener planAnswer(Consumer<ArrayList<NavigationPlanDescriptor>> answer) {
        return new INaviWrapper.OnNavigationPlanListener() {
            @Override
            public void onRouteSearchSuccess(ArrayList<NavigationPlanDescriptor> list, String from) {
                answer.accept(list);
            }

            @Override
            public void onRouteSearchFail() {
            }
        };
    }

    /** Keeps an off-route search's answer in plans, and the code it came with in code. */
    private INaviWrapper.OnNavigationLostListener offRouteAnswer() {
        return new INaviWrapper.OnNavigationLostListener() {
            @Override
            public void onOffRouteSearchSuccess(ArrayList<NavigationPlanDescriptor> list, String from) {
                code = from;
                plans = list;
            }

            @Override
            public void onBeginToSearch(int phrase) {
            }

            @Override
            public void onOffRouteSearchFail() {
            }

            @Override
            public void onFollowRouteSuccess(ArrayList<NavigationPlanDescriptor> list, String from, boolean refresh) {
            }

            @Override
            public void onFollowRouteFail() {
            }

            @Override
            public void onRouteMatched() {
            }

            @Override
            public void onArriveDestination() {
            }

            @Override
            public void onOffRouteRecommend(ArrayList<NavigationPlanDescriptor> list, String from) {
            }
        };
    }

    /** The manager's engine reports the car off the route: an out-way event of the type, at the point. */
    private static void reportOffRoute(NavigationManager manager, int type, GeoPoint point) throws Exception {
        Field engine = NavigationManager.class.getDeclaredField("navigationEngine");
        engine.setAccessible(true);
        NavigationWrapperV2.OutWayEvent event = new NavigationWrapperV2.OutWayEvent();
        event.type = type;
        event.point = point;
        ((NavigationEngineWrapper) engine.get(manager)).engineCallback.onNaviData(event, null);
    }

    @Test
    public void plansARouteAndNoRouteToAFarPoint() throws Exception {
        NavigationGlobal.appContext = RuntimeEnvironment.getApplication();
        INaviWrapper wrapper = NavCreater.getNaviWrapper(RuntimeEnvironment.getApplication());
        wrapper.setSearchRouteCallbck(new INaviWrapper.OnNavigationPlanListener() {
            @Override
            public void onRouteSearchSuccess(ArrayList<NavigationPlanDescriptor> list, String from) {
                plans = list;
            }

            @Override
            public void onRouteSearchFail() {
            }
        });

        assertRoute(plan(wrapper, 39.9030f, 116.4040f).getRoutePoints(), 39.9000, 116.4000, 39.9030, 116.4040);

        RoutePlanDescriptorImpl far = (RoutePlanDescriptorImpl) plan(wrapper, 40.5000f, 116.4000f);
        assertEquals(RouteServerStandIn.RET_NO_ROUTE, far.route.retCode);
        assertNull(far.getRoutePoints());
    }

    /** Off the route with the search-off-route switch on, a new route is searched from the car to the destination. */
    @Test
    public void searchesANewRouteWhenOffTheRoute() throws Exception {
        searchOffRoute(wrapper -> wrapper.setSearchOffRouteCallback(offRouteAnswer()));

        waitFor(() -> plans != null);
        assertRoute(plans.get(0).getRoutePoints(), 39.9020, 116.4010, 39.9060, 116.4050);
    }

    /** The DiDi adapter's off-route callback hears the new route that an off-route search finds. */
    @Test
    public void theAdaptersOffRouteCallbackHearsTheNewRoute() throws Exception {
        DiDiNavigationNewApi api = new DiDiNavigationNewApi(RuntimeEnvironment.getApplication());
        List<NaviRoute> found = new CopyOnWriteArrayList<>();
        searchOffRoute(wrapper -> api.setSearchOffRouteCallback((ISearchOffRouteCallback) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{ISearchOffRouteCallback.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onSearchSuccess")) {
                        found.addAll((List<NaviRoute>) args[0]);
                    }
                    return null;
                })));

        waitFor(() -> !found.isEmpty());
        List<com.didi.common.map.model.LatLng> points = found.get(0).getRoutePoints();
        assertEquals(39.9060, points.get(points.size() - 1).latitude, 1e-4);
    }

    /**
     * Turns the search-off-route switch on, plans to 39.9060, 116.4050 on the wrapper that listen has set its
     * off-route listener on, and has the engine report the car off the route at 39.9020, 116.4010.
     */
    private void searchOffRoute(Consumer<INaviWrapper> listen) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NavigationGlobal.appContext = app;
        try (FileWriter w = new FileWriter(new File(app.getFilesDir(), "apollo.json"))) {
            w.write("{\"hawaii_navi_search_off_route\":{\"allow\":true}}");
        }
        Apollo.p(app);
        Apollo.F();
        INaviWrapper wrapper = NavCreater.getNaviWrapper(app);
        NavigationGpsDescriptor dest = new NavigationGpsDescriptor();
        dest.latitude = 39.9060;
        dest.longitude = 116.4050;
        DriverRouteParamReq req = new DriverRouteParamReq.Builder().setOrderId("order-1").setDriverId("42")
                .setTicket("ticket").setSource(1).setFrom(new NavigationGpsDescriptor()).setTo(dest).build();
        wrapper.setRouteDownloader(new OnNavigationDataDownloaderJson() {
            @Override
            public DriverRouteParamReq getParamReq() {
                return req;
            }
        });
        wrapper.setDestinationPosition(new LatLng(dest.latitude, dest.longitude));
        listen.accept(wrapper);
        NavigationGlobal.currentPoint = new GeoPoint(39902000, 116401000);

        // the engine reports the car off the route
        reportOffRoute(((NavigationWrapper_V2) NavigationWrapper_V2.getInstance(app)).getNaviManager(), 2, null);
    }

    /**
     * Off the route on the self-drive path (source 9), a route from the event's point to the destination comes
     * back and becomes current, asked for from the current point with the accuracy of the last fix handed to the SDK.
     */
    @Test
    public void reroutesASelfDriveFromTheEventsPointWithTheFixsAccuracy() throws Exception {
        NavigationManager manager = rerouteSelfDrive(39.9060, 116.4050);
        assertSame(((RoutePlanDescriptorImpl) plans.get(0)).route, manager.getCurrentRoute());
        assertRoute(plans.get(0).getRoutePoints(), 39.9020, 116.4010, 39.9060, 116.4050);
        assertEquals(asked + 1, server.naviRequests.size());
        assertEquals(35, server.naviRequests.get(asked).routeInfo.naviStatus.accuracy, 1e-6);
        assertEquals(39.9020, server.naviRequests.get(asked).routeInfo.naviStatus.position.lat, 1e-6);
    }

    /** A self-drive reroute the server finds no route for reaches the listener, with the server's code. */
    @Test
    public void aSelfDriveRerouteWithNoRouteReachesTheListener() throws Exception {
        rerouteSelfDrive(40.5000, 116.4000);
        assertTrue(plans.isEmpty());
        assertEquals(String.valueOf(RouteServerStandIn.RET_NO_ROUTE), code);
    }

    /**
     * Starts a self drive, moves its destination to the given point, hands the SDK a network fix of accuracy 35 and
     * has the engine report the car off the route at 39.9020, 116.4010; waits for the reroute's answer.
     */
    private NavigationManager rerouteSelfDrive(double destLat, double destLng) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NavigationGlobal.appContext = app;
        INaviWrapper wrapper = NavCreater.getNaviWrapper(app);
        DriverRouteParamReq req = new DriverRouteParamReq.Builder().setOrderId("order-9").setDriverId("42")
                .setTicket("ticket").setSource(9).build();
        wrapper.setRouteDownloader(new OnNavigationDataDownloaderJson() {
            @Override
            public DriverRouteParamReq getParamReq() {
                return req;
            }
        });
        wrapper.setSearchRouteCallbck(planAnswer(list -> plans = list));
        wrapper.startNavi(plan(wrapper, 39.9060f, 116.4050f));
        wrapper.setDestinationPosition(new LatLng(destLat, destLng));
        plans = null;
        wrapper.setSearchOffRouteCallback(offRouteAnswer());
        NavigationWrapper_V2 wrapperV2 = (NavigationWrapper_V2) NavigationWrapper_V2.getInstance(app);
        NavigationGpsDescriptor fix = new NavigationGpsDescriptor();
        fix.latitude = 39.9021;
        fix.longitude = 116.4012;
        // a network fix, which the engine's GPS provider does not keep
        fix.accuracy = 35;
        fix.provider = "network";
        wrapperV2.onLocationChanged(fix, 0, "");
        NavigationGlobal.currentPoint = new GeoPoint(39902000, 116401000);
        asked = server.naviRequests.size();

        // the engine reports the car off the route at its bound point
        NavigationManager manager = wrapperV2.getNaviManager();
        reportOffRoute(manager, 1, new GeoPoint(39902000, 116401000));

        waitFor(() -> plans != null);
        return manager;
    }

    /** The caller's navigation callback hears a self drive's guidance: a GPS fix on the route comes back attached. */
    @Test
    public void aSelfDrivesGuidanceReachesTheNaviCallback() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NavigationGlobal.appContext = app;
        INaviWrapper wrapper = NavCreater.getNaviWrapper(app);
        List<NavigationAttachResult> attached = new CopyOnWriteArrayList<>();
        wrapper.setNaviCallback((INaviWrapper.OnNavigationListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{INaviWrapper.OnNavigationListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onUpdateAttachResult")) {
                        attached.add((NavigationAttachResult) args[1]);
                    }
                    return method.getReturnType() == boolean.class ? false : null;
                }));
        wrapper.setSearchRouteCallbck(planAnswer(list -> plans = list));
        wrapper.startNavi(plan(wrapper, 39.9060f, 116.4050f));
        NavigationGpsDescriptor fix = new NavigationGpsDescriptor();
        fix.latitude = 39.9000;
        fix.longitude = 116.4010;
        fix.accuracy = 5;
        fix.provider = "gps";
        fix.time = System.currentTimeMillis();
        ((NavigationWrapper_V2) NavigationWrapper_V2.getInstance(app)).onLocationChanged(fix, 0, "");

        waitFor(() -> !attached.isEmpty());
        assertTrue(attached.get(0).attached);
    }

    /** A second route request of the same order joins the running search: both askers get its one answer. */
    @Test
    public void aSecondRequestOfTheSameOrderJoinsTheRunningSearch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NavigationGlobal.appContext = app;
        INaviWrapper wrapper = NavCreater.getNaviWrapper(app);
        NavigationGlobal.setOrderId("order-4");
        wrapper.setDestinationPosition(new LatLng(39.9060, 116.4050));
        List<List<NavigationPlanDescriptor>> first = new ArrayList<>();
        List<List<NavigationPlanDescriptor>> second = new ArrayList<>();
        wrapper.setSearchRouteCallbck(planAnswer(first::add));
        assertTrue(wrapper.calculateRoute(1));
        wrapper.setSearchRouteCallbck(planAnswer(second::add));
        assertTrue(wrapper.calculateRoute(1));

        waitFor(() -> first.size() == 1 && second.size() == 1);
        assertSame(first.get(0), second.get(0));
    }

    /** After a good init, an init without a config leaves the engine facade unstarted: startNav then does nothing. */
    @Test
    public void startNavAfterAFailedInitDoesNothing() throws Exception {
        NavigationEngineWrapper engine = new NavigationEngineWrapper();
        assertTrue(engine.init(RuntimeEnvironment.getApplication()));
        Field facade = NavigationEngineWrapper.class.getDeclaredField("naviEngine");
        facade.setAccessible(true);
        NavEngineFacade naviEngine = (NavEngineFacade) facade.get(engine);
        naviEngine.init(null, RuntimeEnvironment.getApplication());
        naviEngine.startNav(null, false);
        assertNull(naviEngine.getPathPoints());
    }

    /** Auto zoom goes to the engine's auto zoom and leaves the voice setting alone. */
    @Test
    public void autoZoomIsNotTakenForMutingTheVoice() throws Exception {
        List<String> calls = new ArrayList<>();
        NavigationEngineWrapper engine = new NavigationEngineWrapper();
        Field facade = NavigationEngineWrapper.class.getDeclaredField("naviEngine");
        facade.setAccessible(true);
        facade.set(engine, new NavEngineFacade() {
            @Override
            public void setMuted(boolean muted) {
                calls.add("muted " + muted);
            }

            @Override
            public void setSimulateMode(boolean in) {
                calls.add("auto zoom " + in);
            }
        });
        engine.setAutoZoom(true);
        assertEquals(List.of("auto zoom true"), calls);
    }
}
