package com.didi.didipay.pay.model.pay;

/**
 * A face check in place of the password.
 */
public class DDPSDKFaceParams extends AbsParams {
    public String token;
    public String appSource;
    public String clientSource;
    public String usageScene;
}
