/*
 * Process-wide registry that passes each incoming GTTransmitMessage and MiPushMessage push to
 * every registered listener. On registration each listener is wrapped in a MessageListenerImpl,
 * and the map is keyed by the original listener. Registering the same listener twice therefore
 * replaces its wrapper rather than adding a second one.
 */
package com.didi.bike.polaris.biz.push;

import com.didi.bike.polaris.biz.push.dpush.MessageListenerImpl;
import com.igexin.sdk.message.GTTransmitMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.HashMap;
import java.util.Map;

public class PushDispather {
    private static PushDispather instance;
    private Map<MessageListener, MessageListenerImpl> listeners = new HashMap<>();

    private PushDispather() {
    }

    /**
     * Creates the instance on the first call, checking again under the class lock so that
     * concurrent first calls build only one.
     */
    public static PushDispather getInstance() {
        if (instance == null) {
            synchronized (PushDispather.class) {
                if (instance == null) {
                    instance = new PushDispather();
                }
            }
        }
        return instance;
    }

    public void dispatchGetuiMessage(GTTransmitMessage message) {
        // Delivery follows HashMap iteration order, so listeners receive messages in no fixed
        // order.
        for (MessageListenerImpl listener : listeners.values()) {
            listener.onGetuiMessage(message);
        }
    }

    public void dispatchXiaomiMessage(MiPushMessage message) {
        for (MessageListenerImpl listener : listeners.values()) {
            listener.onXiaomiMessage(message);
        }
    }

    public void addListener(MessageListener messageListener) {
        MessageListenerImpl listenerImpl = new MessageListenerImpl(messageListener);
        listeners.put(messageListener, listenerImpl);
    }

    public void removeListener(MessageListener messageListener) {
        // Removal uses the original listener, matching the key addListener stores.
        listeners.remove(messageListener);
    }
}
