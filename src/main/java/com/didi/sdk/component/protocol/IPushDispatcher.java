package com.didi.sdk.component.protocol;

import android.content.Context;

/**
 * Gets the vendor pushes: arrived, clicked and pass-through messages.
 */
public interface IPushDispatcher {
    void messageArrived(Context context, String pushID, String message);

    void messageClicked(Context context, String pushID, String message);

    void messagePassThrough(Context context, String pushID, String message);
}
