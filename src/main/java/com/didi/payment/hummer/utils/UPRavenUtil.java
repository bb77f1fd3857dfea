/*
 * Sets up the Raven SDK with user identifiers. A map of phone, oid, uid and a fixed aid is built
 * and passed as config under that same fixed id string.
 */
package com.didi.payment.hummer.utils;

import android.content.Context;

import com.didi.raven.RavenSdk;
import com.didi.unifylogin.api.OneLoginFacade;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;

public class UPRavenUtil {

    /**
     * 构建Raven配置所需的用户信息
     */
    public static HashMap<String, String> getRavenConfigParams() {
        HashMap<String, String> configParams = new HashMap<>(4);
        // With no login store, phone and uid become empty strings rather than null.
        String phone = OneLoginFacade.getStore() != null ? OneLoginFacade.getStore().getPhone() : "";
        configParams.put("p", phone);
        String oid = Omega.getOmegaId();
        configParams.put("oid", oid);
        String uid = OneLoginFacade.getStore() != null ? OneLoginFacade.getStore().getUid() : "";
        configParams.put("uid", uid);
        configParams.put("aid", "1190");
        return configParams;
    }

    /**
     * 初始化Raven SDK并设置配置
     */
    public static void initRavenSdk(Context context) {
        // init runs only once, but setConfig runs on every call, so later calls refresh the user
        // values.
        if (!RavenSdk.isInit()) {
            RavenSdk.init(context);
        }
        HashMap<String, String> configParams = getRavenConfigParams();
        RavenSdk.getInstance().setConfig("1190", configParams);
    }
}
