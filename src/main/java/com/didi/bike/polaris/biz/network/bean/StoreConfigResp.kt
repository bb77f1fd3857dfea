/*
 * Store settings read by Gson: a city-level flag, service tag names and a list of districts, each
 * with an id and a name.
 */
package com.didi.bike.polaris.biz.network.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class StoreConfigResp : Serializable {

    @SerializedName("cityOpenShopService")
    var cityOpenShopService = false

    @SerializedName("serviceTagNames")
    var serviceTagNames: List<String> = emptyList()

    @SerializedName("districtInfos")
    var districtInfos: List<DistrictInfoVO> = emptyList()

    class DistrictInfoVO: Serializable {

        @SerializedName("districtId")
        var districtId: Int = 0

        @SerializedName("districtName")
        var districtName: String = ""

        // Appends a space and a down-pointing triangle to the name, so Central becomes Central ▾.
        fun getDisplayName() : String {
            return "$districtName ▾"
        }
    }
}
