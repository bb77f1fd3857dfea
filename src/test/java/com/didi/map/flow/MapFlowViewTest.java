package com.didi.map.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.OnMapReadyCallBack;
import com.didi.common.map.internal.IMapElement;
import com.didi.common.map.model.Padding;
import com.didi.map.flow.component.departure.BasePinPoiChangedListener;
import com.didi.map.flow.component.departure.IDeparturePinInfo;
import com.didi.map.flow.scene.global.IBizIdGetter;
import com.didi.map.flow.scene.global.IPaddingGetter;
import com.didi.map.flow.scene.mainpage.walking.WalkingMainPageScene;
import com.didi.map.flow.scene.mainpage.walking.WalkingMainPageSceneParam;
import com.didi.loc.business.LocationHelper;
import com.didi.map.model.DepartureAddress;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.sdk.poibase.standin.PoiServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * MapFlowView on a DiDi map with the walking main page: the departure pin goes to my location
 * and is named there through the POI stand-in, and my location is drawn.
 */
@RunWith(RobolectricTestRunner.class)
public class MapFlowViewTest {
    private PoiServerStandIn server;

    @Before
    public void setUp() throws Exception {
        server = new PoiServerStandIn().start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void mainPageShowsTheDeparturePinAtMyLocation() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        MapFlowView view = new MapFlowView(activity);
        activity.setContentView(view);
        view.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 800, 1200);
        view.onCreate(null);
        view.onStart();
        final Map[] ready = {null};
        view.startInitMap(MapVendor.DIDI, new OnMapReadyCallBack() {
            @Override
            public void onMapReady(Map map) {
                ready[0] = map;
            }
        });
        idle();
        assertNotNull("the map never became ready", ready[0]);

        final DepartureAddress[] named = {null};
        WalkingMainPageSceneParam param = new WalkingMainPageSceneParam();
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
            public boolean isPinVisible() { return true; }
            public String getPassengerId() { return "7"; }
            public String getPhoneNum() { return "13800000000"; }
            public String getToken() { return "t"; }
            public long getUid() { return 7; }
            public boolean isRecommendClickEnabled() { return false; }
        };
        param.pinListener = new BasePinPoiChangedListener() {
            @Override
            public void onPinAddressResolved(DepartureAddress address) {
                named[0] = address;
            }
        };
        view.getPresenter().transformWalkingMainPageScene(param);
        assertSame(WalkingMainPageScene.class, view.getPresenter().getCurrentScene().getClass());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9021);
        fix.setLongitude(116.4271);
        fix.setAccuracy(5);
        for (int i = 0; i < 200 && named[0] == null; i++) {
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
            shadowOf(lm).simulateLocation(fix);
            idle();
            Thread.sleep(50);
        }
        assertNotNull("the pin was never named", named[0]);
        assertEquals("Central Station", named[0].address.displayName);
        // my location as the location SDK gives it (in the map's coordinates)
        DIDILocation me = LocationHelper.getInstance(activity).getLastLocation();
        assertEquals(me.getLatitude(), named[0].address.latitude, 1e-5);
        assertEquals(me.getLongitude(), named[0].address.longitude, 1e-5);
        List<IMapElement> avatar = ready[0].getElementsByTag("map_location_avator_tag");
        assertFalse("my location is not drawn", avatar == null || avatar.isEmpty());
        view.onStop();
        view.onDestroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
