/*
 * Wraps the credit-pay HTTP endpoints behind one shared instance. Each public method builds a
 * parameter map, mostly from the order or contract params held by HebeTask plus a login token, and
 * posts it through one of two RPC service proxies. It then turns the JSON reply into a listener
 * callback. initPayServices must run before any request, because both proxies start null and are
 * only assigned there. A reply with errorCode 10000 (errno 0 or 110069 for the password check)
 * goes to onSuccess, any other code goes to onBizError, and a transport failure or null body goes
 * to onError. A pendingContract flag lets the next password payment first send a contract request
 * whose outcome is only tracked.
 */
package com.garmetro.finance.hebe.net;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.didi.security.wireless.adapter.SecurityWrapper;
import com.didi.unifylogin.api.OneLoginFacade;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.utils.JsonUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garmetro.finance.hebe.HebeConstants;
import com.garmetro.finance.hebe.HebeTask;
import com.garmetro.finance.hebe.net.request.PayExt;
import com.garmetro.finance.hebe.net.response.HebeBaseResponse;
import com.garmetro.finance.hebe.net.response.HebeOrderInfo;
import com.garmetro.finance.hebe.net.response.HebePayResult;
import com.garmetro.finance.hebe.net.response.HebeUnifyResponse;
import com.garmetro.finance.hebe.net.response.HebeUserInfo;
import com.garmetro.finance.hebe.util.HebeLogger;
import com.garmetro.finance.hebe.util.HebeOmega;
import com.garmetro.finance.hebe.util.encrypt.CryptoData;
import com.garmetro.finance.hebe.util.encrypt.CryptoUtil;
import com.garmetro.finance.hebe.util.encrypt.Sha1SecurityUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * description: 网络请求封装
 */
public class HebeHttpManager {

    /**
     * Holder idiom: class loading creates the single instance once, on the first call to get, so
     * no explicit locking is needed.
     */
    public static class SingletonHolder {
        private static final HebeHttpManager instance = new HebeHttpManager();

        private SingletonHolder() {
        }

        public static HebeHttpManager get() {
            return instance;
        }
    }

    /**
     * Every caller shares this one instance, so the two services and the pendingContract flag are
     * common to all of them.
     */
    public static HebeHttpManager getInstance() {
        return HebeHttpManager.SingletonHolder.get();
    }

    /** The credit pay server's and the wallet's host (scheme://host[:port]) when set. */
    public static final String HOST_SETTING = "hebe.pay.host";
    /**
     * Both settings are read with System.getProperty and fall back to fixed defaults. HOST_SETTING
     * plus "/hebe" is the base of payService, and WALLET_HOST_SETTING plus "/web_wallet" is the
     * base of webPayService.
     */
    public static final String WALLET_HOST_SETTING = "payment.wallet.host";

    /**
     * Null until initPayServices runs; it serves every endpoint except the password check.
     */
    private IHebePayRpcHttpService payService;

    /**
     * Null until initPayServices runs; only checkPasswordSet sends through it.
     */
    private IHebePayRpcHttpService webPayService;

    /**
     * Shared by every request, both to parse reply bodies and to serialize the discount and payExt
     * values into JSON strings.
     */
    private Gson gson;

    /**
     * Set through setPendingContract; passwordPay reads it and clears it before sending the
     * payment.
     */
    private boolean pendingContract;

    private HebeHttpManager() {
        gson = new Gson();
    }

    /**
     * 构建基本参数
     *
     * @return Map，无订单参数时为null
     */
    private HashMap<String, Object> buildBaseParams() {
        // Every caller treats a null return as "no order": it reports onError and sends nothing.
        if (HebeTask.getInstance().getOrderParams() == null) {
            return null;
        }

        HashMap<String, Object> baseParams = new HashMap<>();
        baseParams.put("orderId", HebeTask.getInstance().getOrderParams().getOrderId());
        String payToken = HebeTask.getInstance().getOrderParams().getToken();
        // The order's own token wins when it is non-empty. A null or "" order token falls back to
        // the logged-in user's token from the login store.
        baseParams.put("token", TextUtils.isEmpty(payToken) ? OneLoginFacade.getStore().getToken() : payToken);
        return baseParams;
    }

