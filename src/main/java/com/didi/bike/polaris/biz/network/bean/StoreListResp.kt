/*
 * Models the store list response that Gson fills from JSON: a list of StoreItem, each holding a
 * LocInfo for its position and a list of ServiceTag entries. Every field starts with a non-null
 * default, so a key missing from the JSON leaves an empty string, zero or empty list rather than
 * null. LocInfo turns its coordinates into display text by measuring against the device's cached
 * location. The companion factory builds a bare StoreItem marked as a shop, filled in only by
 * whoever calls it.
 */
package com.didi.bike.polaris.biz.network.bean

import com.didi.bike.ammox.biz.AmmoxBizService
import com.didi.bike.polaris.biz.common.formatKm
import com.didi.bike.polaris.biz.util.DistanceUtil
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * desc ：门店列表信息
 */
class StoreListResp : Serializable {
    companion object {
        /**
         * 服务中心类型门店
         */
        fun createShopItem(): StoreItem {
            // The item is blank apart from its type; every other field keeps its default.
            val shopItem =
                StoreItem()
            shopItem.type = StoreItem.TYPE_SHOP
            return shopItem
        }
    }

    /**
     * Defaults to an empty list, so hasShops returns false when the key is missing.
     */
    @SerializedName("shopInfoList")
    val shopInfoList: List<StoreItem> = listOf()

    fun hasShops(): Boolean {
        return shopInfoList.isNotEmpty()
    }

    class StoreItem : Serializable {
        companion object {
            /**
             * 自定义类型
             */
            const val TYPE_OTHER: Int = 0

            /**
             * 服务中心类型
             */
            const val TYPE_SHOP: Int = 1
        }

        /**
         * Has no SerializedName, so Gson fills it only from a JSON key named exactly "type";
         * otherwise it stays TYPE_OTHER (0) unless createShopItem or other code sets it.
         */
        var type: Int = 0
        /**
         * True only when type equals TYPE_SHOP (1); any other value, including unknown ones,
         * counts as not a shop.
         */
        val isShop: Boolean
            get() = type == TYPE_SHOP

        /**
         * 门店展示图
         */
        @SerializedName("shopMajorImg")
        var shopMajorImg: String = ""

        /**
         * 门店详情图片
         */
        @SerializedName("shopEnvImgs")
        var shopEnvImgs: List<String> = listOf()

        /**
         * 门店展示名称
         */
        @SerializedName("shopName")
        var shopName: String = ""

        /**
         * 门店电话
         */
        @SerializedName("tel")
        var tel: String = ""

        /**
         * 门店地址
         */
        @SerializedName("locationInfo")
        var locationInfo: LocInfo = LocInfo()

        /**
         * 营业时间
         */
        @SerializedName("businessTime")
        var businessTime: String = ""

        /**
         * 服务列表
         */
        @SerializedName("serviceTags")
        var serviceTags: List<ServiceTag> = listOf()

    }

    class LocInfo : Serializable {
        /**
         * 门店纬度
         */
        @SerializedName("locationLat")
        var locationLat: Double = 0.0

        /**
         * 门店经度
         */
        @SerializedName("locationLng")
        var locationLng: Double = 0.0

        /**
         * 门店地址名称
         */
        @SerializedName("poiName")
        var poiName: String = ""

        /**
         * 获取展示的地址数据
         */
        fun getDistanceText(): String {
            // Uses the last cached location rather than requesting a new fix, so the distance is
            // only as current as that cache.
            val locationFacade =
                AmmoxBizService.getLocService().cacheLocationInfo
            val distance: Double = DistanceUtil.getDistanceKm(
                locationLat,
                locationLng,
                locationFacade.latitude,
                locationFacade.longitude
            )
            // With formatKm returning "1.2", the result is "1.2km  |  " followed by poiName; an
            // empty poiName leaves the separator trailing.
            return distance.formatKm() + "km  |  " + poiName
        }
    }

    class ServiceTag : Serializable {
        /**
         * 服务名称
         */
        @SerializedName("serviceTagName")
        var serviceTagName: String = ""

        /**
         * 服务颜色
         */
        @SerializedName("serviceTagColor")
        var serviceTagColor: String = ""
    }
}
