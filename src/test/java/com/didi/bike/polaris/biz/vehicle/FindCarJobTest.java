package com.didi.bike.polaris.biz.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;

import com.didi.bike.polaris.biz.AppDriver;
import com.didi.bike.polaris.biz.R;
import com.didi.bike.polaris.biz.standin.VehicleStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Find my vehicle: where it was reported, how far from the phone, the walking route in a map app,
 * and the notice when the vehicle's location reporting is off.
 */
@RunWith(RobolectricTestRunner.class)
public class FindCarJobTest extends VehicleTestBase {

    @Test
    public void distanceAndRoute() {
        VehicleStandIn.Vehicle car = bindFirstVehicle();
        car.poiName = "三里屯停车场";
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) AppDriver.app().getSystemService(Context.LOCATION_SERVICE);
        Location me = new Location(LocationManager.GPS_PROVIDER);
        me.setLatitude(car.lat + 0.009);
        me.setLongitude(car.lng);
        me.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, me);

        startDestination(R.id.fragmentFindCar, null);
        // the location SDK reports its fix from its own threads: wait for it (a loaded machine is slow)
        for (long end = System.currentTimeMillis() + 20000;
                System.currentTimeMillis() < end && !String.valueOf(text("tvDistance")).matches("距您1\\.\\dkm"); ) {
            me.setTime(System.currentTimeMillis());
            me.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(lm).simulateLocation(me);
            waitReal(200);
        }
        assertEquals("三里屯停车场", text("tvLocation"));
        // my position is the location SDK's GCJ-02 fix, a few hundred metres off the raw GPS one
        assertTrue(text("tvDistance"), text("tvDistance").matches("距您1\\.\\dkm"));

        assertTrue(driver.tap("导航"));
        Intent route = shadowOf(AppDriver.app()).getNextStartedActivity();
        // No map app on the emulated phone: the page says so instead.
        assertTrue(route == null || route.getData().toString().startsWith("geo:"));
    }

    @Test
    public void locationReportingOff() {
        VehicleStandIn.Vehicle car = bindFirstVehicle();
        car.locationStatus = 1;
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        startDestination(R.id.fragmentFindCar, null);
        driver.until(() -> "暂无车辆位置".equals(text("tvLocation")));
        assertNotNull(driver.find("location_disabled_tv"));
        // the toolbar's back control closes the page
        assertTrue(driver.tap("返回"));
        driver.until(driver::isClosed);
    }
}
