package com.didi.didipay.pay.model;

import java.io.Serializable;

/**
 * An agreement the user accepts with the password ("1" in needOpenAgreement: ask; 1 in
 * agreementSelected: ticked).
 */
public class DDPSDKAgreementParams implements Serializable {
    public String needOpenAgreement;
    public int agreementSelected;
    public String agreementInfoUrl;
    public String agreementName;
    public String title;
    public String describe;
}
