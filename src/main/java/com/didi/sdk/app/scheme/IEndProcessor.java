/*
 * Hook run after each scheme dispatch has been handed to the router.
 */
package com.didi.sdk.app.scheme;

import android.app.Activity;
import android.content.Intent;

public interface IEndProcessor {
    /**
     * 该方法会在每次Scheme跳转后被调用
     */
    void handleEndDispatch(Activity activity, Intent intent);
}
