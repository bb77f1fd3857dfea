package com.didi.one.login.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A passport reply: errno/errmsg and, by request, the ticket, ids, codes and flags.
 */
public class ResponseInfo implements Serializable {
    private String errno;
    private String errmsg;
    private String error;
    private String message;
    private String uid;
    private String pid;
    private String ticket;
    private String token;
    @SerializedName("tmp_token")
    private String tmpToken;
    private String pop;
    private String skip;
    @SerializedName("login_way")
    private String loginWay;
    private String phone;
    private String code;
    private String usertype;
    @SerializedName("sms_content")
    private String smsContent;
    @SerializedName("sms_number")
    private String smsNumber;
    private String gender;

    public String getErrno() {
        return errno;
    }

    public void setErrno(String errno) {
        this.errno = errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTmpToken() {
        return tmpToken;
    }

    public void setTmpToken(String tmpToken) {
        this.tmpToken = tmpToken;
    }

    public String getPop() {
        return pop;
    }

    public void setPop(String pop) {
        this.pop = pop;
    }

    public String getSkip() {
        return skip;
    }

    public void setSkip(String skip) {
        this.skip = skip;
    }

    public String getLoginWay() {
        return loginWay;
    }

    public void setLoginWay(String loginWay) {
        this.loginWay = loginWay;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUserType() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public String getSmsContent() {
        return smsContent;
    }

    public void setSmsContent(String smsContent) {
        this.smsContent = smsContent;
    }

    /** The upward SMS: the number to text and the text (the server's code). */
    public String getUpwardNumber() {
        return smsNumber;
    }

    public String getUpwardContent() {
        return code;
    }

    public String getSmsNumber() {
        return smsNumber;
    }

    public void setSmsNumber(String smsNumber) {
        this.smsNumber = smsNumber;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String toLogString() {
        return "errno=" + errno + ", errmsg=" + (errmsg != null ? errmsg : error) + ", uid=" + uid;
    }
}
