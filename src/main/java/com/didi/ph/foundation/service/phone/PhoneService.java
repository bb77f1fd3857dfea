package com.didi.ph.foundation.service.phone;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.didi.ph.foundation.service.callback.Callback;

/**
 * Calls a number through the dialer; the callback gets the number, or a failure.
 */
public class PhoneService {

    public void call(Context context, String phoneNumber, Callback<String> callback) {
        if (context == null || TextUtils.isEmpty(phoneNumber)) {
            if (callback != null) {
                callback.onFail(-1, "empty phone number");
            }
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            if (callback != null) {
                callback.onSuccess(phoneNumber);
            }
        } catch (ActivityNotFoundException e) {
            if (callback != null) {
                callback.onFail(-2, e.getMessage());
            }
        }
    }
}
