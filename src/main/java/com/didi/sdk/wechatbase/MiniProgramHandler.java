/*
 * Sends the user back to the app's home screen when WeChat delivers a get-message or show-message
 * request, and ignores every response.
 */
package com.didi.sdk.wechatbase;

import android.app.Activity;
import android.content.Intent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class MiniProgramHandler implements DiDiWxEventHandler {

    /**
     * Starts whichever activity answers the com.didi.home action with the default category, then
     * finishes the calling activity so it leaves the back stack.
     */
    private void returnToHome(Activity activity) {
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
        String msg = "onReq start " + req.getType();
        // Both WeChat command types take the same path. Any other request type does nothing.
        switch (req.getType()){
            case  ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                //调用返回APP的方法
                returnToHome(activity);
            break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                returnToHome(activity);
                break;
                default:
                    break;
        }
    }
}
