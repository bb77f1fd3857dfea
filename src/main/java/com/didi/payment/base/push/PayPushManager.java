/*
 * Exposes one process-wide entry point for push subscriptions and passes each call on to an
 * IPayPush implementation looked up once through ServiceLoaderUtil. When no implementation is
 * found, both register and unregister do nothing.
 */
package com.didi.payment.base.push;

import android.content.Context;

import com.didi.payment.base.utils.ServiceLoaderUtil;

public class PayPushManager{

    /**
     * The JVM initialises this nested class only on its first use, so the manager is built lazily
     * and exactly once, with no explicit locking.
     */
    public static class SingleHolder {
        private static final PayPushManager instance = new PayPushManager();

        private SingleHolder() {
        }

        public static PayPushManager getInstance() {
            return instance;
        }
    }

    public static PayPushManager getInstance() {
        return SingleHolder.getInstance();
    }

    /**
     * Stays null when the lookup finds no implementation, and every method checks it before
     * forwarding.
     */
    private IPayPush service;

    private PayPushManager(){
        service = ServiceLoaderUtil.getInstance().getService(IPayPush.class);
    }

    public void registerPush(Context context,String topic ,PushListener callback){
        if(service != null){
            service.registerPush(context, topic, callback);
        }
    }

    public void unregisterPush(PushListener callback){
        if(service != null){
            service.unregisterPush(callback);
        }
    }
}
