package com.didi.bike.polaris.biz.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import com.didi.bike.polaris.biz.AppDriver;
import com.didi.bike.polaris.biz.R;
import com.didi.bike.polaris.biz.act.detail.DetailActivity;
import com.didi.bike.polaris.biz.standin.CameraFrames;
import com.didi.bike.polaris.biz.standin.VehicleStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The bind-car scan page reads a QR code from the camera frames, checks it with the server and
 * opens the binding page; an unknown code is refused and scanning goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class BindCarScanJobTest extends VehicleTestBase {

    private void show(String text, java.util.function.BooleanSupplier done) {
        View root = driver.current().getWindow().getDecorView();
        assertTrue(CameraFrames.surfaceReady(root));
        driver.settle();
        assertTrue(CameraFrames.show(root, text));
        // decoding runs on the scanner's own thread: wait for its outcome (a loaded machine is slow)
        driver.until(done);
    }

    @Test
    public void unknownThenVehicleCode() {
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA);
        startDestination(R.id.fragmentBindCarScan, null);

        show("https://example.com/not-a-vehicle", () -> lastToast() != null);
        assertEquals("无效的车辆二维码", lastToast());

        show(VehicleStandIn.QR_PREFIX + "860000000002", () -> driver.current() instanceof DetailActivity);
        assertEquals(DetailActivity.class, driver.current().getClass());
        assertEquals("860000000002", text("tv_vehicle_no"));
    }
}
