/*
 * Holds lists of device attributes returned by the server, one list per attribute such as model,
 * network type or screen size. Each list starts empty, so a missing key gives an empty list.
 */
package com.didi.bike.polaris.biz.network.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * desc ：用户信息收集
 */
class UserInfoCollectResp : Serializable {

    /**
     * Unlike its siblings it declares its type explicitly, but it behaves the same and starts
     * empty.
     */
    @SerializedName("ovSet")
    val ovSet: ArrayList<String> = ArrayList()

    /**
     * idfa
     */
    @SerializedName("idfaSet")
    val idfaSet = ArrayList<String>()

    /**
     * androidId
     */
    @SerializedName("androidIdSet")
    val androidIdSet = ArrayList<String>()

    /**
     * oaid
     */
    @SerializedName("oaidSet")
    val oaidSet = ArrayList<String>()

    /**
     * 机型
     */
    @SerializedName("modelSet")
    val modelSet = ArrayList<String>()

    /**
     * 网络类型
     */
    @SerializedName("ntSet")
    val ntSet = ArrayList<String>()

    /**
     * 屏幕尺寸
     */
    @SerializedName("screenSizeSet")
    val screenSizeSet = ArrayList<String>()

    /**
     * 屏幕分辨率
     */
    @SerializedName("screenResolutionSet")
    val screenResolutionSet = ArrayList<String>()
}
