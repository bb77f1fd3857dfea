package com.didi.bike.polaris.biz.push.otherpush.xiaomi;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.didi.bike.polaris.biz.push.PushDispather;
import com.didi.bike.polaris.biz.push.otherpush.PushConfig;
import com.didi.bike.polaris.biz.push.otherpush.UploadPushId;
import com.didi.bike.polaris.biz.service.LogService;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

/**
 * Handles Xiaomi push callbacks: reporting states, dispatching messages, and uploading the
 * registration id. Pass-through messages with content are reported with state 3 and dispatched.
 * Notification clicks are dispatched and reported with state 4. Arrivals are only reported, with
 * state 2. After a successful "register" command, the id from MiPushClient is compared with the
 * value stored under "xiaomi_key". If they differ, it goes to PushConfig and an upload is queued
 * 15 seconds later, using the context stored in a field.
 */
public class MiPushReceiver extends PushMessageReceiver {
    private final static String logTag = MiPushReceiver.class.getSimpleName();
    /**
     * Written by the register and command callbacks; here it is read only to detect an empty
     * registration.
     */
    private String regId;
    /**
     * Holds the context from the latest onCommandResult or onReceiveMessage call; the delayed
     * handler reads whatever was stored last when its message fires.
     */
    private Context context;

    /**
     * 延时上传推送id.
     */
    private final Handler handler = new Handler() {
        // Ignores msg.what, so each queued message starts one upload using the context field.
        @Override
        public void handleMessage(final Message msg) {
            UploadPushId.uploadAsync(context);
        };
    };

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        super.onReceivePassThroughMessage(context,message);
        // A null message or empty content is only logged, with nothing reported or dispatched.
        if(message != null && !TextUtils.isEmpty(message.getContent())){
            UploadPushId.reportState(context, 3, message.getContent(), null);//上报统计
            PushDispather.getInstance().dispatchXiaomiMessage(message);
            LogService.INSTANCE.log("bhpush", "mi_push onReceivePassThroughMessage" + message.toString() + message.getContent() + "=" + message.getTitle());
        }else{
            LogService.INSTANCE.log(logTag, "mi_push onReceivePassThroughMessage content is null");
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        super.onNotificationMessageClicked(context,message);
        LogService.INSTANCE.log(logTag, "mi_push onCommandResult onNotificationMessageClicked " + message.toString());
        
        PushDispather.getInstance().dispatchXiaomiMessage(message);
        // Unlike arrival, a click is dispatched first and is reported even when its content is
        // empty.
        UploadPushId.reportState(context, 4, message.getContent(), null);//上报统计
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        super.onNotificationMessageArrived(context,message);
        LogService.INSTANCE.log(logTag, "mi_push  onNotificationMessageArrived" + context + message.toString());
        // Arrivals with empty content return without reporting; arrivals are never dispatched.
        if(TextUtils.isEmpty(message.getContent())){
            return;
        }

        UploadPushId.reportState(context, 2, message.getContent(), null);//上报统计
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        this.context = context;
        LogService.INSTANCE.log(logTag, "mi_push onCommandResult" + message.toString());
        LogService.INSTANCE.log(logTag, "mi_push onCommandResult id " + MiPushClient.getRegId(context));
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Only a successful "register" command (result code 0) goes further; any other command or
        // result is only logged.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                regId = arguments.get(0);
                // The first argument only signals failure; the comparison below uses
                // MiPushClient.getRegId instead.
                if (TextUtils.isEmpty(regId)) {
                    // register failed
                    return;
                }
               
               // 判断是否向服务器注册过, 已注册则不需要重新注册
               String oldId = PushConfig.getString(context, "xiaomi_key");
               // An empty stored id counts as a first registration, so it is always stored and
               // uploaded.
               if (TextUtils.isEmpty(oldId)
                       || !oldId.equals(MiPushClient.getRegId(context))) {
                   PushConfig.getBoolean(context, "xiaomi_key", MiPushClient.getRegId(context));
                   LogService.INSTANCE.log(logTag, "save mi_push onCommandResult = ßid " + MiPushClient.getRegId(context));
                    handler.sendEmptyMessageDelayed(102, 15*1000);
               }
            }
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        super.onReceiveRegisterResult(context,message);
        LogService.INSTANCE.log(logTag, "mi_push onReceiveRegisterResult" + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // The bounds checks yield null for missing entries, so a null or empty list leaves regId
        // null on success.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                regId = cmdArg1;
                LogService.INSTANCE.log(logTag, "mi_push onReceiveRegisterResult mRegId=" + regId);
            }
        }
    }

    @Override
    public void onReceiveMessage(Context context, MiPushMessage message) {
        // Only captures the context for the delayed upload; the message itself is not processed.
        this.context = context;
    }

}
