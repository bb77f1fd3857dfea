package com.didi.bike.polaris.biz.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.didi.bike.polaris.biz.R;
import com.didi.bike.polaris.biz.act.dest.DestinationActivity;
import com.didi.bike.polaris.biz.standin.VehicleStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * My vehicle: its info, the volume command, and unbinding (the vehicle leaves the user's list).
 */
@RunWith(RobolectricTestRunner.class)
public class MyCarJobTest extends VehicleTestBase {

    @Test
    public void volumeThenUnbind() {
        VehicleStandIn.Vehicle car = bindFirstVehicle();
        driver = new com.didi.bike.polaris.biz.AppDriver(server);
        driver.launch(DestinationActivity.class,
                DestinationActivity.Companion.createIntent(com.didi.bike.polaris.biz.AppDriver.app(), R.id.fragmentMyCar, new Bundle()));
        driver.waitMs(500);
        assertEquals("860000000001", text("car_id_num_tv"));
        assertEquals("E1", text("tvCarModel"));

        driver.tap("car_voice_tv");
        android.widget.SeekBar bar = (android.widget.SeekBar) driver.find("volume_seekbar");
        bar.setProgress(30);
        driver.tap("volume_save_btn");
        waitReal(2500);
        assertEquals(30, car.volume);

        driver.tap("mycar_unbind_btn");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.settle();
        waitReal(500);
        assertNull(car.ownerTicket);
        assertTrue(server.devicesByTicket.get(TICKET).isEmpty());
    }
}
