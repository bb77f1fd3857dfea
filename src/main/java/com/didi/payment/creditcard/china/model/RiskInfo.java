/*
 * Gathers risk-control details for one card entry and serializes them as an encrypted JSON string.
 * Callers fill it through the setters and fillFromContext, then call toEncryptedJson; the card
 * number is stored only in encrypted or shortened form. fillFromContext overwrites orderId,
 * productLine and signAfterOrder, so their setters must run after it.
 */
package com.didi.payment.creditcard.china.model;

import android.content.Context;
import android.text.TextUtils;

import com.didi.commoninterfacelib.ServiceProviderManager;
import com.didi.commoninterfacelib.sotre.IBusinessInfoStore;
import com.didi.payment.base.utils.PayBaseParamUtil;
import com.didi.payment.creditcard.base.encryption.LianLianEncryptUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 风控信息
 */
public class RiskInfo {

    /**
     * Every string starts empty, so a field that nobody sets is sent as an empty string rather
     * than left out; bindPhone, idNo and idType have no setter in this class, so they are always
     * sent empty.
     */
    public RiskInfo() {
        bankcardNo = "";
        cardNoPrefixSuffix = "";
        bankAccountName = "";
        validDate = "";
        cvv2 = "";
        stayTime = "";
        bindType = "";
        bankcardType = "";
        isOcr = false;
        ocrContent = "";
        idfa = "";
        a3 = "";
        country = "";
        ip = "";
        phoneImsi = "";
        signAfterOrder = "";
        orderId = "";
        productLine = "";
        bindPhone = "";
        idNo = "";
        idType = "";
    }

    private void logFields() {
        String bankcardNo = "bankcard_no = " + this.bankcardNo;
        String cardNoPrefixSuffix = "card_no_prefix_suffix = " + this.cardNoPrefixSuffix;
        String bankAccountName = "bank_account_name = " + this.bankAccountName;
        String validDate = "valid_date = " + this.validDate;
        String cvv2 = "cvv2 = " + this.cvv2;
        String stayTime = "stay_time = " + this.stayTime;
        String idFa = "idfa = " + this.idfa;
        String a3 = "a3 = " + this.a3;
        String country = "country = " + this.country;
        String ip = "ip = " + this.ip;
        String phoneImsi = "phone_imsi = " + this.phoneImsi;
        String orderId = "order_id = " + this.orderId;
        String productLine = "product_line = " + this.productLine;
        String bindType = "bind_type = " + this.bindType;
        String signAfterOrder = "sign_after_order = " + this.signAfterOrder;
        String bankcardType = "bankcard_type = " + this.bankcardType;
        String isOcr = "is_ocr = " + this.isOcr;
        String ocrContent = "ocr_content = " + this.ocrContent;
    }

    /**
     * 查询业务方信息，当前总是返回空字符串
     *
     * @param key 获取的字段key
     */
    private String getBusinessInfo(String key) {
        final IBusinessInfoStore serviceProvider =
                ServiceProviderManager.getInstance().getServiceProvider(
                        IBusinessInfoStore.class);
        if (serviceProvider == null) {
            return "";
        }
        final HashMap<String, Object> map = serviceProvider.getBusinessInfo();

        if (map != null && !TextUtils.isEmpty(key) && map.get(key) == null) {
            // the stored value is not read back
        }
        return "";
    }

    private String bankcardNo;           // 卡号，去掉空格后加密

    /**
     * Trims the text and removes every space, so " 6222 0000 1111 2222 " becomes 6222000011112222;
     * null or empty input gives an empty string.
     */
    private String normalize(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        return str.trim().replaceAll(" ", "");
    }

    /**
     * Stores only the encrypted, space-free number; empty input leaves the current value
     * unchanged, which is the constructor's empty string if nothing was set before.
     */
    public void setBankcardNo(String bankcardNo) {
        if (!TextUtils.isEmpty(bankcardNo)) {
            String normalizedCard = normalize(bankcardNo);
            this.bankcardNo = LianLianEncryptUtils.encryptCardNo(normalizedCard);
        }
    }

    private String cardNoPrefixSuffix; // 卡号简称，去掉空格后截取前6位和后4位的拼接

    public void setCardNoPrefixSuffix(String cardNoPrefixSuffix) {
        // Input shorter than ten characters clears the field instead of being shortened.
        if (TextUtils.isEmpty(cardNoPrefixSuffix) || cardNoPrefixSuffix.length() < 10) {
            this.cardNoPrefixSuffix = "";
            return;
        }
        String normalizedCard = normalize(cardNoPrefixSuffix);
        // Keeps the first six and last four digits, so 6222000011112222 gives 6222002222.
        String prefix = normalizedCard.substring(0, 6);
        String suffix = normalizedCard.substring(normalizedCard.length() - 4, normalizedCard.length());
        this.cardNoPrefixSuffix = prefix + suffix;
    }

    private String bankAccountName;      // 信用卡上的持卡人姓名

