/*
 * Declares the payment entry points: prepay and pay each take a non-null parameter map and report
 * to a PayCallback, and launchSign starts signing from an Activity for an app id.
 */
package com.didi.payment.paymethod.open;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.didi.payment.paymethod.open.callback.PayCallback;

import java.util.HashMap;

public interface IPayApi {

    void prepay(@NonNull HashMap<String,Object> params, PayCallback callback);

    void pay(@NonNull HashMap<String,Object> params, PayCallback callback);

    void launchSign(@NonNull Activity activity, @NonNull String appId, PayCallback callback);

}
