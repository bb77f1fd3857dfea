/*
 * Callback contract that lets separate modules receive WeChat requests and responses along with
 * the activity that received them.
 */
package com.didi.sdk.wechatbase;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface DiDiWxEventHandler {

    public void handleReq(BaseReq req, Activity activity);

    public void handleResp(BaseResp resp, Activity activity);

}
