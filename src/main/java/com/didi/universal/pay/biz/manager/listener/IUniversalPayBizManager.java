package com.didi.universal.pay.biz.manager.listener;

import android.content.Intent;

import com.didi.universal.pay.biz.model.PayStatusModel;
import com.didi.universal.pay.biz.model.PollState;
import com.didi.universal.pay.biz.model.UniversalViewModel;
import com.didi.universal.pay.biz.ui.IUniversalPayView;
import com.didi.universal.pay.sdk.net.model.Error;

import java.util.Map;

/**
 * The cashier's business side: pay info, prepay, the pay method, polling for the result.
 */
public interface IUniversalPayBizManager {
    enum Action {
        GET_PAY_INFO,
        CHANGE_PAY_INFO,
        PREPAY,
        PAY,
        POLL,
        GET_GUARANTY_INFO,
        PRE_GUARANTY,
        POLL_GUARANTY,
        CLOSED
    }

    void addCallBack(Result result);

    void doGetPayInfo();

    void changePayInfo(int reason);

    void setCouponID(String couponID);

    void setPayMethod(int channelId, String extra);

    void setEnterprisePayType(int type);

    void doPay(IUniversalPayView.Action action);

    void doPoll(IUniversalPayView.Action action);

    void doPoll(IUniversalPayView.Action action, PollState state);

    void doGetGuarantyInfo();

    void changeGuarantyInfo(int newGuaranty);

    void preGuaranty();

    void doQuit(boolean byUser);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void doOmegaEvent(String event);

    void doOmegaEvent(String event, Map<String, Object> params);

    interface Result {
        void onPayStatus(int status);

        void onUpdate(UniversalViewModel viewModel);

        void onStatus(Action action, PayStatusModel status);

        void onSuccess();

        void onFailure(Action action, Error error);

        void startActivity(Intent intent);

        void startActivityForResult(Intent intent, int requestCode);
    }
}
