/*
 * Starts card authentication by opening a web activity that renders the HTML carried in the
 * parameter and watches for the parameter's redirect URL. The caller's callback goes into a static
 * field rather than the Intent, so other code reads it with getCallback and clears it with
 * release.
 */
package com.didi.payment.creditcard.open.auth;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Keep;

import com.didi.payment.creditcard.china.view.activity.web.PayWebWithLocalDataActivity;

import java.io.Serializable;
import java.util.Map;

@Keep
public class DidiCreditCardTask {

    public interface CallBack extends Serializable {
        void onResult(int code, String message, Map map);
    }

    /**
     * Only one callback is held for the whole process; a second auth call replaces the first
     * caller's callback.
     */
    private static CallBack callBack;

    private DidiCreditCardTask() {
    }

    public static DidiCreditCardTask getInstance() {
        // Returns a new object on every call; the objects share only the static callback.
        return new DidiCreditCardTask();
    }

    public void auth(Activity activity, DDCreditCardAuthParam param, CallBack callback) {
        // Any null argument makes the call a silent no-op: nothing opens and no callback is
        // stored.
        if(activity == null || param == null || callback == null) {
            return;
        }
        DidiCreditCardTask.callBack = callback;
        Intent intent = new Intent(activity, PayWebWithLocalDataActivity.class);
        intent.putExtra("html_data", param._3DsRedirectHtml);
        intent.putExtra("intercept_url", param.redirectUrl);
        intent.putExtra("title_visible", false);
        intent.putExtra("is_use_wide_view_port", false);
        intent.putExtra("source_channel", "DidiCreditCardAuth");
        activity.startActivity(intent);
    }

    public static CallBack getCallback() {
        return callBack;
    }

    public static void release() {
        callBack = null;
    }

}
