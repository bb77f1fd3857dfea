package com.didi.sdk.push;

import android.content.Context;

public interface PushNoticeListener {
    void onNotice(byte[] data, Context context);
}
