package com.didi.payment.auth.open;

import android.content.Context;

import com.didi.payment.auth.api.verify.VerifyApiImpl;
import com.didi.payment.auth.open.api.IVerifyApi;

public class DidiAuthFactory {
    public static IVerifyApi getVerifyApi(Context context) {
        return new VerifyApiImpl(context);
    }
}
