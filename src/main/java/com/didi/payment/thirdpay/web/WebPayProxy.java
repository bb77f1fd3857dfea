package com.didi.payment.thirdpay.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * A channel's pay page on the web: start opens its url.
 */
public class WebPayProxy {
    private final Context context;
    private final String url;

    public WebPayProxy(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void start() {
        if (context == null || url == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
