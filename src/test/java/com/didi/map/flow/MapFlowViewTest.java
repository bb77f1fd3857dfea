package com.didi.map.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.OnMapReadyCallBack;
import com.didi.common.map.internal.IMapElement;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Line;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.Padding;
import com.didi.common.map.model.Polygon;
import com.didi.loc.business.LocationHelper;
import com.didi.map.flow.component.departure.BasePinPoiChangedListener;
import com.didi.map.flow.component.departure.IDeparturePinInfo;
import com.didi.map.flow.component.sliding.CarSliding;
import com.didi.map.flow.component.sliding.IRequestCapacityCallback;
import com.didi.map.flow.component.walkroute.WalkRouteParam;
import com.didi.map.flow.scene.global.IBizIdGetter;
import com.didi.map.flow.scene.global.IPaddingGetter;
import com.didi.map.flow.scene.mainpage.MainPageSceneParam;
import com.didi.map.flow.scene.mainpage.car.ICapacitiesGetter;
import com.didi.map.flow.scene.mainpage.car.ICarBitmapDescriptor;
import com.didi.map.flow.scene.mainpage.car.ICarMainPageController;
import com.didi.map.flow.scene.mainpage.crosscity.CrossCityMainPageSceneParam;
import com.didi.map.flow.scene.mainpage.crosscity.IPolygonLatLngListGetter;
import com.didi.map.flow.scene.mainpage.crosscity.PolygonParam;
import com.didi.map.flow.scene.mainpage.driving.DrivingMainPageSceneParam;
import com.didi.map.flow.scene.mainpage.driving.constract.IDrivingDataCallback;
import com.didi.map.flow.scene.mainpage.driving.constract.IDrivingLocaionCallback;
import com.didi.map.flow.scene.mainpage.driving.constract.IDrivingQuery;
import com.didi.map.flow.scene.mainpage.driving.constract.IRequestIntervalGetter;
import com.didi.map.flow.scene.mainpage.driving.model.DrivingDestInfo;
import com.didi.map.flow.scene.mainpage.driving.model.DrivingLocationInfo;
import com.didi.map.flow.scene.mainpage.walking.IWalkingMainPageSceneController;
import com.didi.map.flow.scene.mainpage.walking.WalkingMainPageScene;
import com.didi.map.flow.scene.mainpage.walking.WalkingMainPageSceneParam;
import com.didi.map.flow.model.StartEndMarkerModel;
import com.didi.map.flow.scene.mainpage.rent.main.RentMainSceneParam;
import com.didi.map.flow.scene.mainpage.rent.main.constract.IRentMainDataCallback;
import com.didi.map.flow.scene.mainpage.rent.main.constract.IRentMainQuery;
import com.didi.map.flow.scene.mainpage.rent.selectcar.RentSelectCarSceneParam;
import com.didi.map.flow.scene.mainpage.rent.selectcar.constract.IRentSelectCarDataCallback;
import com.didi.map.flow.scene.mainpage.rent.selectcar.constract.IRentSelectCarQuery;
import com.didi.map.flow.scene.mainpage.rent.selectcar.model.RentSelectCarInfo;
import com.didi.map.flow.scene.order.confirm.cheaperCarpool.CheaperCarpoolConfirmSceneParam;
import com.didi.map.flow.scene.order.confirm.normal.IOrderConfirmControler;
import com.didi.map.flow.scene.order.confirm.normal.OrderConfirmSceneParam;
import com.didi.map.model.DepartureAddress;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.carsliding.model.Driver;
import com.didichuxing.carsliding.model.DriverCollection;
import com.didichuxing.carsliding.model.RenderParams;
import com.didichuxing.carsliding.model.VectorCoordinate;
import com.didichuxing.carsliding.model.VectorCoordinateList;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.poi.FenceInfo;
import com.sdk.poibase.model.poi.FenceLatLng;
import com.sdk.poibase.model.poi.FenceStyle;
import com.sdk.poibase.standin.PoiServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * MapFlowView on a DiDi map: on the walking main page the departure pin goes to my location and
 * is named there through the POI stand-in, and my location is drawn; on the driving main page the
 * car slides to the positions the host gives, skipping stale and too-near ones; the car main page
 * draws the cars near the pin and the business fences; the cross-city page its areas while entered;
 * order confirm marks start and end with the cars near the start; the cheaper-carpool confirm
 * draws the walk to a near start; the rent car selection takes over the main page's car markers
 * it still shows and drops the others.
 */
