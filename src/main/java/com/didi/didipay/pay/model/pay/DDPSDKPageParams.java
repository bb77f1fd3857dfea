package com.didi.didipay.pay.model.pay;

/**
 * A wallet page to open, by type, for the user of the token.
 */
public class DDPSDKPageParams extends AbsParams {
    public PageType pageType = PageType.UNKNOW;
    public String token;
}
