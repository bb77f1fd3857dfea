package com.garmetro.finance.hebe.net.response;

import java.io.Serializable;
import java.util.List;

/** The user's real-name info and the authorization popup to show before it is used. */
public class HebeUserInfo implements Serializable {
    public String realName;
    public String idNo;
    public boolean needAuthPop;
    public boolean ifShowContract;
    public AuthPopBean authPop;

    public static class AuthPopBean implements Serializable {
        public String title;
        public String subTitle;
        public String cancelButtonValue;
        public String confirmButtonValue;
        public List<String> content;
        public boolean showAgreement;
        public AgreementBean agreement;
    }

    public static class AgreementBean implements Serializable {
        public String sdkAgreementTitle;
        public List<AgreementsBean> agreements;
    }

    public static class AgreementsBean implements Serializable {
        public String name;
        public String url;
    }
}
