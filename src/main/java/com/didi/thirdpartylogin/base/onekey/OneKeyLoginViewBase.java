/*
 * Abstract LinearLayout base for the one-key login screen. A subclass builds its layout in
 * initView() and shows the phone number and operator through setPhone() and setOperator(). Setters
 * store the host Activity, a listener for login, back and protocol taps, and the protocol name and
 * URL in public fields.
 */
package com.didi.thirdpartylogin.base.onekey;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class OneKeyLoginViewBase extends LinearLayout {

    public Activity activity;
    /**
     * Null until setLoginViewListener is called, so a subclass has to check it before calling
     * onLogin, onBack or onProtocolClick.
     */
    public ILoginViewListener loginViewListener;
    public String protocolName;
    public String protocolUrl;

    public OneKeyLoginViewBase(Context context) {
        super(context);
    }

    public OneKeyLoginViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OneKeyLoginViewBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void initView();

    public abstract void setPhone(String phone);

    public abstract void setOperator(String operator);

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setLoginViewListener(ILoginViewListener loginViewListener) {
        this.loginViewListener = loginViewListener;
    }

    public void setProtocolName(String protocolName) {
        this.protocolName = protocolName;
    }

    public void setProtocolUrl(String protocolUrl) {
        this.protocolUrl = protocolUrl;
    }

    public interface ILoginViewListener {
        void onLogin();
        void onBack();
        void onProtocolClick();
    }
}
