package com.didi.didipay.pay.model.pay;

/**
 * A wallet web page to open, by type.
 */
public class DDPSDKPageParams extends AbsParams {
    public PageType pageType = PageType.UNKNOW;
    public String token;
}
