/*
 * Scan outcome: a success flag plus an optional code and Bluetooth device.
 */
package com.didi.bike.polaris.biz.pages.bluetoothkey

import android.bluetooth.BluetoothDevice

internal data class ScanResult(
    val success: Boolean,
    val code: String? = null,
    val bleDevice: BluetoothDevice? = null
)
