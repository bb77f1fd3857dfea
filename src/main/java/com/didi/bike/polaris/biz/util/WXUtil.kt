package com.didi.bike.polaris.biz.util

import android.content.Context
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Opens WeChat mini programs through the WeChat open SDK.
 */
object WXUtil {
    /**
     * @return false when WeChat is not installed or refuses the request
     */
    @JvmStatic
    fun openMiniProgram(context: Context, appId: String, userName: String, path: String?, programType: Int?): Boolean {
        val api = WXAPIFactory.createWXAPI(context, appId)
        if (!api.isWXAppInstalled) return false
        val req = WXLaunchMiniProgram.Req()
        req.userName = userName
        req.path = path
        req.miniprogramType = programType ?: WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
        return api.sendReq(req)
    }

    @JvmStatic
    fun launchMiniProgram(context: Context, appId: String, userName: String, programType: Int?, path: String?): Boolean =
        openMiniProgram(context, appId, userName, path, programType)
}
