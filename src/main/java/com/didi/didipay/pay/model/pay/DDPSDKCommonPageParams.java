package com.didi.didipay.pay.model.pay;

public class DDPSDKCommonPageParams extends AbsParams {
    public String token;
    public PageType pageType = PageType.UNKNOW;

    public DDPSDKCommonPageParams() {
    }

    public DDPSDKCommonPageParams(PageType pageType) {
        this.pageType = pageType;
    }
}
