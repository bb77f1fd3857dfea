/*
 * Stores the one-key login screen settings as plain values: text sizes and colors, margins,
 * resource ids, drawables, custom views and four boolean flags. Values are first gathered on the
 * nested Builder, through chained setters or direct writes to its public fields. They become a
 * config only when build() runs the private constructor, which copies each builder field into the
 * config field of the same name. The config's getters return those fields, and OneKeyLoginModel
 * can hold the result through setViewConfig. The builder's static getters read a builder passed to
 * them, so its values can be checked before build().
 */
package com.didi.thirdpartylogin.base.onekey;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * 一键登录的界面配置
 */
public class OneKeyViewConfig {
    /**
     * Like every field here, this one is public and not final, so code holding a built config can
     * overwrite it, and the getter then returns the new value. If the builder never set it, it
     * holds 0, the default for an int field.
     */
    public int numberTextSize;

    /**
     * Stored exactly as the caller passed it. The class does no unit conversion, clamping or check
     * for negative numbers, and the same holds for every int here.
     */
    public int numberMarginTop;

    /**
     * The three button margins are independent ints, and setting one never touches the others. A
     * builder that only calls setLoginButtonMarginTop(24) gives top 24, left 0 and right 0.
     */
    public int loginButtonMarginTop;
    public int loginButtonMarginLeft;
    public int loginButtonMarginRight;

    /**
     * A Drawable back icon kept beside the int navBarBackIconRes. Setting either one leaves the
     * other untouched, so a config can carry both, and the class does not choose between them.
     */
    public Drawable navBarBackIcon;

    /**
     * Independent of protocolUrl on OneKeyLoginViewBase and protocolName on OneKeyLoginModel.
     * Nothing in this class passes its value to either of them.
     */
    public String protocolUrl;

    /**
     * Null when the builder never set it, because reference fields start as null. The same holds
     * for every String, Drawable and View field here.
     */
    public String sloganText;

    /**
     * Resource id for the back icon. It is 0 when unset, and Android never assigns 0 to a real
     * resource.
     */
    public int navBarBackIconRes;

    public int sloganMarginBottom;

    public int numberMarginLeft;

    /**
     * Kept apart from phoneTextColor, and the class ties neither color to the other. Calling
     * setNumberTextColor leaves phoneTextColor at its own value, which is 0 if unset.
     */
    public int numberTextColor;

    public int logoResId;

    public String brandName;

    public int brandTextColor;

    public int brandTextSize;

    /**
     * Drawable and View fields hold the very object handed to the builder. The constructor copies
     * the reference, not the object, so the builder, this config and any other config built from
     * the same builder all point at one instance. A change to that instance's state shows through
     * each of them.
     */
    public Drawable backgroundDrawable;

    public int navBarColor;

    /**
     * Setting navBarHidden does not reset navBarHeight or navBarColor; all three keep the values
     * they were given.
     */
    public int navBarHeight;
    public Drawable navBarBackground;

    /**
     * navBarHidden, sloganHidden, checkboxChecked and checkboxVisible all start false. Each reads
     * false on the config unless its builder setter was called with true or the field was written
     * directly.
     */
    public boolean navBarHidden;

    /**
     * Shared by reference, like backgroundDrawable. An Android View can have only one parent at a
     * time, so one instance can sit in only one layout at once.
     */
    public View customTitleView;
    public View customFooterView;

    public int phoneTextColor;

    public int phoneTextSize;

    /**
     * checkboxChecked and checkboxVisible are independent, so a config can be checked while not
     * visible; the class does not reject that pair.
     */
    public boolean checkboxChecked;

    public boolean checkboxVisible;

    public int sloganTextColor;

    public int loginButtonTextColor;

    /**
     * A resource id, unlike the Drawable fields. It is 0 when unset, and the class never checks
     * that the id exists.
     */
    public int loginButtonBgRes;

    public int loginButtonHeight;

    public int loginButtonWidth;

    /**
     * protocolTextColor and protocolLinkColor are two separate ints, so the plain protocol text
     * and its link can carry different colors.
     */
    public int protocolTextColor;

