package com.didi.bike.polaris.biz.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import com.didi.bike.polaris.biz.R;
import com.didi.bike.polaris.biz.standin.VehicleStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * My vehicle: its info, the volume command, and unbinding (the vehicle leaves the user's list).
 */
@RunWith(RobolectricTestRunner.class)
public class MyCarJobTest extends VehicleTestBase {

    @Test
    public void volumeThenUnbind() {
        VehicleStandIn.Vehicle car = bindFirstVehicle();
        startDestination(R.id.fragmentMyCar, new Bundle());
        driver.until(() -> "860000000001".equals(text("car_id_num_tv")));
        assertEquals("860000000001", text("car_id_num_tv"));
        assertEquals("E1", text("tvCarModel"));

        driver.tap("car_voice_tv");
        for (String control : new String[] {"volume_tv", "volume_seekbar", "volume_save_btn"}) {
            assertTrue(control, driver.onScreen(control));
        }
        SeekBar bar = (SeekBar) driver.find("volume_seekbar");
        bar.setProgress(30);
        driver.tap("volume_save_btn");
        driver.until(() -> car.volume == 30 && driver.find("mycar_unbind_btn") != null);

        driver.tap("mycar_unbind_btn");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.until(() -> server.devicesByTicket.get(TICKET).isEmpty());
        assertNull(car.ownerTicket);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void everyRowOnScreen() {
        bindFirstVehicle();
        startDestination(R.id.fragmentMyCar, new Bundle());
        for (String row : new String[] {"设备编号", "860000000001", "蓝牙钥匙", "固件版本", "定位开关", "音量 60", "解除绑定", "E1"}) {
            driver.until(() -> driver.onScreen(row));
        }
        assertTrue(driver.tap("固件版本"));
        assertNotNull(driver.find("tv_prop_value"));
        // the toolbar's back control closes the firmware page, then My car
        assertTrue(driver.tap("返回"));
        driver.until(() -> driver.find("mycar_unbind_btn") != null);
        assertTrue(driver.tap("返回"));
        driver.until(driver::isClosed);
    }
}
