/*
 * Sends four payment calls to a remote cashier service (pay info, prepay, pay and pay-result
 * query) and passes each JSON reply to a listener as a parsed unified response. One shared
 * instance holds the pay parameters and the RPC service object, both set by initialize; the
 * request methods read both fields, so initialize must run before any of them. Each request builds
 * a fresh map with the merchant id and a fixed version, then adds the business content as a JSON
 * string. Every request records a start event after it is dispatched, and each callback path
 * records a result event through trackEvent4, which sends the same attributes to two analytics
 * SDKs.
 */
package com.garmetro.finance.dcep.net;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.raven.RavenSdk;
import com.didi.support.device.DeviceUtils;
import com.didi.unifylogin.api.OneLoginFacade;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.didichuxing.foundation.util.UniqueIdGenerator;
import com.didichuxing.omega.sdk.Omega;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garmetro.finance.dcep.DcepPayParams;
import com.garmetro.finance.dcep.net.request.DcepBizContent;
import com.garmetro.finance.dcep.net.request.DcepSecurityElement;
import com.garmetro.finance.dcep.net.response.DcepOrderInfo;
import com.garmetro.finance.dcep.net.response.DcepPayResponse;
import com.garmetro.finance.dcep.net.response.DcepPrepayResponse;
import com.garmetro.finance.dcep.net.response.DcepUnifyResponse;
import com.garmetro.finance.dcep.util.DcepLogger;
import com.garmetro.finance.dcep.util.DcepOmega;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DcepHttpManager {
    /**
     * System property key that initialize reads to choose the RPC base host; if the property is
     * unset, a built-in default host is used.
     */
    public static final String HOST_SETTING = "dcep.pay.host";

    /**
     * One Gson instance serializes request content, parses replies into typed responses and turns
     * JSONObject values into strings for tracking.
     */
    private Gson gson = new Gson();

    /**
     * Assigned in initialize and null before then; all four request methods dereference it.
     */
    private IDcepPayRpcHttpService rpcService;

    /**
     * Parameters passed to initialize. getChannelId, getOrderNo and getToken return "" while this
     * is null, so those lookups work before initialize.
     */
    private DcepPayParams payParams;

    private DcepHttpManager() {
    }

    /**
     * Holder
     */
    public static class SingletonHolder {
        /**
         * The JVM initializes this holder class once, on the first getInstance call, so every
         * caller gets the same manager.
         */
        private static final DcepHttpManager instance = new DcepHttpManager();

        private SingletonHolder() {
        }

        public static DcepHttpManager getInstance() {
            return SingletonHolder.instance;
        }
    }

    public static DcepHttpManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * A new map for each call, so requests never share mutable parameters. Each caller adds a
     * "bizContent" entry to it before sending.
     */
    private HashMap<String, Object> buildBaseParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("merchantId", payParams.getMerchantId());
        params.put("version", "1.0.1");

        return params;
    }

    public String getChannelId() {
        return payParams == null ? "" : payParams.getChannelId();
    }

    public String getCityId() {
        return payParams.getCityId();
    }

    public String getLat() {
        return payParams.getLat();
    }

    public String getLng() {
        return payParams.getLng();
    }

    public String getOrderNo() {
        return payParams == null ? "" : payParams.getOrderNo();
    }

    public void getPayInfo(@NonNull final IDcepResponseListener<DcepOrderInfo> listener) {
        HashMap<String, Object> params = buildBaseParams();

        DcepBizContent bizContent = new DcepBizContent();
        bizContent.setPayTicket(payParams.getPayTicket());
        bizContent.setOrderNo(payParams.getOrderNo());
        // The timestamp is the current epoch milliseconds as a decimal string, for example
        // "1700000000000", taken when the request is built.
        bizContent.setTimestamp(String.valueOf(System.currentTimeMillis()));
        bizContent.setSeqNo(UniqueIdGenerator.a());

        // bizContent is stored as an already-serialized JSON string, not as a nested object, so
        // the request carries it as one string value.
        String json = gson.toJson(bizContent);
        params.put("bizContent", json);

        rpcService.getPayInfo(params, new RpcService.Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject value) {
                if (value == null) {
                    // A null reply goes through this callback's own onFailure, so the listener
                    // gets onError and the result event is recorded exactly as for a transport
                    // failure.
                    this.onFailure(new IOException(getOrderNo() + " -- getPayInfo接口返回异常, value为空"));
                } else {
                    // The anonymous TypeToken subclass keeps the generic argument at runtime, so
                    // Gson builds DcepOrderInfo objects inside the wrapper.
                    Type type = new TypeToken<DcepUnifyResponse<DcepOrderInfo>>() {
                    }.getType();
                    DcepUnifyResponse<DcepOrderInfo> parseResult =
                            (DcepUnifyResponse<DcepOrderInfo>) gson.fromJson(value.toString(), type);

                    // Only errorCode 0 counts as success. Any other code, such as 1001, still
                    // reaches the listener through onFailure with the full parsed response, unlike
                    // onError, which gets only a message.
                    if (parseResult.errorCode == 0) {
                        listener.onSuccess(parseResult);
                    } else {
                        listener.onFailure(parseResult);
                    }

                    // The result event is recorded after the listener has run, and it holds the
                    // whole raw reply serialized by Gson.
                    trackEvent4(false, getChannelId(),
                            "fin_pay_dcep_getPayInfo_result",
                            getOrderNo(), (gson.toJson(value)));
                }
            }

            @Override
            public void onFailure(IOException e) {
                DcepLogger.d("getPayInfo %s", e.toString());
                // The listener gets the exception message, or "" when there is no exception
                // object.
                listener.onError(e == null ? "" : e.getMessage());
                trackEvent4(false, getChannelId(),
                        "fin_pay_dcep_getPayInfo_result",
                        getOrderNo(), e == null ? "" : e.getMessage());
            }
        });

        // Recorded after the call is handed to the RPC service. The params map is wrapped in a
        // JSONObject, so the bizContent string appears escaped inside the event body.
        trackEvent4(true, getChannelId(),
                "fin_pay_dcep_getPayInfo_start", getOrderNo(),
                (gson.toJson(new JSONObject(params))));
    }

    public String getToken() {
        return payParams == null ? "" : payParams.getToken();
    }

    /**
     * Stores the parameters, creates the RPC service for the configured host, starts the Raven SDK
     * if needed and gives it a config with the phone, the Omega id and a DeviceUtils value.
     */
    public void initialize(Context context, DcepPayParams payParams) {
        RpcServiceFactory factory = new RpcServiceFactory(context);
        this.payParams = payParams;
        //$: 初始化
        rpcService = factory.e(IDcepPayRpcHttpService.class, System.getProperty(HOST_SETTING, "https://plouto.example/plouto"));

        // Skipping init when the SDK is already running lets initialize be called again, for
        // example for a new order, without starting it twice.
        if (!RavenSdk.isInit()) {
            RavenSdk.init(context);
        }

        Map<String, String> configs = new HashMap<>();
        // Sends an empty phone when getStore() returns null.
        configs.put("p", OneLoginFacade.getStore() == null ? "" : OneLoginFacade.getStore().getPhone());
        configs.put("oid", Omega.getOmegaId());
        configs.put("uid", DeviceUtils.d());
        RavenSdk.getInstance().setConfig("YOUR_RAVEN_APP_ID", configs);
    }

    /**
     * isRequest only chooses the attribute key, request_body for start events and response_body
     * for results. The same attribute map is then sent to Omega and to Raven.
     */
    public void trackEvent4(boolean isRequest, String channelId, String eventName,
            String orderNo, String body) {
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("channel_id", channelId);
        attributes.put("order_no", orderNo);
        if (isRequest) {
            attributes.put("request_body", body);
        } else {
            attributes.put("response_body", body);
        }
        //$: omega
        DcepOmega.trackEvent(eventName, attributes);
        //$: raven
        RavenSdk.getInstance().trackEvent("YOUR_RAVEN_APP_ID",
                eventName, attributes);
    }

    /**
     * 支付 api
     *
     * @param securityCode   非空时作为验证码传入
     * @param listener       回调
     */
    public void pay(String bindedWalletId, String payerBankCode,
            String bankCode, String securityCode,
            final IDcepResponseListener<DcepPayResponse> listener) {
        HashMap<String, Object> params = buildBaseParams();

        DcepBizContent bizContent = new DcepBizContent();
        bizContent.setPayTicket(payParams.getPayTicket());
        bizContent.setOrderNo(payParams.getOrderNo());
        bizContent.setBindedWalletId(bindedWalletId);
        bizContent.setPayerBankCode(payerBankCode);
        bizContent.setBankCode(bankCode);
        bizContent.setTimestamp(String.valueOf(System.currentTimeMillis()));
        bizContent.setSeqNo(UniqueIdGenerator.a());
        // The security element is attached only for a non-empty code. A null or "" code sends the
        // request with no element at all.
        if (!TextUtils.isEmpty(securityCode)) {
            DcepSecurityElement securityElement = new DcepSecurityElement();
            securityElement.setVerifyCode(securityCode);
            bizContent.setSecurityElement(securityElement);
        }

        String json = gson.toJson(bizContent);
        params.put("bizContent", json);

        rpcService.pay(params, new RpcService.Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject value) {
                if (value == null) {
                    this.onFailure(new IOException(getOrderNo() + " -- pay接口返回异常, value为空"));
                } else {
                    Type type = new TypeToken<DcepUnifyResponse<DcepPayResponse>>() {
                    }.getType();
                    DcepUnifyResponse<DcepPayResponse> parseResult =
                            (DcepUnifyResponse<DcepPayResponse>) gson.fromJson(value.toString(),
                                    type);

                    if (parseResult.errorCode == 0) {
                        listener.onSuccess(parseResult);
                    } else {
                        listener.onFailure(parseResult);
                    }

                    trackEvent4(false, getChannelId(), "fin_pay_dcep_pay_result",
                            getOrderNo(), (gson.toJson(value)));
                }
            }

            @Override
            public void onFailure(IOException e) {
                DcepLogger.d("pay %s", e.toString());
                listener.onError(e == null ? "" : e.getMessage());
                trackEvent4(false, getChannelId(), "fin_pay_dcep_pay_result",
                        getOrderNo(), e == null ? "" : e.getMessage());
            }
        });

        // Without a code, the tracked map is the sent map itself. With a code, a copy gets
        // bizContent re-serialized without the element, so the event never records the
        // verification code. The sent params keep their earlier JSON string because only the copy
        // changes.
        HashMap<String, Object> trackParams = params;
        if (!TextUtils.isEmpty(securityCode)) {
            // 埋点中不记录验证码
            bizContent.setSecurityElement(null);
            trackParams = new HashMap<>(params);
            trackParams.put("bizContent", gson.toJson(bizContent));
        }

        trackEvent4(true, getChannelId(), "fin_pay_dcep_pay_start",
                getOrderNo(),
                (gson.toJson(new JSONObject(trackParams))));
    }

    /**
     * 预支付 api
     *
     * @param listener       回调
     */
    public void prepay(String bindedWalletId, String payerBankCode,
            String bankCode,
            final IDcepResponseListener<DcepPrepayResponse> listener) {
        // Builds the same content as pay, including wallet and bank codes, but never adds a
        // security element. The reply is parsed as DcepPrepayResponse.
        HashMap<String, Object> params = buildBaseParams();

        DcepBizContent bizContent = new DcepBizContent();
        bizContent.setPayTicket(payParams.getPayTicket());
        bizContent.setOrderNo(payParams.getOrderNo());
        bizContent.setBindedWalletId(bindedWalletId);
        bizContent.setPayerBankCode(payerBankCode);
        bizContent.setBankCode(bankCode);
        bizContent.setTimestamp(String.valueOf(System.currentTimeMillis()));
        bizContent.setSeqNo(UniqueIdGenerator.a());

        String json = gson.toJson(bizContent);
        params.put("bizContent", json);

        rpcService.prepay(params, new RpcService.Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject value) {
                if (value == null) {
                    this.onFailure(new IOException(getOrderNo() + " -- prepay接口返回异常, value为空"));
                } else {
                    Type type = new TypeToken<DcepUnifyResponse<DcepPrepayResponse>>() {
                    }.getType();
                    DcepUnifyResponse<DcepPrepayResponse> parseResult =
                            (DcepUnifyResponse<DcepPrepayResponse>) gson.fromJson(value.toString(),
                                    type);

                    if (parseResult.errorCode == 0) {
                        listener.onSuccess(parseResult);
                    } else {
                        listener.onFailure(parseResult);
                    }

                    trackEvent4(false, getChannelId(), "fin_pay_dcep_prePay_result",
                            getOrderNo(), (gson.toJson(value)));
                }
            }

            @Override
            public void onFailure(IOException e) {
                DcepLogger.d("prepay %s", e.toString());
                listener.onError(e == null ? "" : e.getMessage());
                trackEvent4(false, getChannelId(), "fin_pay_dcep_prePay_result",
                        getOrderNo(), e == null ? "" : e.getMessage());
            }
        });

        trackEvent4(true, getChannelId(), "fin_pay_dcep_prePay_start",
                getOrderNo(),
                (gson.toJson(new JSONObject(params))));
    }

    /**
     * Sends only the ticket, order number, timestamp and sequence number, and parses the reply
     * with the same DcepPayResponse type that pay uses.
     */
    public void queryPayResult(final IDcepResponseListener<DcepPayResponse> listener) {
        HashMap<String, Object> params = buildBaseParams();

        DcepBizContent bizContent = new DcepBizContent();
        bizContent.setPayTicket(payParams.getPayTicket());
        bizContent.setOrderNo(payParams.getOrderNo());
        bizContent.setTimestamp(String.valueOf(System.currentTimeMillis()));
        bizContent.setSeqNo(UniqueIdGenerator.a());

        String json = gson.toJson(bizContent);
        params.put("bizContent", json);

        rpcService.queryPayResult(params, new RpcService.Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject value) {
                if (value == null) {
                    this.onFailure(new IOException(getOrderNo() + " -- queryPayResult接口返回异常, value为空"));
                } else {
                    Type type = new TypeToken<DcepUnifyResponse<DcepPayResponse>>() {
                    }.getType();
                    DcepUnifyResponse<DcepPayResponse> parseResult =
                            (DcepUnifyResponse<DcepPayResponse>) gson.fromJson(value.toString(),
                                    type);

                    if (parseResult.errorCode == 0) {
                        listener.onSuccess(parseResult);
                    } else {
                        listener.onFailure(parseResult);
                    }

                    trackEvent4(false, getChannelId(), "fin_pay_dcep_queryPayStatus_result",
                            getOrderNo(), (gson.toJson(value)));
                }
            }

            @Override
            public void onFailure(IOException e) {
                DcepLogger.d("queryPayResult %s", e.toString());
                listener.onError(e == null ? "" : e.getMessage());
                trackEvent4(false, getChannelId(), "fin_pay_dcep_queryPayStatus_result",
                        getOrderNo(), e == null ? "" : e.getMessage());
            }
        });

        trackEvent4(true, getChannelId(), "fin_pay_dcep_queryPayStatus_start",
                getOrderNo(),
                (gson.toJson(new JSONObject(params))));
    }

}
