package com.didi.unifylogin.listener.pojo;

import android.app.Activity;

/**
 * A web page the host is asked to open.
 */
public class WebViewModel {
    private Activity activity;
    private String title;
    private String url;

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
