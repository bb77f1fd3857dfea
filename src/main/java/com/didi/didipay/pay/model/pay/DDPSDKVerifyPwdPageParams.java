package com.didi.didipay.pay.model.pay;

import com.didi.didipay.pay.model.DDPSDKAgreementParams;

/**
 * Ask for the wallet password (pwdPageStyle 2: full page, else the bottom sheet), optionally with
 * an agreement to accept.
 */
public class DDPSDKVerifyPwdPageParams extends AbsParams {
    public String token;
    public int usageScene;
    public int pwdPageStyle;
    public boolean isOnline = true;
    public PageType pageType = PageType.UNKNOW;
    public DDPSDKAgreementParams agreementParams;

    public String getToken() {
        return token;
    }

    public DDPSDKAgreementParams getContractInfo() {
        return agreementParams;
    }
}
