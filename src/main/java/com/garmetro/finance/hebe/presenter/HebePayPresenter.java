package com.garmetro.finance.hebe.presenter;

import android.os.Handler;
import android.os.Looper;

import com.garmetro.finance.hebe.HebeConstants;
import com.garmetro.finance.hebe.net.HebeHttpManager;
import com.garmetro.finance.hebe.net.IHebeResponseListener;
import com.garmetro.finance.hebe.net.response.HebeBaseResponse;
import com.garmetro.finance.hebe.net.response.HebeOrderInfo;
import com.garmetro.finance.hebe.net.response.HebePayResult;
import com.garmetro.finance.hebe.net.response.HebeUnifyResponse;
import com.garmetro.finance.hebe.util.HebeOmega;
import com.garmetro.finance.hebe.view.IHebePayInfoView;

import java.util.Map;

/**
 * Runs the pay card's requests: order info (0), password check (1), pay (2) and the pay result
 * (3), which is polled until it is settled or HebeConstants.MAX_RETRY_COUNT polls have run.
 */
public class HebePayPresenter {
    private final IHebePayInfoView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int polls;

    public HebePayPresenter(IHebePayInfoView view) {
        this.view = view;
        HebeHttpManager.getInstance().initPayServices(view.getContext());
    }

    public void trackEvent(String eventId) {
        HebeOmega.trackPayEvent(eventId);
    }

    public void trackEvent(String eventId, Map<String, Object> params) {
        HebeOmega.trackPayEvent(eventId, params);
    }

    public void loadOrderInfo() {
        view.showLoading(0);
        HebeHttpManager.getInstance().queryPreOrderInfo(new Listener<HebeUnifyResponse<HebeOrderInfo>>(0));
    }

    public void checkPassword() {
        HebeHttpManager.getInstance().checkPasswordSet(new Listener<HebeUnifyResponse>(1));
    }

    public void pay(int amount, int actualAmount, byte payType, HebeOrderInfo.Discount discount) {
        view.showLoading(2);
        HebeHttpManager.getInstance().passwordPay(amount, actualAmount, payType, discount, new Listener<HebeBaseResponse>(2));
    }

    public void queryPayResult() {
        view.showLoading(3);
        HebeHttpManager.getInstance().queryPayResult(new Listener<HebeUnifyResponse<HebePayResult>>(3) {
            @Override
            public void onSuccess(HebeUnifyResponse<HebePayResult> response) {
                HebePayResult result = response.data;
                if (result != null && (HebeConstants.STATUS_SUCCESS.equals(result.getPayResultEnum())
                        || HebeConstants.STATUS_FAIL.equals(result.getPayResultEnum()))) {
                    super.onSuccess(response);
                } else if (++polls >= HebeConstants.MAX_RETRY_COUNT) {
                    view.onPayTimeout();
                } else {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            queryPayResult();
                        }
                    }, HebeConstants.RETRY_INTERVAL_MS);
                }
            }
        });
    }

    public void resetPolling() {
        polls = 0;
        handler.removeCallbacksAndMessages(null);
        view.onReset();
    }

    private class Listener<T extends HebeBaseResponse> implements IHebeResponseListener<T> {
        private final int index;

        Listener(int index) {
            this.index = index;
        }

        @Override
        public void onSuccess(T response) {
            view.onRequestSuccess(unify(response), index);
        }

        @Override
        public void onError() {
            view.onNetworkError(index);
        }

        @Override
        public void onBizError(T response) {
            view.onRequestFailure(unify(response), index);
        }

        private HebeUnifyResponse unify(HebeBaseResponse response) {
            if (response instanceof HebeUnifyResponse) {
                return (HebeUnifyResponse) response;
            }
            HebeUnifyResponse unify = new HebeUnifyResponse();
            unify.errorCode = response.errorCode;
            unify.errorMsg = response.errorMsg;
            return unify;
        }
    }
}
