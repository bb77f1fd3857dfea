/*
 * Builds the grouped rows of a personal-information collection list and fetches the two server
 * results that fill some of those rows. getBasicInfoGroups creates the list with the phone and
 * password rows. The addIdentityInfoGroup, addUsageInfoGroup and addDeviceInfoGroup methods each
 * append one more group to that same list, re-sort it and return it. requestUserInfoCollect and
 * requestRealNameData post their outcomes as ResourceState values into userInfoCollectLiveData and
 * realNameLiveData. An observer of those fields is expected to pass the unwrapped data, or null or
 * error flags, into the matching add method.
 */
package com.didi.bike.polaris.biz.pages.settings

import android.text.TextUtils
import android.util.Pair
import androidx.lifecycle.PolLiveData
import androidx.lifecycle.ViewModel
import com.didi.bike.ammox.AmmoxServiceManager
import com.didi.bike.ammox.biz.kop.HttpCallback
import com.didi.bike.ammox.tech.http.Callback
import com.didi.bike.ammox.tech.http.HttpService
import com.didi.bike.polaris.biz.network.bean.RealNameData
import com.didi.bike.polaris.biz.network.bean.RealNameResp
import com.didi.bike.polaris.biz.network.bean.ResourceState
import com.didi.bike.polaris.biz.network.bean.UserInfoCollectResp
import com.didi.bike.polaris.biz.network.request.UserInfoCollectReq
import com.didi.bike.polaris.biz.privacy.PrivacyProtocol
import com.didi.bike.polaris.biz.service.KopService
import com.didi.bike.polaris.biz.service.UserInfoService
import com.didi.bike.utils.JsonUtil
import com.google.gson.GsonBuilder
import java.net.URLEncoder

class CollectViewModel : ViewModel() {

    /**
     * Posted to only by requestUserInfoCollect, with a success state holding the response or an
     * error state holding the server's code and message.
     */
    private val userInfoCollectData = PolLiveData<ResourceState<UserInfoCollectResp>>()

    /**
     * Public alias for the same object as userInfoCollectData, so observers of this field receive
     * every value posted to the private one.
     */
    val userInfoCollectLiveData: PolLiveData<ResourceState<UserInfoCollectResp>> = userInfoCollectData

    /**
     * Posted to directly by requestRealNameData, so the identity row can be built from its data or
     * shown with its error text.
     */
    val realNameLiveData = PolLiveData<ResourceState<RealNameData>>()

    /**
     * 用户基本信息
     */
    fun getBasicInfoGroups() : ArrayList<PersonalInformationCollectionAdapter.CollectGroup>{
        // Starts a fresh list on every call, so any groups added to an earlier list are not
        // carried over.
        val groupList = ArrayList<PersonalInformationCollectionAdapter.CollectGroup>()
        val group = PersonalInformationCollectionAdapter.CollectGroup()
        // Read once so both rows agree on login state even if it changes during the call.
        val isLogin = UserInfoService.isLogin()
        group.title = "用户基本信息"

        // 手机号码
        val phoneNumber = PersonalInformationCollectionAdapter.CollectChild()
        phoneNumber.order = 0
        phoneNumber.title = "手机号码"
        phoneNumber.purpose = "创建账号"
        phoneNumber.scenes = "用户首次注册时"
        phoneNumber.main = "示例出行App"
        phoneNumber.condition = if (isLogin) "已收集1条" else "未收集"
        // The phone shown is masked by maskPhoneNumber, not stored or displayed in full.
        phoneNumber.content = maskPhoneNumber(UserInfoService.getPhone())
        group.children.add(phoneNumber)

        // 账户密码
        val accountPwd = PersonalInformationCollectionAdapter.CollectChild()
        accountPwd.order = 1
        accountPwd.title = "账户密码"
        accountPwd.purpose = "创建账号"
        accountPwd.scenes = "用户首次注册、登录时"
        accountPwd.main = "示例出行App"
        accountPwd.condition = if (!isLogin) "未收集" else "已收集1条"
        // The password itself is never read; a logged-in user only sees a fixed row of asterisks.
        accountPwd.content = if (isLogin) "****" else ""
        group.children.add(accountPwd)

        groupList.add(group)
        // Sorting here and after every later add lets groups be appended in any order; the final
        // order comes from CollectGroup's own comparison.
        groupList.sort()
        return groupList
    }

