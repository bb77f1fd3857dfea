package com.didi.sdk.component.protocol;

import android.content.Context;

import com.didi.sdk.push.http.PushInfo;
import com.didi.sdk.push.manager.DPushLisenter;

/**
 * A push channel (the long connection, a vendor push) plugged into DPushManager.
 */
public interface IPushComponent {
    void initPushConfig(Context context);

    PushInfo startPush();

    void stopPush();

    PushInfo getPushInfo(Context context);

    void registerPush(DPushLisenter lisenter);

    void unregisterPush(DPushLisenter lisenter);
}
