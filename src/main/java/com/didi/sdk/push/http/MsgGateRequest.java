/*
 * Sends the push gateway three kinds of request: an account report carrying each channel's push
 * key and ID, a message pull, and a receipt for a delivered message. Every request first calls
 * loadParams to fill the static data generators. createParams then builds a fresh map of app,
 * user, device, build and network values, and the caller adds its own keys. An RpcService for
 * MsgGateService aimed at url() sends the map. The generators and the host are static, so all
 * callers share them, and the account and receipt calls only log their outcome.
 */
package com.didi.sdk.push.http;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.didi.sdk.data.AppDataGenerator;
import com.didi.sdk.data.BuildDataGenerator;
import com.didi.sdk.data.CityDataGenerator;
import com.didi.sdk.data.DataLoadUtil;
import com.didi.sdk.data.DeviceDataGenerator;
import com.didi.sdk.data.MapDataGenerator;
import com.didi.sdk.data.SystemDataGenerator;
import com.didi.sdk.data.UserDataGenerator;
import com.didi.sdk.data.UserLocationDataGenerator;
import com.didi.sdk.logging.Logger;
import com.didi.sdk.logging.LoggerFactory;
import com.didi.sdk.push.OutPushDataGenerator;
import com.didi.sdk.util.MD5;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class MsgGateRequest {
    private static Logger logger = LoggerFactory.getLogger("DiDiPush");

    /** The gate: the setting "push.gate.host" ("http://host:port") names it, else https://sHost. */
    public static final String HOST_SETTING = "push.gate.host";
    // 服务器地址
    private static String sHost = "gateway.example";
    /**
     * Each generator is loaded lazily by loadParams and then kept for all later requests; while
     * one is null, its keys are left out by createParams.
     */
    private static UserDataGenerator userDataGenerator;
    private static MapDataGenerator mapDataGenerator;
    private static DeviceDataGenerator deviceDataGenerator;
    private static SystemDataGenerator systemDataGenerator;
    private static BuildDataGenerator buildDataGenerator;
    private static AppDataGenerator appDataGenerator;
    private static UserLocationDataGenerator userLocationDataGenerator;
    private static CityDataGenerator cityDataGenerator;
    private static OutPushDataGenerator outPushDataGenerator;

    /**
     * Runs asynchronously: it returns once the request is handed to the RpcService, and the
     * outcome is only logged. A null or empty pushInfo still sends the common parameters.
     */
    public static void connectAccount(Context context, PushInfo... pushInfo) {
        loadParams();
        Map<String, Object> params = new HashMap(createParams(context));
        if (pushInfo != null && pushInfo.length > 0) {
            // Each channel's ID is stored under its own pushKey, so two infos with the same key
            // leave only the later ID. A key equal to a common parameter name replaces that value.
            for (PushInfo info : pushInfo) {
                params.put(info.pushKey, info.pushID);
            }
        }
        logger.debug("connectAccount params = " + params);
        new RpcServiceFactory(context).newRpcService(MsgGateService.class, url()).collectCid(params, new RpcService.Callback<String>() {
            @Override
            public void onSuccess(String response) {
                logger.info("collect cid success: " + response);
            }

            @Override
            public void onFailure(IOException e) {
                logger.warn("collect cid failed: " + e);
            }
        });
    }

    /**
     * Builds a new map on every call, so the time value is current for each request. Keys come in
     * groups, one per generator, and a missing generator drops its whole group, except app_type,
     * which falls back to "1".
     */
    private static Map<String, Object> createParams(Context context) {
        Map<String, Object> params = new HashMap<>();
        if (mapDataGenerator != null) {
            params.put("maptype", mapDataGenerator.getMapType(context));
        }
        if (appDataGenerator != null) {
            params.put("vcode", appDataGenerator.getVcode());
            params.put("appversion", appDataGenerator.getVersion());
            params.put("channel", appDataGenerator.getChannel());
            params.put("lang", appDataGenerator.getLang());
        }


        if (userDataGenerator != null) {
            params.put("token", userDataGenerator.getToken());
        }

        //网络类型
        if (systemDataGenerator != null) {
            params.put("networkType", systemDataGenerator.getNetworkType());
        }

        if (buildDataGenerator != null) {
            params.put("brand", buildDataGenerator.getBrand());
            params.put("model", buildDataGenerator.getModel());
            params.put("os", buildDataGenerator.getOs());
        }

        if (deviceDataGenerator != null) {
            params.put("ddfp", deviceDataGenerator.getIMEI());
            params.put("suuid", deviceDataGenerator.getSuuid());
            params.put("cpu", deviceDataGenerator.getCpu());
            params.put("uuid", deviceDataGenerator.getUuid());
            // The cancel value is the MD5 digest of suuid followed by a fixed suffix, lowercased.
            String cancel = deviceDataGenerator.getSuuid() + "SALT_PLACEHOLDER";
            cancel = MD5.digest(cancel).toLowerCase();
            params.put("cancel", cancel);
        }

        if (outPushDataGenerator != null) {
            String type = outPushDataGenerator.getAppType();
            params.put("app_type", type);
        } else {
            params.put("app_type", "1");
        }

        //当前请求的时间戳
        String time = System.currentTimeMillis() + "";
        // Milliseconds since the epoch, written as a decimal string.
        params.put("time", time);
        params.put("datatype", "1"); //默认为1
        params.put("platform", "1");//默认值为1
        // Reports "1" when the app may post notifications and "0" when the user has turned them
        // off.
        params.put("push_enabled", NotificationManagerCompat.from(context).areNotificationsEnabled() ? "1" : "0");
        return params;
    }

    /**
     * Each generator is fetched only while its field is still null, so a lookup that returns null
     * is tried again on the next request, and one that was found is reused.
     */
    private static void loadParams() {
        if (userDataGenerator == null) {
            userDataGenerator = DataLoadUtil.load(UserDataGenerator.class);
        }

        if (deviceDataGenerator == null) {
            deviceDataGenerator = DataLoadUtil.load(DeviceDataGenerator.class);
        }

        if (systemDataGenerator == null) {
            systemDataGenerator = DataLoadUtil.load(SystemDataGenerator.class);
        }

        if (buildDataGenerator == null) {
            buildDataGenerator = DataLoadUtil.load(BuildDataGenerator.class);
        }

        if (appDataGenerator == null) {
            appDataGenerator = DataLoadUtil.load(AppDataGenerator.class);
        }

        if (userLocationDataGenerator == null) {
            userLocationDataGenerator = DataLoadUtil.load(UserLocationDataGenerator.class);
        }


        if (mapDataGenerator == null) {
            mapDataGenerator = DataLoadUtil.load(MapDataGenerator.class);
        }

        if (cityDataGenerator == null) {
            cityDataGenerator = DataLoadUtil.load(CityDataGenerator.class);
        }

        if (outPushDataGenerator == null) {
            outPushDataGenerator = DataLoadUtil.load(OutPushDataGenerator.class);
        }
    }


    /**
     * push模块拉取消息
     */
    public static boolean pullMsg(Context context, RpcService.Callback<String> callback) {
        loadParams();
        // Without a user token, no request is made and false is returned. True means only that the
        // pull was sent; its reply reaches the caller's callback.
        if (userDataGenerator == null || TextUtils.isEmpty(userDataGenerator.getToken())) {
            return false;
        }

        Map<String, Object> params = new HashMap(createParams(context));
        new RpcServiceFactory(context).newRpcService(MsgGateService.class, url()).pullMsg(params, callback);
        return true;
    }

    /**
     * 如果需要添加动态host，在此方法中添加
     */
    public static void setHost(String host) {
        // The new host is used by every later request unless the push.gate.host system property is
        // set, because url() prefers that property.
        MsgGateRequest.sHost = host;
    }

    /**
     * 返回给服务器，消息已收到
     */
    public static void uploadBackToServer(Context context, int state, String pid) {
        loadParams();
        Map<String, Object> params = new HashMap(createParams(context));
        // The message's p_id and its delivery state are added on top of the common parameters.
        params.put("p_id", pid);
        params.put("state", state);
        logger.debug("uploadBackToServer params = " + params);
        new RpcServiceFactory(context).newRpcService(MsgGateService.class, url()).uploadBackToServer(params, new RpcService.Callback<String>() {
            @Override
            public void onSuccess(String response) {
                logger.info("upload back to server success: " + response);
            }

            @Override
            public void onFailure(IOException e) {
                logger.warn("upload back to server failed: " + e);
            }
        });
    }

    private static String url() {
        return System.getProperty(HOST_SETTING, "https://" + sHost) + "/server";
    }

}
