package com.didi.payment.paymethod.sign.channel.paypay.contract;

import android.app.Activity;

public interface PayPaySignWebContract  {
    /**
     * Both times passed to startPolling are in seconds; zero or negative values start nothing.
     */
    interface Presenter{
        /**
         * 开始轮询
         * @param totalTime
         * @param intervalTime
         */
        void startPolling(int totalTime, int intervalTime);
    }

    /**
     * onPollingSuccess or onPollingFailed is called only when a query returns a final status.
     */
    interface View {

        /* ------- presenter 回调 api（View实现，presenter调用）start-------*/

        void hideLoading();

        void showLoading();

        /**
         * 轮询成功
         * @param hintMsg
         */
        void onPollingSuccess(String hintMsg);

        /**
         * 轮询失败
         * @param msg
         */
        void onPollingFailed(String msg);
        /* ------- presenter 回调Api（View实现，presenter调用） end-------*/

        Activity getActivity();
    }
}
