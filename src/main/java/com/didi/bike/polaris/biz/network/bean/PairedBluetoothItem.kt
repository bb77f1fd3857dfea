package com.didi.bike.polaris.biz.network.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 描述：通过BT获取的已配对手机数据
 */
data class PairedBluetoothItem(
    @SerializedName("PhoneFeatureIndex") val index: Int,
    @SerializedName("PhoneUUID") val boundDeviceId: String,
    @SerializedName("PhoneMac") val phoneMac: String? = null
) : Serializable
