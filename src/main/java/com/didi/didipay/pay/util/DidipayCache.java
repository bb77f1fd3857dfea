/*
 * Process-wide holder for the current pay flow's data: order id, extra info, agreement parameters,
 * discount info, pay params, scene code and app source, all kept on one instance reached through
 * getInstance. Setters store whatever they receive, including null, and several getters substitute
 * defaults for null. reset clears the per-order fields but leaves sceneCode and appSource
 * untouched.
 */
package com.didi.didipay.pay.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.didipay.pay.model.AgreementDiscountInfo;
import com.didi.didipay.pay.model.DDPSDKAgreementParams;
import com.didi.didipay.pay.model.pay.AbsParams;

public class DidipayCache {

    private static final String EMPTY_STRING = "";

    /**
     * sceneCode starts at "99" and reset does not restore it, so a value set during one flow
     * persists into later flows until it is set again.
     */
    private String sceneCode = "99";
    private String orderId = EMPTY_STRING;
    private String extraInfo = EMPTY_STRING;
    private DDPSDKAgreementParams agreementParams = new DDPSDKAgreementParams();
    private AgreementDiscountInfo discountInfo = new AgreementDiscountInfo();
    private AbsParams payParams;
    private String appSource;

    public String getAppSource() {
        return appSource;
    }

    public void setAppSource(String appSource) {
        this.appSource = appSource;
    }

    public static DidipayCache getInstance() {
        return SingleTon.getInstance();
    }

    public String getActivityId() {
        return discountInfo == null ? EMPTY_STRING : discountInfo.activity_id;
    }

    /**
     * When the field is null, this getter and getAgreementParams return a new default object
     * without storing it, so changes made to that returned object are lost on the next call.
     */
    public AgreementDiscountInfo getDiscountInfo() {
        return discountInfo == null ? new AgreementDiscountInfo() : discountInfo;
    }

    public String getDisplayType() {
        // "0" is returned both when discountInfo is null and when its display_type is null or
        // empty.
        return discountInfo == null || TextUtils.isEmpty(discountInfo.display_type)? "0" : discountInfo.display_type;
    }

    public DDPSDKAgreementParams getAgreementParams() {
        return agreementParams == null ? new DDPSDKAgreementParams() : agreementParams;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getSceneCode() {
        return sceneCode;
    }

    public AbsParams getPayParams() {
        return payParams;
    }

    public void reset() {
        orderId = EMPTY_STRING;
        extraInfo = EMPTY_STRING;
        agreementParams = new DDPSDKAgreementParams();
        discountInfo = new AgreementDiscountInfo();
        payParams = null;
    }

    public void setDiscountInfo(AgreementDiscountInfo discountInfo) {
        this.discountInfo = discountInfo;
    }

    public void setAgreementParams(@NonNull DDPSDKAgreementParams agreementParams) {
        this.agreementParams = agreementParams;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setSceneCode(String sceneCode) {
        this.sceneCode = sceneCode;
    }

    public void setPayParams(AbsParams payParams) {
        this.payParams = payParams;
    }

    public static class SingleTon {

        /**
         * The holder class is initialized on its first use, so the instance is created on the
         * first getInstance call, and JVM class initialization makes that creation happen once.
         */
        private static final DidipayCache INSTANCE = new DidipayCache();

        private SingleTon() {
        }

        public static DidipayCache getInstance() {
            return INSTANCE;
        }

    }

}
