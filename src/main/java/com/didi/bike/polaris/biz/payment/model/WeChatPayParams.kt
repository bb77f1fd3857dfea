/*
 * Payment parameters deserialized by Gson from snake_case JSON keys. PaymentEntrance copies them
 * into a PayReq and compares five of them to detect a repeated request.
 */
package com.didi.bike.polaris.biz.payment.model

import com.google.gson.annotations.SerializedName

data class WeChatPayParams(
    @SerializedName("pay_type")
    val payType: Int,
    @SerializedName("appid")
    val appId: String,
    @SerializedName("partnerid")
    val partnerId: String,
    @SerializedName("prepayid")
    val prePayId: String,
    @SerializedName("package")
    val extras: String,
    @SerializedName("noncestr")
    val randomStr: String,
    @SerializedName("timestamp")
    val ts: String,
    @SerializedName("sign")
    val sign: String,
) {
    companion object {
        const val APP_ID = "YOUR_WECHAT_APP_ID"
    }
}
