/*
 * Callback contract that receives WeChat SDK requests and responses together with the activity
 * hosting them.
 */
package com.didi.wechatbase;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface DiDiWxEventHandler {

    void handleResp(BaseResp resp, Activity activity);

    void handleReq(BaseReq req, Activity activity);
}
