/*
 * Mutable holder for the business fields of a payment request: bank codes, bound wallet id, order
 * number, pay ticket, sequence number, timestamp and a nested security element. Each field has a
 * plain getter and setter with no checks, so any field stays null until set. The class implements
 * Serializable and carries the androidx @Keep annotation, so shrinking tools keep the class and
 * its members and the object can be sent in serialized form.
 */
package com.garmetro.finance.dcep.net.request;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class DcepBizContent implements Serializable {
    private String bankCode;
    private String bindedWalletId;
    private String orderNo;
    private String payTicket;
    private String payerBankCode;
    /**
     * The only field that is not a String; since it is not transient, Java serialization of this
     * object fails unless DcepSecurityElement is itself serializable or the field is null.
     */
    private DcepSecurityElement securityElement;
    private String seqNo;
    private String timestamp;

    public String getBankCode() {
        return bankCode;
    }

    public String getBindedWalletId() {
        return bindedWalletId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPayTicket() {
        return payTicket;
    }

    public String getPayerBankCode() {
        return payerBankCode;
    }

    public DcepSecurityElement getSecurityElement() {
        return securityElement;
    }

    public String getSeqNo() {
        return seqNo;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setBindedWalletId(String bindedWalletId) {
        this.bindedWalletId = bindedWalletId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPayTicket(String payTicket) {
        this.payTicket = payTicket;
    }

    public void setPayerBankCode(String payerBankCode) {
        this.payerBankCode = payerBankCode;
    }

    public void setSecurityElement(DcepSecurityElement securityElement) {
        this.securityElement = securityElement;
    }

    public void setSeqNo(String seqNo) {
        this.seqNo = seqNo;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
