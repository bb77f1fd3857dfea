package com.didi.didipay.pay.presenter;

import android.content.Intent;

/**
 * notifyRouteResult passes its finish flag through as needRemove.
 */
public interface IRouteCallBack {

    /**
     * presenter的回调
     * @param presenter
     * @param event
     * @param o
     */
    void onPresenterEvent(IPresenter presenter, int event, Object o);

    /**
     * Presenter执行完结果的回调
     * @param presenter
     * @param requestCode
     * @param resultCode
     * @param result
     * @param needRemove
     */
    void onPresenterResult(IPresenter presenter, int requestCode, int resultCode, Intent result, boolean needRemove);
}
