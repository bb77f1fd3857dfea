/*
 * Abstract base for a CMCC login whose entry point is startLogin(), which takes an Activity, a
 * CMCCLoginViewBase and a CMCCLoginListener. The inherited login() and onActivityResult() are
 * overridden with empty bodies, so calling them has no effect and each subclass has to implement
 * startLogin.
 */
package com.didi.thirdpartylogin.base.cmcc;

import android.app.Activity;
import android.content.Intent;

import com.didi.thirdpartylogin.base.AbsThirdPartyLoginBase;
import com.didi.thirdpartylogin.base.ThirdPartyLoginListener;

/**
 * 移动通用一键登录
 */
public abstract class AbsCMCCLogin extends AbsThirdPartyLoginBase{

    // 运营商信息的键
    public static final String OPERATOR_KEY = "Operator";

    public static final String CONTRACT_URL = "http://wap.cmpassport.com/resources/html/contract.html";

    /**
     * The name goes to AbsThirdPartyLoginBase unchanged.
     */
    public AbsCMCCLogin(String name) {
        super(name);
    }

    /**
     * 打开登录界面
     * @param activity
     * @param loginView  登录界面
     * @param listener   监听各自事件回调
     */
    public abstract void startLogin(Activity activity, CMCCLoginViewBase loginView, CMCCLoginListener listener);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ignore
    }

    @Override
    public void login(Activity activity, ThirdPartyLoginListener listener) {
        // ignore
    }

    public interface GetPhoneListener {
        void onSuccess(String phone);

        void onFailure(Exception e);
    }

}
