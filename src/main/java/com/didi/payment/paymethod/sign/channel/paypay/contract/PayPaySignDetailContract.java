package com.didi.payment.paymethod.sign.channel.paypay.contract;

import android.app.Activity;

public interface PayPaySignDetailContract {

    /**
     * cancelSign reports back through onRemoveSuccess or showToast.
     */
    interface Presenter {
        /**
         * 解绑
         */
        void cancelSign();
    }

    /**
     * Implemented by the activity; the presenter uses getActivity() to build its model and read
     * strings.
     */
    interface View {

        /* ------- presenter 回调 api（View实现，presenter调用）start-------*/
        /**
         * 短暂显示toast
         * @param toast
         */
        void showToast(String toast);

        /**
         * 解绑成功
         * @param hintMsg
         */
        void onRemoveSuccess(String hintMsg);
        /* ------- presenter 回调Api（View实现，presenter调用） end-------*/

        void hideLoading();

        void showLoading();

        Activity getActivity();
    }

}
