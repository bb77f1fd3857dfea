/*
 * Receives Getui push callbacks and acts on two of them; the other callbacks do nothing. When a
 * client id arrives, the id PushManager now reports is compared with the value stored under
 * "getui_key". If they differ, the id goes to PushConfig and an upload through UploadPushId is
 * queued on a handler 15 seconds later. Each pass-through message has its payload decoded to text,
 * reported with state 3, and handed to PushDispather.
 */
package com.didi.bike.polaris.biz.push.otherpush.getui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.didi.bike.polaris.biz.push.PushDispather;
import com.didi.bike.polaris.biz.push.otherpush.PushConfig;
import com.didi.bike.polaris.biz.push.otherpush.UploadPushId;
import com.didi.bike.polaris.biz.service.LogService;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * 继承GTIntentService接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收cid<br>
 * onReceiveOnlineState cid离线上线通知<br>
 * onReceiveCommandResult 各种事件处理回执<br>
 */
public class GeTuiIntentService extends GTIntentService {

    private final static String tag = "getuitag";
    /**
     * 延时上传推送id.
     */
    private final Handler handler = new Handler() {
        // Ignores msg.what and the message contents, so every queued message triggers one
        // asynchronous upload with the application context; two id changes within 15 seconds queue
        // two uploads.
        @Override
        public void handleMessage(final Message msg) {
            UploadPushId.uploadAsync(getApplication());
        };
    };

    @Override
    public void onReceiveServicePid(Context context, int pid) {

    }

    /**
     * 接收cid
     */
    @Override
    public void onReceiveClientId(Context context, String clientid) {
        // The clientid argument is only logged; the comparison below uses the id PushManager
        // reports at this moment.
        LogService.INSTANCE.log("GTIntentService", "onReceiveClientId -> clientid = " + clientid);
        String oldCid = PushConfig.getString(context, "getui_key");
        String cid = PushManager.getInstance().getClientid(context);
        LogService.INSTANCE.log(tag, " oldCid: " + oldCid);
        LogService.INSTANCE.log(tag, " newCid: " + cid);
        // An empty stored value counts as a change, so the first id after install is always handed
        // to PushConfig and scheduled for upload 15 * 1000 = 15000 ms later.
        if (TextUtils.isEmpty(oldCid) || !oldCid.equals(cid)) {
            //保存新的cid
            PushConfig.getBoolean(context, "getui_key", PushManager.getInstance().getClientid(context));
            // 上传cid到服务器
            handler.sendEmptyMessageDelayed(102, 15*1000);
        }
    }

    /**
     * 接收透传消息
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        byte[] payload = msg.getPayload();
        // new String(byte[]) decodes with the platform default charset.
        String data = new String(payload);
        LogService.INSTANCE.log("bhpush", "onReceiveMessageData msg = " + data);
        // Reporting happens before dispatch and uses the decoded text, not the raw message.
        UploadPushId.reportState(context, 3, data, null);//上报统计
        // 透传消息分发
        PushDispather.getInstance().dispatchGetuiMessage(msg);
    }

    /**
     * 接收cid离线上线通知
     */
    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {

    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {

    }

}
