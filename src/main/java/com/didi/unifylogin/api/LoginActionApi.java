package com.didi.unifylogin.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.didi.unifylogin.base.net.LoginNetConstants;
import com.didi.unifylogin.entrance.CancelAccountActivity;
import com.didi.unifylogin.entrance.OneLoginActivity;
import com.didi.unifylogin.externalfunction.LoginOutManager;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginLog;

/**
 * What the host does with the SDK: set it up, open the login page, sign out.
 */
public class LoginActionApi {

    public void init(Context context, LoginInitParam param) {
        LoginStore.getInstance().init(context);
        if (param == null) {
            return;
        }
        LoginStore.getInstance().setCurrentBizId(param.bizId);
        LoginLog.setLogListener(param.logListener);
        ListenerManager.setWebViewListener(param.webViewListener);
        ListenerManager.setFaceListener(param.faceListener);
        ListenerManager.setGlobalizationListener(param.globalizationListener);
        if (param.netModeListener != null && param.netModeListener.getNetUrl() != null) {
            LoginNetConstants.setNetUrl(param.netModeListener.getNetUrl());
        }
    }

    public void go2Login(Context context) {
        LoginStore.getInstance().init(context);
        Intent intent = new Intent(context, OneLoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void go2CancelAccount(Context context) {
        Intent intent = new Intent(context, CancelAccountActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void loginOut(Context context) {
        new LoginOutManager().signOff(context, "logout");
    }
}
