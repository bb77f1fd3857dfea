// Stands in for the DRouter router SDK: a route request, started as a VIEW intent within the app.
package com.didi.drouter.router;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * The URL is opened by the app's own activity that declares it (an intent filter on its scheme
 * and host). A URL with no scheme takes the default scheme and host given in the extra
 * "DRouter_start_activity_with_default_scheme_host". S and U are the one-letter forms of
 * putExtra some callers use, x0 of start.
 */
public class Request {
    private static final String DEFAULT_SCHEME_HOST = "DRouter_start_activity_with_default_scheme_host";

    private final String url;
    private final Bundle extras = new Bundle();

    public Request(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public Bundle getExtra() {
        return extras;
    }

    public Request putExtra(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public Request putExtra(String key, boolean value) {
        extras.putBoolean(key, value);
        return this;
    }

    public Request S(String key, String value) {
        return putExtra(key, value);
    }

    public Request U(String key, boolean value) {
        return putExtra(key, value);
    }

    public void start(Context context) {
        start(context, null);
    }

    public void x0(Context context, RouterCallback callback) {
        start(context, callback);
    }

    public void start(Context context, RouterCallback callback) {
        Uri uri = Uri.parse(url == null ? "" : url);
        String defaults = extras.getString(DEFAULT_SCHEME_HOST);
        if (TextUtils.isEmpty(uri.getScheme()) && !TextUtils.isEmpty(defaults)) {
            String path = url == null ? "" : url;
            uri = Uri.parse(defaults + (path.startsWith("/") ? path : "/" + path));
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        intent.putExtras(extras);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        boolean started = false;
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            try {
                context.startActivity(intent);
                started = true;
            } catch (ActivityNotFoundException ignored) {
            }
        }
        if (callback != null) {
            callback.a(new Result(this, started, intent));
        }
    }
}
