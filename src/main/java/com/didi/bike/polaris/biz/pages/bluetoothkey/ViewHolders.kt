/*
 * Holds only a log tag constant that is private to this file.
 */
package com.didi.bike.polaris.biz.pages.bluetoothkey

private const val TAG = "BluetoothKey"
