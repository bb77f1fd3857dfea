package com.didi.didipay.pay.model.pay;

public class DDPSDKCommonPageParams extends DDPSDKPageParams {

    public DDPSDKCommonPageParams() {
    }

    public DDPSDKCommonPageParams(PageType pageType) {
        this.pageType = pageType;
    }
}