    public String protocolName;

    public int protocolTextSize;

    public Drawable checkboxDrawable;

    public int protocolLinkColor;

    /**
     * sloganMarginTop and sloganMarginBottom are stored separately, and sloganHidden does not
     * reset either one.
     */
    public int sloganMarginTop;

    public int navBarTitleColor;

    public int logoMarginTop;

    public int logoHeight;

    public boolean sloganHidden;

    /**
     * Getters read the field at call time, so a direct write to the public field after build()
     * shows through here. None of them computes a value or falls back to a default.
     */
    public int getLoginButtonMarginTop() {
        return loginButtonMarginTop;
    }

    public int getLoginButtonMarginLeft() {
        return loginButtonMarginLeft;
    }

    public int getLoginButtonMarginRight() {
        return loginButtonMarginRight;
    }

    public Drawable getNavBarBackground() {
        return navBarBackground;
    }

    public int getNumberMarginLeft() {
        return numberMarginLeft;
    }

    public int getNumberMarginTop() {
        return numberMarginTop;
    }

    public String getProtocolUrl() {
        return protocolUrl;
    }

    public int getNavBarBackIconRes() {
        return navBarBackIconRes;
    }

    public String getSloganText() {
        return sloganText;
    }

    public int getNumberTextColor() {
        return numberTextColor;
    }

    public int getNumberTextSize() {
        return numberTextSize;
    }

    public Drawable getNavBarBackIcon() {
        return navBarBackIcon;
    }

    /**
     * Returns false for a config built without setCheckboxVisible(true), because the builder field
     * kept Java's boolean default.
     */
    public boolean isCheckboxVisible() {
        return checkboxVisible;
    }

    public boolean isNavBarHidden() {
        return navBarHidden;
    }

    public boolean isCheckboxChecked() {
        return checkboxChecked;
    }

    public boolean isSloganHidden() {
        return sloganHidden;
    }

    /**
     * Returns the same View object given to setCustomTitleView, or null if none was set.
     */
    public View getCustomTitleView() {
        return customTitleView;
    }

    public int getNavBarTitleColor() {
        return navBarTitleColor;
    }

    public Drawable getCheckboxDrawable() {
        return checkboxDrawable;
    }

    public int getLogoMarginTop() {
        return logoMarginTop;
    }

    public int getProtocolLinkColor() {
        return protocolLinkColor;
    }

    public String getProtocolName() {
        return protocolName;
    }

    public int getProtocolTextSize() {
        return protocolTextSize;
    }

    public int getLogoHeight() {
        return logoHeight;
    }

    public int getSloganMarginTop() {
        return sloganMarginTop;
    }

    public int getNavBarHeight() {
        return navBarHeight;
    }

    public Drawable getBackgroundDrawable() {
        return backgroundDrawable;
    }

    public int getPhoneTextColor() {
        return phoneTextColor;
    }

    public int getPhoneTextSize() {
        return phoneTextSize;
    }

    public int getNavBarColor() {
        return navBarColor;
    }

    /**
     * Returns 0 when setLogoResId was never called, so callers can test for 0 before loading the
     * resource.
     */
    public int getLogoResId() {
        return logoResId;
    }

    public String getBrandName() {
        return brandName;
    }

    public int getBrandTextColor() {
        return brandTextColor;
    }

    public int getBrandTextSize() {
        return brandTextSize;
    }

    public int getSloganTextColor() {
        return sloganTextColor;
    }

    public int getLoginButtonWidth() {
        return loginButtonWidth;
    }

    public int getLoginButtonHeight() {
        return loginButtonHeight;
    }

    public int getLoginButtonBgRes() {
        return loginButtonBgRes;
    }

    public int getLoginButtonTextColor() {
        return loginButtonTextColor;
    }

    public int getProtocolTextColor() {
        return protocolTextColor;
    }

    public View getCustomFooterView() {
        return customFooterView;
    }

    public int getSloganMarginBottom() {
        return sloganMarginBottom;
    }

