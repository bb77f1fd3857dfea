package com.didi.unifylogin.base.net.pojo.response;

import com.google.gson.annotations.SerializedName;

/**
 * A reply that signs the user in: ticket, uid and role of the account.
 */
public class BaseLoginSuccessResponse extends BaseResponse {
    public String ticket;
    public long uid;
    public int role;
    public String cell;
    public String email;
    @SerializedName("country_id")
    public int countryId;
    @SerializedName("auth_info")
    public String authInfo;
    @SerializedName("user_info")
    public String userInfo;

    public String getToken() {
        return ticket;
    }

    public String getTicket() {
        return ticket;
    }

    public long getUid() {
        return uid;
    }

    public int getRole() {
        return role;
    }

    public String getAuthInfo() {
        return authInfo;
    }

    public String getUserInfo() {
        return userInfo;
    }
}
