package com.didi.didipay.pay.service;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.didipay.pay.DiDiPayCallBack;
import com.didi.didipay.pay.DiDiPayCompleteCallBack;
import com.didi.didipay.pay.model.pay.DDPSDKBindCardParams;
import com.didi.didipay.pay.model.pay.DDPSDKPageParams;
import com.didi.didipay.pay.model.pay.DDPSDKPayParams;
import com.didi.didipay.pay.model.pay.DDPSDKSignCardPageParams;
import com.didi.didipay.pay.model.pay.DDPSDKVerifyPwdPageParams;

import java.util.Map;

/**
 * 支付服务
 * 提供支付、签约、绑卡等功能
 */
public interface IDidiPayService {

    /**
     * Implementations may ignore this call. The page methods mark params as non-null but pay2 does
     * not, and every callBack may be null, in which case the outcome is not reported. In
     * openNativeWeb, sceneId and bindId are positional and reach the SDK in that order.
     */
    void init(Context context);

    /**
     * 打开页面
     * @param context   上下文
     * @param params    打开参数
     * @param callBack  用户行为回调
     */
    void openPage(Context context, @NonNull DDPSDKPageParams params, DiDiPayCompleteCallBack callBack);

    /**
     * 支付
     * @param context  上下文
     * @param params   支付参数
     * @param callBack 支付回调
     */
    void pay2(Context context, DDPSDKPayParams params, DiDiPayCallBack callBack);

    /**
     * 单独绑卡
     *
     * @param context   上下文
     * @param params    绑定银行卡参数+页面参数
     * @param callBack  用户行为回调
     */
    void bindCard(Context context, @NonNull DDPSDKBindCardParams params, DiDiPayCompleteCallBack callBack);

    /**
     * 签约
     *
     * @param context  context
     * @param params  SDK 参数
     * @param callBack 用户行为回调
     */
    void signCard(Context context, @NonNull DDPSDKSignCardPageParams params, DiDiPayCompleteCallBack callBack);

    /**
     * 打开原生 web 页
     *
     * @param context  context
     * @param sceneId  第一个参数
     * @param bindId   第二个参数
     * @param extras   额外参数
     * @param callBack 用户行为回调
     */
    void openNativeWeb(Context context, String sceneId, String bindId, Map<String, String> extras, DiDiPayCompleteCallBack callBack);

    /**
     * 打开原生 验证密码
     *
     * @param context  context
     * @param params SDK 参数
     * @param callBack 用户行为回调
     */
    void verifyPwdNative(Context context, @NonNull DDPSDKVerifyPwdPageParams params, DiDiPayCompleteCallBack callBack);

}