    /**
     * Private, so a config can only come from Builder.build(). Each assignment reads one builder
     * field directly, not through the static getters, and writes the field of the same name. No
     * field is derived from another, so the order of these lines has no effect. A field added to
     * Builder without a matching line here stays at its default on every config.
     */
    private OneKeyViewConfig(Builder builder) {
        logoResId = builder.logoResId;
        brandName = builder.brandName;
        brandTextColor = builder.brandTextColor;
        brandTextSize = builder.brandTextSize;
        backgroundDrawable = builder.backgroundDrawable;
        navBarColor = builder.navBarColor;
        navBarHeight = builder.navBarHeight;
        navBarHidden = builder.navBarHidden;
        phoneTextColor = builder.phoneTextColor;
        phoneTextSize = builder.phoneTextSize;
        checkboxChecked = builder.checkboxChecked;
        checkboxVisible = builder.checkboxVisible;
        sloganTextColor = builder.sloganTextColor;
        loginButtonTextColor = builder.loginButtonTextColor;
        loginButtonBgRes = builder.loginButtonBgRes;
        loginButtonHeight = builder.loginButtonHeight;
        loginButtonWidth = builder.loginButtonWidth;
        protocolTextColor = builder.protocolTextColor;
        protocolName = builder.protocolName;
        protocolTextSize = builder.protocolTextSize;
        checkboxDrawable = builder.checkboxDrawable;
        protocolLinkColor = builder.protocolLinkColor;
        sloganMarginTop = builder.sloganMarginTop;
        navBarTitleColor = builder.navBarTitleColor;
        logoMarginTop = builder.logoMarginTop;
        logoHeight = builder.logoHeight;
        sloganHidden = builder.sloganHidden;
        navBarBackIconRes = builder.navBarBackIconRes;
        numberTextColor = builder.numberTextColor;
        numberTextSize = builder.numberTextSize;
        numberMarginTop = builder.numberMarginTop;
        numberMarginLeft = builder.numberMarginLeft;
        navBarBackground = builder.navBarBackground;
        navBarBackIcon = builder.navBarBackIcon;
        loginButtonMarginTop = builder.loginButtonMarginTop;
        loginButtonMarginLeft = builder.loginButtonMarginLeft;
        loginButtonMarginRight = builder.loginButtonMarginRight;
        sloganMarginBottom = builder.sloganMarginBottom;
        protocolUrl = builder.protocolUrl;
        sloganText = builder.sloganText;
        customTitleView = builder.customTitleView;
        customFooterView = builder.customFooterView;
    }

    /**
     * Mutable holder for config values; its fields are plain and its methods unsynchronized. For
     * example, new Builder().setLogoHeight(120).setSloganHidden(true).build() gives a config with
     * logoHeight 120 and sloganHidden true, while every other int is 0, every other boolean false
     * and every reference null.
     */
    public static final class Builder {

        /**
         * These public fields match the config's fields by name. Writing one directly has the same
         * effect as calling its setter, and only a later build() picks the change up.
         */
        public int numberTextSize;

        public int numberMarginTop;

        public int loginButtonMarginTop;
        public int loginButtonMarginLeft;
        public int loginButtonMarginRight;

        public Drawable navBarBackIcon;

        public String protocolUrl;

        public String sloganText;

        public int navBarBackIconRes;

        public int sloganMarginBottom;

        public int numberMarginLeft;

        public int numberTextColor;

        public int logoResId;

        public String brandName;

        public int brandTextColor;

        public int brandTextSize;

        public Drawable backgroundDrawable;

        public int navBarColor;

        public int navBarHeight;

        public boolean navBarHidden;
        public Drawable navBarBackground;

        public View customTitleView;
        public View customFooterView;


        public int phoneTextColor;

        public int phoneTextSize;

        public boolean checkboxChecked;

        public boolean checkboxVisible;

        public int sloganTextColor;

        public int loginButtonTextColor;

        public int loginButtonBgRes;

        public int loginButtonHeight;

        public int loginButtonWidth;

        public int protocolTextColor;

