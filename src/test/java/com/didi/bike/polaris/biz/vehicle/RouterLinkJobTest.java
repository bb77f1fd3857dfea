package com.didi.bike.polaris.biz.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.didi.bike.polaris.biz.AppDriver;
import com.didi.bike.polaris.biz.act.dest.DestinationActivity;
import com.didi.bike.polaris.biz.act.detail.DetailActivity;
import com.didi.bike.polaris.biz.act.main.MainActivity;
import com.didi.bike.polaris.biz.standin.CameraFrames;
import com.didi.bike.polaris.biz.standin.VehicleStandIn;
import com.didi.bike.polaris.biz.widgets.scan.ScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A plr://polaris/bindingCar launch link runs the router's bindingCar: the scanner, the bind check,
 * the binding page in DetailActivity, whose agreement link opens in a DestinationActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class RouterLinkJobTest extends VehicleTestBase {

    @Test
    public void bindingCarLink() {
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA);
        driver = new AppDriver(server);
        driver.launch(MainActivity.class, new Intent(AppDriver.app(), MainActivity.class)
                .setData(Uri.parse("plr://polaris/bindingCar")));
        driver.settle();
        assertEquals(ScanActivity.class, driver.current().getClass());

        View root = driver.current().getWindow().getDecorView();
        assertTrue(CameraFrames.surfaceReady(root));
        driver.settle();
        assertTrue(CameraFrames.show(root, VehicleStandIn.QR_PREFIX + "860000000001"));
        driver.until(() -> driver.current() instanceof DetailActivity);
        assertEquals("860000000001", text("tv_vehicle_no"));

        driver.tap("tv_agreement");
        assertEquals(DestinationActivity.class, driver.current().getClass());
    }
}
