/*
 * Reports push-related data to the push servers through HttpService: device and push-id
 * registration, state receipts for messages, and a repush request. Each request puts its
 * parameters into a HashMap and uses buildUrl to turn that map into a query string on a
 * PushServerProtocol endpoint. It then adds the same three headers and sends the request, and both
 * callbacks only log. uploadAsync moves the device upload onto a background thread started on
 * first use. repushMessage and reportState build their requests on the caller's thread, reading
 * the user fields from AmmoxBizService at call time.
 */
package com.didi.bike.polaris.biz.push.otherpush;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Pair;

import com.didi.bike.ammox.AmmoxServiceManager;
import com.didi.bike.ammox.biz.AmmoxBizService;
import com.didi.bike.ammox.biz.location.LocationInfo;
import com.didi.bike.ammox.biz.user.UserInfoService;
import com.didi.bike.ammox.tech.http.Callback;
import com.didi.bike.ammox.tech.http.HttpService;
import com.didi.bike.polaris.biz.service.LogService;
import com.didi.bike.utils.JsonUtil;
import com.didi.sdk.log.Logger;
import com.didi.sdk.security.SecurityUtil;
import com.didi.sdk.util.SUUIDHelper;
import com.didi.sdk.util.SystemUtil;
import com.didi.sdk.util.Utils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UploadPushId {

    private static final String TAG = "UploadPushId";

    /**
     * Created once by uploadAsync and kept in this static field. Its thread is started and never
     * stopped here, so queued uploads run on it one at a time in the order they were posted.
     */
    private static Handler handler;

    /**
     * 上报设备信息
     */
    public static void upload(Context context) {
        uploadDeviceInfo(context);
    }

    /**
     * Appends params as a query string. Null params returns serverUrl unchanged, while an empty
     * map leaves a trailing "?". Keys and values are URL-encoded after String.valueOf, so a
     * null value becomes "null". Order follows HashMap iteration: {uid=7, state=3}
     * may give url?state=3&uid=7.
     */
    private static String buildUrl(String serverUrl, Map<String, Object> params) {

        StringBuilder url = new StringBuilder(serverUrl);

        if (params != null) {
            url.append("?");

            boolean first = true;
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (!first) {
                    url.append("&");
                }

                if (first) {
                    first = false;
                }

                url.append(Uri.encode(String.valueOf(entry.getKey()))).append("=").append(Uri.encode(String.valueOf(entry.getValue())));
            }
        }

        return url.toString();
    }

    public static void repushMessage(final Context context) {
        String uid = AmmoxBizService.getUserInfoService().getUid();
        String repushMsg = "repushMsg uid=" + uid;

        // Returns before building any request when the uid is null or empty, so nothing is sent
        // without a user id.
        if (TextUtils.isEmpty(uid)) {
            return;
        }

        HashMap<String, Object> map = new HashMap<>();

        map.put("user_id", uid);
        map.put("type", 3);

        List<Pair<String, String>> headers = new ArrayList<Pair<String, String>>();

        headers.add(new Pair<String, String>("Cache-Control", "no-cache"));
        headers.add(new Pair<String, String>("Content-Type", "application/json"));
        headers.add(new Pair<String, String>("Accept", "*/*"));

        // The one map supplies both the query string through buildUrl and the JSON body through
        // JsonUtil. For uid 42 that gives user_id=42 and type=3 in the URL, in either order, plus
        // a body with the same two fields.
        AmmoxServiceManager.getInstance().getService(HttpService.class).post(UploadPushId.buildUrl(PushServerProtocol.repushUrl, map), JsonUtil.toJson(map),
                headers, new Callback() {
                    @Override
                    public void onFailure(String error) {
                        LogService.INSTANCE.debug("repushMsg", "fail() called with: " + error);
                    }

                    @Override
                    public void onSuccess(String response) {
                        // The charset-name String constructor declares
                        // UnsupportedEncodingException, so the catch is needed to compile even
                        // though every JVM supports utf-8.
                        try {
                            LogService.INSTANCE.debug("repushMsg", "onSuccess() called with: data = [" + new String(response.getBytes(), "utf-8") + "]");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 异步上报设备信息
     */
    public static synchronized void uploadAsync(final Context context) {

        // The method is synchronized so two first calls cannot each start a HandlerThread; the
        // null check and the assignment must stay inside that lock.
        if (handler == null) {
            HandlerThread handlerThread = new HandlerThread("uploadPushId");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }

        // Each call queues one full upload, and calls are not merged: five quick calls send five
        // requests.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The Runnable holds the context until the queued job runs.
                UploadPushId.upload(context);
            }
        });
    }

    /**
     * 消息回执
     */
    public static void reportState(Context context, int state, String content, String p_id) {
        String msg = "uploadBackToServer params state = " + state + " id = " + content;

        // Without an explicit p_id, content must parse as a JSON object with a p_id field, for
        // example {"p_id":"abc"}. Any parse failure or missing field logs the error and returns,
        // so no receipt is sent.
        if (TextUtils.isEmpty(p_id)) {
            try {
                JSONObject o = new JSONObject(content);
                p_id = o.getString("p_id");
            } catch (Exception e) {
                LogService.INSTANCE.error(TAG, e.toString());
                return;
            }
        }

        UserInfoService userInfo = AmmoxBizService.getUserInfoService();
        HashMap<String, Object> map = new HashMap<>();

        map.put("token", userInfo.getToken());
        map.put("phone", userInfo.getPhone());
        // platform is the integer 1 and state is the int passed in; buildUrl turns both into text
        // through String.valueOf.
        map.put("platform", 1);
        map.put("uid", userInfo.getUid());
        map.put("p_id", p_id);
        map.put("state", state);

        List<Pair<String, String>> headers = new ArrayList<>();

        headers.add(new Pair<String, String>("Cache-Control", "no-cache"));
        headers.add(new Pair<String, String>("Content-Type", "application/json"));
        headers.add(new Pair<String, String>("Accept", "*/*"));

        // A GET to the /update path under msgMonitorUrl. Every receipt field travels in the query
        // string.
        AmmoxServiceManager.getInstance().getService(HttpService.class).get(buildUrl(PushServerProtocol.msgMonitorUrl + "/update", map), headers, new Callback() {
            @Override
            public void onFailure(String error) {
                LogService.INSTANCE.debug("uploadBackToServer", "fail() called with: " + error);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    LogService.INSTANCE.debug("uploadBackToServer", "onSuccess() called with: data = [" + new String(response.getBytes(), "utf-8") + "]");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Gathers user, push-id, location, device and app fields into one map and sends them as query
     * parameters to idCollectorUrl.
     */
    private static void uploadDeviceInfo(final Context context) {
        final UserInfoService userInfo = AmmoxBizService.getUserInfoService();
        HashMap<String, Object> map = new HashMap<>();

        map.put(ServerParam.TOKEN, userInfo.getToken());
        map.put(ServerParam.PHONE, userInfo.getPhone());
        map.put(ServerParam.PLATFORM, 1);
        map.put(ServerParam.UID, userInfo.getUid());
        // CID and BRAND_ID come from the stored push ids; see PushConfig.getString for what comes
        // back when none is stored.
        map.put(ServerParam.CID, PushConfig.getString(context, PushConfig.GETUI_KEY));

        LocationInfo location = AmmoxBizService.getLocService().getCacheLocationInfo();

        // These log lines read the same preferences a second time and do not change what is sent.
        Logger.e(TAG, "upload() xiai mi id: " + PushConfig.getString(context, PushConfig.XIAOMI_KEY));
        Logger.e(TAG, "upload() getui mi id: " + PushConfig.getString(context, PushConfig.GETUI_KEY));

        // Without a cached location, the four coordinate keys get fixed fallback strings rather
        // than being left out. With one, lat/lng and userlat/userlng carry identical values.
        if (location == null) {
            map.put(ServerParam.LAT, "39.995008");
            map.put(ServerParam.LNG, "116.279297");
            map.put(ServerParam.USER_LAT, "39.995008");
            map.put(ServerParam.USER_LNG, "116.279297");
        } else {
            map.put(ServerParam.LAT, "" + location.latitude);
            map.put(ServerParam.LNG, "" + location.longitude);
            map.put(ServerParam.USER_LAT, "" + location.latitude);
            map.put(ServerParam.USER_LNG, "" + location.longitude);
        }

        map.put(ServerParam.BRAND_ID, PushConfig.getString(context, PushConfig.XIAOMI_KEY));
        map.put(ServerParam.BRAND, Build.BRAND);
        map.put(ServerParam.VCODE, SystemUtil.getVersionCode() + "");
        map.put(ServerParam.DEVICE_ID, SecurityUtil.getDeviceId());
        map.put(ServerParam.APP_VERSION, Utils.getVersionName(context));
        map.put(ServerParam.MODEL, Utils.getModel());
        map.put(ServerParam.OS, Build.VERSION.RELEASE);
        map.put(ServerParam.IMEI, SystemUtil.getIMEI());
        map.put(ServerParam.SUUID, SUUIDHelper.getSuuid());
        map.put(ServerParam.CHANNEL, SystemUtil.getChannelId());
        map.put(ServerParam.DATA_TYPE, "1");
        map.put(ServerParam.SIG, "");

        map.put(ServerParam.MAC, SystemUtil.getMacSerialno());
        map.put(ServerParam.CPU, SystemUtil.getCPUSerialno());
        map.put(ServerParam.ANDROID_ID, SystemUtil.getAndroidID());
        map.put(ServerParam.UUID, SecurityUtil.getUuid());
        map.put(ServerParam.NETWORK_TYPE, SystemUtil.getNetworkType());
        // Put as an Integer, not a String; buildUrl's String.valueOf turns it into "2013" in the
        // query.
        map.put(ServerParam.APP_TYPE,2013);

        List<Pair<String, String>> headers = new ArrayList<>();

        headers.add(new Pair<>("Cache-Control", "no-cache"));
        headers.add(new Pair<>("Content-Type", "application/json"));
        headers.add(new Pair<>("Accept", "*/*"));

        // All device fields go in the query string; this GET carries no body.
        AmmoxServiceManager.getInstance().getService(HttpService.class).get(buildUrl(PushServerProtocol.idCollectorUrl, map)
                , headers, new Callback() {
                    @Override
                    public void onFailure(String error) {
                        LogService.INSTANCE.debug("pushupload", "fail() called with: " + error);
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            LogService.INSTANCE.debug("pushupload", "onSuccess() called with: data = [" + new String(response.getBytes(), "utf-8") + "]");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
