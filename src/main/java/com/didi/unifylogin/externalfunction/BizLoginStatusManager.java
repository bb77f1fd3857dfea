/*
 * Sends two one-way status requests through the login network layer and saves what the server
 * returns into the shared LoginStore singleton. Both requests are built with the undefined login
 * scene. The all-status request also carries the ticket held by LoginStore at call time, and
 * ExternalFunction only calls it while a login is active. Results arrive asynchronously through
 * RpcService callbacks, and a null response or a network failure leaves the store untouched.
 */
package com.didi.unifylogin.externalfunction;

import android.content.Context;

import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.request.GetAllBizStatusParam;
import com.didi.unifylogin.base.net.pojo.request.NavIdListParam;
import com.didi.unifylogin.base.net.pojo.response.AllBizStatusResponse;
import com.didi.unifylogin.base.net.pojo.response.NavIdListResponse;
import com.didi.unifylogin.store.LoginStore;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public class BizLoginStatusManager {

    /**
     * get navID list
     */
    public static void requestNavIdList(Context context) {
        NavIdListParam navIdListParam = new NavIdListParam(context, LoginScene.SCENE_UNDEFINED.getSceneNum());
        LoginModel.getNet(context)
                .getNavIdList(navIdListParam, new RpcService.Callback<NavIdListResponse>() {
                    @Override
                    public void onSuccess(final NavIdListResponse loginNavIdListResult) {
                        if (loginNavIdListResult == null) {
                            return;
                        }
                        // The response's mAppData is stored as-is, with no check that it is
                        // present.
                        LoginStore.getInstance().saveNavIdList(loginNavIdListResult.mAppData);
                    }

                    @Override
                    public void onFailure(IOException e) {

                    }
                });
    }

    /**
     * get all biz's ticket status
     */
    public static void requestAllBizStatus(Context context) {
        GetAllBizStatusParam param = new GetAllBizStatusParam(context, LoginScene.SCENE_UNDEFINED.getSceneNum());
        // The ticket is read when the request is built, so a ticket replaced later does not affect
        // a request already in flight.
        param.setTicket(LoginStore.getInstance().getTicket());
        LoginModel.getNet(context)
                .getAllBizStatus(param, new RpcService.Callback<AllBizStatusResponse>() {
                    @Override
                    public void onSuccess(AllBizStatusResponse response) {
                        if (response != null) {
                            LoginStore.getInstance().saveAllBizStatus(response.getData());
                        }
                    }

                    @Override
                    public void onFailure(IOException e) {

                    }
                });
    }
}
