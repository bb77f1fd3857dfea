package com.didi.didipay.pay;

import android.os.Handler;
import android.os.Looper;

import com.didi.didipay.pay.net.DidipayHttpManager;
import com.didi.didipay.pay.net.response.DidipayBaseResponse;

/**
 * Polls the pay result of the wallet payment after the pay request was taken: one query every
 * interval until an answer comes (DidipayBaseActivity stops it) or the timeout passes.
 */
public class DidipayQueryManager {
    private static final DidipayQueryManager INSTANCE = new DidipayQueryManager();
    private static int sQueryInterval = 1000;
    private static long sQueryTimeout = 10000;
    private static long sPollingStartTime;
    private static int sPollingCount;
    private static int sPollingSuccessCount;
    private static boolean sPolling;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private DidipayQueryListener queryListener;
    private long queryStart;

    private final Runnable queryTask = new Runnable() {
        @Override
        public void run() {
            if (!sPolling) {
                return;
            }
            if (System.currentTimeMillis() - queryStart > sQueryTimeout) {
                sPolling = false;
                handler.removeCallbacks(queryTask);
                if (queryListener != null) {
                    queryListener.onQueryFailed(0);
                }
                return;
            }
            sPollingCount++;
            DidipayHttpManager.getInstance().query();
            handler.postDelayed(this, sQueryInterval);
        }
    };

    public static DidipayQueryManager getInstance() {
        return INSTANCE;
    }

    public DidipayQueryListener getQueryListener() {
        return queryListener;
    }

    /**
     * Sets who hears the result; the polling starts when the pay request is taken.
     */
    public void startQuery(DidipayQueryListener listener) {
        this.queryListener = listener;
    }

    public void startQuery() {
        handler.removeCallbacks(queryTask);
        sPolling = true;
        queryStart = System.currentTimeMillis();
        if (sPollingStartTime == 0) {
            sPollingStartTime = queryStart;
        }
        handler.post(queryTask);
    }

    public void retryQuery() {
        startQuery();
    }

    public void stopQuery() {
        if (sPolling) {
            sPollingSuccessCount++;
        }
        sPolling = false;
        handler.removeCallbacks(queryTask);
    }

    public static boolean isPolling() {
        return sPolling;
    }

    public static int getPollingCount() {
        return sPollingCount;
    }

    public static void resetPolling() {
        sPollingCount = 0;
    }

    public static long getPollingStartTime() {
        return sPollingStartTime;
    }

    public static boolean hasPollingSuccess() {
        return sPollingSuccessCount > 0;
    }

    public static int getPollingSuccessCount() {
        return sPollingSuccessCount;
    }

    public static void resetPollingStats() {
        sPollingStartTime = 0;
        sPollingSuccessCount = 0;
        sPollingCount = 0;
    }

    public static int getQueryInterval() {
        return sQueryInterval;
    }

    public static void setQueryInterval(int interval) {
        if (interval > 0) {
            sQueryInterval = interval;
        }
    }

    public static void setQueryTimeout(long timeout) {
        if (timeout > 0) {
            sQueryTimeout = timeout;
        }
    }

    public interface DidipayQueryListener {
        void onQuerySuccess(DidipayBaseResponse response);

        void onQueryFailed(int type);

        void onQueryError(int errorCode, String msg);
    }
}