        public String protocolName;

        public int protocolTextSize;

        public Drawable checkboxDrawable;

        public int protocolLinkColor;

        public int sloganMarginTop;

        public int navBarTitleColor;

        public int logoMarginTop;

        public int logoHeight;

        public boolean sloganHidden;

        /**
         * Static helpers that return a field of the given builder unchanged; they never modify it,
         * and a null argument throws NullPointerException. They let code inspect a builder before
         * build(). For example, getNavBarHeight(b) returns 0 until setNavBarHeight is called on b.
         */
        public static Drawable getNavBarBackground(Builder builder) {
            return builder.navBarBackground;
        }

        public static Drawable getNavBarBackIcon(Builder builder) {
            return builder.navBarBackIcon;
        }

        public static int getLoginButtonMarginTop(Builder builder) {
            return builder.loginButtonMarginTop;
        }

        public static int getLoginButtonMarginLeft(Builder builder) {
            return builder.loginButtonMarginLeft;
        }

        public static int getLoginButtonMarginRight(Builder builder) {
            return builder.loginButtonMarginRight;
        }

        /**
         * Works like the other static getters, reading only the sloganMarginBottom of the builder
         * passed in.
         */
        public static int getSloganMarginBottom(Builder mBuilder) {
            return mBuilder.sloganMarginBottom;
        }

        public static String getProtocolUrl(Builder builder) {
            return builder.protocolUrl;
        }

        public static String getSloganText(Builder builder) {
            return builder.sloganText;
        }

        public static Drawable getBackgroundDrawable(Builder builder) {
            return builder.backgroundDrawable;
        }

        public static View getCustomTitleView(Builder builder) {
            return builder.customTitleView;
        }

        public static View getCustomFooterView(Builder builder) {
            return builder.customFooterView;
        }

        public static int getNavBarColor(Builder builder) {
            return builder.navBarColor;
        }

        public static int getNavBarHeight(Builder builder) {
            return builder.navBarHeight;
        }

        public static boolean isNavBarHidden(Builder builder) {
            return builder.navBarHidden;
        }

        public static int getPhoneTextColor(Builder builder) {
            return builder.phoneTextColor;
        }

        public static int getPhoneTextSize(Builder builder) {
            return builder.phoneTextSize;
        }

        public static int getLogoResId(Builder builder) {
            return builder.logoResId;
        }

        public static String getBrandName(Builder builder) {
            return builder.brandName;
        }

        public static boolean isCheckboxChecked(Builder builder) {
            return builder.checkboxChecked;
        }

        public static boolean isCheckboxVisible(Builder builder) {
            return builder.checkboxVisible;
        }

        public static int getNumberMarginLeft(Builder builder) {
            return builder.numberMarginLeft;
        }

        public static int getNumberTextSize(Builder builder) {
            return builder.numberTextSize;
        }

        public static int getNumberTextColor(Builder builder) {
            return builder.numberTextColor;
        }

        public static int getBrandTextColor(Builder builder) {
            return builder.brandTextColor;
        }

        public static int getBrandTextSize(Builder builder) {
            return builder.brandTextSize;
        }

        public static int getSloganTextColor(Builder builder) {
            return builder.sloganTextColor;
        }

        public static int getLoginButtonTextColor(Builder builder) {
            return builder.loginButtonTextColor;
        }

        public static int getLoginButtonBgRes(Builder builder) {
            return builder.loginButtonBgRes;
        }

        public static int getLoginButtonHeight(Builder builder) {
            return builder.loginButtonHeight;
        }

        public static int getLoginButtonWidth(Builder builder) {
            return builder.loginButtonWidth;
        }

        public static int getProtocolTextColor(Builder builder) {
            return builder.protocolTextColor;
        }

        public static String getProtocolName(Builder builder) {
            return builder.protocolName;
        }

        public static int getProtocolTextSize(Builder builder) {
            return builder.protocolTextSize;
        }

        public static Drawable getCheckboxDrawable(Builder builder) {
            return builder.checkboxDrawable;
        }

