package com.didi.sdk.dmc;

import com.didi.sdk.nimble.imc.annotation.ImcProtocol;

/**
 * 给外部模块返回微信临时code的回调
 */
@ImcProtocol
public interface WechatTempCodeCallback {
    /**
     * 返回微信临时code
     * @param tempCode 获取到的微信临时code
     */
    void onCodeReceived(String tempCode);
}
