package com.didi.unifylogin.base.net.pojo.response;

/**
 * captcha is a Base64 image.
 */
public class GetCaptchaResponse extends BaseResponse {
    public String captcha;
}
