package com.didi.didipay.pay.model.pay;

/**
 * The wallet web page DidipayWebActivity shows.
 */
public class DidipayWebParams extends AbsParams {
    public String url;
    public String ticket;
    public PageType pageType = PageType.UNKNOW;
}
