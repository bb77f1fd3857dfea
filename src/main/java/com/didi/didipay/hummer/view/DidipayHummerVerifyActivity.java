/*
 * Activity that hosts a script-rendered password verification page and reports its outcome to a
 * static CompletionCallBack. initData sets up the HTTP client, logging and the page params read
 * from the intent. initHummerRegister injects those params into the context under __PAY_PARAMS.
 * After evaluation or a successful render, doClose, hummerOpenNativeWeb and notifyCaller are
 * registered on the page. The script ends the flow through doClose or notifyCaller, which map a
 * numeric code to a DDPSDKCode, invoke the callback and finish the activity.
 */
package com.didi.didipay.hummer.view;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.didi.didipay.R;
import com.didi.didipay.pay.DidipayPageSDK;
import com.didi.didipay.pay.model.DDPSDKAgreementParams;
import com.didi.didipay.pay.model.pay.DDPSDKCode;
import com.didi.didipay.pay.model.pay.DDPSDKVerifyPwdPageParams;
import com.didi.didipay.pay.net.DidipayHeadersInterception;
import com.didi.didipay.pay.net.DidipayVerifyHttpManager;
import com.didi.didipay.pay.util.DidipayUrlUtils;
import com.didi.didipay.pay.util.RavenUtils;
import com.didi.function.base.util.MFETrackUtil;
import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.JSCallback;
import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.register.HummerRegister$$didipay;
import com.didi.sdk.util.collection.CollectionUtil;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.valrelin.bridge.hummer.regist.param.MFERegistParam;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

@Keep
public class DidipayHummerVerifyActivity extends DidiPayHummerBaseActivity {

    private static final String TAG = "DidipayHummerActivity";
    /**
     * One key names the HTTP client, the Raven app id and the bizTag value that the page receives.
     */
    private static final String BIZ_TAG = "didipay";

    private DDPSDKVerifyPwdPageParams payParams;

    /**
     * Static, so it is shared by every instance and must be set through setCallBack before the
     * activity starts.
     */
    private static DidipayPageSDK.CompletionCallBack mCompletionCallBack;

    /**
     * Hash of the callback seen in initData, left at 0 if there was none. onDestroy compares
     * against it so that a callback set later for another instance is not cleared.
     */
    private int mCallBackHashCode;

    private void completeCallBack(DDPSDKCode code, String message, Map extendMap) {
        if (mCompletionCallBack != null) {
            /* 未设置needOpenAgreement时，去掉needAgreement字段 */
            DDPSDKAgreementParams agreementParam = payParams.agreementParams;
            // needAgreement is removed from the result unless the caller supplied a non-empty
            // needOpenAgreement, and a null extendMap skips this step. payParams is dereferenced
            // here, so it must already be loaded.
            if ((agreementParam == null || TextUtils.isEmpty(agreementParam.needOpenAgreement))
                    && extendMap != null) {
                extendMap.remove("needAgreement");
            }
            mCompletionCallBack.onComplete(code, message, extendMap);
        }
        // The activity finishes even when no callback is registered. The isFinishing check
        // prevents a second finish if close is triggered twice.
        if (!isFinishing()) {
            finish();
        }
    }

