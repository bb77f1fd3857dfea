package com.didi.one.login.webview;

import android.app.Activity;

/**
 * A web page to open: from which activity, its title and address.
 */
public class WebViewModelProxy {
    public Activity activity;
    public String title;
    public String url;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
