/*
 * Reacts to push connection results. Certain failure codes schedule a restart of the push client
 * after a delay, and code 190 posts a stop. The retry counter is only ever increased, so from the
 * fifth retry on, every retry waits the longer delay. All push client calls run through a
 * main-looper Handler, so they execute on the main thread whatever thread reports the connection.
 */
package com.didi.bike.polaris.biz.push.dpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.didi.bike.polaris.biz.service.LogService;
import com.didi.sdk.push.PushClient;
import com.didi.sdk.push.PushConnResult;
import com.didi.sdk.push.PushConnectionListener;

import java.util.Iterator;
import java.util.Map;

public class PushReConnectionHandler implements PushConnectionListener {
    private static final String TAG = "PushReConnectionHandler";

    private static final int SHORT_RETRY_DELAY = 3 * 1000;
    private static final int LONG_RETRY_DELAY = 5 * 1000;

    private static final int WHAT_RECONNECT = 1;
    private static final int WHAT_STOP = 2;
    private static final int MAX_SHORT_RETRIES = 5;

    private Context context;
    private int retryCount = 0;

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_RECONNECT:
                    PushClient.getClient().startPush();
                    break;
                case WHAT_STOP:
                    PushClient.getClient().stopPush();
                    PushClient.getClient().stopPush();
                    break;
                default:
                    break;
            }
        }
    };

    public PushReConnectionHandler(Context context) {
        this.context = context;
    }

    /**
     * Appends "?" and then key=value pairs joined by "&" in the map's iteration order. For
     * example, "a/b" with {x=1} gives "a/b?x=1". A null map returns the url unchanged, and an
     * empty map returns url + "?".
     */
    private static String buildUrl(String url, Map<String, Object> queryParams) {
        StringBuilder sb = new StringBuilder(url);
        if (queryParams != null) {
            sb.append("?");
            boolean isFirst = true;
            Iterator<Map.Entry<String, Object>> iterator = queryParams.entrySet().iterator();

            while (iterator.hasNext()) {
                if (!isFirst) {
                    sb.append("&");
                }

                isFirst = false;
                Map.Entry<String, Object> param = iterator.next();
                sb.append(param.getKey());
                sb.append("=");
                sb.append(param.getValue());
            }
        }

        return sb.toString();
    }

    private void scheduleStop() {
        // Queued with no delay, behind any messages already waiting on the main thread, including
        // reconnects already scheduled.
        handler.sendEmptyMessage(WHAT_STOP);
    }

    private void scheduleReconnect() {
        retryCount++;
        // Retries 1 to 4 wait 3000 ms; from retry 5 onward each waits 5000 ms.
        int delay = retryCount >= MAX_SHORT_RETRIES ? LONG_RETRY_DELAY : SHORT_RETRY_DELAY;
        // Pending reconnects are not removed first, so several failures in a row queue several
        // startPush calls.
        handler.sendEmptyMessageDelayed(WHAT_RECONNECT, delay);
    }

    public void handleConnectionState(int retCode) {
        // Code 0 returns before logging, so successful connections produce no debug line.
        if (retCode == 0) {
            return;
        }
        LogService.INSTANCE.debug(TAG, "\u957f\u94fe\u63a5\u72b6\u6001" + retCode);
        // The listed codes schedule a reconnect and 190 schedules a stop; any other code is only
        // logged.
        switch (retCode) {
            case -20:
            case -19:
            case -18:
            case -11:
            case -10:
            case -9:
            case 100:
            case 110:
            case 120:
            case 140:
            case 150:
            case 160:
            case 170:
            case 180:
                scheduleReconnect();
                break;
            case 190:
                scheduleStop();
                break;
            default:
                break;
        }
    }

    @Override
    public void onConnection(PushConnResult conn) {
        int retCode = conn.getRetCode();
        LogService.INSTANCE.info(TAG, "onConnection(), code: " + retCode);
        handleConnectionState(retCode);
    }
}
