package com.didi.bike.polaris.biz.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import com.didi.bike.polaris.biz.AppDriver;
import com.didi.bike.polaris.biz.R;
import com.didi.bike.polaris.biz.standin.VehicleStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Bluetooth key: the check finds no key, the instruction leads to pairing, a refused bond shows
 * the failure, the system's bonded broadcast opens the bound page, and the key can be removed.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothKeyJobTest extends VehicleTestBase {

    @Test
    public void pairAndRemove() {
        VehicleStandIn.Vehicle car = bindFirstVehicle();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        startDestination(R.id.fragmentBluetoothKey, null);
        driver.waitMs(500);
        assertNotNull(driver.find("未开启蓝牙钥匙"));

        driver.tap("开启蓝牙钥匙");
        assertNotNull(driver.find("tv_instruction"));
        driver.tap("开始配对");
        driver.waitMs(500);
        // The emulated phone refuses to start the bond.
        assertNotNull(driver.find("配对失败"));
        assertEquals(1, car.pairedPhones.size());

        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(car.bleMac);
        Intent bonded = new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        bonded.putExtra(BluetoothDevice.EXTRA_DEVICE, device);
        bonded.putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED);
        AppDriver.app().sendBroadcast(bonded);
        driver.waitMs(500);
        assertNotNull(driver.find("蓝牙钥匙已开启"));

        assertTrue(driver.onScreen("关闭蓝牙钥匙"));
        driver.tap("关闭蓝牙钥匙");
        driver.waitMs(500);
        assertTrue(car.pairedPhones.isEmpty());
        assertNotNull(driver.find("未开启蓝牙钥匙"));
    }
}
