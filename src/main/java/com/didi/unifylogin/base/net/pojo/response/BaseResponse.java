package com.didi.unifylogin.base.net.pojo.response;

import java.io.Serializable;

/**
 * 网络请求返回值的基类
 */
@SuppressWarnings("WeakerAccess")
public class BaseResponse implements Serializable {

    /**
     * 状态码
     */
    public int errno = -1;

    /**
     * 相关的提示信息
     */
    public String text;

    /**
     * 相关的错误信息
     */
    public String error;
}
