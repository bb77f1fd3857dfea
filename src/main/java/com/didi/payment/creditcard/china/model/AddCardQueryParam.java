/*
 * Collects one card entry and turns it into what the sign call needs: an encrypted card payload
 * and an encrypted risk-info string. The caller sets the public fields before calling
 * buildRiskInfo or encryptCardData, and expiryDate is read month first. Each instance fetches its
 * keys once, in the constructor.
 */
package com.didi.payment.creditcard.china.model;

import adyen.com.adyencse.pojo.Card;

import android.content.Context;
import android.text.TextUtils;

import com.didi.payment.creditcard.china.utils.CreditCardFormatter;

import java.util.Date;

public class AddCardQueryParam {

    public String cardNumber;
    public String expiryDate;
    public String cvv;
    public String merchantName;
    public String stayTime;
    public int bankcardType;
    public boolean isOcr;
    public String ocrContent;
    public int bindType;
    public String orderId;
    public String productLine;
    public boolean isSignAfterOrder;
    public int domain;

    private EncryptKeyInfo encryptKeyInfo;
    private String publicKey;
    private String defaultPublicKey;

    public AddCardQueryParam() {
        this.merchantName = "didi";

        encryptKeyInfo = new EncryptKeyInfo();
        publicKey = encryptKeyInfo.getPublicKey();
        defaultPublicKey = encryptKeyInfo.getDefaultPublicKey();
    }

    /**
     * Expects the expiry to reduce to four characters with the month first; 0126 gives month 01,
     * and any other length gives an empty string.
     */
    private String extractMonth(String dateValue) {
        String normalized = normalizeExpiry(dateValue);
        if (normalized.length() == 4) {
            return normalized.substring(0, 2);
        }
        return "";
    }

    /**
     * Prefixes the two-digit year with 20, so 0126 gives 2026; any other length gives an empty
     * string.
     */
    private String extractYear(String dateValue) {
        String normalized = normalizeExpiry(dateValue);
        if (normalized.length() == 4) {
            return "20" + normalized.substring(2, 4);
        }
        return "";
    }

    private String normalizeExpiry(String dateValue) {
        if (TextUtils.isEmpty(dateValue)) {
            return "";
        }
        return CreditCardFormatter.stripSpecialChars(dateValue);
    }

    public String encryptCardInfo() {
        return encryptKeyInfo.decrypt(publicKey, defaultPublicKey);
    }

    /**
     * The holder name comes from merchantName and the generation time is the current moment; if
     * serializing with the key throws, the trace is printed and an empty string is returned.
     */
    public String encryptCardData(String key) {
        String year = extractYear(this.expiryDate);
        String month = extractMonth(this.expiryDate);

        Card card = new Card();
        card.setCvc(this.cvv);
        card.setExpiryMonth(month);
        card.setExpiryYear(year);
        card.setGenerationTime(new Date());
        card.setNumber(this.cardNumber);
        card.setHolderName(this.merchantName);
        String encryptData = "";
        try {
            encryptData = card.serialize(key);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return encryptData;
    }

    public String buildRiskInfo(Context context) {
        RiskInfo riskInfo = new RiskInfo();
        riskInfo.setBankcardNo(cardNumber);
        riskInfo.setCardNoPrefixSuffix(cardNumber);
        riskInfo.setBankAccountName(merchantName);
        // Year first, then month, so expiry 0126 becomes 202601.
        riskInfo.setValidDate(extractYear(expiryDate) + extractMonth(expiryDate));

        riskInfo.setCvv2(cvv);
        riskInfo.setStayTime(stayTime + "");

        riskInfo.fillFromContext(context);
        riskInfo.setBankcardType(bankcardType + "");

        riskInfo.setOcr(isOcr);
        riskInfo.setOcrContent(ocrContent);
        // A bind type of zero or less falls back to 5.
        if (bindType > 0) {
            riskInfo.setBindType(bindType + "");
        } else {
            riskInfo.setBindType(5 + "");
        }
        // These run after fillFromContext, which sets orderId, productLine and signAfterOrder to
        // empty strings, so the caller's values have to be set afterwards to survive; an empty or
        // false value leaves the empty string in place.
        if (!TextUtils.isEmpty(orderId)) {
            riskInfo.setOrderId(orderId);
        }

        if (!TextUtils.isEmpty(productLine)) {
            riskInfo.setProductLine(productLine);
        }

        if (isSignAfterOrder) {
            riskInfo.setSignAfterOrder(isSignAfterOrder);
        }

        return riskInfo.toEncryptedJson(publicKey);
    }

}
