/*
 * Starts the add-card flow by handing the caller, request code and parameters straight to the
 * activity router; note that the router takes the request code before the parameters.
 */
package com.didi.payment.creditcard.china;

import com.didi.payment.creditcard.china.view.activity.CreditCardActivityRouter;
import com.didi.payment.creditcard.open.feature.DidiAddCardData;
import com.didi.payment.creditcard.open.feature.ICreditCardFeature;

/**
 * 添加信用卡的feature的实现类，负责实现添加信用卡场景的启动
 */
public class CreditCardFeatureImpl implements ICreditCardFeature {

    @Override
    public void startAddCard(Object from, DidiAddCardData.Param param, int requestCode) {
        CreditCardActivityRouter.startAddCardWithParam(from, requestCode, param);
    }
}
