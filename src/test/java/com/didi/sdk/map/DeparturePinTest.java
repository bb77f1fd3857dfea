package com.didi.sdk.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.didi.common.map.Map;
import com.didi.common.map.ReadyMaps;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Padding;
import com.didi.sdk.map.mapbusiness.DidiMapBusinessApiFactory;
import com.didi.sdk.map.mapbusiness.recommendpoi.IRecommendListener;
import com.didi.sdk.map.mapbusiness.recommendpoi.RecommendParam;
import com.didi.sdk.map.mapbusiness.recommendpoi.RecommendResult;
import com.didi.sdk.map.mapbusiness.reverselocation.IReverseListener;
import com.didi.sdk.map.mapbusiness.reverselocation.ReverseParam;
import com.didi.sdk.map.mapbusiness.reverselocation.ReverseResult;
import com.didi.sdk.map.mappoiselect.DepartureController;
import com.didi.sdk.map.mappoiselect.DepartureLocationStore;
import com.didi.sdk.map.mappoiselect.extra.IDepartureParamModel;
import com.didi.sdk.map.mappoiselect.model.DepartureAddress;
import com.didi.common.navigation.DidiNavigation;
import com.didi.map.poiconfirm.recommend.entity.RecommendMarkerSensingCircles;
import com.didi.common.navigation.data.NaviRoute;
import com.didi.sdk.map.walknavi.DrawWalkLineCallback;
import com.didi.sdk.map.walknavi.WalkNaviEntrance;
import com.didi.sdk.map.walknavi.WalkNaviLineType;
import com.didi.sdk.map.walknavi.WalkParams;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;
import com.sdk.poibase.standin.PoiServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.concurrent.Callable;

/**
 * The departure pin (mappoiselect DepartureController) names the place it is put on through the
 * POI stand-in ("poibase.host"): two places, and a point with no place near it; the business
 * API's reverse location names a point too, and its recommendPoi the place nearest the user (none
 * far from every place); the walk navigation entrance draws a walking line
 * only to a destination within 1 km; the drop-off pin's sensing rings start again after a stop.
 */
@RunWith(RobolectricTestRunner.class)
public class DeparturePinTest {
    private PoiServerStandIn server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = new PoiServerStandIn().start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pinNamesThePlaceItIsPutOn() throws Exception {
        final Map map = readyMap();
        final Object[] got = new Object[1];
        DepartureController controller = startedPin(map, got);

        DepartureAddress station = (DepartureAddress) putPin(controller, got, new LatLng(39.9021, 116.4271));
        assertEquals("Central Station", station.getPoi().base_info.displayname);
        assertEquals(1, station.getPoi().base_info.city_id);

        DepartureAddress park = (DepartureAddress) putPin(controller, got, new LatLng(39.9301, 116.4102));
        assertEquals("Riverside Park", park.getPoi().base_info.displayname);

        Object nowhere = putPin(controller, got, new LatLng(30.0, 100.0));
        assertTrue("a point with no place gives no address: " + nowhere, nowhere instanceof LatLng);
    }

    @Test
    public void pinGoesBackToItsDepartureWithoutAZoom() throws Exception {
        final Map map = readyMap();
        final Object[] got = new Object[1];
        DepartureController controller = startedPin(map, got);
        DepartureAddress station = (DepartureAddress) putPin(controller, got, new LatLng(39.9021, 116.4271));
        LatLng departure = DepartureLocationStore.getInstance().getLatLng();

        // no zoom given and no fence drawn: the camera keeps its zoom
        got[0] = null;
        controller.changeDeparture(departure, "gcj02", true, true);
        DepartureAddress again = (DepartureAddress) await(got);
        assertEquals(station.getPoi().base_info.displayname, again.getPoi().base_info.displayname);
        assertEquals(departure, map.getCameraPosition().target);
    }

