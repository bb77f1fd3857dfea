package com.didi.didipay.pay.net;

import android.content.Context;

import com.didi.didipay.pay.activity.DidipayBaseActivity;
import com.didi.didipay.pay.activity.DidipayMainActivity;
import com.didi.didipay.pay.eventbus.DidipayEventBus;
import com.didi.didipay.pay.model.pay.DDPSDKPayParams;
import com.didi.didipay.pay.net.response.DidipayBaseResponse;
import com.didi.didipay.pay.net.response.DidipayCouponInfoResponse;
import com.didi.didipay.pay.net.response.DidipayPayInfoResponse;
import com.didi.didipay.pay.net.response.DidipayResultInfoResponse;
import com.didi.didipay.pay.net.url.DidipayUrl;

import java.util.HashMap;
import java.util.Map;

/**
 * The wallet cashier's requests for one payment: pay info, discounts, pay and the result query.
 * Answers go out as DidipayEventBus events.
 */
public class DidipayHttpManager {
    private static final DidipayHttpManager INSTANCE = new DidipayHttpManager();
    private Context context;
    private DDPSDKPayParams payParams;
    private String token;
    private String ticket;
    private String payToken;

    public static DidipayHttpManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, DDPSDKPayParams payParams) {
        this.context = context == null ? null : context.getApplicationContext();
        this.payParams = payParams;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTicket() {
        return ticket != null ? ticket : token;
    }

    public HashMap<String, String> getExtInfo() {
        HashMap<String, String> ext = new HashMap<>();
        if (payParams != null && payParams.extInfo != null) {
            ext.putAll(payParams.extInfo);
        }
        return ext;
    }

    public Map<String, String> getUtmParams() {
        Map<String, String> utm = new HashMap<>();
        if (payParams != null && payParams.getUtmInfo() != null) {
            utm.put("utmSource", payParams.getUtmInfo().getApp());
            utm.put("utmMedium", payParams.getUtmInfo().getScene());
            utm.put("utmCampaign", payParams.getUtmInfo().getChannel());
            utm.put("channelId", payParams.getUtmInfo().getChannelId());
        }
        return utm;
    }

    private Map<String, String> orderParams() {
        Map<String, String> p = new HashMap<>();
        p.put("token", token);
        if (payParams != null) {
            p.put("merchant_id", payParams.merchant_id);
            p.put("prepay_id", payParams.prepay_id);
            p.put("out_trade_no", payParams.out_trade_no);
            p.put("noncestr", payParams.noncestr);
            p.put("timestamp", payParams.timestamp);
            p.put("sign", payParams.sign);
            p.put("sign_type", payParams.sign_type);
            p.put("device_no", payParams.device_no);
        }
        return p;
    }

    /**
     * The order's pay info with the chosen pay methods (payDetails JSON); barCode for a code pay.
     */
    public void getPayInfo(String payDetails, String barCode) {
        Map<String, String> p = orderParams();
        p.put("pay_details", payDetails);
        p.put("bar_code", barCode);
        request(DidipayUrl.QUERY_OPTIMAL_DISCOUNT, p, DidipayPayInfoResponse.class, DidipayMainActivity.EVENT_TAG_GET_PAY_INFO);
    }

    public void getCouponInfo(String event, String payDetails, int page) {
        Map<String, String> p = orderParams();
        p.put("pay_details", payDetails);
        p.put("page", String.valueOf(page));
        request(DidipayUrl.QUERY_ALL_DISCOUNTS, p, DidipayCouponInfoResponse.class, event);
    }

    public void fetchCouponInfo(String event, String payDetails, int page) {
        getCouponInfo(event, payDetails, page);
    }

    /**
     * Pays without a password (bindCardToken: a card just bound).
     */
    public void doPay(String bindCardToken, String payTypeDetail, String sessionId) {
        pay(bindCardToken, payTypeDetail, sessionId);
    }

    /**
     * Pays with the token the password check gave.
     */
    public void queryPay(String payToken, String payTypeDetail, String sessionId) {
        pay(payToken, payTypeDetail, sessionId);
    }

    private void pay(String payToken, String payTypeDetail, String sessionId) {
        this.payToken = payToken;
        Map<String, String> p = orderParams();
        p.put("pay_token", payToken);
        p.put("pay_type_detail", payTypeDetail);
        p.put("session_id", sessionId);
        request(DidipayUrl.UNIFIED_PAY, p, DidipayBaseResponse.class, DidipayBaseActivity.EVENT_PREPAY);
    }

    /**
     * One query of the pay result (the query manager polls it).
     */
    public void query() {
        Map<String, String> p = orderParams();
        p.put("pay_token", payToken);
        request(DidipayUrl.QUERY, p, DidipayResultInfoResponse.class, DidipayBaseActivity.EVENT_QUERY);
    }

    private <T extends DidipayBaseResponse> void request(String path, Map<String, String> params, final Class<T> type, final String event) {
        DidipayWalletClient.post(path, params, type, new DidipayWalletClient.Answer<T>() {
            @Override
            public void onAnswer(T response) {
                DidipayEventBus.getInstance().post(event, response);
            }

            @Override
            public void onError(int code, String msg) {
                try {
                    T failed = type.newInstance();
                    failed.error_code = code == 0 ? -1 : code;
                    failed.error_msg = msg;
                    DidipayEventBus.getInstance().post(event, failed);
                } catch (Exception e) {
                    DidipayEventBus.getInstance().post(event, null);
                }
            }
        });
    }
}
