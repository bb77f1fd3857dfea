/*
 * Carries the settings for one launch of the add-card screen and is Serializable, so it can be
 * passed along as a whole.
 */
package com.didi.payment.creditcard.china.model;

import java.io.Serializable;

/**
 * 添加信用卡场景参数
 */
public class AddCardActivityParam implements Serializable {

    public static final String ADYEN_VENDOR = "adyen";
    public static final String MASTER_VENDOR = "master";

    public String apolloName;
    public String topTipsMsg;
    public String noticeMsg;
    /**
     * 是否开启ocr识别
     */
    public boolean isSupportOcr;
    /**
     * 绑卡场景
     */
    public int bindType;
    /**
     * 订单号
     */
    public String orderId;
    /**
     * 业务线
     */
    public String productLine;
    /**
     * 是否是先下单后绑卡
     */
    public boolean isSignAfterOrder;
    /**
     * 是否开启ocr校验
     */
    public boolean isSupportOcrVerify;
    /**
     * 厂商类型
     */
    public String vendorType;
    /**
     * 是否需要查询绑卡结果
     */
    public boolean isNeedQueryResult;

    public int domain;

    public String safeMsg;
    public String protocolUrl;

    /**
     * Defaults to bind type 5, the same fallback AddCardQueryParam uses when its bind type is not
     * positive; most strings start empty rather than null, but topTipsMsg and vendorType stay null
     * and domain stays 0.
     */
    public AddCardActivityParam() {
        this.bindType = 5;
        apolloName = "";
        noticeMsg = "";
        isSupportOcr = false;
        orderId = "";
        productLine = "";
        isSignAfterOrder = false;
        isSupportOcrVerify = false;
        isNeedQueryResult = false;
        safeMsg = "";
        protocolUrl = "";
    }
}
