/*
 * Pairs a device name with its pairing code as one value.
 */
package com.didi.bike.polaris.biz.pages.bluetoothkey

internal data class PairInfo(val deviceName: String, val pairCode: String)