    /** A POI fetch without a coordinate ends quietly, as one without a config does. */
    @Test
    public void poiFetchWithoutACoordinateEndsQuietly() {
        IDepartureParamModel config = (IDepartureParamModel) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IDepartureParamModel.class}, (p, m, a) -> m.isDefault() ? InvocationHandler.invokeDefault(p, m, a)
                        : m.getName().equals("getContext") ? activity : m.getReturnType() == int.class ? 0 : null);
        DepartureLocationStore.getInstance().fetchPoiInfo(config, null, null, "", "", null);
    }

    private DepartureController startedPin(final Map map, final Object[] got) {
        DepartureController controller = new DepartureController(new IDepartureParamModel() {
            public Context getContext() { return activity; }
            public Map getMap() { return map; }
            public String getMapVendorName() { return "didi"; }
            public boolean isEnabled() { return true; }
            public boolean isMainPage() { return true; }
            public String getBizName() { return "bike"; }
            public int getBizId() { return 1; }
            public long getUid() { return 7; }
            public String getPhone() { return "13800000000"; }
            public String getPassengerId() { return "7"; }
            public String getToken() { return "t"; }
        });
        controller.addAddressListener(new DepartureController.OnDepartureAddressChangedListener() {
            public void onCityChanged(DepartureAddress address) { }
            public void onLoadingLocation(LatLng latLng, String tag) { }
            public void onAddressChanged(DepartureAddress address) { got[0] = address; }
            public void onDragStart() { }
            public void onReverseFailed(LatLng latLng) { got[0] = latLng; }
        });
        controller.startDeparture();
        return controller;
    }

    @Test
    public void businessApiReverseLocationNamesAPoint() throws Exception {
        ReverseParam param = new ReverseParam();
        param.reverseLat = 39.9151;
        param.reverseLng = 116.3901;
        final Object[] got = new Object[1];
        DidiMapBusinessApiFactory.create(activity).reverseLocation(activity, param, new IReverseListener() {
            public void onSuccess(ReverseResult result) { got[0] = result; }
            public void onFailure(IOException e) { got[0] = e; }
        });
        ReverseResult result = (ReverseResult) await(got);
        assertEquals(0, result.errno);
        assertEquals("City Library", result.getAddressList().get(0).displayName);
    }

    @Test
    public void businessApiRecommendsThePlaceNearTheUser() throws Exception {
        assertEquals("Central Station", await(recommend(39.9025, 116.4275)));

        Object[] far = recommend(30.0, 100.0);
        waitUntil(() -> "failure".equals(lastRecommendStep()));
        assertEquals(null, far[0]);
    }

    private Object[] recommend(double lat, double lng) {
        RecommendParam param = new RecommendParam();
        param.userLat = lat;
        param.userLng = lng;
        final Object[] got = new Object[1];
        DidiMapBusinessApiFactory.create(activity).recommendPoi(activity, param, new IRecommendListener() {
            public void onSuccess(RecommendResult result) { got[0] = result.getAddressList().get(0).displayName; }
            public void onFailure(IOException e) { got[0] = e; }
        });
        return got;
    }

    private static Object lastRecommendStep() {
        Object step = null;
        for (Event e : Omega.getTrackedEvents()) {
            if ("map_recommendpoi".equals(e.getEventId())) {
                step = e.getAttr("step");
            }
        }
        return step;
    }

    @Test
    public void walkLineIsDrawnOnlyToANearDestination() throws Exception {
        Map map = readyMap();
        WalkParams params = new WalkParams();
        params.map = map;
        params.context = activity;
        params.reverseParam = new com.didi.sdk.map.walknavi.reversegeotop.ReverseParam();
        params.reverseParam.productid = 1;
        params.reverseParam.reverseLat = 39.9021;
        params.reverseParam.reverseLng = 116.4271;
        WalkNaviEntrance entrance = new WalkNaviEntrance(params);
        final Object[] got = new Object[1];
        entrance.setDrawCallback(new DrawWalkLineCallback() {
            public void onDrawFailed(int reason) { got[0] = reason; }
            public void onDrawSuccess(NaviRoute route, int distance, WalkNaviLineType type) { got[0] = distance; }
        });

        // about 300 m from the station: a dotted line is drawn
        entrance.drawWalkLine(new DidiNavigation.RouteSearchOptions(new LatLng(39.9021, 116.4271), new LatLng(39.9048, 116.4271)));
        int distance = (Integer) await(got);
        assertTrue("distance " + distance, distance > 280 && distance < 320);
        assertTrue(!entrance.getWalkLineElements().isEmpty());

        // 2 km away: nothing is drawn (reason 6, too far)
        got[0] = null;
        entrance.drawWalkLine(new DidiNavigation.RouteSearchOptions(new LatLng(39.9021, 116.4271), new LatLng(39.9201, 116.4271)));
        assertEquals(6, await(got));
        entrance.destroy();
    }

    /** The drop-off pin's sensing rings start again at the same point after a stop. */
    @Test
    public void sensingCirclesStartAgainAtTheSamePoint() {
        RecommendMarkerSensingCircles circles = new RecommendMarkerSensingCircles(activity, readyMap());
        LatLng at = new LatLng(39.9021, 116.4271);
        circles.start(at);
        circles.stop();
        circles.start(at);
        assertTrue(circles.isRunning());
        circles.stop();
    }

    private Object putPin(DepartureController controller, Object[] got, LatLng at) throws Exception {
        got[0] = null;
        controller.changeDepartureLocation(at, "gcj02", new Padding(), true, true, false, 17f);
        return await(got);
    }

    private Map readyMap() {
        Map map = ReadyMaps.didiIn(activity);
        assertNotNull("the map never became ready", map);
        return map;
    }

    private static Object await(Object[] got) throws Exception {
        waitUntil(() -> got[0] != null);
        assertNotNull("no reply", got[0]);
        if (got[0] instanceof IOException) {
            throw (IOException) got[0];
        }
        return got[0];
    }

    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }
}
