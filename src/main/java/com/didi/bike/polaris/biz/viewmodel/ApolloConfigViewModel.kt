package com.didi.bike.polaris.biz.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.didichuxing.apollo.sdk.Apollo
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import org.json.JSONObject

/**
 * Remote configs (Apollo toggles): a config object is read from the toggle's experiment params
 * when the toggle is on, else it is null.
 */
class ApolloConfigViewModel : ViewModel() {
    private val gson = Gson()

    fun <T> getConfig(key: String, cls: Class<T>): LiveData<T?> {
        val data = MutableLiveData<T?>()
        Apollo.getToggleAsync(key, null, 0, 0) { result ->
            val toggle = result.toggle
            if (toggle == null || !toggle.allow()) {
                data.value = null
                return@getToggleAsync
            }
            val json = JsonObject()
            for (field in cls.declaredFields) {
                val name = field.getAnnotation(SerializedName::class.java)?.value ?: field.name
                val value: String? = toggle.experiment?.getParam(name, null as String?)
                if (value != null) json.addProperty(name, value)
            }
            data.value = try {
                gson.fromJson(json, cls)
            } catch (e: Exception) {
                null
            }
        }
        return data
    }

    fun <T> getConfigLiveData(key: String, cls: Class<T>): LiveData<T?> = getConfig(key, cls)

    /**
     * Whether the toggle is on, as {"allow": true|false}.
     */
    fun getConfig(key: String): LiveData<JSONObject> {
        val data = MutableLiveData<JSONObject>()
        Apollo.getToggleAsync(key, null, 0, 0) { result ->
            data.value = JSONObject().put("allow", result.toggle?.allow() == true)
        }
        return data
    }
}
