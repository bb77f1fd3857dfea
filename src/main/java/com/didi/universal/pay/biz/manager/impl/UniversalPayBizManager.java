package com.didi.universal.pay.biz.manager.impl;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.universal.pay.biz.manager.UniversalPayChannelManager;
import com.didi.universal.pay.biz.manager.listener.IUniversalPayBizManager;
import com.didi.universal.pay.biz.model.PayStatusModel;
import com.didi.universal.pay.biz.model.PollState;
import com.didi.universal.pay.biz.model.UniversalViewModel;
import com.didi.universal.pay.biz.ui.IUniversalPayView;
import com.didi.universal.pay.sdk.method.bankPay.BankPayMethod;
import com.didi.universal.pay.sdk.method.internal.PayMethod;
import com.didi.universal.pay.sdk.method.model.PrepayInfo;
import com.didi.universal.pay.sdk.model.UniversalPayParams;
import com.didi.universal.pay.sdk.net.model.Error;
import com.didi.universal.pay.sdk.util.JsonUtil;
import com.didi.universal.pay.sdk.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs one cashier order against the cashier server: loads the pay info, prepays with the chosen
 * channel, hands the prepay info to the channel's pay method and polls the order until it is paid
 * or the polls run out.
 */
public class UniversalPayBizManager implements IUniversalPayBizManager {
    private static final String TAG = "UniversalPayBizManager";
    private static final int POLL_TIMES = 3;
    private static final long POLL_INTERVAL_MS = 1000;

    private final Context mContext;
    private final UniversalPayParams mParams;
    private final UniversalPayServer mServer = new UniversalPayServer();
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Result mResult;
    private UniversalViewModel mViewModel;
    private int mChannelId;
    private String mCouponId;
    private int mEnterprisePayType;
    private int mGuaranty;
    private PayMethod mPayMethod;
    private boolean mQuit;

    public UniversalPayBizManager(Activity activity, UniversalPayParams params) {
        this.mContext = activity;
        this.mParams = params;
        BankPayMethod.setPayActivity(activity);
        LocalBroadcastManager.getInstance(activity).registerReceiver(mBankReturn, new IntentFilter(BankPayMethod.ACTION_BANK_POLL));
    }

