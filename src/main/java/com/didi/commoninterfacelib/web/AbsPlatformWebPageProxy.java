package com.didi.commoninterfacelib.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;

/**
 * An intent to a web page that also follows that page's lifecycle. The page finds its proxy by
 * the "proxy_class" extra; the page class comes from an IPlatformWebPageActionRegister.
 */
public abstract class AbsPlatformWebPageProxy extends Intent implements IPlatformWebPageProxy {
    protected Activity mActivity;

    public AbsPlatformWebPageProxy() {
        putExtra("proxy_class", getClass().getName());
    }

    /**
     * Points this intent at the registered web page activity of the application.
     */
    public Intent resolve(Context context) {
        String page = IPlatformWebPageActionRegister.Holder.pageClassName();
        if (page != null && getComponent() == null) {
            setClassName(context, page);
        }
        return this;
    }

    public void setWebUrl(String url) {
        putExtra("url", url);
    }

    public void setWebTitle(String title) {
        putExtra("title", title);
    }

    @Override
    public HashMap getJsFunctions() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onAttach(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onDestroy() {
        mActivity = null;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onReStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }
}
