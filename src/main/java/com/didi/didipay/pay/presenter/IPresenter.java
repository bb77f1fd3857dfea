/*
 * Base for the cashier's presenters, each bound to one view type V and held by a presenter group
 * that supplies the hosting Activity. Context lookup, activity launching and the two notify
 * methods go through that group or the route callback, and they do nothing while the group or
 * callback is unset. For that reason setPresenterGroup and setRouteCallBack should run before
 * onAttachView. Subclasses build their view in onAttachView, take data in onDataReceived and
 * report outcomes upward with notifyRouteResult or notifyRouteEvent. openWebPage starts the web
 * activity with UTM parameters appended to the URL.
 */
package com.didi.didipay.pay.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.didi.didipay.pay.DidipayPageSDK;
import com.didi.didipay.pay.DidipayTask;
import com.didi.didipay.pay.DidipayUtmInfo;
import com.didi.didipay.pay.model.pay.AbsParams;
import com.didi.didipay.pay.model.pay.DidipayWebParams;
import com.didi.didipay.pay.presenter.impl.PresenterGroup;
import com.didi.didipay.pay.view.IPayBaseView;
import com.didi.didipay.web.DidipayWebActivity;

/**
 * 对应MVP设计模式的RouteResult
 * 有一些需要communicate的事件
 * 界面交互的事件，会有专门的View对应
 * @param <V>
 */
public abstract class IPresenter<V extends IPayBaseView> {

    public V view;
    /**
     * Set through setPresenterGroup and the only source of Context for this presenter; while it is
     * null, getContext returns null and launches are skipped.
     */
    private IPresenterGroup presenterGroup;

    /**
     * Receives results and events for the whole flow; while it is null, both notify methods drop
     * their calls.
     */
    public IRouteCallBack routeCallBack;

    public void setPresenterGroup(PresenterGroup presenterGroup) {
        this.presenterGroup = presenterGroup;
    }

    public void setRouteCallBack(IRouteCallBack callback) {
        this.routeCallBack = callback;
    }

    public void setView(V view) {
        this.view = view;
    }

    /**
     * Launches from the group's Activity, so the result comes back through that Activity and not
     * this presenter directly; with no group or Activity the intent is silently dropped.
     */
    public void launchActivityForResult(Intent intent, int requestCode) {
        if (presenterGroup != null && presenterGroup.getContext() != null) {
            presenterGroup.getContext().startActivityForResult(intent, requestCode);
        }
    }

    public Context getContext() {
        if (this.presenterGroup != null) {
            return this.presenterGroup.getContext();
        }
        return null;
    }

    public void onInit(){};

    public void onDataReceived(Object model) {

    }

    public V getView () {
        return view;
    }

    /**
     * 处理 Activity 的 onResult
     */
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);


    /**
     * 新开一个原生web，处理回调
     * @param url
     * @param requestCode
     */
    public void openWebPage(final Activity activity, String url, final int requestCode) {
        DidipayPageSDK.addEmptyCallBack();
        DidipayWebParams webParams = new DidipayWebParams();
        webParams.url = appendUtmParams(url);
        Intent intent = new Intent();
        intent.putExtra("didipay_extra_key_model", webParams);
        intent.setClass(activity, DidipayWebActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * An empty URL or missing pay params returns the URL unchanged. Otherwise a separator is added
     * first: "a" becomes "a?utmSource=…", "a?x=1" becomes "a?x=1&utmSource=…", and "a?" gets no
     * extra "&". With null utmInfo the separator is still appended, so "a" becomes "a?".
     */
    private String appendUtmParams(String url) {
        if (!TextUtils.isEmpty(url) && DidipayTask.getInstance().getPayParams() != null) {
            AbsParams absParams = DidipayTask.getInstance().getPayParams();

            StringBuilder builder = new StringBuilder(url);
            if (!url.contains("?")) {
                // 在url里没有"?"的情况下，补一个问号。
                builder.append("?");
            } else if (!url.endsWith("?")) {
                // 在url以问号作为结尾的情况下，不补一个&。
                builder.append("&");
            }

            DidipayUtmInfo utmInfo = absParams.getUtmInfo();
            if (utmInfo != null) {
                builder.append("utmSource=").append(utmInfo.getApp());
                builder.append("&utmMedium=").append(utmInfo.getScene());
                builder.append("&utmCampaign=").append(utmInfo.getChannel());
                builder.append("&channelId=").append(utmInfo.getChannelId());
            }
            url = builder.toString();
        }
        return url;
    }

    /**
     * 通知处理结果
     * @param presenter
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void notifyRouteResult(IPresenter presenter, int requestCode, int resultCode, Intent data, boolean finish) {
        // The finish flag is passed through as needRemove, which lets the callback decide whether
        // this presenter is removed.
        if (this.routeCallBack != null) {
            this.routeCallBack.onPresenterResult(presenter, requestCode, resultCode, data, finish);
        }
    }

    /**
     * 通知跳转事件
     * @param presenter
     * @param ev
     * @param o
     */
    public void notifyRouteEvent(IPresenter presenter, int ev, Object o) {
        if (this.routeCallBack != null) {
            this.routeCallBack.onPresenterEvent(presenter, ev, o);
        }
    }

    public void onRecycle() {

    }

    public abstract void onAttachView();

    public abstract void onDetachView();

    public void onShow() {

    }

    public void onHide() {

    }
}
