/*
 * Serializable holder for a vehicle's image URL, brand and model.
 */
package com.didi.bike.polaris.biz.pages.vehiclemessage

import java.io.Serializable

data class VehicleInfo(
        var imageUrl: String?,
        var brand: String?,
        var model: String?
) : Serializable
