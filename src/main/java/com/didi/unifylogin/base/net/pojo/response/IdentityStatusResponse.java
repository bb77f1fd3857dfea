/*
 * Carries the status returned for secondary authentication. An absent status key leaves the field
 * at 0, which equals STATUS_NONE.
 */
package com.didi.unifylogin.base.net.pojo.response;

/**
 * 二次鉴权返回的状态
 */
public class IdentityStatusResponse extends BaseResponse {
    public static final int STATUS_NONE = 0;
    /**
     * course: 0 未知
     * <b>status</b>
     */
    public int status;
}
