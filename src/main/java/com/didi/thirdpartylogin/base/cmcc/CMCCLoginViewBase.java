/*
 * Abstract LinearLayout base for the CMCC login view. A subclass lays itself out in initView() and
 * shows a number passed to setPhone(). Setters store the host Activity and a ListenerHandler in
 * public fields, and the handler carries close and getToken requests back out of the view.
 */
package com.didi.thirdpartylogin.base.cmcc;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 移动登录的视图类
 */
public abstract class CMCCLoginViewBase extends LinearLayout{

    public Activity activity;

    /**
     * Null until setListenerHandler runs, so a subclass has to check it before calling onClose or
     * getToken.
     */
    public ListenerHandler listenerHandler;

    public CMCCLoginViewBase(Context context) {
        super(context);
    }

    public CMCCLoginViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CMCCLoginViewBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 初始化界面
     */
    public abstract void initView();

    public void setActtivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * 设置手机号码
     *
     * @param phone
     */
    public abstract void setPhone(String phone);

    /**
     * 设置监听
     *
     * @param listenerHandler
     */
    public void setListenerHandler(ListenerHandler listenerHandler) {
        this.listenerHandler = listenerHandler;
    }

    /**
     * 事件监听
     */
    public interface ListenerHandler {
        void onClose();

        void getToken();
    }
}
