/*
 * Handles WeChat requests by sending the user to the home screen and closing the hosting activity;
 * responses are ignored.
 */
package com.didi.wechatbase;

import android.app.Activity;
import android.content.Intent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class MiniProgramHandler implements DiDiWxEventHandler {

    /**
     * Starts whatever activity answers the implicit action com.didi.home in the default category,
     * then finishes the calling activity.
     */
    private void launchHome(Activity activity) {
        Intent intent = new Intent();
        intent.setAction("com.didi.home");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void handleResp(BaseResp resp, Activity activity) {
    }

    @Override
    public void handleReq(BaseReq req, Activity activity) {
        String log = "onReq start " + req.getType();
        // Both the get-message and show-message commands lead home; any other request type does
        // nothing.
        switch (req.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                //启动首页
                launchHome(activity);
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX: //显示微信传过来的消息
                //启动首页
                launchHome(activity);
                break;
            default:
                break;

        }
    }
}
