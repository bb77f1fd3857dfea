package com.didi.didipay.pay.model;

import android.app.Activity;

/**
 * A page the host opens for the wallet; when it closes it reports resultCode with the data under
 * paramKey and closePageCode.
 */
public class WebViewModel {
    private String url;
    private int requestCode;
    private int resultCode;
    private String paramKey;
    private String closePageCode;
    private Activity context;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getParamKey() {
        return paramKey;
    }

    public void setParamKey(String paramKey) {
        this.paramKey = paramKey;
    }

    public String getClosePageCode() {
        return closePageCode;
    }

    public void setClosePageCode(String closePageCode) {
        this.closePageCode = closePageCode;
    }

    public Activity getContext() {
        return context;
    }

    public void setContext(Activity context) {
        this.context = context;
    }
}
