package com.didi.sdk.dmc;

import android.content.Context;

import com.didi.sdk.nimble.imc.annotation.ImcProtocol;

/**
 * 供外部模块获取微信临时code的接口
 */
@ImcProtocol
public interface WechatUserCodeProtocol {
    /**
     * 使用微信快速登录
     */
    void loginWithWechat(Context context, WechatTempCodeCallback callback);
}
