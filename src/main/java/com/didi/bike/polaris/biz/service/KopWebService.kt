package com.didi.bike.polaris.biz.service

import com.didi.bike.ammox.biz.kop.HttpCallback
import com.didi.bike.ammox.biz.kop.Request
import com.didi.bike.polaris.biz.network.bean.SecurityAlertMessage
import com.didi.bike.polaris.biz.network.bean.StoreConfigResp
import com.didi.bike.polaris.biz.network.request.SecurityAlertMessageReq
import com.didi.bike.polaris.biz.network.request.StoreConfigReq
import com.didi.bike.polaris.biz.pages.insurance.model.InsConfig
import com.didi.bike.polaris.biz.pages.insurance.model.InsReq

/**
 * The gateway calls of the view models; tests may hand in another implementation.
 */
interface KopWebService {
    fun <T> request(req: Request<T>, callback: HttpCallback<in T>)

    fun getSecurityAlertMessage(req: SecurityAlertMessageReq, callback: HttpCallback<in SecurityAlertMessage>)

    fun queryInsConfig(req: InsReq, callback: HttpCallback<in InsConfig>)

    fun queryStoreConfig(req: StoreConfigReq, callback: HttpCallback<in StoreConfigResp>)
}
