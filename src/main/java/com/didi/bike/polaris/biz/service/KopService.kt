package com.didi.bike.polaris.biz.service

import android.util.Pair
import com.didi.bike.ammox.biz.AmmoxBizService
import com.didi.bike.ammox.biz.kop.ApiAnnotation
import com.didi.bike.ammox.biz.kop.DynamicRequest
import com.didi.bike.ammox.biz.kop.HttpCallback
import com.didi.bike.ammox.biz.kop.Request
import com.didi.bike.ammox.tech.AmmoxTechService
import com.didi.bike.ammox.tech.http.Callback
import com.didi.bike.polaris.biz.network.bean.StoreListResp
import com.didi.bike.polaris.biz.network.request.StoreListReq
import com.google.gson.Gson
import com.google.gson.JsonParser
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.net.URLEncoder

/**
 * Sends [Request]s to the KOP gateway of their env: POST host?api=..&apiVersion=.. with the request
 * as JSON body; the answer is {"code":200,"msg":..,"data":..}, data parsed as the request's T.
 */
object KopService {
    @JvmField
    val instance = this

    private const val SUCCESS_CODE = 200
    private val gson = Gson()

    fun <T> request(req: Request<T>, callback: HttpCallback<in T>?) {
        val annotation = (req as? DynamicRequest<*>)?.apiAnnotation ?: req.javaClass.getAnnotation(ApiAnnotation::class.java)
        if (annotation == null) {
            callback?.onFail(-1, "no api for ${req.javaClass.name}")
            return
        }
        val provider = AmmoxBizService.getEnvService().getHostProvider(annotation.productId)
        val url = provider.baseUrl +
                "?api=" + URLEncoder.encode(annotation.api, "UTF-8") +
                "&apiVersion=" + URLEncoder.encode(annotation.apiVersion, "UTF-8") +
                "&appKey=" + URLEncoder.encode(provider.appKey, "UTF-8") +
                "&timestamp=" + System.currentTimeMillis() +
                "&osType=2" +
                "&token=" + URLEncoder.encode(UserInfoService.getTicket(), "UTF-8")
        val headers = listOf(Pair("Content-Type", "application/json"))
        val body = if (req is DynamicRequest<*>) gson.toJson(req.params) else gson.toJson(req)
        AmmoxTechService.getHttpService().post(url, body, headers, object : Callback {
            override fun onSuccess(response: String?) {
                handleResponse(response, dataType(req), callback)
            }

            override fun onFailure(message: String?) {
                callback?.onFail(-1000, message)
            }
        })
    }

    fun queryStoreList(req: StoreListReq, callback: HttpCallback<in StoreListResp>?) {
        request(req, callback)
    }

    private fun <T> handleResponse(response: String?, type: Type, callback: HttpCallback<in T>?) {
        if (callback == null) return
        val json = try {
            JsonParser.parseString(response ?: "").asJsonObject
        } catch (e: Exception) {
            callback.onFail(0, "ParseError")
            return
        }
        val code = json.get("code")?.asInt ?: 0
        val msg = json.get("msg")?.takeIf { !it.isJsonNull }?.asString
        if (code != SUCCESS_CODE) {
            callback.onFail(code, msg)
            return
        }
        val data: T? = try {
            gson.fromJson<T>(json.get("data"), type)
        } catch (e: Exception) {
            callback.onFail(0, "ParseError")
            return
        }
        @Suppress("UNCHECKED_CAST")
        callback.onSuccess(data as T)
    }

    private fun dataType(req: Request<*>): Type {
        var cls: Class<*>? = req.javaClass
        while (cls != null) {
            val sup = cls.genericSuperclass
            if (sup is ParameterizedType && sup.rawType == DynamicRequest::class.java) {
                return sup.actualTypeArguments[0]
            }
            for (itf in cls.genericInterfaces) {
                if (itf is ParameterizedType && itf.rawType == Request::class.java) {
                    return itf.actualTypeArguments[0]
                }
            }
            cls = cls.superclass
        }
        return Any::class.java
    }
}
