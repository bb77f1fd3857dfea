/*
 * Opens a URL in PayFusionWebActivity by wrapping it in a WebModel under the "WEB_MODEL" extra.
 * The activity is launched for a result through ActivityLauncher on the caller's Activity. When it
 * finishes, the result goes back through the optional callback as a success flag plus the result
 * extras as a map.
 */
package com.didi.payment.base.router.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.didi.payment.base.router.ActivityLauncher;
import com.didi.payment.base.utils.IntentUtil;
import com.didi.payment.base.view.webview.PayFusionWebActivity;
import com.didi.payment.base.view.webview.WebModel;

import java.util.Map;

public class WebRouter implements IPayRouter {

    private String url;

    @Override
    public void route(@NonNull final Context context, @NonNull String url, Map<String, Object> params, final RouteCallback routeCallback) {

        this.url = url;

        Intent intent = new Intent(context, PayFusionWebActivity.class);
        WebModel model = new WebModel();
        model.url = url;
        intent.putExtra("WEB_MODEL", model);
        // The context is cast to Activity, so route needs an Activity, and of(Activity) attaches
        // the platform RouterFragment that receives the result.
        ActivityLauncher.of((Activity) context).launch(intent, new ActivityLauncher.Callback() {
            @Override
            public void onResult(int resultCode, Intent data) {
                if (routeCallback != null) {
                    // RESULT_OK maps to true and every other code to false. In both cases
                    // IntentUtil.toMap builds the map from the data intent returned.
                    if (resultCode == Activity.RESULT_OK) {
                        routeCallback.onResult(true, IntentUtil.toMap(data));
                    } else {
                        routeCallback.onResult(false, IntentUtil.toMap(data));
                    }
                }
            }
        });
    }

    @Override
    public String getUrl(){
        return url;
    }

    @Override
    public void destroy() {

    }
}
