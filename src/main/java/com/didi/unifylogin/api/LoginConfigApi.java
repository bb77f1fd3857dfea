/*
 * Implements the login configuration service by forwarding each setting into shared static state.
 * Most settings go to LoginPreferredConfig. The network host, root and URL go to
 * LoginNetConstants, and delegates go to ListenerManager. The instance holds no fields, so the
 * static helpers and every instance write the same process-wide values, and the last call wins.
 * The grouped setters treat -1 for an int and empty text as "leave unchanged", so a caller can
 * update one slot of a group without resetting the others. setStyle turns the public style codes
 * into theme resource ids before storing them.
 */
package com.didi.unifylogin.api;

import androidx.annotation.StringRes;

import com.didi.one.unifylogin.login.R;
import com.didi.sdk.util.TextUtil;
import com.didi.unifylogin.base.net.LoginNetConstants;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

import java.util.List;
import java.util.Map;

/**
 * 统一登录配置信息
 */
@ServiceProvider(ILoginConfigApi.class)
public class LoginConfigApi implements ILoginConfigApi {
    /**
     * Public style codes accepted by setStyle; they carry the same numbers as the STYLE_*
     * constants in LoginPreferredConfig.
     */
    public static final int STYLE_DEFAULT = 0;
    public static final int STYLE_ORANGE = 1;
    public static final int STYLE_GRADUAL_ORANGE = 2;

    /**
     * 设置是否自动跳转，默认true
     */
    public static void setAutoJump(boolean autoJump) {
        // Declared static, so it can be called without obtaining the service instance; it writes
        // the same shared flag an instance call would.
        LoginPreferredConfig.setAutoJump(autoJump);
    }

    /**
     * 设置是否启用聚合登录
     */
    public static void setBizLoginEnabled(boolean enable) {
        LoginPreferredConfig.setBizLoginEnabled(enable);
    }

    /**
     * 设置配置中存在账号时是否自动填，默认true
     */
    public static void setAutoFillEnabled(boolean enable) {
        LoginPreferredConfig.setAutoFillEnabled(enable);
    }

    /**
     * 设置是否应用引导界面
     */
    @Override
    public void setGuideEnabled(boolean enable) {
        LoginPreferredConfig.setGuideEnabled(enable);
    }

    /**
     * 自定义多语言适配器
     */
    public static void setTextAdapter(LoginTextAdapter textAdapter) {
        LoginPreferredConfig.setTextAdapter(textAdapter);
    }

    @Override
    public void logOmegaParams(Map<String, Object> params) {
        // A null map is dropped here, so LoginOmegaUtil.addParams only receives a real map; an
        // empty map still passes through.
        if (params != null) {
            LoginOmegaUtil.addParams(params);
        }
    }

    @Override
    public void setSecondaryConfig(@StringRes int secondaryIcon, String secondaryText, int primaryText) {
        // Each argument is applied on its own: -1 for an int or text that TextUtil.isEmpty reports
        // empty skips that slot. For example, setSecondaryConfig(-1, "Next", -1) changes only the
        // secondary text and keeps the stored icon and primary text resource.
        if (secondaryIcon != -1) {
            LoginPreferredConfig.setSecondaryIconRes(secondaryIcon);
        }
        if (!TextUtil.isEmpty(secondaryText)) {
            LoginPreferredConfig.setSecondaryText(secondaryText);
        }

        // primaryText is an int here and lands in the primary text resource slot, not in the
        // String primary text that setPrimaryText writes.
        if (primaryText != -1) {
            LoginPreferredConfig.setPrimaryTextRes(primaryText);
        }
    }

    @Override
    public void setTertiaryConfig(@StringRes int subtitleText, String tertiaryText, int tertiaryIcon) {
        // The first int is stored as the tertiary icon resource, the string as the subtitle text
        // and the last int as the primary icon resource; -1 and empty text skip their slot.
        if (subtitleText != -1) {
            LoginPreferredConfig.setTertiaryIconRes(subtitleText);
        }
        if (!TextUtil.isEmpty(tertiaryText)) {
            LoginPreferredConfig.setSubtitleText(tertiaryText);
        }
        if (tertiaryIcon != -1) {
            LoginPreferredConfig.setPrimaryIconRes(tertiaryIcon);
        }
    }

    @Override
    public void setPrimaryTextConfig(String buttonText, String primaryText, int primaryIconRes) {
        // buttonText feeds the primary text, primaryText feeds the secondary text and
        // primaryIconRes feeds the primary text resource id. Empty text and -1 are ignored, as in
        // the other grouped setters.
        if (!TextUtil.isEmpty(buttonText)) {
            LoginPreferredConfig.setPrimaryText(buttonText);
        }
        if (!TextUtil.isEmpty(primaryText)) {
            LoginPreferredConfig.setSecondaryText(primaryText);
        }
        if (primaryIconRes != -1) {
            LoginPreferredConfig.setPrimaryTextRes(primaryIconRes);
        }
    }

    @Override
    public void setLoginMode(int loginMode) {
        LoginPreferredConfig.setLoginMode(loginMode);
    }

    @Override
    public void setShowCountryCode(boolean showCountryCode) {
        LoginPreferredConfig.setShowCountryCode(showCountryCode);
    }

    @Override
    public void setDebugMode(boolean debugMode) {
        LoginPreferredConfig.setDebugMode(debugMode);
    }

    @Override
    public void setShowRegister(boolean showRegister) {
        LoginPreferredConfig.setShowRegister(showRegister);
    }

