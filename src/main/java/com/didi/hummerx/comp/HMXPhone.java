/*
 * Starts a phone call through the highest-priority PhoneService with the host context, and reports
 * back to JS as a code plus a string.
 */
package com.didi.hummerx.comp;

import android.annotation.SuppressLint;
import android.content.Context;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.didi.hummer.core.engine.JSCallback;
import com.didi.ph.foundation.service.callback.Callback;
import com.didi.ph.foundation.service.phone.PhoneService;
import com.didi.ph.serviceloader.ServiceLoader;

@Component("Phone")
public class HMXPhone {

    private Context context;

    public HMXPhone(Context context) {
        this.context = context;
    }

    @JsMethod("call")
    @SuppressLint("CheckResult")
    public void call(String phoneNumber, JSCallback jsCallback) {
        PhoneService phoneService = ServiceLoader.loadHighestPriority(PhoneService.class);
        // The number is passed to the service without any validation or formatting here.
        phoneService.call(context, phoneNumber, new Callback<String>() {
            @Override
            public void onSuccess(String localPath) {
                if (jsCallback != null) {
                    // Success is reported as code 0 followed by the service's string, so JS can
                    // test the first argument the same way for both outcomes. The callback runs on
                    // the service's thread.
                    jsCallback.call(0, localPath);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (jsCallback != null) {
                    // Failure passes the service's own code and message, so a nonzero code marks
                    // an error only if the service never uses 0 for failure.
                    jsCallback.call(errCode, errMsg);
                }
            }
        });
    }
}
