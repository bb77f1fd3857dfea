package com.didi.bike.polaris.biz.network.bean

import java.io.Serializable

/**
 * Pairs a firmware upgrade config with the device id it targets.
 */
data class FirmwareUpdateInfo(
    val config: FirmwareUpgradeConfig,
    val deviceId: String
) : Serializable
