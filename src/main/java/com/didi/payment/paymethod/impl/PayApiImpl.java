/*
 * Implements the IPayApi entry points for pay, prepay and launching a sign URL; every body is
 * empty, so each call returns at once without reading params or invoking the callback.
 */
package com.didi.payment.paymethod.impl;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.didi.payment.paymethod.open.IPayApi;
import com.didi.payment.paymethod.open.callback.PayCallback;

import java.util.HashMap;

public class PayApiImpl implements IPayApi {
    @Override
    public void pay(@NonNull HashMap<String, Object> params, PayCallback callback) {

    }

    @Override
    public void prepay(@NonNull HashMap<String, Object> params, PayCallback callback) {

    }

    @Override
    public void launchSign(@NonNull Activity activity, @NonNull String signUrl, PayCallback callback) {

    }
}
