/*
 * Starts navigation to the URL through DRouter and waits for a local broadcast with the action
 * "didipaybase_cxyx_action_refresh" to report back. The router keeps the context and callback from
 * route so that the receiver can be re-registered and later removed. Only a broadcast whose
 * "refresh" extra equals "1" reaches the callback. Any matching broadcast unregisters the
 * receiver, so it reports at most once per route call.
 */
package com.didi.payment.base.router.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.drouter.api.DRouter;

import java.util.HashMap;
import java.util.Map;

public class CxyxRouter implements IPayRouter {

    private String url;
    private Context context;
    private RouteCallback callback;
    private CxyxReceiver receiver;

    @Override
    public void route(@NonNull Context context, @NonNull String url, Map<String, Object> params, RouteCallback callback) {

        this.url = url;
        this.context = context;
        this.callback = callback;
        // The receiver is registered before navigation starts, so it is already listening when the
        // opened page sends its broadcast.
        registerReceiver3();
        DRouter.build(url).start(context);

    }

    private void registerReceiver3(){
        // Dropping the previous receiver first means that calling route again leaves one listener,
        // bound to the newest callback.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        }
        receiver = new CxyxReceiver(callback);
        IntentFilter intentFilter = new IntentFilter("didipaybase_cxyx_action_refresh");
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver,intentFilter);
    }

    @Override
    public String getUrl(){
        return url;
    }

    @Override
    public void destroy() {
        // Only a receiver that has not already unregistered itself is removed. Because destroy
        // clears the field afterwards, a second destroy does nothing.
        if (receiver != null && context != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            receiver = null;
        }

    }

    public static class CxyxReceiver extends BroadcastReceiver {




        public CxyxReceiver(RouteCallback callback){
            this.callback = callback;

        }

        private RouteCallback callback;
        @Override
        public void onReceive(Context context, Intent intent) {
            if (context == null || intent == null){
                return;
            }

            String refresh = intent.getStringExtra("refresh");

            // For example, refresh "1" gives the callback success with the map {refresh=1}, while
            // refresh "0" or a missing extra gives the callback nothing.
            if (!TextUtils.isEmpty(refresh) && "1".equals(refresh)){
                Map<String, Object> result = new HashMap<>();
                result.put("refresh", 1);
                callback.onResult(true, result);
            }
            // Runs whatever the extra says, so the first broadcast always ends this receiver's
            // registration.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
        }
    }
}