    private HashMap<String, Object> buildParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("usageScene", payParams.usageScene);
        params.put("agreementParams", payParams.agreementParams);
        // pageType is dereferenced directly, so the incoming params must carry it.
        params.put("pageType", payParams.pageType.getType());
        params.put("token", payParams.token);
        params.put("utmInfo", payParams.getUtmInfo());
        params.put("extInfo", payParams.extInfo);
        params.put("bizTag", BIZ_TAG);
        return params;
    }

    private void initData() {
        initClient();
        /*初始化raven日志*/
        RavenUtils.init(this);
        initRavenAppId();
        //记录当前回调，销毁时只清除自己设置的回调
        if (mCompletionCallBack != null) {
            mCallBackHashCode = mCompletionCallBack.hashCode();
        }
        // Params arrive as a Serializable under extraPageParams and are also handed to the
        // DidipayVerifyHttpManager singleton.
        payParams = (DDPSDKVerifyPwdPageParams) getIntent().getSerializableExtra("extraPageParams");
        /* 设置SDK基础参数  */
        DidipayVerifyHttpManager.getInstance().setPayParams(payParams);
    }

    private void initRavenAppId() {
        setAppId(BIZ_TAG, "RAVEN_APP_ID");
    }

    private void initClient() {
        // An https client is rebuilt with three builder settings of 30 * 1000 and with
        // DidipayHeadersInterception added, then registered under the didipay tag.
        HttpRpcClient httpRpcClient = (HttpRpcClient) new RpcServiceFactory(this).b("https");
        setClient(BIZ_TAG, httpRpcClient.newBuilder()
                .a(30 * 1000L)
                .n(30 * 1000L)
                .m(30 * 1000L)
                // header支持
                .h(new DidipayHeadersInterception())
                .build());

    }

    @Override
    public void initHummerRegister(final HummerContext context) {
        /*初始化register相关配置*/
        HummerRegister$$didipay.register(context);
        //注入参数到context（自定义）
        MFERegistParam.injectParamWithKey(context, "__PAY_PARAMS", buildParams());
        // Registration and parameter injection happen before the superclass step, so the params
        // are already in the context when it continues.
        super.initHummerRegister(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setStatusBar();
        // initData runs before super.onCreate because buildParams and completeCallBack read
        // payParams without null checks.
        initData();
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.didipay_anim_bottom_in, 0);
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation runs after every finish, including the one from completeCallBack, and
        // pairs with the bottom-in animation in onCreate.
        overridePendingTransition(0, R.anim.didipay_anim_bottom_out);
    }

    /**
     * 注册给hummer中一些方法
     */
    @Override
    public void onEvaluateAfter(HummerContext context, JSValue pageInfo) {
        super.onEvaluateAfter(context, pageInfo);
        // onPageRenderSucceed calls registerFunction too, so the page gets these functions on
        // either path.
        registerFunction(context, pageInfo);
    }

    @Override
    public void onPageRenderFailed(Exception err) {
        super.onPageRenderFailed(err);
        // A render failure is recorded twice under the same name: once as an event and once as an
        // error carrying the exception.
        MFETrackUtil.trackEvent("RAVEN_APP_ID", "tech_ddpsdk_hummer_exception");
        MFETrackUtil.trackError("RAVEN_APP_ID", "tech_ddpsdk_hummer_exception", err, null);
    }

    @Override
    public void onPageRenderSucceed(HummerContext context, JSValue pageInfo) {
        super.onPageRenderSucceed(context, pageInfo);
        registerFunction(context, pageInfo);
    }

    /**
     * 注册自定义方法
     */
    private void registerFunction(HummerContext context, JSValue pageInfo) {
        // Without pageInfo nothing is registered, and the script has no way to close the page or
        // report a result.
        if (pageInfo != null) {
            context.E(pageInfo, "doClose", args -> {
                return handleDoClose(args);
            });
            context.E(pageInfo, "hummerOpenNativeWeb", args -> {
                return handleOpenNativeWeb(args);
            });
            context.E(pageInfo, "notifyCaller", args -> {
                return handleNotifyCaller(args);
            });
        }
    }

    private Object handleOpenNativeWeb(Object[] args) {
        // Expects four arguments in order: url, title, extInfo map and callback.
        hummerOpenNativeWeb((String) args[0], (String) args[1], (Map<String, String>) args[2], (JSCallback) args[3]);
        return null;
    }

    /**
     * 通过该方法回调结果并关闭SDK页面
     */
    private Object handleNotifyCaller(Object[] args) {
        Map params = (Map) args[0];
        String message = "";
        int code = 0;
        Map info;
        try {
            // If parsing fails, the Exception handler still closes the page with whatever was read
            // so far. For example, a failing parseInt leaves code 0, which reports unknown, and
            // drops info.
            code = Integer.parseInt(String.valueOf(params.get("code")));
            message = (String) params.get("message");
            info = (Map) params.get("info");
        } catch (Exception e) {
            e.printStackTrace();
            doClose(code, message, null);
            return null;
        } catch (Throwable t) {
            doClose(code, message, null);
            throw t;
        }
        doClose(code, message, info);
        return null;
    }

    private Object handleDoClose(Object[] args) {
        DecimalFormat decimalFormat = new DecimalFormat("0");
        // DecimalFormat with pattern 0 renders the number without decimals, so a script double of
        // 2.0 becomes "2" and parses to success. A value of 2.6 rounds to "3" and means failure.
        doClose(Integer.parseInt(decimalFormat.format(args[0])), (String) args[1], (Map) args[2]);
        return null;
    }

    /**
     * 设置全局统一回调
     */
    public static void setCallBack(DidipayPageSDK.CompletionCallBack callBack) {
        mCompletionCallBack = callBack;
    }

    public void doClose(int code, String msg, Map info) {
        DDPSDKCode sdkCode = null;
        // 0 and any unlisted value both yield DDPSDKCodeUnknow, so a code of 5 reports unknown.
        // Every branch ends in completeCallBack, which also finishes the activity.
        switch (code) {
            case 2:
                // 成功
                sdkCode = DDPSDKCode.DDPSDKCodeSuccess;
                completeCallBack(sdkCode, msg, info);
                break;
            case 3:
                // 失败
                sdkCode = DDPSDKCode.DDPSDKCodeFail;
                completeCallBack(sdkCode, msg, info);
                break;
            case 1:
                // 取消
                sdkCode = DDPSDKCode.DDPSDKCodeCancel;
                completeCallBack(sdkCode, msg, info);
                break;
            case 0:
                // 其他
                sdkCode = DDPSDKCode.DDPSDKCodeUnknow;
                completeCallBack(sdkCode, msg, info);
                break;
            default:
                // 其他
                sdkCode = DDPSDKCode.DDPSDKCodeUnknow;
                completeCallBack(sdkCode, msg, info);
                break;
        }

    }

    @Override
    public void onDestroy() {
        if (mCompletionCallBack != null && mCompletionCallBack.hashCode() == mCallBackHashCode) {
            mCompletionCallBack = null;
        }
        super.onDestroy();
    }

    public void hummerOpenNativeWeb(String url, String title, Map<String, String> extInfo,
                                    final JSCallback jsCallback) {
        // A non-empty extInfo is serialized into a single ext_info query parameter on the URL and
        // is also passed unchanged to openNativeWeb.
        if (!CollectionUtil.isEmpty(extInfo)) {
            Map<String, String> extInfoMap = new HashMap<>();
            extInfoMap.put("ext_info", DidipayUrlUtils.mapToString(extInfo));
            url = DidipayUrlUtils.appendParams(url, extInfoMap);
        }
        DidipayPageSDK.openNativeWeb(this, url, title, extInfo, (ddpsdkCode, message, otherInfo) -> {
            // The web page's result is repackaged as code, message and otherInfo for the script.
            // With a null callback, the result is dropped.
            HashMap<String, Object> result = new HashMap<>();
            result.put("code", ddpsdkCode.getCode());
            result.put("message", message);
            result.put("otherInfo", otherInfo);
            if (jsCallback != null) {
                jsCallback.d(result);
            }
        });
    }
}
