package com.didi.bike.polaris.biz.network.bean

import java.io.Serializable

/**
 * Holds optional controller, battery and ECU version strings; each defaults to null.
 */
data class FirmwareVersionInfo(
    val centralControllerVersion: String? = null,
    val batteryVersion: String? = null,
    val ecuVersion: String? = null,
) : Serializable
