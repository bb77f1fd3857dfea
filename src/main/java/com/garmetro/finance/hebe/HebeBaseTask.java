/*
 * Mutable holder for one payment or signing flow. It keeps the caller activity as a weak
 * reference, along with the pay and sign parameters, return and fail URLs, several callbacks, a
 * bridge CallbackFunction and a Gson instance. All of these are public fields that other classes
 * can also set directly. startSign stores the sign callback and params, then starts
 * HebeContractActivity, so they are already set when that screen opens. reset and clearSign clear
 * state between flows, and each keeps or drops signParams according to its sign flag.
 */
package com.garmetro.finance.hebe;

import android.app.Activity;
import android.content.Intent;

import com.didi.onehybrid.jsbridge.CallbackFunction;
import com.google.gson.Gson;
import com.garmetro.finance.hebe.activity.HebeContractActivity;

import java.lang.ref.WeakReference;

/**
 * 实体类，用于保存WebView传递的参数,回调对象
 */
public class HebeBaseTask {
    /**
     * Held weakly so this task does not keep a finished Activity in memory.
     */
    public WeakReference<Activity> activityRef;
    public HebePayParams payParams;
    public String returnUrl;
    public String failUrl;

    public IHebeCallBack.PayCallBack payCallBack;
    public IHebeCallBack.FreePwdCallBack freePwdCallBack;
    public IHebeCallBack.ClosePageCallBack closePageCallBack;
    public IHebeCallBack.SignCallBack signCallBack;
    public IHebeCallBack.HebeCallBack hebeCallBack;
    public IHebeCallBack.ITrinityCallback trinityCallback;
    public CallbackFunction callbackFunction;

    public HebeSignParams signParams;
    public Gson gson;

    /**
     * Clears the activity, pay and hebe callbacks, both URLs and the pay params. It leaves the
     * free-password, close-page, sign and trinity callbacks and callbackFunction in place.
     * signParams is dropped only when its sign flag equals FLAG_ENABLED ("1"); any other flag
     * keeps it.
     */
    public void reset() {
        activityRef = null;
        payCallBack = null;
        hebeCallBack = null;
        if (returnUrl != null) {
            returnUrl = null;
        }

        if (failUrl != null) {
            failUrl = null;
        }
        payParams = null;
        if (signParams == null) {
            return;
        }
        if (HebeConstants.FLAG_ENABLED.equals(signParams.getSignFlag())) {
            signParams = null;
        }
    }

    public void clearFreePwdCallBack() {
        freePwdCallBack = null;
    }

    public void setClosePageCallBack(IHebeCallBack.ClosePageCallBack closePageCallBack) {
        this.closePageCallBack = closePageCallBack;
    }

    public IHebeCallBack.ClosePageCallBack getClosePageCallBack() {
        return closePageCallBack;
    }

    public IHebeCallBack.FreePwdCallBack getFreePwdCallBack() {
        return freePwdCallBack;
    }

    public IHebeCallBack.HebeCallBack getHebeCallBack() {
        return hebeCallBack;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public String getFailUrl() {
        return failUrl;
    }

    /**
     * Returns null both when no reference was set and when the Activity has already been
     * collected.
     */
    public Activity getActivity() {
        if (activityRef != null && activityRef.get() != null) {
            return activityRef.get();
        }
        return null;
    }

    public IHebeCallBack.PayCallBack getPayCallBack() {
        return payCallBack;
    }

    public HebePayParams getPayParams() {
        return payParams;
    }

    /**
     * Returns the same field as getPayParams.
     */
    public HebePayParams getOrderParams() {
        return payParams;
    }

    /**
     * Returns the same field as getSignParams.
     */
    public HebeSignParams getContractParams() {
        return signParams;
    }

    public IHebeCallBack.SignCallBack getSignCallBack() {
        return signCallBack;
    }

    public HebeSignParams getSignParams() {
        return signParams;
    }

    public IHebeCallBack.ITrinityCallback getTrinityCallback() {
        return trinityCallback;
    }

    public CallbackFunction getCallbackFunction() {
        return callbackFunction;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public void setFailUrl(String failUrl) {
        this.failUrl = failUrl;
    }

    public void setPayParams(HebePayParams payParams) {
        this.payParams = payParams;
    }

    public void setTrinityCallback(IHebeCallBack.ITrinityCallback trinityCallback) {
        this.trinityCallback = trinityCallback;
    }

    public void setCallbackFunction(CallbackFunction callbackFunction) {
        this.callbackFunction = callbackFunction;
    }

    /**
     * A null activity returns before anything is stored. Otherwise the callback and params are
     * assigned before startActivity, so the new screen starts with them in place.
     */
    public void startSign(Activity activity, HebeSignParams signParam, IHebeCallBack.SignCallBack signCallBack) {
        if (activity == null) {
            return;
        }
        this.signCallBack = signCallBack;
        this.signParams = signParam;
        Intent mIntent = new Intent(activity, HebeContractActivity.class);
        activity.startActivity(mIntent);

    }

    /**
     * Always drops the sign callback. signParams is kept when its flag equals FLAG_ENABLED and
     * cleared otherwise, which is the reverse of the rule in reset.
     */
    public void clearSign(){
        signCallBack = null;
        if (signParams != null){
            if (HebeConstants.FLAG_ENABLED.equals(signParams.getSignFlag())){
                return;
            }
        }
        signParams = null;
    }
}
