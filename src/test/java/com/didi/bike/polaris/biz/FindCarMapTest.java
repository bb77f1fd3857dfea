package com.didi.bike.polaris.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.widget.TextView;

import com.didi.bike.polaris.biz.standin.VehicleStandIn;
import com.didi.bike.polaris.biz.vehicle.VehicleTestBase;
import com.didi.bike.polaris.biz.widgets.map.MapFragment;
import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Line;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Find my vehicle on the map: the page hosts the polaris MapFragment, my position comes from the
 * DiDi location SDK, the walking route runs from me to the vehicle, and the camera takes in both.
 */
@RunWith(RobolectricTestRunner.class)
public class FindCarMapTest extends VehicleTestBase {

    @Test
    public void mapShowsTheVehicleAndMe() {
        VehicleStandIn.Vehicle car = bindFirstVehicle();
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) AppDriver.app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        // the page twice: the second visit shows the map again
        startDestination(R.id.fragmentFindCar, null);
        driver.close();
        startDestination(R.id.fragmentFindCar, null);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(car.lat + 0.009);
        fix.setLongitude(car.lng);
        fix.setAccuracy(5);
        for (int i = 0; i < 200 && text("tvDistance").equals("无法获取您的位置"); i++) {
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
            shadowOf(lm).simulateLocation(fix);
            waitReal(100);
        }
        assertTrue(text("tvDistance"), text("tvDistance").matches("距您1\\.\\dkm"));

        Map map = MapFragment.Companion.getMap();
        assertNotNull("the map never became ready", map);
        assertSame(MapFragment.Companion.getMapView().getParent(), driver.find("find_car_map"));
        for (int i = 0; i < 50 && map.getElementsByTag("tag_walk_line") == null; i++) {
            driver.waitMs(100);
        }
        List<LatLng> route = ((Line) map.getElementsByTag("tag_walk_line").get(0)).getPoints();
        assertEquals(car.lat, route.get(route.size() - 1).latitude, 1e-6);
        assertEquals(car.lng, route.get(route.size() - 1).longitude, 1e-6);
        assertTrue(String.valueOf(route.get(0)), route.get(0).latitude > car.lat + 0.005);
        driver.find("reset_btn").performClick();
        driver.waitMs(100);
        LatLng target = map.getCameraPosition().target;
        // between the vehicle and me (my fix is 0.009 degrees north of it)
        assertTrue(String.valueOf(target), target.latitude > car.lat && target.latitude < car.lat + 0.02);
        assertEquals(car.lng, target.longitude, 0.01);
        assertEquals(car.poiName, ((TextView) driver.find("tvLocation")).getText().toString());
    }
}
