/*
 * Shared base for the Hummer pay activities. onCreate reads the "universal_pay_params" extra,
 * accepts either a JSON string or a UniversalPayParams object, and converts it into payParam. It
 * finishes early when the extras, the parameter object or the converted result is null. It then
 * calls the subclass hooks in a fixed order and binds the pay callback to the manager that
 * setupPayBiz created. Every outcome ends in finishWithSuccess or finishWithCancel, which set a
 * result and run the exit animation that calls finish.
 */
package com.didi.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.FragmentActivity;

import com.didi.commoninterfacelib.statuslightning.StatusBarLightingCompat;
import com.didi.pay.HummerPay;
import com.didi.pay.HummerPayParam;
import com.didi.pay.IHummerPayBiz;
import com.didi.payment.base.utils.PayBaseParamUtil;
import com.didi.payment.base.utils.PayLogUtils;
import com.didi.payment.hummer.base.UPHMBaseView;
import com.didi.sdk.util.SystemUtil;
import com.didi.universal.pay.biz.R;
import com.didi.universal.pay.sdk.model.UniversalPayParams;
import com.didi.universal.pay.sdk.util.JsonUtil;

import java.io.Serializable;

public abstract class HummerPayBaseActivity extends FragmentActivity {

    public static final String TAG = "HummerPayBaseActivity";

    private ViewGroup rootView;
    private ViewGroup payContainer;
    private UPHMBaseView hummerPayView;
    /**
     * Filled in onCreate; subclasses read it in createPayView and adjust it in setupPayBiz.
     */
    public HummerPayParam payParam;

    /**
     * Must be assigned by setupPayBiz, since bindPayCallback uses it right after.
     */
    public IHummerPayBiz payBizManager;
    /**
     * Set only by the onSuccess callback; subclasses read it on back press to choose the result
     * code.
     */
    public boolean paySucceeded = false;

    //接入层子类实现
    public abstract ViewGroup createRootView();
    /**
     * Runs after findContainer and after payParam is filled, so it may read payParam; setupPayBiz
     * runs last.
     */
    public abstract UPHMBaseView createPayView();
    public abstract ViewGroup findContainer();
    public abstract void setupPayBiz();

