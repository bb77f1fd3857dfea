package com.didi.unifylogin.base.net.pojo.response;

/**
 *检验手机号与密码的是否匹配的返回值
 */
public class CheckPwdResponse extends BaseResponse {

    /**
     * <p>course: 0:密码校验失败 1:密码校验通过</p>
     * <b>status</b>
     */
    public int status;

    /**
     * 密码校验失败
     */
    public static final int STATUS_FAILED = 0;

    /**
     * 密码校验通过
     */
    public static final int STATUS_PASSED = 1;
}
