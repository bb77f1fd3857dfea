package com.didi.bike.polaris.biz.pages.bluetoothkey

import com.google.gson.annotations.SerializedName

/**
 * Apollo toggle app_ps_client_pairing_phone_key: the picture of the pairing instructions.
 */
data class ApolloBluetoothKeyConfig(
    @SerializedName("instructionImageUrl")
    val instructionImageUrl: String? = null,
)
