/*
 * Immutable snapshot of the key and connection flags plus an optional device name.
 */
package com.didi.bike.polaris.biz.network.bean

data class BluetoothBoundState(
    val keyState: Boolean = false,
    val connectState: Boolean = false,
    val deviceName: String? = null,
)
