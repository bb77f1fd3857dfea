/*
 * Logs the user out, but only while a login is active. signOff sends the sign-off request with the
 * stored ticket and a reason. Without waiting for the reply, it then records a log event, clears
 * the login info in LoginStore and notifies every registered logout listener. kickOffOtherDevice
 * follows the same path with a fixed reason.
 */
package com.didi.unifylogin.externalfunction;

import android.content.Context;

import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.request.SignOffParam;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public class LoginOutManager {

    /**
     * 被逐出
     */
    public void kickOffOtherDevice(Context context) {
        signOff(context, "kickOffbyOther");
    }

    /**
     * 退出
     */
    public void signOff(Context context, String signOutReason) {
        if (!OneLoginFacade.getStore().isLoginNow()) {
            return;
        }
        // The request is built before clearLoginInfo runs, so it carries the ticket held at
        // sign-off time.
        SignOffParam signOffParam = new SignOffParam(context, LoginScene.SCENE_LOGINOUT.getSceneNum()).setTicket(LoginStore.getInstance().getTicket()).setSignOutReason(signOutReason);
        LoginModel.getNet(context).signOff(signOffParam, new RpcService.Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {

            }

            @Override
            public void onFailure(IOException e) {

            }
        });
        //登出日志
        new LoginOmegaUtil("pub_pas_login_log_out_sw").send();

        // Local login state is cleared whether or not the server call succeeds, because the
        // callbacks above do nothing and this line runs right after the request is issued.
        LoginStore.getInstance().clearLoginInfo();
        //通知登出监听者
        for (LoginListeners.LoginOutListener listener : ListenerManager.getLoginOutListeners()) {
            listener.onSuccess();
        }
        LoginLog.write("loginOut");
    }
}
