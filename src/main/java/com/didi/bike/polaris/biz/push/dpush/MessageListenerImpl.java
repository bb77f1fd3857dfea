/*
 * Adapts one MessageListener to three push sources. For a ByteArrayPushResponse, it checks the
 * message type and decodes the bytes into a PushMsg with Wire. It then reports the message id and
 * decodes the inner payload into the listener's message class for onMessage. For GTTransmitMessage
 * and MiPushMessage it hands the payload string to onPayload. Exceptions from the listener are
 * caught and logged, so a failing listener does not end the dispatcher's loop.
 */
package com.didi.bike.polaris.biz.push.dpush;

import com.didi.bike.polaris.biz.push.MessageListener;
import com.didi.bike.polaris.biz.push.otherpush.UploadPushId;
import com.didi.bike.polaris.biz.service.LogService;
import com.didi.sdk.protobuf.MsgType;
import com.didi.sdk.protobuf.PushMsg;
import com.didi.sdk.push.ByteArrayPushResponse;
import com.didi.sdk.push.PushClient;
import com.didi.sdk.push.PushReceiveListener;
import com.didichuxing.foundation.util.TypeResolver;
import com.igexin.sdk.message.GTTransmitMessage;
import com.squareup.wire.Message;
import com.squareup.wire.Wire;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.io.IOException;

public class MessageListenerImpl implements PushReceiveListener<ByteArrayPushResponse> {
    public static final Wire wire = new Wire();
    private static final String TAG = "PushListener";

    private MessageListener listener;
    private Class<? extends Message> messageClass;

    public MessageListenerImpl(MessageListener listener) {
        this.listener = listener;
        // The payload class is derived from the listener through TypeResolver and cast to a Wire
        // message class; parseMessage decodes into it.
        messageClass = (Class<? extends Message>) TypeResolver.resolveGenericClass(listener);
    }

    @Override
    public void onReceive(ByteArrayPushResponse response) {
        LogService.INSTANCE.info(TAG, "onReceive push from dpush");
        // Responses of any other message type are ignored.
        if (response.getMsgType() == MsgType.kMsgTypeAppPushMessageReq.getValue()) {
            PushMsg msg;
            try {
                // If the outer message is malformed or parses to null, handling ends silently,
                // before any report is sent.
                msg = new Wire().parseFrom(response.getOriginData(), PushMsg.class);
                if (msg == null) {
                    return;
                }
            } catch (IOException ignored) {
                return;
            }
            // Reporting and delivery share one try, so a failing report also skips delivery, and
            // either failure is only logged.
            try {
                //数据上报
                UploadPushId.reportState(PushClient.getClient().getOption().getContext(), 3, null, String.valueOf(msg.p_id));
                //数据处理
                listener.onMessage(parseMessage(msg.payload.toByteArray(), messageClass));
            } catch (Exception e) {
                LogService.INSTANCE.error(TAG, e.toString());
            }
        }
    }

    public void onGetuiMessage(GTTransmitMessage message) {
        LogService.INSTANCE.info(TAG, "onReceive push from getui");
        try {
            // The flag is always false here, so OutSideMessageListenerImpl shows a notification
            // for these payloads instead of opening the app.
            listener.onPayload(new String(message.getPayload()), false);
        } catch (Exception e) {
            LogService.INSTANCE.error(TAG, e.toString());
        }
    }

    public void onXiaomiMessage(MiPushMessage message) {
        LogService.INSTANCE.info(TAG, "onReceive push from xiaomi");
        try {
            // isNotified passes straight through as the flag, which decides between opening the
            // app and showing a notification.
            listener.onPayload(message.getContent(), message.isNotified());
        } catch (Exception e) {
            LogService.INSTANCE.error(TAG, e.toString());
        }
    }

    /**
     * Returns null instead of throwing when the bytes don't decode, so onMessage can receive null.
     */
    public <T extends Message> T parseMessage(byte[] bytes, Class<T> cls) {
        T t = null;
        try {
            t = wire.parseFrom(bytes, cls);
        } catch (Exception ignored) {
        }
        return t;
    }
}
