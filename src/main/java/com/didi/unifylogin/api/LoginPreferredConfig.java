/*
 * Holds the login UI and behaviour settings as static fields. LoginConfigApi writes this single
 * process-wide copy and the login screens read it back through the getters. Each setter only
 * assigns its field, with two exceptions: setLoggedIn also writes to LoginStore, and
 * getTextAdapter mutates state while reading. Int resource and type fields use -1 for "not
 * configured", while booleans and strings start from the values at their declarations. Nothing is
 * persisted, and there is no reset method, so a value lasts until another setter overwrites it or
 * the process ends.
 */
package com.didi.unifylogin.api;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.store.LoginStore;

import java.util.List;

public class LoginPreferredConfig {
    public static final int STYLE_DEFAULT = 0;
    public static final int STYLE_ORANGE = 1;
    public static final int STYLE_GRADUAL_ORANGE = 2;

    /**
     * LoginConfigApi has no setter for this field; only setLoginSource writes it.
     */
    private static int loginSource;

    private static boolean privacyEnabled = true;

    /**
     * Read and written only by isPhoneLoginEnabled and setPhoneLoginEnabled; the password-login
     * switch is the separate passwordLoginEnabled field.
     */
    private static boolean showPasswordLogin;

    /**
     * 是否展示短信验证码登录
     */
    private static boolean showSmsLogin = true;
    /**
     * 是否展示验证码登录
     */
    private static boolean showVerifyCodeLogin;
    /**
     * 支持的国家列表
     */
    private static List<String> supportCountryList;

    /**
     * Default theme; LoginConfigApi.setStyle maps STYLE_DEFAULT and any unknown non-negative code
     * back to this same resource.
     */
    private static int styleRes = R.style.OneLoginStyle;
    /**
     * 是否展示注册页面
     */
    private static boolean showRegister;

    private static boolean loggedIn;

    private static String primaryText;

    private static String titleText;

    private static String subtitleText;

    private static String secondaryText;

    /**
     * -1 means not configured. LoginConfigApi's grouped setters skip -1, so they cannot reset a
     * slot, but calling a direct setter here with -1 can.
     */
    private static int loginMode = -1;

    /**
     * Int resource id for the primary text, held apart from the String primaryText field.
     */
    private static int primaryTextRes = -1;

    private static int primaryIconRes = -1;

    private static int secondaryIconRes = -1;

    private static int tertiaryIconRes = -1;

    private static int navigationStyle = -1;

    /**
     * The country code is shown unless setShowCountryCode(false) is called.
     */
    private static boolean showCountryCode = true;

    private static boolean dynamicLayout = false;

    /*是否自动跳转*/
    private static boolean autoJump = true;
    /*智能聚合登录*/
    private static boolean bizLoginEnabled = true;
    /*自动填账号*/
    private static boolean autoFillEnabled = true;
    /*是否使用引导页*/
    private static boolean guideEnabled = true;
    /*多语言适配器*/
    private static LoginTextAdapter textAdapter = new LoginTextAdapter();
    /*密码是否一直都可见*/
    private static boolean passwordVisible = false;
    /*agreement复选框是否默认选中*/
    private static boolean agreementChecked;
    /*是否展示debug信息*/
    private static boolean debugMode = false;
    /*是否支持忘记密码功能，默认支持*/
    private static boolean forgotPasswordEnabled = true;
    /*是否支持企业登录*/
    private static boolean enterpriseLogin = true;

    public static void setPrivacyEnabled(boolean privacyEnabled) {
        LoginPreferredConfig.privacyEnabled = privacyEnabled;
    }

    public static boolean isPrivacyEnabled() {
        return privacyEnabled;
    }

    public static void setCountryList(List<String> countryList) {
        supportCountryList = countryList;
    }

    /**
     * Returns the stored reference itself, or null until a list has been set.
     */
    public static List<String> getCountryList() {
        return supportCountryList;
    }

    public static void setPhoneLoginEnabled(boolean phoneLoginEnabled) {
        LoginPreferredConfig.showPasswordLogin = phoneLoginEnabled;
    }

    public static boolean isLoggedIn() {
        return loggedIn;
    }

