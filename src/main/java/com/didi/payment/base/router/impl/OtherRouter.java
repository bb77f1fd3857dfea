/*
 * Fallback router for URLs that no other router prefix matches. It opens the URL through an
 * implicit intent and reports the result as success or failure with the result extras as a map.
 * Which kind of intent it builds depends on ApolloUtil's value for unipay_other_router/enable,
 * where "0" is the default passed in. Either way the intent is launched through ActivityLauncher
 * on the context, which is why the context must be an Activity.
 */
package com.didi.payment.base.router.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.didi.payment.base.router.ActivityLauncher;
import com.didi.payment.base.utils.ApolloUtil;
import com.didi.payment.base.utils.IntentUtil;
import com.didichuxing.security.safecollector.WsgSecInfo;

import java.util.Map;

public class OtherRouter implements IPayRouter {

    private String url;

    @Override
    public void route(@NonNull final Context context, @NonNull String url, Map<String, Object> params, final RouteCallback routeCallback) {
        this.url = url;

        // With "1", the URL is sent as the data of an ACTION_VIEW intent. Any other value sends
        // the URL string itself as the intent action.
        if ("1".equals(ApolloUtil.getParam("unipay_other_router", "enable", "0"))) {
            Intent intent = new Intent();
            // Both branches bind the intent by setPackage to the value from WsgSecInfo.k0 for this
            // context.
            intent.setPackage(WsgSecInfo.k0(context));
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            ActivityLauncher.of((Activity) context).launch(intent, new ActivityLauncher.Callback() {
                @Override
                public void onResult(int resultCode, Intent data) {
                    if (routeCallback != null) {
                        // Only RESULT_OK counts as success. Cancelled or any other code reports
                        // false, with the returned extras converted by IntentUtil.toMap.
                        if (resultCode == Activity.RESULT_OK) {
                            routeCallback.onResult(true, IntentUtil.toMap(data));
                        } else {
                            routeCallback.onResult(false, IntentUtil.toMap(data));
                        }
                    }
                }
            });
        } else {
            Intent intent = new Intent();
            intent.setPackage(WsgSecInfo.k0(context));
            intent.setAction(url);
            ActivityLauncher.of((Activity) context).launch(intent, new ActivityLauncher.Callback() {
                @Override
                public void onResult(int resultCode, Intent data) {
                    if (routeCallback != null) {
                        if (resultCode == Activity.RESULT_OK) {
                            routeCallback.onResult(true, IntentUtil.toMap(data));
                        } else {
                            routeCallback.onResult(false, IntentUtil.toMap(data));
                        }
                    }
                }
            });
        }
    }

    @Override
    public String getUrl(){
        return url;
    }

    @Override
    public void destroy() {

    }
}
