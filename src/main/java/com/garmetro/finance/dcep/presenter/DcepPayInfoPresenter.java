/*
 * Drives a payment screen: it queries order info, sends prepay and pay requests and polls the
 * payment result through DcepHttpManager, passing each outcome to an IDcepPayInfoView that it
 * holds by weak reference. Every public entry point and callback first checks isViewDetached, so
 * results that arrive after the view is gone, or after a Fragment view is removed, are dropped.
 * The TYPE_ constants tag each view call with the step it belongs to. Polling shares pollCount,
 * polling and lastPollTime with scheduleNextPoll and MyHandler. These re-enter pollPayStatus, at
 * once or after a delayed message, until a final trade status, a failure or error, or
 * DcepConstants.RETRY_COUNT attempts.
 */
package com.garmetro.finance.dcep.presenter;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import androidx.fragment.app.Fragment;

import com.didi.raven.RavenSdk;
import com.garmetro.finance.dcep.DcepConstants;
import com.garmetro.finance.dcep.fragment.INavigationListener;
import com.garmetro.finance.dcep.net.DcepHttpManager;
import com.garmetro.finance.dcep.net.IDcepResponseListener;
import com.garmetro.finance.dcep.net.response.DcepOrderInfo;
import com.garmetro.finance.dcep.net.response.DcepPayResponse;
import com.garmetro.finance.dcep.net.response.DcepPrepayResponse;
import com.garmetro.finance.dcep.net.response.DcepUnifyResponse;
import com.garmetro.finance.dcep.util.DcepOmega;
import com.garmetro.finance.dcep.view.IDcepPayInfoView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class DcepPayInfoPresenter {
    /**
     * Step tags passed to the view so it can tell which request a loading, error, retry or
     * state-change call belongs to.
     */
    public static final byte TYPE_ORDER = 0;
    public static final byte TYPE_PREPAY = 1;
    public static final byte TYPE_PAY = 2;
    public static final byte TYPE_POLL = 3;

    /**
     * Attempts made in the current polling round; pollPayStatus shows the waiting state when it is
     * zero and gives up when it reaches DcepConstants.RETRY_COUNT.
     */
    private int pollCount;
    /**
     * Cleared only when polling times out; while false, pollPayStatus returns at once until
     * resetPollCount sets it again.
     */
    private boolean polling = true;
    /**
     * elapsedRealtime of the latest poll request, a monotonic clock unaffected by wall-clock
     * changes, so scheduleNextPoll spaces requests from when each one started.
     */
    private long lastPollTime;
    private Handler handler;
    private WeakReference<IDcepPayInfoView> viewRef;

    public DcepPayInfoPresenter(IDcepPayInfoView view) {
        viewRef = new WeakReference<>(view);
        // Handler's no-argument constructor binds to the current thread's Looper, so the presenter
        // must be created on a thread that has one, and delayed polls run on that thread.
        handler = new MyHandler(this);
    }

    /**
     * A cleared reference, or a Fragment that is not added or is detached, counts as gone; a view
     * that is not a Fragment counts as attached while the reference holds.
     */
    private boolean isViewDetached() {
        if (viewRef == null || viewRef.get() == null) {
            return true;
        }
        IDcepPayInfoView view = viewRef.get();
        if (view instanceof Fragment) {
            Fragment fragment = (Fragment) view;
            return !fragment.isAdded() || fragment.isDetached();
        }
        return false;
    }

    public void cancelPendingPoll() {
        // Removes only a queued delayed poll; a queryPayResult already in flight still calls back
        // and may schedule another poll.
        handler.removeMessages(2097152);
    }

    public void queryOrder() {
        if (isViewDetached()) {
            return;
        }
        viewRef.get().showLoadingState(TYPE_ORDER);
        DcepHttpManager.getInstance().getPayInfo(new IDcepResponseListener<DcepOrderInfo>() {
            @Override
            public void onFailure(DcepUnifyResponse<DcepOrderInfo> response) {
                if (isViewDetached()) {
                    return;
                }
                viewRef.get().showResultError(response, TYPE_ORDER);
            }

            @Override
            public void onSuccess(DcepUnifyResponse<DcepOrderInfo> response) {
                if (isViewDetached()) {
                    return;
                }
                viewRef.get().onPayStateChanged(response.data, TYPE_ORDER);
            }

            @Override
            public void onError(String e) {
                if (isViewDetached()) {
                    return;
                }
                viewRef.get().showRetryState(TYPE_ORDER);
            }
        });
    }


    /**
     * Builds a map with the channel id and order number, then adds err_msg, err_code and
     * order_status from the first three optional arguments by position, skipping null ones, and
     * sends the same map to DcepOmega and RavenSdk. Example: reportEvent(nav, ev, "A1", null,
     * "500") records channel_id, order_no A1 and err_code 500 but no err_msg. Nothing is sent when
     * navigationListener is null.
     */
    public void reportEvent(INavigationListener navigationListener, String event, String orderNo, Object... callParams) {
        if (navigationListener == null) {
            return;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("channel_id", navigationListener.getChannelId());
        map.put("order_no", orderNo);
        // The varargs array itself is null when a caller passes an explicit null array.
        if (callParams != null) {
            if (callParams.length > 0 && callParams[0] != null) {
                map.put("err_msg", callParams[0]);
            }
            if (callParams.length > 1 && callParams[1] != null) {
                map.put("err_code", callParams[1]);
            }
            if (callParams.length > 2 && callParams[2] != null) {
                map.put("order_status", callParams[2]);
            }
        }
        DcepOmega.trackEvent(event, map);
        RavenSdk.getInstance().trackEvent("1156", event, map);
    }

    public void requestPay(String orderNo, String payTicket, String bankCode) {
        if (isViewDetached()) {
            return;
        }
        viewRef.get().showLoadingState(TYPE_PAY);
        // The fourth argument is null here; requestPayWithCode passes a verification code in that
        // position.
        DcepHttpManager.getInstance().pay(orderNo, payTicket, bankCode, null, new IDcepResponseListener<DcepPayResponse>() {
            @Override
            public void onFailure(DcepUnifyResponse<DcepPayResponse> response) {
                if (isViewDetached()) {
                    return;
                }
                viewRef.get().showResultError(response, TYPE_PAY);
            }

            @Override
            public void onSuccess(DcepUnifyResponse<DcepPayResponse> response) {
                if (isViewDetached()) {
                    return;
                }
                // Unlike the order and prepay steps, the whole unified response goes to the view,
                // not just its data.
                viewRef.get().onPayStateChanged(response, TYPE_PAY);
            }

            @Override
            public void onError(String e) {
                if (isViewDetached()) {
                    return;
                }
                viewRef.get().showRetryState(TYPE_PAY);
            }
        });
    }

    /**
     * Unlike queryOrder and requestPay, no loading state is shown before sending.
     */
    public void requestPrepay(String orderNo, String payTicket, String bankCode) {
        if (isViewDetached()) {
            return;
        }
        DcepHttpManager.getInstance().prepay(orderNo, payTicket, bankCode, new IDcepResponseListener<DcepPrepayResponse>() {
            @Override
            public void onFailure(DcepUnifyResponse<DcepPrepayResponse> response) {
                if (isViewDetached()) {
                    return;
                }
                viewRef.get().showResultError(response, TYPE_PREPAY);
            }

            @Override
            public void onSuccess(DcepUnifyResponse<DcepPrepayResponse> response) {
                if (isViewDetached()) {
                    return;
                }
                viewRef.get().onPayStateChanged(response.data, TYPE_PREPAY);
            }

            @Override
            public void onError(String e) {
                if (isViewDetached()) {
                    return;
                }
                viewRef.get().showRetryState(TYPE_PREPAY);
            }
        });
    }

    /**
     * Re-arms polling after a timeout and restarts the count, so the next pollPayStatus shows the
     * waiting state again; the poll callbacks call it on failure, on error and on a final status.
     */
    public void resetPollCount() {
        if (!polling) {
            polling = true;
        }
        pollCount = 0;
    }

    public void pollPayStatus() {
        if (isViewDetached()) {
            return;
        }
        if (!polling) {
            return;
        }
        if (pollCount == 0) {
            viewRef.get().showResultWaiting();
        }
        // With RETRY_COUNT of N, calls with pollCount 0 through N-1 send a request; the call with
        // pollCount N shows the timeout and disables polling until resetPollCount.
        if (pollCount >= DcepConstants.RETRY_COUNT) {
            viewRef.get().showPayTimeout();
            polling = false;
            return;
        }
        // Recorded before sending so the interval counts from the start of the request, not from
        // the arrival of its response.
        lastPollTime = SystemClock.elapsedRealtime();
        viewRef.get().showLoadingState(TYPE_POLL);
        DcepHttpManager.getInstance().queryPayResult(new IDcepResponseListener<DcepPayResponse>() {
            @Override
            public void onFailure(DcepUnifyResponse<DcepPayResponse> response) {
                if (isViewDetached()) {
                    return;
                }
                // Resetting before reporting the error lets a later pollPayStatus start a fresh
                // round with the waiting state.
                resetPollCount();
                viewRef.get().showResultError(response, TYPE_POLL);
            }

            @Override
            public void onSuccess(DcepUnifyResponse<DcepPayResponse> response) {
                if (isViewDetached()) {
                    return;
                }
                DcepPayResponse data = response.data;
                // A success without data is treated like a status that is not final, and polling
                // continues.
                if (data == null) {
                    scheduleNextPoll();
                    return;
                }
                int tradeStatus = data.tradeStatus;
                // Trade status 1 or 2 ends polling; any other status polls again
                if (tradeStatus == 1 || tradeStatus == 2) {
                    resetPollCount();
                    viewRef.get().onPayStateChanged(response, TYPE_POLL);
                } else {
                    scheduleNextPoll();
                }
            }

            @Override
            public void onError(String e) {
                if (isViewDetached()) {
                    return;
                }
                resetPollCount();
                viewRef.get().showRetryState(TYPE_POLL);
            }
        });
    }

    /**
     * Waits out what remains of RETRY_INTERVAL_MS since the last request started. Example: if the
     * interval were 3000 ms and the response took 1200 ms, the message is posted with an 1800 ms
     * delay; at 3000 ms or more the next attempt runs at once, re-entering pollPayStatus from
     * inside the current callback. Either way pollCount rises by one before the next attempt.
     */
    private void scheduleNextPoll() {
        long dt = SystemClock.elapsedRealtime() - lastPollTime;
        long delay = DcepConstants.RETRY_INTERVAL_MS - dt;
        if (delay <= 0) {
            pollCount++;
            pollPayStatus();
        } else {
            handler.sendEmptyMessageDelayed(2097152, delay);
        }
    }

    public void onPayMethodSelected(DcepOrderInfo.PayMethod payMethod) {
        if (isViewDetached()) {
            return;
        }
        viewRef.get().showPayMethod(payMethod);
    }

    /**
     * Static and holding the presenter weakly, so a queued delayed message does not keep the
     * presenter alive; once the presenter is collected, the message is ignored.
     */
    public static class MyHandler extends Handler {
        private WeakReference<DcepPayInfoPresenter> presenterRef;

        public MyHandler(DcepPayInfoPresenter presenter) {
            presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            if (presenterRef.get() == null) {
                return;
            }
            switch (msg.what) {
                case 2097152:
                    presenterRef.get().pollCount++;
                    presenterRef.get().pollPayStatus();
                    break;
            }
        }
    }
}
