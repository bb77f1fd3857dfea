/*
 * Turns push messages into user-visible effects. A payload string is parsed as JSON, then either
 * opens the launch screen with its url or becomes a system notification. For a decoded message
 * whose type starts with "40", the red dot is turned on, and a notification is also shown when the
 * third and fourth digits are "10". Notification ids are the message type plus a fixed offset, and
 * the JSON fields are read by the KEY_ constants.
 */
package com.didi.bike.polaris.biz.push.dpush;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.ProcessViewModelStoreOwner;

import com.didi.bike.ammox.AmmoxServiceManager;
import com.didi.bike.ammox.NotificationService;
import com.didi.bike.polaris.biz.act.launch.LaunchActivity;
import com.didi.bike.polaris.biz.push.BhPushMsg;
import com.didi.bike.polaris.biz.push.MessageListener;
import com.didi.bike.polaris.biz.push.notification.NotificationData;
import com.didi.bike.polaris.biz.service.LogService;
import com.didi.bike.polaris.biz.viewmodel.UserStateViewModel;
import com.didi.bike.utils.JsonUtil;

import diditransreq.pb.MsgType;

import java.util.HashMap;
import java.util.Map;

public class OutSideMessageListenerImpl implements MessageListener<BhPushMsg> {
    private static final String TAG = "push_deal";
    // 远端url字段名
    private static final String KEY_URL = "url";
    // 通知栏正文
    private static final String KEY_CONTENT = "content";
    // 推送标题
    private static final String KEY_TITLE = "title";
    // 推送消息类型
    private static final String KEY_MSG_TYPE = "msg_type";

    private static final int DEFAULT_NOTIFY_TYPE = 1000000;
    private static final int DEFAULT_NOTIFY_ID = 10000;

    private Context context;

    public OutSideMessageListenerImpl(Context context) {
        this.context = context;
    }

    /**
     * The id is i + 50331648, so distinct types get distinct ids. The current time in milliseconds
     * is the tag and the url field is the group key. The casts assume string values; a non-string
     * under these keys throws ClassCastException.
     */
    private void showNotification(Map<String, Object> map, int i) {
        NotificationData notificationData = new NotificationData.Builder()
                .setNotificationId(i + 50331648)
                .setContent((String) map.get(KEY_CONTENT))
                .setTag(System.currentTimeMillis() + "")
                .setGroupKey((String) map.get(KEY_URL))
                .setTitle((String) map.get(KEY_TITLE))
                .build();
        AmmoxServiceManager.getInstance().getService(NotificationService.class).showNotification(notificationData);
    }

    @Override
    public int getMsgType() {
        return MsgType.kMsgTypeAppPushMessageReq.getValue();
    }

    @Override
    public void onPayload(String str, boolean z) {
        LogService.INSTANCE.info(TAG, "onReceive from otherpush msgcontent = " + str);
        Map map = JsonUtil.fromJson(str, HashMap.class);
        Intent intent = new Intent(context, LaunchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Object obj = map.get(KEY_URL);
        Object obj2 = map.get(KEY_MSG_TYPE);
        int i;
        if (obj2 != null) {
            // Parsing through Double accepts both "4010" and "4010.0", and the int cast then drops
            // any fraction.
            i = (int) Double.parseDouble(obj2.toString());
        } else {
            // When msg_type is absent, 10101001 is used, giving notification id 10101001 +
            // 50331648 = 60432649.
            i = 10101001;
        }
        // An empty string stands in when there is no url, so the extra is never null.
        intent.putExtra("bhLinkUrl", obj != null ? (String) obj : "");
        if (z) {
            // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context.
            context.startActivity(intent);
        } else {
            showNotification(map, i);
        }
    }

    @Override
    public void onMessage(BhPushMsg bhPushMsg) {
        LogService.INSTANCE.info(TAG, "onReceive from dpush msgType = " + bhPushMsg.msg_type + " content = " + bhPushMsg.msg_content);

        // The type is read as decimal text. For example, 40101234 becomes "40101234", which starts
        // with "40" and has "10" at positions 2 to 4, so notification id 40101234 + 50331648 =
        // 90432882 is shown along with the red dot. A type such as 40201234 gives "20", so only
        // the red dot is shown.
        String msgType = bhPushMsg.msg_type + "";
        //业务
        if (!msgType.startsWith("40")) {
            return;
        }
        //通知
        String notifyType = (msgType).substring(2, 4);

        if (notifyType.equals("10")) {
            Map map = JsonUtil.fromJson(bhPushMsg.msg_content, HashMap.class);
            if (map == null) {
                // Content that does not parse to a map ends handling before the red dot is set.
                return;
            }
            showNotification(map, bhPushMsg.msg_type);
        }

        //显示红点
        UserStateViewModel userStateViewModel = ProcessViewModelStoreOwner.getProcessViewModel(UserStateViewModel.class);
        userStateViewModel.showRedDot();
    }

    @Override
    public int getSourceType() {
        // Always returns 0.
        return 0;
    }
}
