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
 * Sends the calls through [KopService].
 */
class DefaultKopWebService : KopWebService {
    override fun <T> request(req: Request<T>, callback: HttpCallback<in T>) = KopService.request(req, callback)

    override fun getSecurityAlertMessage(req: SecurityAlertMessageReq, callback: HttpCallback<in SecurityAlertMessage>) =
        KopService.request(req, callback)

    override fun queryInsConfig(req: InsReq, callback: HttpCallback<in InsConfig>) = KopService.request(req, callback)

    override fun queryStoreConfig(req: StoreConfigReq, callback: HttpCallback<in StoreConfigResp>) =
        KopService.request(req, callback)
}
