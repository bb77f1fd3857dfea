package com.didi.unifylogin.api;

import com.didi.unifylogin.listener.LoginListeners;
import java.util.List;
import java.util.Map;

public interface ILoginConfigApi {

    void setGuideEnabled(boolean enable);

    void logOmegaParams(Map<String, Object> params);

    void setSecondaryConfig(int secondaryIcon, String secondaryText, int primaryText);

    void setTertiaryConfig(int subtitleText, String tertiaryText, int tertiaryIcon);

    void setPrimaryTextConfig(String buttonText, String primaryText, int primaryIconRes);

    void setLoginMode(int loginMode);

    void setShowCountryCode(boolean showCountryCode);

    void setDebugMode(boolean debugMode);

    void setShowRegister(boolean showRegister);

    void setEnterpriseLogin(boolean enterpriseLogin);

    void setForgotPasswordEnabled(boolean enable);

    void setNetHost(String host);

    void setNetRoot(String root);

    void setStyleRes(int style);

    void setLoggedIn(boolean isLoggedIn);

    void setNetUrl(String netUrl);

    void setPasswordVisible(boolean passwordVisible);

    void setTitleText(String titleText);

    void setSubtitleText(String subtitleText);

    void setDynamicLayout(boolean enable);

    void setNavigationStyle(int navigationStyle);

    void setPhoneLoginEnabled(boolean enable);

    void setCountryList(List<String> countryList);

    void setAgreementChecked(boolean isAgreementChecked);

    void setPasswordLoginEnabled(boolean enable);

    void setSecondaryText(String secondaryText);

    void setBaseActivityDelegate(LoginListeners.LoginBaseActivityDelegate delegate);

    void setGuidePermissionsDelegate(LoginListeners.GuidePermissionsDelegate delegate);

    void setPrimaryText(String primaryText);

    void setVerifyCodeLoginEnabled(boolean enable);

    void setPrivacyEnabled(boolean privacy);

    void setSmsLoginEnabled(boolean enable);

    void setTitleConfig(String primaryText, String secondaryText, int primaryIconRes);

    void setStyle(int style);

}
