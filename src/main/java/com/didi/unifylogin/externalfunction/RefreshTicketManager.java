package com.didi.unifylogin.externalfunction;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.request.RutParam;
import com.didi.unifylogin.base.net.pojo.response.RutResponse;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginLog;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

/**
 * Exchanges the stored ticket for a fresh one (request type 2), now or after a delay.
 */
public class RefreshTicketManager {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public void refreshTicket(Context context) {
        final String ticket = LoginStore.getInstance().getTicket();
        if (TextUtils.isEmpty(ticket)) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        RutParam param = new RutParam(appContext, LoginScene.SCENE_UNDEFINED.getSceneNum());
        param.setType("2").setTicket(ticket);
        LoginModel.getNet(appContext).fetchRut(param, new RpcService.Callback<RutResponse>() {
            @Override
            public void onSuccess(RutResponse response) {
                if (!ticket.equals(LoginStore.getInstance().getTicket())) {
                    LoginLog.write("refreshTicket ignored, session changed");
                    return;
                }
                if (response != null && response.errno == 0 && !TextUtils.isEmpty(response.ticket)) {
                    LoginStore.getInstance().setTicket(response.ticket);
                    LoginStore.getInstance().setToken(response.ticket);
                    LoginLog.write("refreshTicket ok");
                } else {
                    LoginLog.write("refreshTicket errno " + (response == null ? -1 : response.errno));
                }
            }

            @Override
            public void onFailure(IOException e) {
                LoginLog.write("refreshTicket failed " + e);
            }
        });
    }

    public void scheduleRefresh(final Context context, long delayMillis) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshTicket(context);
            }
        }, Math.max(0, delayMillis));
    }
}
