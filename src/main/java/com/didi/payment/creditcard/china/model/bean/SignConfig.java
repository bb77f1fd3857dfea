/*
 * Response bean for card-signing settings, extending BaseResponse with two int OCR flags, the
 * constants FLAG_ON and FLAG_OFF, and several display strings.
 */
package com.didi.payment.creditcard.china.model.bean;

public class SignConfig extends BaseResponse {
    public static final int FLAG_ON = 1;
    public static final int FLAG_OFF = 2;

    public int ocr_flag;
    //顶部提示信息
    public String top_tips_msg;
    public int ocr_verify_flag;
    //提示信息
    public String notice_msg;
    //厂商类型
    public String vendor_type;
    //验证人姓名
    public String validator_name;
    public String safe_tips;
}