        public static int getProtocolLinkColor(Builder builder) {
            return builder.protocolLinkColor;
        }

        public static int getSloganMarginTop(Builder builder) {
            return builder.sloganMarginTop;
        }

        public static int getNavBarTitleColor(Builder builder) {
            return builder.navBarTitleColor;
        }

        public static int getLogoMarginTop(Builder builder) {
            return builder.logoMarginTop;
        }

        public static int getLogoHeight(Builder builder) {
            return builder.logoHeight;
        }

        public static boolean isSloganHidden(Builder builder) {
            return builder.sloganHidden;
        }

        public static int getNavBarBackIconRes(Builder builder) {
            return builder.navBarBackIconRes;
        }

        /**
         * Like every static getter here, it reflects direct field writes as well as setter calls.
         */
        public static int getNumberMarginTop(Builder builder) {
            return builder.numberMarginTop;
        }


        /**
         * Each setter stores its argument unchanged and returns this builder so that calls chain.
         * Calling one twice keeps the last value: setNumberTextSize(14) followed by
         * setNumberTextSize(16) leaves 16. No setter validates its input, so negative sizes or
         * margins pass through.
         */
        public Builder setNumberTextColor(int numberTextColor) {
            this.numberTextColor = numberTextColor;
            return this;
        }

        public Builder setNumberTextSize(int numberTextSize) {
            this.numberTextSize = numberTextSize;
            return this;
        }

        public Builder setNumberMarginLeft(int numberMarginLeft) {
            this.numberMarginLeft = numberMarginLeft;
            return this;
        }

        public Builder setNumberMarginTop(int numberMarginTop) {
            this.numberMarginTop = numberMarginTop;
            return this;
        }

        public Builder setLoginButtonMarginTop(int loginButtonMarginTop) {
            this.loginButtonMarginTop = loginButtonMarginTop;
            return this;
        }

        public Builder setLoginButtonMarginLeft(int loginButtonMarginLeft) {
            this.loginButtonMarginLeft = loginButtonMarginLeft;
            return this;
        }

        public Builder setLoginButtonMarginRight(int loginButtonMarginRight) {
            this.loginButtonMarginRight = loginButtonMarginRight;
            return this;
        }

        /**
         * Accepts null, which clears a Drawable set earlier; the config then reads null for it.
         */
        public Builder setNavBarBackground(Drawable navBarBackground) {
            this.navBarBackground = navBarBackground;
            return this;
        }

        public Builder setNavBarBackIcon(Drawable navBarBackIcon) {
            this.navBarBackIcon = navBarBackIcon;
            return this;
        }

        /**
         * Does not clear navBarBackIcon, and setNavBarBackIcon does not clear this id. When both
         * are called, both values reach the config.
         */
        public Builder setNavBarBackIconRes(int navBarBackIconRes) {
            this.navBarBackIconRes = navBarBackIconRes;
            return this;
        }

        public Builder setSloganHidden(boolean sloganHidden) {
            this.sloganHidden = sloganHidden;
            return this;
        }

        public Builder setLogoHeight(int logoHeight) {
            this.logoHeight = logoHeight;
            return this;
        }

        public Builder setLogoMarginTop(int logoMarginTop) {
            this.logoMarginTop = logoMarginTop;
            return this;
        }

        public Builder setNavBarTitleColor(int navBarTitleColor) {
            this.navBarTitleColor = navBarTitleColor;
            return this;
        }

        public Builder setSloganMarginTop(int sloganMarginTop) {
            this.sloganMarginTop = sloganMarginTop;
            return this;
        }

        public Builder setProtocolLinkColor(int protocolLinkColor) {
            this.protocolLinkColor = protocolLinkColor;
            return this;
        }

        public Builder setCheckboxDrawable(Drawable checkboxDrawable) {
            this.checkboxDrawable = checkboxDrawable;
            return this;
        }

        public Builder setProtocolTextSize(int protocolTextSize) {
            this.protocolTextSize = protocolTextSize;
            return this;
        }

