package com.didi.bike.polaris.biz.vehicle;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Button;

import com.didi.bike.polaris.biz.R;
import com.didi.bike.polaris.biz.standin.VehicleStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Firmware-upgrade prompt on the bound home: shown when the vehicle has an upgrade, agreeing books
 * it, and it is not shown again when home comes back; not shown without one.
 */
@RunWith(RobolectricTestRunner.class)
public class FirmwarePromptJobTest extends VehicleTestBase {

    @Test
    public void promptAndAgree() {
        VehicleStandIn.Vehicle car = bindFirstVehicle();
        car.firmwareUpgrade = true;
        startHome();
        driver.waitMs(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        ((Button) dialog.findViewById(R.id.btn_agree)).performClick();
        driver.waitMs(500);
        assertTrue(server.calls.contains("polaris.device.confirmFirmwareUpgrade"));
        assertFalse(car.firmwareUpgrade);

        // back on home from another page: the prompt is not shown again
        driver.tap("btn_find_car");
        driver.back();
        driver.waitMs(500);
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void noUpgradeNoPrompt() {
        bindFirstVehicle();
        startHome();
        driver.waitMs(500);
        assertTrue(server.calls.contains("polaris.device.checkFirmwareUpgrade"));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