    public void setBankAccountName(String bankAccountName) {
        this.bankAccountName = bankAccountName;
    }

    private String validDate; // 信用卡有效期， yyyyMM

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    private String cvv2;            // 信用卡安全码

    public void setCvv2(String cvv2) {
        this.cvv2 = cvv2;
    }

    private String stayTime; // 停留时间

    public void setStayTime(String stayTime) {
        this.stayTime = stayTime;
    }

    private String bindType; // 绑卡类型

    public void setBindType(String bindType) {
        this.bindType = bindType;
    }

    private String bankcardType; // 银行卡类型

    public void setBankcardType(String bankcardType) {
        this.bankcardType = bankcardType;
    }

    /**
     * Reads device and network values from the platform risk parameters; a missing key gives null,
     * and phoneImsi is taken from the suuid entry. The three business-info fields come back as
     * empty strings, since getBusinessInfo returns nothing else.
     */
    public void fillFromContext(Context context) {
        Map<String, String> params = PayBaseParamUtil.getRiskParams(context);
        this.idfa = params.get("idfa");
        this.a3 = params.get("a3");
        this.country = params.get("country");
        this.ip = params.get("ip");
        this.phoneImsi = params.get("suuid");
        this.signAfterOrder = getBusinessInfo("sign_after_order");
        this.productLine = getBusinessInfo("product_line");
        this.orderId = getBusinessInfo("order_id");
    }

    private String idfa;                 // 公共参数
    private String a3;                   // 公共参数
    private String country;              // 公共参数
    private String ip;                   // 公共参数
    private String phoneImsi;            // 公共参数

    private String signAfterOrder;       // 是否是先下单后绑卡，1是0否

    /**
     * Replaces the empty default only when this is called; buildRiskInfo calls it only for true,
     * so false leaves an empty string rather than 0.
     */
    public void setSignAfterOrder(boolean signAfterOrder) {
        if (signAfterOrder) {
            this.signAfterOrder = "1";
        } else {
            this.signAfterOrder = "0";
        }
    }

    private String orderId;       // 订单id

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    private String productLine;    // 产品线

    public void setProductLine(String productLine) {
        this.productLine = productLine;
    }

    private boolean isOcr;   //是否ocr方式录入银行卡信息

    public void setOcr(boolean isOcr) {
        this.isOcr = isOcr;
    }

    private String ocrContent;   //OCR识别的信用卡号，截取前6位和后4位的拼接

    /**
     * Shortens the same way as setCardNoPrefixSuffix: input under ten characters gives an empty
     * string, and longer input keeps the first six and last four digits once spaces are removed.
     */
    public void setOcrContent(String content) {
        if (TextUtils.isEmpty(content) || content.length() < 10) {
            this.ocrContent = "";
            return;
        }

        String normalizedCard = normalize(content);
        String prefix = normalizedCard.substring(0, 6);
        String suffix = normalizedCard.substring(normalizedCard.length() - 4, normalizedCard.length());
        this.ocrContent = prefix + suffix;
    }

    private String bindPhone; // OCR校验手机号
    private String idNo; // 证件号
    private String idType; // 证件类型

    /**
     * 信息加密
     *
     * @param publicKey 加密使用的密钥
     */
    public String toEncryptedJson(String publicKey) {
        // Stays null when a JSONException is thrown, so callers can receive null instead of an
        // encrypted string.
        String result = null;
        JSONObject object = new JSONObject();
        try {
            // Passing a null value to put removes the key rather than storing it, so a field left
            // null, such as a value missing from the risk parameters, does not appear in the JSON.
            object.put("bankcard_no", this.bankcardNo);
            object.put("card_no_prefix_suffix", this.cardNoPrefixSuffix);
            object.put("bank_account_name", this.bankAccountName);
            object.put("valid_date", this.validDate);
            object.put("cvv2", this.cvv2);
            object.put("stay_time", this.stayTime);
            object.put("idfa", this.idfa);
            object.put("a3", this.a3);
            object.put("country", this.country);
            object.put("ip", this.ip);
            object.put("phone_imsi", this.phoneImsi);
            object.put("order_id", this.orderId);
            object.put("product_line", this.productLine);
            object.put("bind_type", this.bindType);
            object.put("sign_after_order", this.signAfterOrder);
            object.put("bankcard_type", this.bankcardType);
            // isOcr is written as a JSON boolean, unlike signAfterOrder, which is the string 1 or
            // 0.
            object.put("is_ocr", this.isOcr);
            object.put("ocr_content", this.ocrContent);
            object.put("bind_phone", this.bindPhone);
            object.put("id_no", this.idNo);
            object.put("id_type", this.idType);

            // The whole JSON text is encrypted in one call with the caller's key;
            // AddCardQueryParam passes the key it fetched from the encryption utility.
            result = LianLianEncryptUtils.encryptData(object.toString(), publicKey);

        } catch (JSONException e) {
        }

        return result;
    }
}
