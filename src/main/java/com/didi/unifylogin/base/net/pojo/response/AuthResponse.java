package com.didi.unifylogin.base.net.pojo.response;

/**
 * 三方授权登录的响应
 */
public class AuthResponse extends BaseLoginSuccessResponse {

    /**
     * 用户类型
     * <b>usertype</b>
     */
    public int usertype;

    /**
     * 三方鉴权码
     */
    public String credential;
}
