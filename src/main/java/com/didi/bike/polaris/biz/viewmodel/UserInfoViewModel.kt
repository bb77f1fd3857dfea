/*
 * Loads and updates the user's nickname and queries real-name verification state, publishing each
 * outcome through a LiveData field the UI observes. Nickname calls go through KopService with
 * typed request objects. The real-name query instead builds a query-string URL with buildUrl,
 * posts it through the raw HttpService and parses the JSON itself with Gson. A successfully loaded
 * or updated nickname is also written to StorageService under key_user_nick. When the server
 * returns no nickname or fails, loadNick falls back to the nickname UserInfoService already holds.
 */
package com.didi.bike.polaris.biz.viewmodel

import android.net.Uri
import android.text.TextUtils

import androidx.lifecycle.PolLiveData
import androidx.lifecycle.ViewModel

import com.didi.bike.ammox.AmmoxService
import com.didi.bike.ammox.AmmoxServiceManager
import com.didi.bike.ammox.biz.AmmoxBizService
import com.didi.bike.ammox.biz.kop.HttpCallback
import com.didi.bike.ammox.tech.http.Callback
import com.didi.bike.ammox.tech.http.HttpService
import com.didi.bike.polaris.biz.network.bean.RealNameData
import com.didi.bike.polaris.biz.network.bean.RealNameResp
import com.didi.bike.polaris.biz.network.bean.ResourceState
import com.didi.bike.polaris.biz.network.bean.UserInfoResp
import com.didi.bike.polaris.biz.network.request.QueryUserReq
import com.didi.bike.polaris.biz.network.request.UpdateNickReq
import com.didi.bike.polaris.biz.privacy.PrivacyProtocol
import com.didi.bike.polaris.biz.service.KopService
import com.didi.bike.polaris.biz.service.StorageService
import com.didi.bike.polaris.biz.service.UserInfoService
import com.didi.bike.utils.JsonUtil
import com.google.gson.GsonBuilder

import java.util.ArrayList
import java.util.HashMap

class UserInfoViewModel : ViewModel() {
    /**
     * 更新用户昵称结果
     */
    val nickUpdateResult = PolLiveData<Boolean>()

    /**
     * 实时显示昵称
     */
    val nickLiveData = PolLiveData<String>()

    /**
     * 查询实名认证信息LiveData
     */
    val realNameLiveData = PolLiveData<ResourceState<RealNameData>>()

    /**
     * Appends data as a query string: url "u" with {a=1} gives "u?a=1", and each further entry
     * adds "&key=value". Only values are percent-encoded by Uri.encode; keys are appended raw. A
     * null map leaves the url unchanged, while an empty map still adds a lone "?". Pairs appear in
     * the map's iteration order.
     */
    private fun buildUrl(url: String, data: Map<String, Any?>?): String {
        val sb: StringBuilder = StringBuilder(url)
        data?.let {
            sb.append("?")
            var isFirst = true
            for ((key, value) in it) {
                if (!isFirst) {
                    sb.append("&")
                }
                isFirst = false
                sb.append(key)
                sb.append("=")
                sb.append(Uri.encode(value?.toString()))
            }
        }
        return sb.toString()
    }

    /**
     * 加载用户昵称。
     */
    fun loadNick() {
        val req = QueryUserReq()
        val fields: MutableList<String> = ArrayList()
        fields.add("nick")
        // The server expects the wanted field names as a JSON array string, here ["nick"].
        req.fields = JsonUtil.jsonFromObject(fields)
        KopService.instance.request(req, object : HttpCallback<UserInfoResp>() {
            override fun onSuccess(result: UserInfoResp) {
                // An empty or null server nickname is replaced by the local one before caching, so
                // the cache and the UI get the local nickname instead of a blank.
                if (TextUtils.isEmpty(result.nick))
                    result.nick = UserInfoService.instance.getNick()
                StorageService.instance.putString("key_user_nick", result.nick)
                nickLiveData.postValue(result.nick)
            }

            override fun onFail(code: Int, msg: String?) {
                // The failure path posts the local nickname but leaves the stored key_user_nick
                // value untouched.
                nickLiveData.postValue(UserInfoService.instance.getNick())
            }
        })
    }

    /**
     * 查询实名状态
     */
    fun loadRealName() {
        val service: AmmoxService =
            AmmoxServiceManager.getInstance().getService(HttpService::class.java)
        val httpService = service as HttpService
        val headerList: MutableList<android.util.Pair<String, String>> =
            mutableListOf()
        headerList.add(android.util.Pair("Cache-Control", "no-cache"))
        headerList.add(
            android.util.Pair(
                "contentType",
                "application/x-www-form-urlencoded"
            )
        )
        headerList.add(android.util.Pair("Accept", "*/*"))
        // These pairs become the query string through buildUrl; the POST body itself is only the
        // empty JSON object "{}".
        val dataMap = HashMap<String, Any?>()
        dataMap["ticket"] = UserInfoService.instance.getTicket()
        dataMap["biz_id"] = 141
        val fields: MutableList<String> = ArrayList()
        fields.add("auth_state")
        fields.add("birthday_cardid")
        fields.add("name")
        fields.add("cardid")
        dataMap["fields"] = JsonUtil.jsonFromObject(fields)
        httpService.post(
            buildUrl(PrivacyProtocol.Companion.realNameUrl(), dataMap),
            "{}",
            headerList,
            object : Callback {
                override fun onSuccess(response: String?) {
                    // A parse failure becomes null, which the check below reports as error -1
                    // instead of letting the exception escape the callback.
                    val realNameResp = try {
                        GsonBuilder().create().fromJson(
                            response,
                            RealNameResp::class.java
                        )
                    } catch (e: Exception) {
                        null
                    }
                    // errno 0 with data is success; any other errno is posted as an error carrying
                    // that code, and an empty, non-JSON or data-less answer as -1.
                    val realNameData = realNameResp?.data
                    if (realNameResp != null && realNameResp.errno == 0 && realNameData != null) {
                        if (AmmoxBizService.getConfigService().getBoolean("network_env_plr")) {
                            realNameData.authState = "2"
                            realNameData.birthdayCardid = "1990-03-02"
                        }
                        realNameLiveData.postValue(ResourceState.createSuccess(realNameData))
                    } else {
                        realNameLiveData.postValue(ResourceState.createError(if (realNameResp == null || realNameResp.errno == 0) -1 else realNameResp.errno))
                    }
                }

                override fun onFailure(message: String?) {
                    realNameLiveData.postValue(ResourceState.createError(-1, message))
                }
            })
    }

    /**
     * 更新用户昵称
     */
    fun updateNick(nick: String) {
        val req = UpdateNickReq()
        req.nick = nick
        KopService.instance.request(req, object : HttpCallback<Boolean>() {
            override fun onSuccess(result: Boolean) {
                // Only a confirmed true result caches the new nickname, so a rejected update
                // leaves key_user_nick at its previous value.
                if (result) {
                    StorageService.instance.putString("key_user_nick", nick)
                    nickUpdateResult.postValue(true)
                } else {
                    nickUpdateResult.postValue(false)
                }
            }

            override fun onFail(code: Int, msg: String?) {
                nickUpdateResult.postValue(false)
            }
        })
    }
}