    /**
     * Copies the caller's fields into payParam, reusing an existing instance. area and terminalId
     * are fixed at 1, and the token comes from PayBaseParamUtil. A non-empty "didipayChannelId"
     * extra wins over the didipayChannelId field: an empty extra falls back to the field. A null
     * input finishes the activity and leaves payParam null on first creation, so onCreate's later
     * check also returns.
     */
    private void fillPayParams(UniversalPayParams payParams) {
        if (payParams == null) {
            finish();
            return;
        }
        if (payParam == null) {
            payParam = new HummerPayParam();
        }
        payParam.wxAppID = payParams.wxAppid;
        payParam.outTradeID = payParams.outTradeId;
        payParam.out_token = payParams.outToken;
        payParam.type = payParams.type;
        payParam.businessContent = payParams.bizContent;
        payParam.sign = payParams.sign;
        payParam.signType = payParams.signType;
        payParam.productLine = payParams.bid;
        payParam.orderID = payParams.oid;
        payParam.area = 1;
        payParam.terminalId = 1;
        payParam.token = PayBaseParamUtil.getStringParam(getApplicationContext(), "token");
        payParam.pageName = payParams.pageName;
        payParam.payInfo = payParams.payInfo;
        payParam.tradeInfo = payParams.tradeInfo;
        String channelId = payParams.getExtraParam("didipayChannelId");
        payParam.didipayChannelId = TextUtils.isEmpty(channelId) ? payParams.didipayChannelId : channelId;
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 获取根布局
     * @param activity 所属页面
     */
    public static ViewGroup getRootView(HummerPayBaseActivity activity) {
        return activity.rootView;
    }

    /**
     * 回调实现
     */
    private void bindPayCallback() {
        // Each outcome closes the activity. Failure and cancel report code 2, while success first
        // sets paySucceeded so a later back press also reports code 1.
        payBizManager.setCallBack(new IHummerPayBiz.CallBack() {
            @Override
            public void onFailure(int code, String message) {
                PayLogUtils.info("HummerPay", TAG, "pay failed, code: " + code + ", message: " + message);
                finishWithCancel();
            }

            @Override
            public void onCancel() {
                PayLogUtils.info("HummerPay", TAG, "pay cancel.");
                finishWithCancel();
            }

            @Override
            public void onSuccess() {
                paySucceeded = true;
                PayLogUtils.info("HummerPay", TAG, "pay success.");
                finishWithSuccess();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        /**
         * 初始化基础信息
         */
        HummerPay.getInstance().initWithApplication(getApplication());
        HummerPay.getInstance().initWithActivity(this);

        super.onCreate(savedInstanceState);
        SystemUtil.init(this);
        //设置沉浸式
        StatusBarLightingCompat.setStatusBarLighting(this, true, Color.TRANSPARENT);

        // With no extras at all, the activity ends before any view is built.
        Bundle params = getIntent().getExtras();
        if (isNull(params)) {
            finish();
            return;
        }

        Serializable paramsObj = null;
        try {
            // A failure reading the extra is treated like a missing one: paramsObj stays null and
            // the check below finishes.
            paramsObj = params.getSerializable("universal_pay_params");
        } catch (Exception e) {//防止crash，跟无参一个效果
            e.printStackTrace();
        }

        if (isNull(paramsObj)) {
            finish();
            return;
        }

        // String input is parsed as JSON into UniversalPayParams, and the bundle entry is then
        // swapped for the filled HummerPayParam.
        if (paramsObj instanceof String) {
            String paramsStr = (String) paramsObj;
            if (TextUtils.isEmpty(paramsStr)) {
                finish();
            }
            UniversalPayParams payParams = JsonUtil.objectFromJson(paramsStr, UniversalPayParams.class);
            fillPayParams(payParams);

            //处理参数
            params.remove("universal_pay_params");
            params.putSerializable("universal_pay_params", payParam);
        } else if (paramsObj instanceof UniversalPayParams) {
            //补充参数
            UniversalPayParams payParams = (UniversalPayParams) paramsObj;
            fillPayParams(payParams);
        }

        // Catches a null conversion result or an object of neither accepted type; in both cases no
        // view is created.
        if (isNull(payParam)) {
            finish();
            return;
        }

        // The root must be content before findContainer looks up the container inside it.
        rootView = createRootView();
        setContentView(rootView);

        payContainer = findContainer();
        hummerPayView = createPayView();

        // Cleared first so the pay view is the container's only child.
        payContainer.removeAllViews();
        payContainer.addView(hummerPayView);

        setupPayBiz();
        bindPayCallback();

        // Enter animations: background_in_2 runs on the root and bottom_in_2 on the pay container.
        Animation bgInAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.background_in_2);
        rootView.setAnimation(bgInAnim);

        Animation bottomInAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_in_2);
        payContainer.setAnimation(bottomInAnim);
    }

    /**
     * Finishing waits for the end of the container's bottom_out_2 animation, while the root runs
     * background_out_2 and is hidden when that ends. If payContainer is null, as after an early
     * return from onCreate, the activity finishes at once.
     */
    public void startExitAnimation() {
        if (payContainer != null) {
            Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_out_2);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    finish();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            // Clears any running enter animation so the exit animation replaces it.
            payContainer.clearAnimation();
            payContainer.setAnimation(anim);

            rootView.clearAnimation();
            final Animation bgOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.background_out_2);
            rootView.setAnimation(bgOut);
            bgOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    getRootView(HummerPayBaseActivity.this).setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            finish();
        }
    }

    /**
     * Both finish paths return RESULT_OK and carry the outcome only in the "code" extra: 2 here, 1
     * in finishWithSuccess.
     */
    public void finishWithCancel() {
        Intent intent = new Intent();
        intent.putExtra("code", 2);
        setResult(Activity.RESULT_OK, intent);
        startExitAnimation();
    }

    public void finishWithSuccess() {
        Intent intent = new Intent();
        intent.putExtra("code", 1);
        setResult(Activity.RESULT_OK, intent);
        startExitAnimation();
    }

    public HummerPayParam getPayParam() {
        return payParam;
    }

    private boolean isNull(Object object) {
        return object == null;
    }

}
