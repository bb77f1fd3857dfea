/*
 * Holds, in one shared instance from SingletonHolder, the listeners and identifiers of the payment
 * or card binding currently in flight, so code that receives a result later can find whom to
 * notify. Each setter records a token or order id with its listener and clears a competing
 * listener. setPendingPay and setQqPay share pendingToken and null each other's listener.
 * setPendingOrder and setWxPay share pendingOrderId and do the same. pendingCallback is written by
 * both setPendingPay and setPendingOrder, so the later call replaces the earlier one. Getters may
 * return null once a listener is cleared.
 */
package com.didi.universal.pay.sdk.method.internal;

import androidx.annotation.Nullable;

import com.didi.sdk.util.SingletonHolder;
import com.didi.universal.pay.sdk.model.WXBaseResp;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;

public class UnifiedPayCallback {

    private PayCallback pendingCallback;
    private String pendingToken;
    private String pendingOrderId;

    private IWXPayCompleteListener wxCompleteListener;
    private QQPayCompleteListener qqCompleteListener;

    private BindCardCallback bindCardCallback;

    private UnifiedPayCallback() {

    }

    public static UnifiedPayCallback getInstance() {
        return SingletonHolder.getInstance(UnifiedPayCallback.class);
    }

    @Nullable
    public BindCardCallback getBindCardCallback() {
        return bindCardCallback;
    }

    @Nullable
    public IWXPayCompleteListener getWxCompleteListener() {
        return wxCompleteListener;
    }

    @Nullable
    public PayCallback getPayCallback() {
        return pendingCallback;
    }

    public String getPendingToken() {
        return pendingToken;
    }

    @Nullable
    public QQPayCompleteListener getQqCompleteListener() {
        return qqCompleteListener;
    }

    public String getPendingOrderId() {
        return pendingOrderId;
    }

    public void setBindCardCallback(BindCardCallback bindCardCallback) {
        this.bindCardCallback = bindCardCallback;
    }

    /**
     * Example: setQqPay(a, qq) followed by setPendingPay(b, cb) leaves token b, callback cb and no
     * QQ listener.
     */
    public void setPendingPay(String token, PayCallback callback) {
        this.pendingToken = token;
        this.pendingCallback = callback;

        this.qqCompleteListener = null;
    }

    public void setQqPay(String token, QQPayCompleteListener callback) {
        this.pendingToken = token;
        this.qqCompleteListener = callback;

        this.pendingCallback = null;
    }

    /**
     * Only pendingCallback is cleared here, so a QQ listener set earlier stays in place.
     */
    public void setWxPay(String pendingOrderId, IWXPayCompleteListener callback) {
        this.pendingOrderId = pendingOrderId;
        this.wxCompleteListener = callback;

        this.pendingCallback = null;
    }

    public void setPendingOrder(String orderId, PayCallback callback) {
        this.pendingOrderId = orderId;
        this.pendingCallback = callback;

        this.wxCompleteListener = null;
    }

    /**
     * Clears the four listeners only; pendingToken and pendingOrderId keep their last values.
     */
    public void clearAll() {
        clearPayCallback();
        clearWxCompleteListener();
        clearQqCompleteListener();
        clearBindCardCallback();
    }

    public void clearBindCardCallback() {
        this.bindCardCallback = null;
    }

    public void clearPayCallback() {
        this.pendingCallback = null;
    }

    public void clearQqCompleteListener() {
        this.qqCompleteListener = null;
    }

    public void clearWxCompleteListener() {
        this.wxCompleteListener = null;
    }


    /**
     * interfaces
     */

    public interface QQPayCompleteListener {
        void onResult(BaseResponse response);
    }

    public interface IWXPayCompleteListener {
        void onResult(WXBaseResp response);
    }

    /**
     * BindCardCallback and PayCallback have the same shape but are stored in separate fields, so a
     * bind-card flow and a payment can be pending at the same time.
     */
    public interface BindCardCallback {
        void onSuccess();

        void onFail(int errNo, String msg);
    }

    public interface PayCallback {
        void onSuccess();

        void onFail(int errNo, String msg);
    }
}
