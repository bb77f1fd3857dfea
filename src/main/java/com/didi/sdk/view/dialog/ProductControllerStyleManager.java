/*
 * Holds dialog styling and delegates in one lazily created shared instance. Callers register
 * locale and activity delegates and a theme style here. applyTheme loads the button and option
 * text colors from the app's resources into the current theme style.
 */
package com.didi.sdk.view.dialog;

import android.content.Context;

import com.didi.sdk.base.privatelib.R;

import java.util.Locale;

/**
 * 该类是UI库提供的添加产品方配置的接口
 * 单例
 */
public class ProductControllerStyleManager {

    private static ProductControllerStyleManager instance;

    private ProductThemeStyle themeStyle;
    private LocaleDelegate localeDelegate;
    private ActivityDelegate activityDelegate;
    private Context context;

    private ProductControllerStyleManager() {
        themeStyle = new ProductThemeStyle();
    }

    public static ProductControllerStyleManager getInstance() {
        if (instance == null) {
            instance = new ProductControllerStyleManager();
        }
        return instance;
    }

    /**
     * Null until setActivityDelegate is called; no fallback is provided.
     */
    public ActivityDelegate getActivityDelegate() {
        return activityDelegate;
    }

    /**
     * With no delegate registered, each call builds a new fallback that returns the default locale
     * and does not store it, so a later setLocaleDelegate still takes effect.
     */
    public LocaleDelegate getLocaleDelegate() {
        if (localeDelegate == null) {
            return new LocaleDelegate() {
                @Override
                public Locale getLocale() {
                    return Locale.getDefault();
                }
            };
        }
        return localeDelegate;
    }

    public ProductThemeStyle getThemeStyle() {
        return themeStyle;
    }

    public void applyTheme(Context context) {
        this.context = context;
        // Both colors come from the same resource and overwrite the current style's values; a
        // later setThemeStyle replaces the style, and these colors with it.
        themeStyle.setOptionTextColor(this.context.getResources().getColor(R.color.common_dialog_recommend_option_txt_color));
        themeStyle.setButtonTextColor(this.context.getResources().getColor(R.color.common_dialog_recommend_option_txt_color));
    }

    public void setActivityDelegate(ActivityDelegate activityDelegate) {
        this.activityDelegate = activityDelegate;
    }

    public void setLocaleDelegate(LocaleDelegate localeDelegate) {
        this.localeDelegate = localeDelegate;
    }

    public void setThemeStyle(ProductThemeStyle themeStyle) {
        this.themeStyle = themeStyle;
    }
}