        /**
         * Sets only the config's protocolName; OneKeyLoginModel.setProtocolName and
         * OneKeyLoginViewBase.setProtocolName store separate copies.
         */
        public Builder setProtocolName(String protocolName) {
            this.protocolName = protocolName;
            return this;
        }

        public Builder setProtocolUrl(String protocolUrl) {
            this.protocolUrl = protocolUrl;
            return this;
        }

        public Builder setProtocolTextColor(int protocolTextColor) {
            this.protocolTextColor = protocolTextColor;
            return this;
        }

        public Builder setLoginButtonTextColor(int loginButtonTextColor) {
            this.loginButtonTextColor = loginButtonTextColor;
            return this;
        }

        public Builder setLoginButtonBgRes(int loginButtonBgRes) {
            this.loginButtonBgRes = loginButtonBgRes;
            return this;
        }

        public Builder setLoginButtonHeight(int loginButtonHeight) {
            this.loginButtonHeight = loginButtonHeight;
            return this;
        }

        /**
         * Width and height are independent, so setting one leaves the other at its earlier value,
         * or 0 if it was never set.
         */
        public Builder setLoginButtonWidth(int loginButtonWidth) {
            this.loginButtonWidth = loginButtonWidth;
            return this;
        }

        public Builder setSloganTextColor(int sloganTextColor) {
            this.sloganTextColor = sloganTextColor;
            return this;
        }

        public Builder setSloganText(String sloganText) {
            this.sloganText = sloganText;
            return this;
        }

        public Builder setSloganMarginBottom(int sloganMarginBottom) {
            this.sloganMarginBottom = sloganMarginBottom;
            return this;
        }

        public Builder setBrandTextSize(int brandTextSize) {
            this.brandTextSize = brandTextSize;
            return this;
        }

        public Builder setBrandTextColor(int brandTextColor) {
            this.brandTextColor = brandTextColor;
            return this;
        }

        public Builder setBrandName(String brandName) {
            this.brandName = brandName;
            return this;
        }

        public Builder setLogoResId(int logoResId) {
            this.logoResId = logoResId;
            return this;
        }


        /**
         * Sets only the checked flag; checkboxVisible stays false unless setCheckboxVisible(true)
         * is also called.
         */
        public Builder setCheckboxChecked(boolean checkboxChecked) {
            this.checkboxChecked = checkboxChecked;
            return this;
        }

        public Builder setCheckboxVisible(boolean checkboxVisible) {
            this.checkboxVisible = checkboxVisible;
            return this;
        }

        public Builder setPhoneTextSize(int phoneTextSize) {
            this.phoneTextSize = phoneTextSize;
            return this;
        }

        public Builder setPhoneTextColor(int phoneTextColor) {
            this.phoneTextColor = phoneTextColor;
            return this;
        }

        public Builder setBackgroundDrawable(Drawable backgroundDrawable) {
            this.backgroundDrawable = backgroundDrawable;
            return this;
        }

        public Builder setNavBarHeight(int navBarHeight) {
            this.navBarHeight = navBarHeight;
            return this;
        }

        public Builder setNavBarColor(int navBarColor) {
            this.navBarColor = navBarColor;
            return this;
        }


        /**
         * The last call wins, so passing false after true restores the default.
         */
        public Builder setNavBarHidden(boolean navBarHidden) {
            this.navBarHidden = navBarHidden;
            return this;
        }

        /**
         * Stores the View reference itself, so two configs built from this builder share this one
         * View.
         */
        public Builder setCustomFooterView(View customFooterView) {
            this.customFooterView = customFooterView;
            return this;
        }

        public Builder setCustomTitleView(View customTitleView) {
            this.customTitleView = customTitleView;
            return this;
        }

        /**
         * Each call creates a new config from the builder's current values, so one builder can
         * yield several configs. Later builder changes leave the ints, booleans and Strings in
         * earlier configs as they were, because those were copied by value or are immutable.
         * Drawables and Views stay shared.
         */
        public OneKeyViewConfig build() {
            return new OneKeyViewConfig(this);
        }

    }
}