    /**
     * Hides digits 4 to 7 of numbers with at least 11 characters, for example "12345678901"
     * becomes "123****8901". Null becomes an empty string, and shorter values are returned
     * unchanged.
     */
    private fun maskPhoneNumber(phone: String? = ""): String {
        val phoneNumber = phone?:""
        return if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length >= 11) {
            phoneNumber.replaceRange(3,7, "****")
        }else {
            phoneNumber
        }
    }

    /**
     * 用户身份证明信息
     */
    fun addIdentityInfoGroup(realNameData : RealNameData?, groupList: ArrayList<PersonalInformationCollectionAdapter.CollectGroup>) : ArrayList<PersonalInformationCollectionAdapter.CollectGroup>{
        val group = PersonalInformationCollectionAdapter.CollectGroup()
        // Sort key for this group; the basic group leaves its own default, and the usage and
        // device groups use 2 and 3.
        group.sortOrder = 1
        group.title = "用户身份证明信息"

        val realNameChild = PersonalInformationCollectionAdapter.CollectChild()
        realNameChild.order = 0
        realNameChild.title = "实名认证信息"
        realNameChild.purpose = "实名认证"
        realNameChild.scenes = "用户实名认证时"
        realNameChild.main = "示例出行App"

        val isLogin = UserInfoService.isLogin()
        // The row counts as collected only when the user is logged in and authState is "2". A null
        // realNameData means the fetch failed, so the count is shown as "-" rather than zero.
        realNameChild.condition = if (!isLogin) "未收集" else {
            if (realNameData == null) {
                "已收集-条"
            } else {
                if ("2" == realNameData.authState) "已收集1条" else "未收集"
            }
        }

        // Content follows the same branches as the condition. A logged-in user whose fetch failed
        // sees a retry message, and an authenticated user sees the name and card id as returned,
        // without masking.
        realNameChild.content = if(!isLogin) "" else  {
            if (realNameData == null) {
                "获取数据异常，请稍后重试"
            } else {
                if ("2" == realNameData.authState) {
                    "证件类型：身份证；姓名：" + realNameData.name + "；证件号码：" + realNameData.cardid
                } else ""
            }
        }
        group.children.add(realNameChild)
        groupList.add(group)
        groupList.sort()
        return groupList
    }

    /**
     * 用户使用过程信息
     */
    fun addUsageInfoGroup(hasDevice: Boolean, locationError : Boolean, locationCount : Int, groupList: ArrayList<PersonalInformationCollectionAdapter.CollectGroup>): ArrayList<PersonalInformationCollectionAdapter.CollectGroup> {
        val group = PersonalInformationCollectionAdapter.CollectGroup()
        group.sortOrder = 2
        group.title = "用户使用过程信息"

        // 车辆基础信息
        val logRunInfo = PersonalInformationCollectionAdapter.CollectChild()
        logRunInfo.order = 0
        logRunInfo.title = "车辆基础信息"
        logRunInfo.purpose = "控制使用车辆"
        logRunInfo.scenes = "用户操作车时"
        logRunInfo.main = "示例出行App"
        // Logged-in state is queried anew for each row rather than cached, so the two usage rows
        // read it separately.
        logRunInfo.condition = if (UserInfoService.isLogin() && hasDevice) "已收集1条" else "未收集"
        logRunInfo.content = if (UserInfoService.isLogin() && hasDevice) "您可以通过车辆信息查看您的车辆信息" else ""
        group.children.add(logRunInfo)

        // 位置信息
        val locationInfo = PersonalInformationCollectionAdapter.CollectChild()
        locationInfo.order = 1
        locationInfo.title = "位置信息"
        locationInfo.purpose = "用于记录轨迹"
        locationInfo.scenes = "使用APP过程中"
        locationInfo.main = "示例出行App"
        // A logged-out user always sees "not collected". A location error shows "-". Otherwise the
        // count is shown only when a device exists and the count is positive; for example,
        // locationCount 3 gives "已收集3条", while a count of 0 or a missing device gives "未收集".
        locationInfo.condition = if (!UserInfoService.isLogin()) "未收集" else {
            if (locationError) {
                "已收集-条"
            } else {
                if (!hasDevice || locationCount <= 0) "未收集" else "已收集$locationCount" + "条"
            }
        }
        // Content mirrors the condition branches: empty when logged out or nothing was collected,
        // the retry message on error, and a link-style label when locations exist.
        locationInfo.content = if (!UserInfoService.isLogin()) "" else {
            if (locationError) "获取数据异常，请稍后重试" else {
                if (!hasDevice || locationCount <= 0) "" else "查看位置信息"
            }
        }
        group.children.add(locationInfo)
        groupList.add(group)
        groupList.sort()
        return groupList
    }

    /**
     * 设备属性信息
     */
    fun addDeviceInfoGroup(userInfoCollectResp: UserInfoCollectResp, locationError : Boolean, groupList: ArrayList<PersonalInformationCollectionAdapter.CollectGroup>): ArrayList<PersonalInformationCollectionAdapter.CollectGroup> {
        val group = PersonalInformationCollectionAdapter.CollectGroup()
        group.sortOrder = 3
        group.title = "设备属性信息"

        //手机操作系统版本
        val ovSetChild = PersonalInformationCollectionAdapter.CollectChild()
        ovSetChild.order = 0
        ovSetChild.title = "手机操作系统版本"
        ovSetChild.purpose = "保证产品功能适配各种设备"
        ovSetChild.scenes = "用户启动示例出行APP时"
        ovSetChild.main = "示例出行App"
        // For example, an ovSet holding "10" and "11" gives a condition of "已收集2条".
        ovSetChild.condition = if (userInfoCollectResp.ovSet.isNullOrEmpty()) {
            if (UserInfoService.isLogin() && locationError) {
                "已收集-条"
            } else {
                "未收集"
            }
        } else {
            "已收集${userInfoCollectResp.ovSet.size}条"
        }

        ovSetChild.content = if (userInfoCollectResp.ovSet.isNullOrEmpty()) {
            if (UserInfoService.isLogin() && locationError) {
                "获取数据异常，请稍后重试"
            } else {
                ""
            }
        } else {
            // Appends a comma after every item and then cuts off the last character. An ovSet of
            // "10" and "11" becomes "10,11,", and the cut gives "10,11". The set is known to be
            // non-empty here, so the cut never runs on an empty builder.
            val ovSetStr = StringBuilder()
            userInfoCollectResp.ovSet.forEach {
                ovSetStr.append(it+",")
            }
            // substring returns a new String and leaves the builder as it is; the String is the
            // value of this branch.
            ovSetStr.substring(0,ovSetStr.length-1)
        }
        group.children.add(ovSetChild)

        //手机品牌
        val modelSetChild = PersonalInformationCollectionAdapter.CollectChild()
        modelSetChild.order = 1
        modelSetChild.title = "手机品牌"
        modelSetChild.purpose = "保证产品功能适配各种设备"
        modelSetChild.scenes = "用户启动示例出行APP时"
        modelSetChild.main = "示例出行App"
        // Same null-or-empty check and error fallback as the operating system row, applied to
        // modelSet.
        modelSetChild.condition = if (userInfoCollectResp.modelSet.isNullOrEmpty()) {
            if (UserInfoService.isLogin() && locationError) {
                "已收集-条"
            } else {
                "未收集"
            }
        } else {
            "已收集${userInfoCollectResp.modelSet.size}条"
        }
        modelSetChild.content = if (userInfoCollectResp.modelSet.isNullOrEmpty()) {
            if (UserInfoService.isLogin() && locationError) {
                "获取数据异常，请稍后重试"
            } else {
                ""
            }
        } else {
            val modelSetStr = StringBuilder()
            userInfoCollectResp.modelSet.forEach {
                modelSetStr.append(it+",")
            }
            modelSetStr.substring(0,modelSetStr.length-1)
        }
        group.children.add(modelSetChild)

        //网络类型
        val ntSetChild = PersonalInformationCollectionAdapter.CollectChild()
        ntSetChild.order = 2
        ntSetChild.title = "网络类型"
        ntSetChild.purpose = "安全风控"
        ntSetChild.scenes = "用户启动示例出行APP时"
        ntSetChild.main = "示例出行App"
        // Same pattern for ntSet; only the purpose text differs from the rows that adapt the
        // product to devices.
        ntSetChild.condition = if (userInfoCollectResp.ntSet.isNullOrEmpty()) {
            if (UserInfoService.isLogin() && locationError) {
                "已收集-条"
            } else {
                "未收集"
            }
        } else {
            "已收集${userInfoCollectResp.ntSet.size}条"
        }
        ntSetChild.content = if (userInfoCollectResp.ntSet.isNullOrEmpty()) {
            if (UserInfoService.isLogin() && locationError) {
                "获取数据异常，请稍后重试"
            } else {
                ""
            }
        } else {
            val ntSetStr = StringBuilder()
            userInfoCollectResp.ntSet.forEach {
                ntSetStr.append(it+",")
            }
            ntSetStr.substring(0,ntSetStr.length-1)
        }
        group.children.add(ntSetChild)

        //屏幕分辨率
        val screenResolutionSetChild = PersonalInformationCollectionAdapter.CollectChild()
        screenResolutionSetChild.order = 3
        screenResolutionSetChild.title = "屏幕分辨率"
        screenResolutionSetChild.purpose = "保证产品功能适配各种设备"
        screenResolutionSetChild.scenes = "用户启动示例出行APP时"
        screenResolutionSetChild.main = "示例出行App"
        // Same pattern for screenResolutionSet, with its count and comma-joined values.
        screenResolutionSetChild.condition = if (userInfoCollectResp.screenResolutionSet.isNullOrEmpty()) {
            if (UserInfoService.isLogin() && locationError) {
                "已收集-条"
            } else {
                "未收集"
            }
        } else {
            "已收集${userInfoCollectResp.screenResolutionSet.size}条"
        }
        screenResolutionSetChild.content = if (userInfoCollectResp.screenResolutionSet.isNullOrEmpty()) {
            if (UserInfoService.isLogin() && locationError) {
                "获取数据异常，请稍后重试"
            } else {
                ""
            }
        } else {
            val screenResolutionSetStr = StringBuilder()
            userInfoCollectResp.screenResolutionSet.forEach {
                screenResolutionSetStr.append(it+",")
            }
            screenResolutionSetStr.substring(0,screenResolutionSetStr.length-1)
        }
        group.children.add(screenResolutionSetChild)

        //屏幕尺寸
        val screenSizeSetChild = PersonalInformationCollectionAdapter.CollectChild()
        screenSizeSetChild.order = 4
        screenSizeSetChild.title = "屏幕尺寸"
        screenSizeSetChild.purpose = "保证产品功能适配各种设备"
        screenSizeSetChild.scenes = "用户启动示例出行APP时"
        screenSizeSetChild.main = "示例出行App"
        // Same pattern for screenSizeSet.
        screenSizeSetChild.condition = if (userInfoCollectResp.screenSizeSet.isNullOrEmpty()) {
            if (UserInfoService.isLogin() && locationError) {
                "已收集-条"
            } else {
                "未收集"
            }
        } else {
            "已收集${userInfoCollectResp.screenSizeSet.size}条"
        }
        screenSizeSetChild.content = if (userInfoCollectResp.screenSizeSet.isNullOrEmpty()) {
            if (UserInfoService.isLogin() && locationError) {
                "获取数据异常，请稍后重试"
            } else {
                ""
            }
        } else {
            val screenSizeSetStr = StringBuilder()
            userInfoCollectResp.screenSizeSet.forEach {
                screenSizeSetStr.append(it+",")
            }
            screenSizeSetStr.substring(0,screenSizeSetStr.length-1)
        }
        group.children.add(screenSizeSetChild)

        //安卓设备ID
        val androidIdSetChild = PersonalInformationCollectionAdapter.CollectChild()
        androidIdSetChild.order = 5
        androidIdSetChild.title = "安卓设备ID"
        androidIdSetChild.purpose = "保证产品功能适配各种设备"
        androidIdSetChild.scenes = "用户启动示例出行APP时"
        androidIdSetChild.main = "示例出行App"
        // Same pattern for androidIdSet; the identifiers are shown in full, joined by commas.
        androidIdSetChild.condition = if (userInfoCollectResp.androidIdSet.isNullOrEmpty()) {
            if (UserInfoService.isLogin() && locationError) {
                "已收集-条"
            } else {
                "未收集"
            }
        } else {
            "已收集${userInfoCollectResp.androidIdSet.size}条"
        }
        androidIdSetChild.content = if (userInfoCollectResp.androidIdSet.isNullOrEmpty()) {
            if (UserInfoService.isLogin() && locationError) {
                "获取数据异常，请稍后重试"
            } else {
                ""
            }
        } else {
            val androidIdSetStr = StringBuilder()
            userInfoCollectResp.androidIdSet.forEach {
                androidIdSetStr.append(it+",")
            }
            androidIdSetStr.substring(0,androidIdSetStr.length-1)
        }
        group.children.add(androidIdSetChild)

        groupList.add(group)
        // After this sort, the returned list is the same object that was passed in, now holding
        // the new group.
        groupList.sort()
        return groupList
    }

    /**
     * Sends an empty UserInfoCollectReq through KopService. Each call posts exactly one success or
     * error state; a call does not cancel an earlier one, so the last response to arrive wins.
     */
    fun requestUserInfoCollect() {
        val request = UserInfoCollectReq()
        KopService.request(request, object : HttpCallback<UserInfoCollectResp>() {
            override fun onSuccess(data: UserInfoCollectResp) {
                userInfoCollectData.postValue(ResourceState.createSuccess(data))
            }

            override fun onFail(errorCode: Int, errorMsg: String?) {
                userInfoCollectData.postValue(ResourceState.createError(errorCode, errorMsg))
            }
        })
    }

    fun requestRealNameData() {
        // The cast throws if the service lookup does not return an HttpService.
        val httpService = AmmoxServiceManager.getInstance().getService(HttpService::class.java) as HttpService
        val headers = ArrayList<Pair<String, String>>()
        headers.add(Pair("Cache-Control", "no-cache"))
        headers.add(Pair("contentType", "application/x-www-form-urlencoded"))
        headers.add(Pair("Accept", "*/*"))
        // These go into the query string through buildUrl, while the POST body is the literal
        // "{}". biz_id is passed as given.
        val args: MutableMap<String, Any?> = HashMap()
        args["ticket"] = UserInfoService.getTicket()
        args["biz_id"] = 141
        // The wanted field names are sent as one JSON array string, which buildUrl then
        // URL-encodes.
        args["fields"] = JsonUtil.jsonFromObject(listOf(
            "auth_state", "birthday_cardid", "name",
            "cardid"
        ))
        httpService
            .post(
                buildUrl(PrivacyProtocol.getRealNameUrl(), args), "{}",
                headers, object : Callback {
                    override fun onFailure(message: String?) {
                        // Transport failures have no server code, so -1 is posted with the
                        // message.
                        realNameLiveData.postValue(ResourceState.createError(-1, message))
                    }

                    override fun onSuccess(data: String?) {
                        // Malformed JSON becomes null instead of throwing, so it falls through to
                        // the error branch below.
                        val realNameResp = try {
                            GsonBuilder().create().fromJson(data, RealNameResp:: class.java)
                        } catch (e: Exception) {
                            null
                        }
                        val realNameData = realNameResp?.data
                        if (realNameResp != null && realNameResp.errno == 0 && realNameData != null) {
                            realNameLiveData.postValue(ResourceState.createSuccess(realNameData))
                        } else {
                            // A nonzero errno is passed on as the code. A parse failure, or errno
                            // 0 with no data, posts -1, so 0 is never posted as an error code.
                            realNameLiveData.postValue(ResourceState.createError(if (realNameResp == null || realNameResp.errno == 0) -1 else realNameResp.errno))
                        }
                    }
                })
    }

    /**
     * Appends each entry as key=value, joined by "&". Only values are encoded with URLEncoder in
     * UTF-8, so a space becomes "+". Keys are appended as they are.
     */
    private fun buildUrl(url: String, args: Map<String, Any?>?): String {
        val sb = StringBuilder(url)
        // A null map adds nothing, while an empty map still adds a lone "?".
        if (args != null) {
            sb.append("?")
            var first = true
            // Entries follow the map's iteration order, which for a HashMap is unspecified, so
            // parameters may not appear in insertion order.
            for ((key, value) in args) {
                if (!first) {
                    sb.append("&")
                }
                first = false
                // value.toString() on a null value yields the text "null", so a missing ticket is
                // sent as ticket=null.
                sb.append(key).append("=").append(URLEncoder.encode(value.toString(), "UTF-8"))
            }
        }
        return sb.toString()
    }
}
