/*
 * Asks the privacy-protocol query URL for its state and posts a single Boolean to resultData. A
 * failed request, unparseable JSON, a non-zero errno or an empty scene_map all post true.
 * Otherwise the "app" id from scene_map is stored as the unsigned id and compared with the stored
 * signed id.
 */
package com.didi.bike.polaris.biz.viewmodel

import androidx.lifecycle.MutableLiveData
import com.didi.bike.ammox.AmmoxServiceManager
import com.didi.bike.ammox.tech.http.Callback
import com.didi.bike.ammox.tech.http.HttpService
import com.didi.bike.polaris.biz.privacy.PrivacyProtocol
import com.didi.bike.polaris.biz.service.StorageService
import com.didi.bike.utils.JsonUtil
import org.json.JSONObject

/**
 * 用户隐私协议逻辑操作ViewModel
 */

class PrivacyViewModel :ProcessViewModel() {

    /**
     * Written only with postValue from the HTTP callback, so observers receive it on the main
     * thread.
     */
    val resultData = MutableLiveData<Boolean>()

    fun checkPrivacy() {
        var http = AmmoxServiceManager.getInstance().getService(HttpService::class.java)
        http.request(PrivacyProtocol.getQueryUrl(),null,object : Callback {
            override fun onSuccess(response: String?) {
                var jsonObject = try {
                    JSONObject(response)
                } catch (e: Exception) {
                    resultData.postValue(true)
                    // Returning here leaves onSuccess, so jsonObject is always a parsed object
                    // below.
                    return
                }
                if (jsonObject.optInt("errno") == 0) {
                    val data = jsonObject.optJSONObject("data")
                    if (JsonUtil.isEmpty(data.optString("scene_map"))) {
                        resultData.postValue(true)
                    } else {
                        val appData = data.optJSONObject("scene_map")
                        // The id is stored first and then read back, so the comparison uses the
                        // value just received. For example, app 3 with key_sign_id 3 gives true,
                        // and with no key_sign_id (default 0) gives false. A missing "app" reads
                        // as 0, which equals the default of 0.
                        StorageService.putInt("key_un_sign_id", appData.optInt("app"))
                        val unReadId = StorageService.getInt("key_un_sign_id", 0)
                        val readId = StorageService.getInt("key_sign_id", 0)
                        resultData.postValue(unReadId == readId)
                    }
                } else {
                    resultData.postValue(true)
                }
            }

            override fun onFailure(message: String?) {
                resultData.postValue(true)
            }

        })
    }



}