    @Override
    public void setEnterpriseLogin(boolean enterpriseLogin) {
        LoginPreferredConfig.setEnterpriseLogin(enterpriseLogin);
    }

    @Override
    public void setForgotPasswordEnabled(boolean enable) {
        LoginPreferredConfig.setForgotPasswordEnabled(enable);
    }

    @Override
    public void setNetHost(String host) {
        // Network endpoint settings are kept in LoginNetConstants rather than
        // LoginPreferredConfig, so the getters there do not see them.
        LoginNetConstants.setNetHost(host);
    }

    @Override
    public void setNetRoot(String root) {
        LoginNetConstants.setNetRoot(root);
    }

    @Override
    public void setStyleRes(int style) {
        // Takes a theme resource id directly; setStyle is the variant that takes a STYLE_* code
        // and maps it to a resource.
        LoginPreferredConfig.setStyleRes(style);
    }

    @Override
    public void setLoggedIn(boolean isLoggedIn) {
        // Passing true also marks LoginStore as logged in; passing false only clears the flag held
        // in LoginPreferredConfig.
        LoginPreferredConfig.setLoggedIn(isLoggedIn);
    }

    @Override
    public void setNetUrl(String netUrl) {
        LoginNetConstants.setNetUrl(netUrl);
    }

    @Override
    public void setPasswordVisible(boolean passwordVisible) {
        LoginPreferredConfig.setPasswordVisible(passwordVisible);
    }

    @Override
    public void setTitleText(String titleText) {
        // Unlike setSubtitleText and setPrimaryText, there is no emptiness check, so empty or null
        // text replaces the stored title.
        LoginPreferredConfig.setTitleText(titleText);
    }

    @Override
    public void setSubtitleText(String subtitleText) {
        // Empty text is ignored, so this setter cannot clear a subtitle that was set earlier.
        if (!TextUtil.isEmpty(subtitleText)) {
            LoginPreferredConfig.setSubtitleText(subtitleText);
        }
    }

    @Override
    public void setDynamicLayout(boolean enable) {
        LoginPreferredConfig.setDynamicLayout(enable);
    }

    @Override
    public void setNavigationStyle(int navigationStyle) {
        LoginPreferredConfig.setNavigationStyle(navigationStyle);
    }

    @Override
    public void setPhoneLoginEnabled(boolean enable) {
        LoginPreferredConfig.setPhoneLoginEnabled(enable);
    }

    @Override
    public void setCountryList(List<String> countryList) {
        // The list reference is stored as passed; the login flow reads the same reference back
        // through LoginPreferredConfig.getCountryList.
        LoginPreferredConfig.setCountryList(countryList);
    }

    @Override
    public void setAgreementChecked(boolean isAgreementChecked) {
        LoginPreferredConfig.setAgreementChecked(isAgreementChecked);
    }

    @Override
    public void setPasswordLoginEnabled(boolean enable) {
        LoginPreferredConfig.setPasswordLoginEnabled(enable);
    }

    @Override
    public void setSecondaryText(String secondaryText) {
        if (!TextUtil.isEmpty(secondaryText)) {
            LoginPreferredConfig.setSecondaryText(secondaryText);
        }
    }

    @Override
    public void setBaseActivityDelegate(LoginListeners.LoginBaseActivityDelegate delegate) {
        // Both delegates are held by ListenerManager, not by LoginPreferredConfig.
        ListenerManager.setBaseActivityDelegate(delegate);
    }

    @Override
    public void setGuidePermissionsDelegate(LoginListeners.GuidePermissionsDelegate delegate) {
        ListenerManager.setGuidePermissionsDelegate(delegate);
    }

    @Override
    public void setPrimaryText(String primaryText) {
        if (!TextUtil.isEmpty(primaryText)) {
            LoginPreferredConfig.setPrimaryText(primaryText);
        }

    }

    @Override
    public void setVerifyCodeLoginEnabled(boolean enable) {
        LoginPreferredConfig.setVerifyCodeLoginEnabled(enable);
    }

    @Override
    public void setPrivacyEnabled(boolean privacy) {
        LoginPreferredConfig.setPrivacyEnabled(privacy);
    }

    @Override
    public void setSmsLoginEnabled(boolean enable) {
        LoginPreferredConfig.setSmsLoginEnabled(enable);
    }

    @Override
    public void setTitleConfig(String primaryText, String secondaryText, int primaryIconRes) {
        if (!TextUtil.isEmpty(primaryText)) {
            LoginPreferredConfig.setTitleText(primaryText);
        }
        if (!TextUtil.isEmpty(secondaryText)) {
            LoginPreferredConfig.setSubtitleText(secondaryText);
        }
        if (primaryIconRes != -1) {
            LoginPreferredConfig.setPrimaryIconRes(primaryIconRes);
        }
    }

    @Override
    public void setStyle(int style) {
        // Negative codes leave the current theme untouched. Any non-negative code other than 1 or
        // 2 falls through to the default theme. For example, setStyle(2) selects
        // LoginStyleGeradualOrange, setStyle(7) selects OneLoginStyle, and setStyle(-1) does
        // nothing.
        if (style > -1) {
            switch (style) {
                case STYLE_ORANGE:
                    setStyleRes(R.style.LoginStyleOrange);
                    break;
                case STYLE_GRADUAL_ORANGE:
                    setStyleRes(R.style.LoginStyleGeradualOrange);
                    break;
                case STYLE_DEFAULT:
                default:
                    setStyleRes(R.style.OneLoginStyle);
                    break;
            }
        }
    }
}