    /** The bank's page came back (SchemeActivity): the order is polled as after any pay. */
    private final BroadcastReceiver mBankReturn = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!mQuit && mResult != null) {
                mResult.onPayStatus(0);
            }
        }
    };

    @Override
    public void addCallBack(Result result) {
        this.mResult = result;
    }

    private Map<String, Object> orderParams() {
        Map<String, Object> p = new HashMap<>();
        p.put("out_trade_id", mParams.outTradeId);
        p.put("out_token", mParams.outToken);
        p.put("oid", mParams.oid);
        p.put("bid", mParams.bid);
        p.put("terminal_id", mParams.terminalId);
        if (mParams.bizContent != null) {
            p.put("biz_content", mParams.bizContent);
            p.put("sign", mParams.sign);
            p.put("sign_type", mParams.signType);
        }
        return p;
    }

    @Override
    public void doGetPayInfo() {
        loadPayInfo(Action.GET_PAY_INFO);
    }

    @Override
    public void changePayInfo(int reason) {
        loadPayInfo(Action.CHANGE_PAY_INFO);
    }

    private void loadPayInfo(final Action action) {
        final Map<String, Object> p = orderParams();
        if (mChannelId != 0) {
            p.put("channel_id", mChannelId);
        }
        if (mCouponId != null) {
            p.put("coupon_id", mCouponId);
        }
        if (mEnterprisePayType != 0) {
            p.put("enterprise_pay_type", mEnterprisePayType);
        }
        request("/payinfo", p, action, new Answer() {
            @Override
            public void onData(JSONObject data) {
                mViewModel = toViewModel(data);
                UniversalViewModel.PayChannel selected = mViewModel.getSelected();
                mChannelId = selected == null ? 0 : selected.channelId;
                if (mResult != null) {
                    mResult.onUpdate(mViewModel);
                }
            }
        });
    }

    private UniversalViewModel toViewModel(JSONObject data) {
        UniversalViewModel model = new UniversalViewModel();
        model.title = data.optString("title");
        model.subTitle = data.optString("sub_title");
        model.totalMoney = data.optString("total_money");
        model.payButtonText = data.optString("pay_button_text");
        model.couponText = data.optString("coupon_text");
        model.couponUrl = data.optString("coupon_url");
        JSONArray channels = data.optJSONArray("channels");
        if (channels != null) {
            for (int i = 0; i < channels.length(); i++) {
                JSONObject c = channels.optJSONObject(i);
                if (c == null) {
                    continue;
                }
                UniversalViewModel.PayChannel channel = new UniversalViewModel.PayChannel();
                channel.channelId = c.optInt("channel_id");
                channel.name = c.optString("name");
                channel.selected = c.optBoolean("selected");
                channel.enabled = c.optBoolean("enabled", true);
                model.channels.add(channel);
            }
        }
        return model;
    }

    @Override
    public void setCouponID(String couponID) {
        this.mCouponId = couponID;
    }

    @Override
    public void setPayMethod(int channelId, String extra) {
        this.mChannelId = channelId;
    }

    @Override
    public void setEnterprisePayType(int type) {
        this.mEnterprisePayType = type;
    }

    @Override
    public void doPay(IUniversalPayView.Action action) {
        if (mChannelId == 0) {
            fail(Action.PAY, new Error(4, null));
            return;
        }
        final int channelId = mChannelId;
        Map<String, Object> p = orderParams();
        p.put("channel_id", channelId);
        if (mCouponId != null) {
            p.put("coupon_id", mCouponId);
        }
        request("/prepay", p, Action.PREPAY, new Answer() {
            @Override
            public void onData(JSONObject data) {
                PrepayInfo prepayInfo = JsonUtil.objectFromJson(data.toString(), PrepayInfo.class);
                pay(channelId, prepayInfo == null ? new PrepayInfo() : prepayInfo);
            }
        });
    }

    private void pay(final int channelId, PrepayInfo prepayInfo) {
        releaseMethod();
        PayMethod method = UniversalPayChannelManager.createPayMethod(mContext, channelId);
        mPayMethod = method;
        method.setToken(mParams.outToken);
        method.setCallBack(new PayMethod.CallBack() {
            @Override
            public void onComplete() {
                if (mResult != null) {
                    mResult.onPayStatus(UniversalPayChannelManager.isPlatformPayChannel(channelId) ? channelId : 0);
                }
            }

            @Override
            public void onError(int code, String msg) {
                fail(Action.PAY, new Error(code, msg));
            }

            @Override
            public void onFail(int code, String msg) {
                fail(Action.PAY, new Error(code, msg));
            }

            @Override
            public void onTokenReceived(String token) {
                onComplete();
            }
        });
        try {
            if (!method.checkParams(prepayInfo)) {
                fail(Action.PAY, new Error(5, null));
                return;
            }
            if (!method.checkPaySupport(prepayInfo)) {
                fail(Action.PAY, new Error(2, null));
                return;
            }
        } catch (Exception e) {
            fail(Action.PAY, new Error(2, e.getMessage()));
            return;
        }
        LogUtil.fi(TAG, "pay by channel " + channelId);
        method.pay(prepayInfo);
    }

    @Override
    public void doPoll(IUniversalPayView.Action action) {
        doPoll(action, PollState.PAY);
    }

    @Override
    public void doPoll(IUniversalPayView.Action action, final PollState state) {
        final Action failAction = state == PollState.GUARANTY ? Action.POLL_GUARANTY : Action.POLL;
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                PayStatusModel status = new PayStatusModel();
                Error error = null;
                for (int i = 0; i < POLL_TIMES && !mQuit; i++) {
                    try {
                        JSONObject data = mServer.post("/status", orderParams());
                        status.status = data.optInt("status");
                        status.msg = data.optString("msg");
                        error = null;
                        if (status.isPaid() || status.status == PayStatusModel.STATUS_CLOSED) {
                            break;
                        }
                    } catch (UniversalPayServer.ServerException e) {
                        error = e.error;
                    }
                    try {
                        Thread.sleep(POLL_INTERVAL_MS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                final Error pollError = error;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mQuit || mResult == null) {
                            return;
                        }
                        mResult.onStatus(failAction, status);
                        if (pollError != null) {
                            mResult.onFailure(failAction == Action.POLL ? Action.PAY : failAction, pollError);
                        } else if (status.isPaid()) {
                            mResult.onSuccess();
                        } else if (status.status == PayStatusModel.STATUS_CLOSED) {
                            mResult.onFailure(Action.CLOSED, new Error(status.status, status.msg));
                        } else {
                            // Not paid (yet): code 3 lets the user poll again.
                            mResult.onFailure(failAction == Action.POLL ? Action.PAY : failAction,
                                    new Error(3, TextUtils.isEmpty(status.msg) ? null : status.msg));
                        }
                    }
                });
            }
        });
    }

    @Override
    public void doGetGuarantyInfo() {
        request("/guaranty", orderParams(), Action.GET_GUARANTY_INFO, new Answer() {
            @Override
            public void onData(JSONObject data) {
                mGuaranty = data.optInt("guaranty", mGuaranty);
                if (mResult != null && mViewModel != null) {
                    mResult.onUpdate(mViewModel);
                }
            }
        });
    }

    @Override
    public void changeGuarantyInfo(int newGuaranty) {
        this.mGuaranty = newGuaranty;
    }

    @Override
    public void preGuaranty() {
        Map<String, Object> p = orderParams();
        p.put("guaranty", mGuaranty);
        request("/preguaranty", p, Action.PRE_GUARANTY, new Answer() {
            @Override
            public void onData(JSONObject data) {
                if (mResult != null) {
                    mResult.onPayStatus(data.optInt("status", 2004));
                }
            }
        });
    }

    @Override
    public void doQuit(boolean byUser) {
        mQuit = true;
        releaseMethod();
        mExecutor.shutdownNow();
        BankPayMethod.setPayActivity(null);
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mBankReturn);
    }

    private void releaseMethod() {
        if (mPayMethod != null) {
            mPayMethod.release();
            mPayMethod = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            loadPayInfo(Action.CHANGE_PAY_INFO);
        }
    }

    @Override
    public void doOmegaEvent(String event) {
        doOmegaEvent(event, null);
    }

    @Override
    public void doOmegaEvent(String event, Map<String, Object> params) {
        LogUtil.fi(TAG, "event " + event + (params == null ? "" : " " + params));
    }

    private void fail(final Action action, final Error error) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mQuit && mResult != null) {
                    mResult.onFailure(action, error);
                }
            }
        });
    }

    private interface Answer {
        void onData(JSONObject data);
    }

    private void request(final String path, final Map<String, Object> params, final Action action, final Answer answer) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final JSONObject data = mServer.post(path, params);
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!mQuit) {
                                answer.onData(data);
                            }
                        }
                    });
                } catch (UniversalPayServer.ServerException e) {
                    fail(action, e.error);
                }
            }
        });
    }
}
