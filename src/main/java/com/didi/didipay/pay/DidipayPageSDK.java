package com.didi.didipay.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.didi.didipay.hummer.view.DidipayHummerVerifyActivity;
import com.didi.didipay.pay.activity.DidipayVerifyPwdActivity;
import com.didi.didipay.pay.model.WebViewModel;
import com.didi.didipay.pay.model.pay.DDPSDKCommonPageParams;
import com.didi.didipay.pay.model.pay.DDPSDKCode;
import com.didi.didipay.pay.model.pay.DDPSDKPageParams;
import com.didi.didipay.pay.model.pay.DDPSDKVerifyPwdPageParams;
import com.didi.didipay.pay.model.pay.DidipayWebParams;
import com.didi.didipay.pay.model.pay.PageType;
import com.didi.didipay.pay.presenter.impl.VerifyPwdPresenter;
import com.didi.didipay.pay.util.DidiPayApolloUtil;
import com.didi.didipay.web.DidipayWebActivity;
import com.didi.payment.base.domain.UPBaseUrlFactory;
import com.valrelin.hummer.bean.MFENavPage;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the wallet's pages (password check, web pages to bind or sign a card, set a password...)
 * and hands their outcome to one CompletionCallBack at a time.
 */
public class DidipayPageSDK {
    private static final String WEB_PATH = "/web_wallet/passenger/";
    /** The Hummer password page's JS bundle (downloaded, else from the assets' JsBundles). */
    public static final String HUMMER_PWD_BUNDLE_KEY = "didipay_verify_pwd";
    public static final String HUMMER_PWD_BUNDLE_NAME = "didipay.verify.pwd";
    private static CalledCallBack sCallBack;
    private static WebViewListener sWebListener;

    public static CalledCallBack getCallBack() {
        return sCallBack;
    }

    public static void clearCallBack() {
        sCallBack = null;
    }

    /**
     * A callback that drops the outcome, for pages opened with no one waiting.
     */
    public static void addEmptyCallBack() {
        sCallBack = new CalledCallBack(null);
    }

    public static WebViewListener getWebListener() {
        return sWebListener;
    }

    public static void setWebListener(WebViewListener listener) {
        sWebListener = listener;
    }

    public static void verifyPwdNativeWithParams(Context context, DDPSDKVerifyPwdPageParams params, CompletionCallBack callBack) {
        if (context == null || params == null) {
            return;
        }
        DidipayAPI.init(context);
        Intent intent;
        if (DidiPayApolloUtil.isHummerPwdToggleOn(context)) {
            DidipayHummerVerifyActivity.setCallBack(callBack);
            intent = new Intent(context, DidipayHummerVerifyActivity.class);
            intent.putExtra("mfe_navpage", new MFENavPage(HUMMER_PWD_BUNDLE_KEY, HUMMER_PWD_BUNDLE_NAME));
        } else {
            VerifyPwdPresenter.setCompletionCallBack(callBack);
            intent = new Intent(context, DidipayVerifyPwdActivity.class);
        }
        intent.putExtra(DidipayVerifyPwdActivity.EXTRA_PAGE_PARAMS, params);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openPageWithParams(Context context, DDPSDKPageParams params, CompletionCallBack callBack) {
        if (params == null) {
            return;
        }
        open(context, pageUrl(params.pageType), params.token, params.extInfo, params.pageType, callBack);
    }

    public static void bindCardWithParams(Context context, DDPSDKCommonPageParams params, CompletionCallBack callBack) {
        if (params == null) {
            return;
        }
        open(context, pageUrl(PageType.BINDCARD), params.token, params.extInfo, PageType.BINDCARD, callBack);
    }

    public static void signCardWithParams(Context context, DDPSDKCommonPageParams params, CompletionCallBack callBack) {
        if (params == null) {
            return;
        }
        open(context, pageUrl(PageType.SIGNCARD), params.token, params.extInfo, PageType.SIGNCARD, callBack);
    }

    public static void openNativeWeb(Context context, String url, String ticket, Map<String, String> extInfo, CompletionCallBack callBack) {
        open(context, url, ticket, extInfo, PageType.UNKNOW, callBack);
    }

    public static void openNativeWeb(Context context, String url, String ticket, Map<String, String> extInfo) {
        open(context, url, ticket, extInfo, PageType.UNKNOW, null);
    }

    private static String pageUrl(PageType type) {
        String name = (type == null ? PageType.UNKNOW : type).name().toLowerCase(java.util.Locale.ROOT);
        return UPBaseUrlFactory.create(0).getPrimaryUrl() + WEB_PATH + name;
    }

    private static void open(Context context, String url, String ticket, Map<String, String> extInfo, PageType type, CompletionCallBack callBack) {
        if (context == null) {
            return;
        }
        DidipayAPI.init(context);
        sCallBack = new CalledCallBack(callBack);
        DidipayWebParams webParams = new DidipayWebParams();
        webParams.url = url;
        webParams.ticket = ticket;
        webParams.pageType = type;
        if (extInfo != null) {
            webParams.extInfo = new HashMap<>(extInfo);
        }
        Intent intent = new Intent(context, DidipayWebActivity.class);
        intent.putExtra(DidipayWebActivity.EXTRA_MODEL, webParams);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public interface CompletionCallBack {
        void onComplete(DDPSDKCode code, String msg, Map<String, Object> extInfo);
    }

    /**
     * The page's callback, remembering that the outcome was handed on (once).
     */
    public static class CalledCallBack implements CompletionCallBack {
        private final CompletionCallBack callBack;
        private boolean called;

        public CalledCallBack(CompletionCallBack callBack) {
            this.callBack = callBack;
        }

        public boolean isCalled() {
            return called;
        }

        @Override
        public void onComplete(DDPSDKCode code, String msg, Map extInfo) {
            if (called) {
                return;
            }
            called = true;
            if (callBack != null) {
                callBack.onComplete(code, msg, extInfo);
            }
        }
    }

    /**
     * The host opens a page of the wallet in its own web view.
     */
    public interface WebViewListener {
        void openWebView(WebViewModel model);
    }
}