    public static void setLoggedIn(boolean loggedIn) {
        LoginPreferredConfig.loggedIn = loggedIn;
        // Only the true case is forwarded. Setting false clears this flag but leaves LoginStore's
        // logged-in state as it was.
        if (isLoggedIn()) {
            LoginStore.getInstance().setLoggedIn(true);
        }
    }

    public static int getLoginSource() {
        return loginSource;
    }

    public static void setLoginSource(int logginSource) {
        LoginPreferredConfig.loginSource = logginSource;
    }

    public static void setAutoJump(boolean autoJump) {
        LoginPreferredConfig.autoJump = autoJump;
    }

    public static boolean isAutoJump() {
        return autoJump;
    }

    public static void setBizLoginEnabled(boolean enabled) {
        LoginPreferredConfig.bizLoginEnabled = enabled;
    }

    public static boolean isBizLoginEnabled() {
        return bizLoginEnabled;
    }

    public static void setGuideEnabled(boolean enabled) {
        LoginPreferredConfig.guideEnabled = enabled;
    }

    public static boolean isGuideEnabled() {
        return guideEnabled;
    }

    public static void setAutoFillEnabled(boolean enabled) {
        LoginPreferredConfig.autoFillEnabled = enabled;
    }

    public static boolean isAutoFillEnabled() {
        return autoFillEnabled;
    }

    public static void setTextAdapter(LoginTextAdapter textAdapter) {
        LoginPreferredConfig.textAdapter = textAdapter;
    }

    public static LoginTextAdapter getTextAdapter(FragmentMessenger fragmentMessenger) {
        // A null adapter set through setTextAdapter is replaced here by a fresh default, so
        // callers never receive null.
        if (textAdapter == null) {
            textAdapter = new LoginTextAdapter();
        }
        // The single shared adapter is rebound to the latest messenger on every call. If two
        // screens ask in turn, both hold the same adapter, now pointing at the second messenger.
        textAdapter.setFragmentMessenger(fragmentMessenger);

        return textAdapter;
    }

    public static boolean isPhoneLoginEnabled() {
        // Returns showPasswordLogin, which is the field setPhoneLoginEnabled writes.
        return showPasswordLogin;
    }

    public static void setShowCountryCode(boolean showCountryCode) {
        LoginPreferredConfig.showCountryCode = showCountryCode;
    }

    public static boolean isShowCountryCode() {
        return showCountryCode;
    }

    public static void setTertiaryIconRes(int tertiaryIconRes) {
        LoginPreferredConfig.tertiaryIconRes = tertiaryIconRes;
    }

    public static void setNavigationStyle(int navigationStyle) {
        LoginPreferredConfig.navigationStyle = navigationStyle;
    }

    public static int getNavigationStyle() {
        return navigationStyle;
    }

    public static void setSmsLoginEnabled(boolean showSmsLogin) {
        LoginPreferredConfig.showSmsLogin = showSmsLogin;
    }

    public static boolean isSmsLoginEnabled() {
        return showSmsLogin;
    }

    public static void setTitleText(String titleText) {
        LoginPreferredConfig.titleText = titleText;
    }

    public static String getTitleText() {
        return titleText;
    }

    public static void setLoginMode(int loginMode) {
        LoginPreferredConfig.loginMode = loginMode;
    }

    public static int getLoginMode() {
        return loginMode;
    }

    public static void setDynamicLayout(boolean dynamicLayout) {
        LoginPreferredConfig.dynamicLayout = dynamicLayout;
    }

    public static boolean isDynamicLayout() {
        return dynamicLayout;
    }

    public static void setVerifyCodeLoginEnabled(boolean showVerifyCodeLogin) {
        LoginPreferredConfig.showVerifyCodeLogin = showVerifyCodeLogin;
    }

    public static boolean isVerifyCodeLoginEnabled() {
        return showVerifyCodeLogin;
    }

    /**
     * Declared mid-class but static like the rest; it starts false, so password login stays off
     * until setPasswordLoginEnabled(true) is called.
     */
    private static boolean passwordLoginEnabled;

    public static boolean isPasswordLoginEnabled() {
        return passwordLoginEnabled;
    }

    public static void setPasswordLoginEnabled(boolean passwordLoginEnabled) {
        LoginPreferredConfig.passwordLoginEnabled = passwordLoginEnabled;
    }