@RunWith(RobolectricTestRunner.class)
public class MapFlowViewTest {
    private PoiServerStandIn server;
    private Activity activity;
    private MapFlowView view;
    private Map map;

    @Before
    public void setUp() throws Exception {
        server = new PoiServerStandIn().start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        view = new MapFlowView(activity);
        activity.setContentView(view);
        view.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 800, 1200);
        view.onCreate(null);
        view.onStart();
        final Map[] ready = {null};
        view.startInitMap(MapVendor.DIDI, new OnMapReadyCallBack() {
            @Override
            public void onMapReady(Map m) {
                ready[0] = m;
            }
        });
        idle();
        map = ready[0];
        assertNotNull("the map never became ready", map);
    }

    @After
    public void tearDown() {
        view.onStop();
        view.onDestroy();
        server.stop();
    }

    @Test
    public void mainPageShowsTheDeparturePinAtMyLocation() throws Exception {
        final DepartureAddress[] named = {null};
        WalkingMainPageSceneParam param = sceneParam(new WalkingMainPageSceneParam(), true);
        param.pinListener = new BasePinPoiChangedListener() {
            @Override
            public void onPinAddressResolved(DepartureAddress address) {
                named[0] = address;
            }
        };
        view.getPresenter().transformWalkingMainPageScene(param);
        assertSame(WalkingMainPageScene.class, view.getPresenter().getCurrentScene().getClass());

        for (int i = 0; i < 200 && named[0] == null; i++) {
            fixAt(39.9021, 116.4271);
        }
        assertNotNull("the pin was never named", named[0]);
        assertEquals("Central Station", named[0].address.displayName);
        // my location as the location SDK gives it (in the map's coordinates)
        DIDILocation me = LocationHelper.getInstance(activity).getLastLocation();
        assertEquals(me.getLatitude(), named[0].address.latitude, 1e-5);
        assertEquals(me.getLongitude(), named[0].address.longitude, 1e-5);
        List<IMapElement> avatar = map.getElementsByTag("map_location_avator_tag");
        assertFalse("my location is not drawn", avatar == null || avatar.isEmpty());
    }

    @Test
    public void drivingPageSlidesTheCarToNewerFartherPositions() throws Exception {
        for (int i = 0; i < 200 && LocationHelper.getInstance(activity).getLastLocation() == null; i++) {
            fixAt(39.9021, 116.4271);
        }
        final DrivingLocationInfo car = new DrivingLocationInfo();
        car.latitude = 39.9100;
        car.longitude = 116.4000;
        car.timestamp = 1000;
        final BitmapDescriptor icon = new BitmapDescriptor(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        DrivingMainPageSceneParam param = sceneParam(new DrivingMainPageSceneParam(), false);
        param.carBitmapDescriptor = new ICarBitmapDescriptor() {
            public BitmapDescriptor getDefaultBitmap() { return icon; }
            public BitmapDescriptor getSelectedBitmap() { return icon; }
        };
        param.requestIntervalGetter = new IRequestIntervalGetter() {
            public int getIntervalMs() { return 1000; }
        };
        param.drivingDataProvider = new IDrivingQuery() {
            public void queryDestination(IDrivingDataCallback callback) {
                DrivingDestInfo dest = new DrivingDestInfo();
                dest.tag = "dest";
                dest.position = new LatLng(39.9300, 116.4100);
                dest.icon = icon;
                callback.onDestinationLoaded(dest);
            }

            public void queryLocation(IDrivingLocaionCallback callback) {
                DrivingLocationInfo now = new DrivingLocationInfo();
                now.latitude = car.latitude;
                now.longitude = car.longitude;
                now.timestamp = car.timestamp;
                callback.onLocationInfo(now);
            }
        };
        view.getPresenter().transformDrivingMainPageScene(param);
        idle();
        assertEquals(39.9100, carMarker().getPosition().latitude, 1e-6);

        // an older report, and one 5 m on, leave the car where it is; 100 m on, it moves
        car.latitude = 39.9200;
        car.timestamp = 500;
        tick();
        assertEquals(39.9100, carMarker().getPosition().latitude, 1e-6);
        car.latitude = 39.91004;
        car.timestamp = 2000;
        tick();
        assertEquals(39.9100, carMarker().getPosition().latitude, 1e-6);
        car.latitude = 39.9109;
        car.timestamp = 3000;
        tick();
        assertEquals(39.9109, carMarker().getPosition().latitude, 1e-6);
        assertEquals(1, map.getElementsByTag("dest").size());
    }

    @Test
    public void carMainPageDrawsTheCarsNearThePinAndTheFences() throws Exception {
        final BitmapDescriptor icon = new BitmapDescriptor(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        final LatLng[] askedAt = {null};
        final DepartureAddress[] named = {null};
        MainPageSceneParam param = sceneParam(new MainPageSceneParam(), true);
        param.pinListener = new BasePinPoiChangedListener() {
            @Override
            public void onPinAddressResolved(DepartureAddress address) {
                named[0] = address;
            }
        };
        param.carBitmapDescriptor = cars(icon);
        param.capacitiesGetter = nearAndFarCars(askedAt);
        ICarMainPageController controller = view.getPresenter().transformCarMainPageScene(param);
        for (int i = 0; i < 200 && named[0] == null; i++) {
            fixAt(39.9021, 116.4271);
        }
        assertNotNull("the pin was never named", named[0]);
        idle();
        assertNotNull("no cars were asked for around the pin", askedAt[0]);
        assertEquals(named[0].address.latitude, askedAt[0].latitude, 1e-5);
        // the 5 km main-page radius keeps the car 11 km off the map
        carMarker();

        FenceInfo fence = new FenceInfo();
        fence.polygon = new ArrayList<>();
        for (double[] p : new double[][]{{39.90, 116.42}, {39.91, 116.42}, {39.91, 116.43}}) {
            FenceLatLng point = new FenceLatLng();
            point.lat = p[0];
            point.lng = p[1];
            fence.polygon.add(point);
        }
        fence.fenceStyle = new FenceStyle();
        fence.fenceStyle.fenceFillColor = "#3300FF00";
        fence.fenceStyle.fenceStrokeColor = "#FF00FF00";
        fence.fenceStyle.fenceStrokeWidth = "2";
        controller.drawFencePolygons(Collections.singletonList(fence));
        assertEquals(1, map.getElementsByTag("businessFencePolygon").size());
        controller.drawFencePolygons(null);
        List<IMapElement> fences = map.getElementsByTag("businessFencePolygon");
        assertTrue(fences == null || fences.isEmpty());
    }

    @Test
    public void crossCityPageDrawsItsAreasWhileEntered() throws Exception {
        CrossCityMainPageSceneParam param = sceneParam(new CrossCityMainPageSceneParam(), true);
        final PolygonParam area = new PolygonParam();
        area.points = Arrays.asList(new LatLng(39.90, 116.40), new LatLng(39.95, 116.40), new LatLng(39.95, 116.45));
        area.fillColor = 0x3300FF00;
        param.polygonGetter = new IPolygonLatLngListGetter() {
            public List<PolygonParam> getPolygonParams() { return Collections.singletonList(area); }
        };
        view.getPresenter().transformCrossCityMainPageScene(param);
        assertEquals(1, polygons());
        view.getPresenter().transformWalkingMainPageScene(sceneParam(new WalkingMainPageSceneParam(), false));
        assertEquals(0, polygons());
    }

    @Test
    public void orderConfirmMarksStartAndEndAndShowsTheCarsNearTheStart() throws Exception {
        final LatLng[] askedAt = {null};
        final BitmapDescriptor icon = new BitmapDescriptor(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        OrderConfirmSceneParam param = new OrderConfirmSceneParam(poi("s", "Central Station", 39.9021, 116.4271),
                R.drawable.map_way_point_first, poi("e", "North Park", 39.9400, 116.4000), R.drawable.map_way_point_second,
                null, sceneParam(new MainPageSceneParam(), false).bizIdGetter, nearAndFarCars(askedAt), cars(icon), null, 0);
        IOrderConfirmControler controller = view.getPresenter().transformOrderConfirmScene(param);
        idle();
        assertEquals(39.9021, askedAt[0].latitude, 1e-6);
        carMarker();
        assertTrue("no start marker", markersAt(39.9021, 116.4271) > 0);
        assertTrue("no end marker", markersAt(39.9400, 116.4000) > 0);
        assertTrue(controller.setEndInfoView(new android.widget.TextView(activity)));

        view.getPresenter().transformWalkingMainPageScene(sceneParam(new WalkingMainPageSceneParam(), false));
        List<IMapElement> left = map.getElementsByTag(CarSliding.MARKER_TAG);
        assertTrue("the cars stay after order confirm is left", left == null || left.isEmpty());
    }

    @Test
    public void cheaperCarpoolDrawsTheWalkFromMyLocationToANearStart() throws Exception {
        for (int i = 0; i < 200 && LocationHelper.getInstance(activity).getLastLocation() == null; i++) {
            fixAt(39.9021, 116.4271);
        }
        CheaperCarpoolConfirmSceneParam param = new CheaperCarpoolConfirmSceneParam();
        param.poiInfo = new StartEndMarkerModel(poi("s", "Central Station", 39.9030, 116.4271), R.drawable.map_way_point_first,
                poi("e", "North Park", 39.9400, 116.4000), R.drawable.map_way_point_second);
        view.getPresenter().transformCheaperCarpoolConfirmScene(param);
        idle();
        assertEquals(1, map.getElementsByTag("MAPFLOW_CHEAPER_CARPOOL_WALK_LINE_TAG").size());

        // a start 5 km away is too far to walk: no line
        param.poiInfo.startPoi = poi("s2", "South Gate", 39.8570, 116.4271);
        view.getPresenter().transformCheaperCarpoolConfirmScene(param);
        idle();
        List<IMapElement> walk = map.getElementsByTag("MAPFLOW_CHEAPER_CARPOOL_WALK_LINE_TAG");
        assertTrue(walk == null || walk.isEmpty());
    }

    @Test
    public void rentSelectCarTakesOverTheMainPageCarsItStillShows() throws Exception {
        for (int i = 0; i < 200 && LocationHelper.getInstance(activity).getLastLocation() == null; i++) {
            fixAt(39.9021, 116.4271);
        }
        final BitmapDescriptor icon = new BitmapDescriptor(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        RentMainSceneParam mainParam = new RentMainSceneParam();
        mainParam.query = new IRentMainQuery() {
            public void queryCars(DIDILocation me, IRentMainDataCallback callback) {
                callback.onDataLoaded(me, new ArrayList<>(Arrays.asList(rentCar("car1", me, icon), rentCar("car2", me, icon))));
            }
        };
        view.getPresenter().transformRentMainPageScene(mainParam);
        idle();
        Marker car1 = (Marker) map.getElementsByTag("car1").get(0);
        assertEquals(1, map.getElementsByTag("car2").size());

        RentSelectCarSceneParam selectParam = new RentSelectCarSceneParam();
        selectParam.carQuery = new IRentSelectCarQuery() {
            public void queryCars(DIDILocation me, IRentSelectCarDataCallback callback) {
                callback.onDataLoaded(me, new ArrayList<>(Collections.singletonList(rentCar("car1", me, icon))));
            }
        };
        view.getPresenter().transformRentSelectCarPageScene(selectParam);
        idle();
        assertSame("car1's marker is not reused", car1, map.getElementsByTag("car1").get(0));
        List<IMapElement> car2 = map.getElementsByTag("car2");
        assertTrue("car2 stays on the map", car2 == null || car2.isEmpty());
    }

    @Test
    public void walkingPageDrawsEachWalkRouteItIsAsked() throws Exception {
        IWalkingMainPageSceneController controller =
                view.getPresenter().transformWalkingMainPageScene(sceneParam(new WalkingMainPageSceneParam(), false));
        WalkRouteParam walk = new WalkRouteParam();
        walk.start = new LatLng(39.9021, 116.4271);
        walk.end = new LatLng(39.9040, 116.4271);
        controller.startWalkRoute(walk);
        walk.end = new LatLng(39.9060, 116.4290);
        controller.startWalkRoute(walk);
        List<Line> lines = lines();
        assertEquals("one walk route", 1, lines.size());
        assertEquals(39.9060, lines.get(0).getPoints().get(1).latitude, 1e-6);
    }

    @Test
    public void carMainPageDrawsEachFenceListInPlaceOfTheLast() throws Exception {
        ICarMainPageController controller = view.getPresenter().transformCarMainPageScene(sceneParam(new MainPageSceneParam(), true));
        FenceInfo fence = new FenceInfo();
        fence.polygon = new ArrayList<>();
        for (double[] p : new double[][]{{39.90, 116.42}, {39.91, 116.42}, {39.91, 116.43}}) {
            FenceLatLng point = new FenceLatLng();
            point.lat = p[0];
            point.lng = p[1];
            fence.polygon.add(point);
        }
        controller.drawFencePolygons(Collections.singletonList(fence));
        controller.drawFencePolygons(Collections.singletonList(fence));
        assertEquals(1, map.getElementsByTag("businessFencePolygon").size());
    }

    @Test
    public void orderConfirmMarksTheNewEndWhenShownAgain() throws Exception {
        IBizIdGetter biz = sceneParam(new MainPageSceneParam(), false).bizIdGetter;
        view.getPresenter().transformOrderConfirmScene(new OrderConfirmSceneParam(poi("s", "Central Station", 39.9021, 116.4271),
                R.drawable.map_way_point_first, poi("e", "North Park", 39.9400, 116.4000), R.drawable.map_way_point_second,
                null, biz, null, null, null, 0));
        view.getPresenter().transformOrderConfirmScene(new OrderConfirmSceneParam(poi("s", "Central Station", 39.9021, 116.4271),
                R.drawable.map_way_point_first, poi("e2", "East Gate", 39.9100, 116.4500), R.drawable.map_way_point_second,
                null, biz, null, null, null, 0));
        idle();
        assertEquals("start", 1, pointMarkersAt(39.9021, 116.4271));
        assertEquals("end", 1, pointMarkersAt(39.9100, 116.4500));
    }

    @Test
    public void rentMainRemovesTheCarsHandedToItWhenItsQueryFails() throws Exception {
        for (int i = 0; i < 200 && LocationHelper.getInstance(activity).getLastLocation() == null; i++) {
            fixAt(39.9021, 116.4271);
        }
        final BitmapDescriptor icon = new BitmapDescriptor(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        RentSelectCarSceneParam selectParam = new RentSelectCarSceneParam();
        selectParam.carQuery = new IRentSelectCarQuery() {
            public void queryCars(DIDILocation me, IRentSelectCarDataCallback callback) {
                callback.onDataLoaded(me, new ArrayList<>(Collections.singletonList(rentCar("car1", me, icon))));
            }
        };
        view.getPresenter().transformRentSelectCarPageScene(selectParam);
        idle();
        assertEquals(1, map.getElementsByTag("car1").size());

        RentMainSceneParam mainParam = new RentMainSceneParam();
        mainParam.query = new IRentMainQuery() {
            public void queryCars(DIDILocation me, IRentMainDataCallback callback) {
                callback.onFailure();
            }
        };
        view.getPresenter().transformRentMainPageScene(mainParam);
        idle();
        List<IMapElement> car1 = map.getElementsByTag("car1");
        assertTrue("car1 stays on the map", car1 == null || car1.isEmpty());
    }

    private static RentSelectCarInfo rentCar(String id, DIDILocation near, BitmapDescriptor icon) {
        RentSelectCarInfo car = new RentSelectCarInfo();
        car.carId = id;
        car.type = RentSelectCarInfo.TYPE_1;
        car.position = new LatLng(near.getLatitude() + 0.001, near.getLongitude());
        car.icon = icon;
        car.selectedIcon = icon;
        car.labelIcon = icon;
        return car;
    }

    private int markersAt(double lat, double lng) {
        int n = 0;
        List<IMapElement> all = map.getElementsByTag("GROUP_DEFAULT");
        for (IMapElement e : all == null ? Collections.<IMapElement>emptyList() : all) {
            if (e instanceof Marker && Math.abs(((Marker) e).getPosition().latitude - lat) < 1e-6
                    && Math.abs(((Marker) e).getPosition().longitude - lng) < 1e-6
                    && !CarSliding.MARKER_TAG.equals(((Marker) e).getId())) {
                n++;
            }
        }
        return n;
    }

    /** Start and end markers stand on their point (anchored at the icon's foot); name labels do not. */
    private int pointMarkersAt(double lat, double lng) {
        int n = 0;
        for (IMapElement e : map.getElementsByTag("GROUP_DEFAULT")) {
            if (e instanceof Marker && ((Marker) e).getOptions().getAnchorY() == 1f
                    && Math.abs(((Marker) e).getPosition().latitude - lat) < 1e-6
                    && Math.abs(((Marker) e).getPosition().longitude - lng) < 1e-6) {
                n++;
            }
        }
        return n;
    }

    private static RpcPoiBaseInfo poi(String id, String name, double lat, double lng) {
        RpcPoiBaseInfo poi = new RpcPoiBaseInfo();
        poi.poi_id = id;
        poi.displayname = name;
        poi.lat = lat;
        poi.lng = lng;
        return poi;
    }

    private int polygons() {
        int n = 0;
        List<IMapElement> all = map.getElementsByTag("GROUP_DEFAULT");
        for (IMapElement e : all == null ? Collections.<IMapElement>emptyList() : all) {
            n += e instanceof Polygon ? 1 : 0;
        }
        return n;
    }

    private List<Line> lines() {
        List<Line> lines = new ArrayList<>();
        List<IMapElement> all = map.getElementsByTag("GROUP_DEFAULT");
        for (IMapElement e : all == null ? Collections.<IMapElement>emptyList() : all) {
            if (e instanceof Line) {
                lines.add((Line) e);
            }
        }
        return lines;
    }

    /** Answers a car 100 m and one 11 km north of where it is asked, noting where that was. */
    private static ICapacitiesGetter nearAndFarCars(final LatLng[] askedAt) {
        return new ICapacitiesGetter() {
            public void requestCapacities(LatLng at, IRequestCapacityCallback callback) {
                askedAt[0] = at;
                DriverCollection drivers = new DriverCollection();
                drivers.add(driver("near", at.latitude + 0.001, at.longitude));
                drivers.add(driver("far", at.latitude + 0.1, at.longitude));
                callback.onRequest(1, at, new RenderParams.Builder().setDriverCollection(drivers).build());
            }
        };
    }

    private static ICarBitmapDescriptor cars(final BitmapDescriptor icon) {
        return new ICarBitmapDescriptor() {
            public BitmapDescriptor getDefaultBitmap() { return icon; }
            public BitmapDescriptor getSelectedBitmap() { return icon; }
        };
    }

    private static Driver driver(String id, double lat, double lng) {
        Driver d = new Driver(id);
        VectorCoordinateList at = new VectorCoordinateList();
        at.add(new VectorCoordinate(lat, lng, 0, 1000));
        d.setVectorCoordinateList(at);
        return d;
    }

    private <T extends MainPageSceneParam> T sceneParam(T param, final boolean pinVisible) {
        param.context = activity;
        param.bizIdGetter = new IBizIdGetter() {
            public int getBizId() { return 1; }
            public String getBizName() { return "bike"; }
        };
        param.paddingGetter = new IPaddingGetter() {
            public Padding getPadding() { return new Padding(); }
        };
        param.pinInfo = new IDeparturePinInfo() {
            public long getPinTimestamp() { return 0; }
            public boolean isPinFixed() { return false; }
            public boolean isPinVisible() { return pinVisible; }
            public String getPassengerId() { return "7"; }
            public String getPhoneNum() { return "13800000000"; }
            public String getToken() { return "t"; }
            public long getUid() { return 7; }
            public boolean isRecommendClickEnabled() { return false; }
        };
        return param;
    }

    private Marker carMarker() {
        List<IMapElement> cars = map.getElementsByTag(CarSliding.MARKER_TAG);
        assertEquals("one car on the map", 1, cars == null ? 0 : cars.size());
        return (Marker) cars.get(0);
    }

    private void fixAt(double lat, double lng) throws InterruptedException {
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        shadowOf(lm).simulateLocation(fix);
        idle();
        Thread.sleep(50);
    }

    private static void tick() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
