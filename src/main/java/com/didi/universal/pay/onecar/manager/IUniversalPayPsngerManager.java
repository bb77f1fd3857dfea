package com.didi.universal.pay.onecar.manager;

import android.content.Intent;

import com.didi.universal.pay.biz.manager.listener.IUniversalPayBizManager;
import com.didi.universal.pay.biz.model.UniversalViewModel;
import com.didi.universal.pay.sdk.net.model.Error;

/**
 * The passenger's cashier: the host sets how pages are started and hears success or cancel.
 */
public interface IUniversalPayPsngerManager {
    void setInterceptor(Interceptor interceptor);

    void addCallBack(CallBack callBack);

    void release();

    IUniversalPayBizManager getBusinessManager();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface CallBack {
        void onSuccess();

        void onCancel();
    }

    interface Interceptor {
        void startActivity(Intent intent);

        void startActivityForResult(Intent intent, int requestCode);

        boolean interceptError(IUniversalPayBizManager.Action action, Error error);

        void interceptUpdate(UniversalViewModel viewModel);

        boolean isIntercepted();
    }
}