    /**
     * 代扣授权接口，不回调结果
     */
    public void createContractQuietly() {
        HashMap<String, Object> params = new HashMap<>();
        // With no contract params the method returns before building anything, so nothing is sent.
        if (HebeTask.getInstance().getContractParams() == null) {
            return;
        }
        if (TextUtils.equals("psnger", "kflower")) {
            params.put("productId", "2021");
        }
        params.put("token", HebeTask.getInstance().getContractParams().getToken());
        params.put("contractId", HebeTask.getInstance().getContractParams().getContractId());
        params.put("notifyUrl", HebeTask.getInstance().getContractParams().getNotifyUrl());
        // "appVersion" carries the security info that HebeFusionInitializer stored, not a version
        // number computed here.
        params.put("appVersion", HebeConstants.securityInfo);
        // Both callbacks ignore the result, so the caller never learns whether the contract was
        // created.
        payService.createContract(params, new RpcService.Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                return;
            }

            @Override
            public void onFailure(IOException e) {
                return;
            }
        });
    }

    /**
     * 代扣授权接口
     * 请求成功：errorCode为10000
     */
    public void createContract(final IHebeResponseListener callback) {
        // A null callback is allowed here. passwordPay calls with null, and then the outcome is
        // only tracked through reportAutoPayResult: 1 on errorCode 10000, and 2 on a business
        // error or a failure.
        HashMap<String, Object> params = new HashMap<>();
        if (HebeTask.getInstance().getContractParams() == null) {
            // With no contract params and no callback, the method returns silently and tracks
            // nothing.
            if (callback == null) {
                return;
            }
            callback.onError();
            return;
        }
        if (TextUtils.equals("psnger", "kflower")) {
            params.put("productId", "2021");
        }
        params.put("token", HebeTask.getInstance().getContractParams().getToken());
        params.put("contractId", HebeTask.getInstance().getContractParams().getContractId());
        params.put("notifyUrl", HebeTask.getInstance().getContractParams().getNotifyUrl());
        params.put("appVersion", HebeConstants.securityInfo);
        payService.createContract(params, new RpcService.Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject == null) {
                    // A null body is routed into onFailure, so it ends the same way as a transport
                    // error: tracked as 2, or reported through onError.
                    onFailure(new IOException());
                    return;
                }
                HebeLogger.d("createContract %1s", jsonObject.optInt("errorCode"));
                // optInt yields 0 when errorCode is absent or not numeric, so such a reply counts
                // as a business error.
                if (jsonObject.optInt("errorCode") != 10000) {
                    if (callback == null) {
                        reportAutoPayResult(2);
                        return;
                    }
                    callback.onBizError(jsonObject);
                    return;
                }
                if (callback == null) {
                    reportAutoPayResult(1);
                    return;
                }
                callback.onSuccess(jsonObject);
            }

            @Override
            public void onFailure(IOException e) {
                HebeLogger.d("createContract %s", e.toString());
                if (callback == null) {
                    reportAutoPayResult(2);
                    return;
                }
                callback.onError();
            }
        });
    }

    /**
     * 订单详情查询接口
     * 请求成功：errorCode为10000
     *
     * @param callback callback是用来获取请求结果的
     */
    public void queryPreOrderInfo(final IHebeResponseListener<HebeUnifyResponse<HebeOrderInfo>> callback) {
        // The callback must be non-null, since it is dereferenced on every path, including the
        // missing-order path.
        HashMap<String, Object> payParams = buildBaseParams();
        if (payParams == null) {
            callback.onError();
            return;
        }
        payService.queryPreOrderInfo(payParams, new RpcService.Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject orderInfoJson) {
                if (orderInfoJson == null) {
                    onFailure(new IOException());
                    return;
                }
                HebeLogger.d("/api/factoring/sdk/query-pre-order-info value = %1s", orderInfoJson.toString());
                // The TypeToken keeps the generic argument, so Gson fills the data part as
                // HebeOrderInfo rather than a plain map.
                HebeUnifyResponse<HebeOrderInfo> orderInfo = gson.fromJson(orderInfoJson.toString(),
                        new TypeToken<HebeUnifyResponse<HebeOrderInfo>>() {
                        }.getType());
                if (orderInfo.errorCode != 10000) {
                    // The parsed object is passed to onBizError so the caller can read its
                    // errorCode and errorMsg.
                    callback.onBizError(orderInfo);
                    return;
                }
                callback.onSuccess(orderInfo);
            }

            @Override
            public void onFailure(IOException e) {
                HebeLogger.d("getPreOrderInfo %s", e.toString());
                callback.onError();
            }
        });
    }

    /**
     * 用户信息查询接口
     * 请求成功：errorCode为10000
     *
     * @param iHebeResponseListener callback是用来获取请求结果的
     */
    public void getUserInfo(final IHebeResponseListener<HebeUnifyResponse<HebeUserInfo>> iHebeResponseListener) {
        // Does not use buildBaseParams, so it works without order params. It always sends
        // productId "2020", fundsChannelId "8001" and the logged-in user's token.
        HashMap<String, Object> params = new HashMap<>();
        params.put("productId", "2020");
        params.put("fundsChannelId", "8001");
        if (TextUtils.equals("psnger", "kflower")) {
            params.put("productId", "2021");
            params.put("fundsChannelId", "9000");
        }
        params.put("token", OneLoginFacade.getStore().getToken());

        payService.getUserInfo(params, new RpcService.Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                if (result == null) {
                    onFailure(new IOException());
                    return;
                }
                HebeUnifyResponse<HebeUserInfo> userInfoLoanResponse = gson.fromJson(result.toString(),
                        new TypeToken<HebeUnifyResponse<HebeUserInfo>>() {
                        }.getType());
                int errorCode = userInfoLoanResponse.errorCode;
                String errorMsg = userInfoLoanResponse.errorMsg;
                if (errorCode != 10000) {
                    iHebeResponseListener.onBizError(userInfoLoanResponse);
                    return;
                }

                iHebeResponseListener.onSuccess(userInfoLoanResponse);
            }

            @Override
            public void onFailure(IOException e) {
                iHebeResponseListener.onError();
            }
        });
    }

    public void initPayServices(Context context) {
        if (payService == null || webPayService == null) {
            RpcServiceFactory serviceFactory = new RpcServiceFactory(context);
            payService = serviceFactory.e(IHebePayRpcHttpService.class,
                    System.getProperty(HOST_SETTING, "https://api.finance.example") + "/hebe");
            webPayService = serviceFactory.e(IHebePayRpcHttpService.class,
                    System.getProperty(WALLET_HOST_SETTING, "https://wallet.example") + "/web_wallet");
        }
    }


    /**
     * 密码支付
     *
     * @param callback 结果回调
     */
    public void passwordPay(int amount, int actualAmount, byte payChannel, HebeOrderInfo.Discount discount, final IHebeResponseListener<HebeBaseResponse> callback) {
        // The contract request is sent before the order check and its result is not awaited, so it
        // goes out even if this payment fails. Clearing the flag means one
        // setPendingContract(true) causes only one such request.
        if (pendingContract) {
            createContract(null);
            pendingContract = false;
        }
        HashMap<String, Object> payParams = buildBaseParams();
        if (payParams == null) {
            callback.onError();
            return;
        }

        payParams.put("amount", amount);
        payParams.put("actualAmount", actualAmount);
        // A discount is sent as a JSON string only when it is present and its type is not 1. A
        // null discount or a type-1 discount sends no discount field.
        if (discount != null && discount.type != 1) {
            payParams.put("discount", gson.toJson(discount));
        }

        // payChannel selects the authentication. 32 sends FACE with the return URL as sessionId
        // and stage 1. 33 sends PASSWORD with the fail URL as sessionId. Any other value sends
        // neither authType nor sessionId.
        if (32 == payChannel) {
            payParams.put("authType", "FACE");
            payParams.put("sessionId", HebeTask.getInstance().getReturnUrl());
            payParams.put("stage", 1);
        } else if (33 == payChannel) {
            payParams.put("authType", "PASSWORD");
            payParams.put("sessionId", HebeTask.getInstance().getFailUrl());
        }

        payParams.put("appVersion", HebeConstants.securityInfo);
        if (TextUtils.equals("psnger", "kflower")) {
            payParams.put("productId", "2021");
        }
        // payExt carries channel "101", the tracking id, and SecurityWrapper.b applied to the full
        // query-password-pay URL. That URL is rebuilt from HOST_SETTING the same way
        // initPayServices builds payService's base, so it matches the real request target while
        // the property is unchanged.
        PayExt payExt = new PayExt();
        payExt.applyChannel = "101";
        payExt.omgId = Omega.getOmegaId();
        payExt.bizSystemInfo = SecurityWrapper
                .b(System.getProperty(HOST_SETTING, "https://api.finance.example") + "/hebe" + "/api/factoring/sdk/query-password-pay");
        payParams.put("payExt", gson.toJson(payExt));
        payService.queryPasswordPay(payParams, new RpcService.Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                if (result == null) {
                    onFailure(new IOException());
                    return;
                }
                // This reply is parsed as a plain HebeBaseResponse, without a data payload, unlike
                // the query methods.
                HebeBaseResponse hebeBaseResponse = gson.fromJson(result.toString(), HebeBaseResponse.class);
                int errorCode = hebeBaseResponse.errorCode;
                if (errorCode != 10000) {
                    HebeLogger.d("passwordPay %1s,%2s", errorCode, hebeBaseResponse.errorMsg);
                    callback.onBizError(hebeBaseResponse);
                    return;
                }
                callback.onSuccess(hebeBaseResponse);
            }

            @Override
            public void onFailure(IOException e) {
                HebeLogger.d("passwordPay %s", e.toString());
                callback.onError();
            }
        });
    }

    /**
     * 调用密码组件判断是否设置密码的接口，判断用户是否需要设置密码
     * errno为0或110069时视为成功
     *
     * @param callback callback是用来获取请求结果的
     */
    public void checkPasswordSet(final IHebeResponseListener<HebeUnifyResponse> callback) {
        // reqTag is the elapsed-realtime milliseconds at the call. It ties the send log and
        // tracking event to the matching response or error entries.
        final long reqTag = SystemClock.elapsedRealtime();
        HashMap<String, Object> params = buildBaseParams();
        if (params == null) {
            callback.onError();
            return;
        }
        // The "params" field is a hand-built JSON string. For orderId "A1" it is
        // {"terminal":"100","sessionId":"A1"}.
        params.put("params", "{\"terminal\":\"100\",\"sessionId\":\""
                + HebeTask.getInstance().getOrderParams().getOrderId() + "\"}");
        HebeLogger.d("reqTag = %1s , /external/component/password/isset sendReq", reqTag);
        // The same logMap is reused for the send event and the later response or error event, so
        // the latter also carries reqtag plus the "response" or "error" entry.
        final Map logMap = new HashMap<String, Object>();
        logMap.put("reqtag", reqTag);
        HebeOmega.trackPayEvent("tech_fin_hebe_pay_pwdisset_send", logMap);
        // Goes to the wallet host through webPayService, not payService.
        webPayService.checkPasswordSet(params, new RpcService.Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject == null) {
                    onFailure(new IOException());
                    return;
                }
                logMap.put("response", jsonObject.toString());
                HebeOmega.trackPayEvent("tech_fin_hebe_pay_pwdisset_response", logMap);
                HebeLogger.d("reqTag = %1s , /external/component/password/isset value = %2s", reqTag, jsonObject.toString());
                // This endpoint answers with errno and errmsg instead of errorCode, so the
                // response object is built by hand. A missing errno defaults to -1 and becomes a
                // business error. Both 0 and 110069 count as success, and errorMsg is filled only
                // on error.
                HebeUnifyResponse baseResponse = new HebeUnifyResponse<>();
                int errorCode = jsonObject.optInt("errno", -1);
                baseResponse.errorCode = errorCode;
                if (errorCode != 0 && errorCode != 110069) {
                    baseResponse.errorMsg = jsonObject.optString("errmsg");
                    callback.onBizError(baseResponse);
                    return;
                }
                callback.onSuccess(baseResponse);
            }

            @Override
            public void onFailure(IOException e) {
                logMap.put("error", e.toString());
                HebeOmega.trackPayEvent("tech_fin_hebe_pay_pwdisset_response", logMap);
                HebeLogger.d("reqTag = %1s , pwdIsSet %2s", reqTag, e.toString());
                callback.onError();
            }
        });
    }

    /**
     * 支付结果查询接口
     * 请求成功：errorCode为10000
     *
     * @param callback callback是用来获取请求结果的
     */
    public void queryPayResult(final IHebeResponseListener<HebeUnifyResponse<HebePayResult>> callback) {
        // This first map serves only as the order check. The map actually sent is built again by
        // the next call.
        HashMap<String, Object> payPasswordParams = buildBaseParams();
        if (payPasswordParams == null) {
            callback.onError();
            return;
        }
        HashMap<String, Object> params = buildBaseParams();
        if (TextUtils.equals("psnger", "kflower")) {
            params.put("productId", "2021");
        }
        payService.queryPayOrderResult(params, new RpcService.Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject == null) {
                    onFailure(new IOException());
                    return;
                }
                HebeUnifyResponse<HebePayResult> queryPayPasswordResultResponse = gson.fromJson(jsonObject.toString(),
                        new TypeToken<HebeUnifyResponse<HebePayResult>>() {
                        }.getType());
                if (queryPayPasswordResultResponse.errorCode != 10000) {
                    callback.onBizError(queryPayPasswordResultResponse);
                    return;
                }
                callback.onSuccess(queryPayPasswordResultResponse);
            }

            @Override
            public void onFailure(IOException e) {
                HebeLogger.d("queryPayResult %s", e.toString());
                callback.onError();
            }
        });

    }

    /**
     * 保存签约协议结果
     *
     * @param callback 结果回调
     */
    public void saveContract(final IHebeResponseListener<HebeBaseResponse> callback) {
        HashMap<String, Object> params = buildBaseParams();
        if (params == null) {
            callback.onError();
            return;
        }
        // productId starts as "2020" and the type is fixed to "DDYF_AUTH". The token put below
        // replaces the order token from buildBaseParams with the logged-in user's token.
        params.put("productId", "2020");
        if (TextUtils.equals("psnger", "kflower")) {
            params.put("productId", "2021");
        }
        params.put("type", "DDYF_AUTH");
        params.put("token", OneLoginFacade.getStore().getToken());
        payService.saveContract(params, new RpcService.Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                if (result == null) {
                    onFailure(new IOException());
                    return;
                }
                final HebeBaseResponse saveContractResponse = gson.fromJson(result.toString(),
                        new TypeToken<HebeBaseResponse>() {
                        }.getType());
                int errorCode = saveContractResponse.errorCode;
                String errorMsg = saveContractResponse.errorMsg;
                if (errorCode != 10000) {
                    callback.onBizError(saveContractResponse);
                    return;
                }
                callback.onSuccess(saveContractResponse);
            }

            @Override
            public void onFailure(IOException e) {
                callback.onError();
            }
        });
    }

    /**
     * Records one tracking event with set path "1" and the result createContract passes: 1 for
     * success, 2 for failure.
     */
    private void reportAutoPayResult(int result) {
        if (TextUtils.equals("psnger", "psnger")) {
            Map<String, Object> logMap = new HashMap<>();
            logMap.put("yfautopay_set_path", "1");
            logMap.put("yfautopay_set_result", result);
            HebeOmega.trackPayEvent("fin_pay_ddyf_yfautopay_set_result_bt", logMap);
        }
    }

    /**
     * 设置标记，下次密码支付前先静默发起代扣签约
     *
     * @param pending 是否待签约
     */
    public void setPendingContract(boolean pending) {
        // Only passwordPay reads this flag.
        pendingContract = pending;
    }

    /**
     * 二要素提交
     *
     * @param name     姓名
     * @param idNo     身份证号码
     * @param callback 结果回调
     */
    public void submitTwoFactor(String name, String idNo, final IHebeResponseListener<HebeBaseResponse> callback) {
        HashMap<String, Object> params = buildBaseParams();
        if (params == null) {
            callback.onError();
            return;
        }
        // The payload is nested. {"idNo","name"} becomes the JSON "message", its Sha1SecurityUtil
        // hash becomes "hash", and that whole object is then encrypted with CryptoUtil against the
        // embedded key string.
        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("idNo", idNo);
        jsonMap.put("name", name);
        String jsonData = JsonUtil.map2Json(jsonMap);
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("message", jsonData);
        String sign = null;
        // If hashing throws, sign stays null, "hash" is put as null, and the request still goes
        // ahead.
        if (jsonData != null) {
            try {
                sign = Sha1SecurityUtil.hash(jsonData);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        hashMap.put("hash", sign);
        String source = JsonUtil.map2Json(hashMap);
        CryptoData cryptoData = null;
        try {
            cryptoData = CryptoUtil.encrypt("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAusjV02baBUI2lfwyUdCW\nWzPthtEgHsQn3nUSeXOwvwke5arGFQK1Loy2ElJFTzNgV/+8uOR3bz1mXOmB+dhu\nwfv713GiCOc/o9Qb3vrqVUUQ00Xk2TqZaoQUQ8QK2ulRTXVgvqNjQhBWbBYkngAU\nqv49LwXfoUC5+GnlrqY+LNMDZU1K0HHhJNISADoEFYqWkSR7KEa4k9ycCoWIlWo/\nXpvUD7RWkhUOslaanvDKjFDkt/YTPcRHN6RM8MHO7uWhWe+gVN4DrwNpa9kpN9oa\nGO7XQxhuiE/NdN23bVezK+dB+wTpOcslmGoxlYEyTI4FO3u5pDXWYnl3JX7l/keB\n8QIDAQAB",
                    source);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // When encryption throws, cryptoData stays null and none of secret, message or isEncrypt
        // is added. The request is then sent with only the base params.
        if (cryptoData != null) {
            params.put("secret", cryptoData.getSecret());
            params.put("message", cryptoData.getMessage());
            params.put("isEncrypt", "1");
        }
        if (TextUtils.equals("psnger", "kflower")) {
            params.put("productId", "2021");
        }
        payService.submitTwoFactor(params, new RpcService.Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject == null) {
                    onFailure(new IOException());
                    return;
                }
                HebeBaseResponse baseResponse = gson.fromJson(jsonObject.toString(),
                        new TypeToken<HebeBaseResponse>() {
                        }.getType());
                if (baseResponse.errorCode != 10000) {
                    callback.onBizError(baseResponse);
                    return;
                }
                callback.onSuccess(baseResponse);
            }

            @Override
            public void onFailure(IOException e) {
                callback.onError();
            }
        });
    }

}
