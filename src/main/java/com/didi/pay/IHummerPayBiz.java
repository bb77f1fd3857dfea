/*
 * Declares a pay flow contract in which callers add intent interceptors, set a success, failure or
 * cancel callback, forward activity results and call onDestroy.
 */
package com.didi.pay;

import android.content.Intent;

public interface IHummerPayBiz {
    interface CallBack {
        void onSuccess();
        void onFailure(int code, String errorMsg);
        void onCancel();
    }

    interface Interceptor {
        Intent intercept(Intent intent, int requestCode);
    }

    void addInterceptor(Interceptor interceptor);
    void setCallBack(CallBack callBack);
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onDestroy();
}
