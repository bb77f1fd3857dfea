/*
 * Backs a verification-code step: it sends prepay and pay requests that carry a sequence number
 * and, for pay, the entered code, and reports each outcome to an IDcepVerifyCodeView held by weak
 * reference. A 60-second countdown pushes the remaining whole seconds to the same view. Every
 * request and timer callback first checks isViewDetached, which accepts a Fragment or a Dialog as
 * the view, so late results are dropped once it is gone or closed. The TYPE_ constants tell the
 * view which request a success or failure belongs to.
 */
package com.garmetro.finance.dcep.presenter;

import android.app.Dialog;
import android.os.CountDownTimer;

import androidx.fragment.app.Fragment;

import com.garmetro.finance.dcep.fragment.INavigationListener;
import com.garmetro.finance.dcep.net.DcepHttpManager;
import com.garmetro.finance.dcep.net.IDcepResponseListener;
import com.garmetro.finance.dcep.net.response.DcepPayResponse;
import com.garmetro.finance.dcep.net.response.DcepPrepayResponse;
import com.garmetro.finance.dcep.net.response.DcepUnifyResponse;
import com.garmetro.finance.dcep.util.DcepOmega;
import com.garmetro.finance.dcep.view.IDcepVerifyCodeView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class DcepVerifyCodePresenter {
    /**
     * Tag values differ from the 0 to 3 used by DcepPayInfoPresenter.
     */
    public static final byte TYPE_PREPAY = 8;
    public static final byte TYPE_PAY = 9;

    private static final long COUNTDOWN_MILLIS = 60000L;
    private static final long TICK_INTERVAL_MILLIS = 1000L;

    private WeakReference<IDcepVerifyCodeView> viewRef;
    /**
     * Built with the presenter but idle until startCountDown. It ticks every second for 60
     * seconds; a tick at 59400 ms remaining shows 59 because integer division truncates, and
     * onFinish reports 0.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(COUNTDOWN_MILLIS, TICK_INTERVAL_MILLIS) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (isViewDetached()) {
                return;
            }
            viewRef.get().updateCountDown((int) (millisUntilFinished / 1000L));
        }

        @Override
        public void onFinish() {
            if (isViewDetached()) {
                return;
            }
            viewRef.get().updateCountDown(0);
        }
    };

    private boolean isViewDetached() {
        if (viewRef == null || viewRef.get() == null) {
            return true;
        }
        IDcepVerifyCodeView view = viewRef.get();
        if (view instanceof Fragment) {
            Fragment fragment = (Fragment) view;
            return !fragment.isAdded() || fragment.isDetached();
        }
        // Any view that is not a Fragment is cast to Dialog and counts as attached only while
        // showing, so the view passed in must be one of the two.
        return !((Dialog) view).isShowing();
    }

    public DcepVerifyCodePresenter(IDcepVerifyCodeView view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * Unlike reportEvent in DcepPayInfoPresenter, the first extra argument is err_code and the
     * second err_msg, null values are stored as they are, no order number is added, and only
     * DcepOmega receives the event.
     */
    public void trackEvent(INavigationListener navigationListener,
                           String eventId, Object... callParams) {
        if (navigationListener == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("channel_id", navigationListener.getChannelId());
        if (callParams != null) {
            if (callParams.length > 0) {
                map.put("err_code", callParams[0]);
            }
            if (callParams.length > 1) {
                map.put("err_msg", callParams[1]);
            }
        }
        DcepOmega.trackEvent(eventId, map);
    }

    public void requestPayWithCode(String orderNo, String payTicket,
                                   String seqNo, String code) {
        if (isViewDetached()) {
            return;
        }
        viewRef.get().showLoading();
        DcepHttpManager.getInstance().pay(orderNo, payTicket, seqNo, code, new IDcepResponseListener<DcepPayResponse>() {
            @Override
            public void onFailure(DcepUnifyResponse<DcepPayResponse> response) {
                if (isViewDetached()) {
                    return;
                }
                viewRef.get().onRequestFailed(response, TYPE_PAY);
            }

            @Override
            public void onSuccess(DcepUnifyResponse<DcepPayResponse> response) {
                if (isViewDetached()) {
                    return;
                }
                viewRef.get().onRequestSuccess(response, TYPE_PAY);
            }

            @Override
            public void onError(String e) {
                if (isViewDetached()) {
                    return;
                }
                // The error callback carries no type tag, so the view cannot tell a pay error from
                // a prepay error here.
                viewRef.get().onRequestError();
            }
        });
    }

    public void requestPrepayWithCode(String orderNo, String bankCode, String seqNo) {
        if (isViewDetached()) {
            return;
        }
        viewRef.get().showLoading();
        // Passes bankCode second and seqNo third, where requestPrepay in DcepPayInfoPresenter
        // passes a pay ticket and a bank code.
        DcepHttpManager.getInstance().prepay(orderNo, bankCode, seqNo, new IDcepResponseListener<DcepPrepayResponse>() {
            @Override
            public void onFailure(DcepUnifyResponse<DcepPrepayResponse> response) {
                if (isViewDetached()) {
                    return;
                }
                viewRef.get().onRequestFailed(response, TYPE_PREPAY);
            }

            @Override
            public void onSuccess(DcepUnifyResponse<DcepPrepayResponse> response) {
                if (isViewDetached()) {
                    return;
                }
                viewRef.get().onRequestSuccess(response, TYPE_PREPAY);
            }

            @Override
            public void onError(String e) {
                if (isViewDetached()) {
                    return;
                }
                viewRef.get().onRequestError();
            }
        });
    }


    public void startCountDown() {
        // Cancelling first drops any pending tick, so a restart runs a single countdown from the
        // full 60 seconds.
        countDownTimer.cancel();
        countDownTimer.start();
    }

    public void cancelCountDown() {
        // Stops ticks without calling onFinish, so the view gets no final updateCountDown(0).
        countDownTimer.cancel();
    }
}
