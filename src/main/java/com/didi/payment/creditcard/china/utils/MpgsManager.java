/*
 * Sends card details to the MPGS gateway to update a payment session, and launches the gateway's
 * 3-D Secure flow. A single lazily created instance holds the Gateway configured by initGateway,
 * which must run before submitCardUpdate; until then, submissions with valid parameters return
 * without calling either callback. submitCardUpdate checks that every parameter field is
 * non-empty, maps the card fields to the gateway's sourceOfFunds keys, and adapts the gateway
 * callback to the simpler success-or-failure interface.
 */
package com.didi.payment.creditcard.china.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.didi.payment.creditcard.china.view.activity.CreditCardMpgs3DActivity;
import com.didi.payment.mpgs.Gateway;
import com.didi.payment.mpgs.GatewayCallback;
import com.didi.payment.mpgs.GatewayMap;

public class MpgsManager {

    /**
     * Plain holder of the session and card values; expiryDate is expected as five characters such
     * as "12/25".
     */
    public static class MpgsUpdateParam {
        public String merchantId;
        public String orderId;
        public String cardNumber;
        public String cardSecurityCode;
        public String expiryDate;

        public String getExpiryMonth() {
            // "12/25" gives month "12"; any other length gives "", and the middle character is not
            // checked.
            if (!TextUtils.isEmpty(expiryDate) && expiryDate.length() == 5) {
                return expiryDate.substring(0, 2);
            } else {
                return "";
            }
        }

        public String getExpiryYear() {
            if (!TextUtils.isEmpty(expiryDate) && expiryDate.length() == 5) {
                // "12/25" gives year "25"; any other length gives "".
                return expiryDate.substring(expiryDate.length() - 2, expiryDate.length());
            } else {
                return "";
            }
        }
    }

    public interface MpgsUpdateCallback {
        /**
         * 成功
         */
        void onSuccess();
        /**
         * 失败
         * @param errorMsg 错误信息
         */
        void onFailure(String errorMsg);
    }

    private static final boolean DEBUG = false;

    private static MpgsManager instance;

    private Gateway gateway;

    private MpgsManager() {
    }

    /**
     * Created on first call, after which every caller shares the same gateway.
     */
    public static MpgsManager getInstance() {
        if (instance == null) {
            instance = new MpgsManager();
        }
        return instance;
    }

    public void initGateway(String mpgsRegionUrl) {
        // Each call replaces the gateway, and the region is always ASIA_PACIFIC regardless of the
        // URL.
        gateway = new Gateway();
        gateway.setUrl(mpgsRegionUrl);
        gateway.setRegion(Gateway.Region.ASIA_PACIFIC);
    }

    public void submitCardUpdate(MpgsUpdateParam param, final MpgsUpdateCallback callback) {
        final GatewayCallback gatewayCallback = new GatewayCallback() {
            @Override
            public void onError(Throwable throwable) {
                if (callback != null) {
                    // A null throwable becomes ""; on success the gateway's response map is not
                    // passed on.
                    String errorMsg = throwable != null ? throwable.getMessage() : "";
                    callback.onFailure(errorMsg);
                }
            }

            @Override
            public void onSuccess(GatewayMap gatewayMap) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        };

        // Any missing field reports failure with an empty message, and nothing is sent.
        if (param == null ||
            TextUtils.isEmpty(param.merchantId) ||
            TextUtils.isEmpty(param.orderId) ||
            TextUtils.isEmpty(param.cardNumber) ||
            TextUtils.isEmpty(param.expiryDate) ||
            TextUtils.isEmpty(param.cardSecurityCode)) {
            if (callback != null) {
                callback.onFailure("");
            }
            return;
        }

        // A non-empty expiry of the wrong length passes the check above but sends empty month and
        // year values.
        GatewayMap gatewayMap = new GatewayMap()
            .set("sourceOfFunds.provided.card.number", param.cardNumber)
            .set("sourceOfFunds.provided.card.securityCode", param.cardSecurityCode)
            .set("sourceOfFunds.provided.card.expiry.month", param.getExpiryMonth())
            .set("sourceOfFunds.provided.card.expiry.year", param.getExpiryYear());

        if (gateway != null) {
            gateway.updateSession(param.merchantId, param.orderId, gatewayMap, gatewayCallback);
        }
    }

    public void start3DSecure(Activity from, String merchantId, String orderId) {
        Intent intent = new Intent();
        // An intent addressed to CreditCardMpgs3DActivity is passed to the gateway together with
        // the merchant and order ids.
        intent.setClass(from, CreditCardMpgs3DActivity.class);
        Gateway.start3DSecureActivity(from, merchantId, orderId, intent);
    }
}