    public static void setPrimaryTextRes(int primaryTextRes) {
        LoginPreferredConfig.primaryTextRes = primaryTextRes;
    }

    public static int getPrimaryTextRes() {
        return primaryTextRes;
    }

    public static void setStyleRes(int styleRes) {
        LoginPreferredConfig.styleRes = styleRes;
    }

    public static int getStyleRes() {
        return styleRes;
    }

    public static void setPasswordVisible(boolean visible) {
        LoginPreferredConfig.passwordVisible = visible;
    }

    public static boolean isPasswordVisible() {
        return passwordVisible;
    }

    public static int getSecondaryIconRes() {
        return secondaryIconRes;
    }

    public static void setSecondaryIconRes(int secondaryIconRes) {
        LoginPreferredConfig.secondaryIconRes = secondaryIconRes;
    }

    public static int getTertiaryIconRes() {
        return tertiaryIconRes;
    }

    public static int getPrimaryIconRes() {
        return primaryIconRes;
    }

    public static void setPrimaryIconRes(int primaryIconRes) {
        LoginPreferredConfig.primaryIconRes = primaryIconRes;
    }

    public static String getPrimaryText() {
        return primaryText;
    }

    public static void setPrimaryText(String primaryText) {
        LoginPreferredConfig.primaryText = primaryText;
    }

    public static String getSecondaryText() {
        return secondaryText;
    }

    public static void setSecondaryText(String secondaryText) {
        LoginPreferredConfig.secondaryText = secondaryText;
    }

    public static String getSubtitleText() {
        return subtitleText;
    }

    public static void setSubtitleText(String subtitleText) {
        LoginPreferredConfig.subtitleText = subtitleText;
    }

    public static void setShowRegister(boolean showRegister) {
        LoginPreferredConfig.showRegister = showRegister;
    }

    public static boolean isShowRegister() {
        return showRegister;
    }

    public static void setAgreementChecked(boolean agreementChecked) {
        LoginPreferredConfig.agreementChecked = agreementChecked;
    }

    public static boolean isAgreementChecked() {
        return agreementChecked;
    }

    public static void setDebugMode(boolean isDebugMode) {
        LoginPreferredConfig.debugMode = isDebugMode;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static void setForgotPasswordEnabled(boolean enable) {
        LoginPreferredConfig.forgotPasswordEnabled = enable;
    }

    public static boolean isForgotPasswordEnabled() {
        return forgotPasswordEnabled;
    }

    public static void setEnterpriseLogin(boolean enterpriseLogin) {
        LoginPreferredConfig.enterpriseLogin = enterpriseLogin;
    }

    public static boolean isEnterpriseLogin() {
        return enterpriseLogin;
    }

    /*登录方式与验证方式，-1 表示未配置*/
    private static int firstLoginType = -1;
    /**
     * Same -1 "not configured" convention as the resource ids. LoginConfigApi has no setters for
     * these types; they are reachable only through the static setters below.
     */
    private static int secondLoginType = -1;
    private static int primaryVerifyType = -1;
    private static int secondaryVerifyType = -1;
    /*密码是否加密传输*/
    private static boolean encryptPassword = false;
    /*是否关闭找回账号*/
    private static boolean retrieveDisabled = false;

    public static int getFirstLoginType() {
        return firstLoginType;
    }

    public static void setFirstLoginType(int type) {
        firstLoginType = type;
    }

    public static int getSecondLoginType() {
        return secondLoginType;
    }

    public static void setSecondLoginType(int type) {
        secondLoginType = type;
    }

    public static int getPrimaryVerifyType() {
        return primaryVerifyType;
    }

    public static void setPrimaryVerifyType(int type) {
        primaryVerifyType = type;
    }

    public static int getSecondaryVerifyType() {
        return secondaryVerifyType;
    }

    public static void setSecondaryVerifyType(int type) {
        secondaryVerifyType = type;
    }

    public static boolean isEncryptPassword() {
        return encryptPassword;
    }

    public static void setEncryptPassword(boolean encrypt) {
        encryptPassword = encrypt;
    }

    public static boolean isRetrieveDisabled() {
        return retrieveDisabled;
    }

    public static void setRetrieveDisabled(boolean disabled) {
        retrieveDisabled = disabled;
    }
}
