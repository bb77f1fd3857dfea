package com.didi.bike.polaris.biz.network.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Both fields stay null when their keys are absent.
 */
data class DeviceBluetooth(
    @SerializedName("bleMac")
    val address: String? = null,

    @SerializedName("blePairedList")
    val pairedDeviceList: List<PairedBluetoothItem>? = null,
) : Serializable
