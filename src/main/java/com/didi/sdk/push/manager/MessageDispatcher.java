/*
 * Fans out push arrival, click and pass-through events to every IPushDispatcher that ServiceLoader
 * finds when the single instance is built. The holder class creates that instance on the first
 * getInstance call and relies on class initialization for thread safety. The dispatcher set is not
 * changed afterwards, so a dispatcher that ServiceLoader did not return at that point is never
 * called.
 */
package com.didi.sdk.push.manager;

import android.content.Context;

import com.didi.sdk.component.protocol.IPushDispatcher;
import com.didichuxing.foundation.spi.ServiceLoader;

import java.util.HashSet;
import java.util.Set;

public class MessageDispatcher {
    private Set<IPushDispatcher> dispatcherSet = new HashSet<>();

    public static MessageDispatcher getInstance() {
        return MessageDispatcher.SingletonHolder.INSTANCE;
    }

    public void dispatchMessageArrived(Context context, String pushID, String message) {
        // Dispatch order follows the HashSet and is not defined.
        for (IPushDispatcher dispatcher : dispatcherSet) {
            dispatcher.messageArrived(context, pushID, message);
        }
    }

    public void dispatchMessageClicked(Context context, String pushID, String message) {
        for (IPushDispatcher dispatcher : dispatcherSet) {
            dispatcher.messageClicked(context, pushID, message);
        }
    }

    public void dispatchMessagePassThrough(Context context, String pushID, String message) {
        for (IPushDispatcher dispatcher : dispatcherSet) {
            dispatcher.messagePassThrough(context, pushID, message);
        }
    }

    private MessageDispatcher() {
        for (IPushDispatcher dispatcher : ServiceLoader.load(IPushDispatcher.class)) {
            this.dispatcherSet.add(dispatcher);
        }
    }

    public static class SingletonHolder {
        private static final MessageDispatcher INSTANCE = new MessageDispatcher();

        private SingletonHolder() {
        }
    }
}
