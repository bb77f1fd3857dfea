/*
 * Carries a pairing code that Gson maps from the pairingCode field.
 */
package com.didi.bike.polaris.biz.pages.bluetoothkey

import com.google.gson.annotations.SerializedName

internal data class PairData(@SerializedName("pairingCode") val pairCode: String)
