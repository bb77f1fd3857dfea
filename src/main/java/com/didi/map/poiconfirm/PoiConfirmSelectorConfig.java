/*
 * Holds the settings for the pin-drop location selector: context, map, vendor, display flags, pin
 * icon, user-info callback and several POI values. Instances come only from the nested Builder,
 * whose build() passes every collected value to the private constructor in one call. The fields
 * stay public and mutable after construction, so code holding a config can change them later. The
 * builder defaults match the field defaults: pin shown, title hidden, absorb on, auto-confirm off,
 * recommendations shown, type 0.
 */
package com.didi.map.poiconfirm;

import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.sdk.poibase.AddressGetUserInfoCallback;
import com.sdk.poibase.model.RpcPoiBaseInfo;

/**
 * 落点选择参数配置
 */
public class PoiConfirmSelectorConfig {
    /**
     * Context, map and vendor are stored as given; nothing in this class checks them for null.
     */
    public Context context;
    public Map map;
    public MapVendor mapVendor;

    /**
     * 标题
     */
    public String title;
    /**
     * 是否显示pin
     */
    public boolean showPin = true;
    /**
     * Required by the builder's public constructor and replaceable later through setSourceType.
     */
    public int sourceType;
    /**
     * pin图标资源id
     */
    @DrawableRes
    public int pinIconRes;
    /**
     * 是否显示标题
     */
    public boolean showTitle = false;
    /**
     * 智能吸附是否开启,默认为true
     */
    public boolean absorbEnabled = true;
    /**
     * Stays null unless setUserInfoCallback is called, because the public builder constructor
     * passes null for it.
     */
    public AddressGetUserInfoCallback userInfoCallback;
    /**
     * poiInfo, presetPoi and defaultPoi each have their own setter and are kept as separate
     * values; the config only carries them.
     */
    public RpcPoiBaseInfo poiInfo;

    public RpcPoiBaseInfo presetPoi;
    public RpcPoiBaseInfo defaultPoi;
    /**
     * Stays 0 when setType is never called on the builder.
     */
    public int type = 0;
    /**
     * 自动确认开关
     */
    public boolean autoConfirm = false;
    /**
     * When false, the loading task skips the fence and every absorb rule and settles on the
     * reverse-geocoded address at the pin.
     */
    public boolean showRecommend = true;
    /**
     * Neither the constructor nor the builder sets tips, so it stays null unless code assigns the
     * field directly.
     */
    public String tips;
    public String subtitle;
    /**
     * 提示文案
     */
    public String hintText;

    /**
     * Private so the Builder is the only way to create a config. The argument order must match the
     * call in build(); note that hintText comes before subtitle here, while the assignments below
     * run in the other order.
     */
    private PoiConfirmSelectorConfig(Context ctx,
                                     Map map,
                                     MapVendor mapVendor,
                                     int sourceType,
                                     String title,
                                     boolean showPin,
                                     boolean showTitle,
                                     boolean absorbEnabled,
                                     boolean autoConfirm,
                                     boolean showRecommend,
                                     @DrawableRes int pinIconRes,
                                     AddressGetUserInfoCallback callback,
                                     RpcPoiBaseInfo poiInfo,
                                     RpcPoiBaseInfo presetPoi,
                                     RpcPoiBaseInfo defaultPoi,
                                     int type,
                                     String hintText,
                                     String subtitle) {
        this.context = ctx;
        this.map = map;
        this.mapVendor = mapVendor;
        this.sourceType = sourceType;
        this.title = title;
        this.showPin = showPin;
        this.showTitle = showTitle;
        this.absorbEnabled = absorbEnabled;
        this.autoConfirm = autoConfirm;
        this.showRecommend = showRecommend;
        this.pinIconRes = pinIconRes;
        this.userInfoCallback = callback;
        this.poiInfo = poiInfo;
        this.presetPoi = presetPoi;
        this.defaultPoi = defaultPoi;
        this.type = type;
        this.subtitle = subtitle;
        this.hintText = hintText;
    }

    /**
     * Collects values through chained setters, each returning the same builder. build() can be
     * called more than once, and each call creates a new config from the builder's state at that
     * moment.
     */
    public final static class Builder {
        /**
         * Context, map and vendor are public, so callers can assign them directly as well as
         * through setContext, setMap and setMapVendor.
         */
        public Context context;
        public Map map;
        public MapVendor mapVendor;
        private int sourceType;
        private String title;
        private boolean showPin = true;
        private boolean showTitle = false;
        private boolean absorbEnabled = true;
        /**
         * 自动确认开关
         */
        private boolean autoConfirm = false;
        private boolean showRecommend = true;
        private int type = 0;
        private RpcPoiBaseInfo poiInfo;
        private RpcPoiBaseInfo presetPoi;
        private RpcPoiBaseInfo defaultPoi;
        @DrawableRes
        private int pinIconRes;
        private AddressGetUserInfoCallback userInfoCallback;
        private String subtitle;
        /**
         * 提示文案
         */
        private String hintText;

        /**
         * The name argument becomes the title. The user-info callback starts as null and can be
         * added later with setUserInfoCallback.
         */
        public Builder(Context ctx, Map map, MapVendor vendor, int sourceType, String name) {
            this(ctx, map, vendor, sourceType, name, null);
        }

        /**
         * Shared by the public constructor. It sets only the six required values; every other
         * field keeps its declared default.
         */
        private Builder(Context ctx,
                        Map map,
                        MapVendor vendor,
                        int sourceType,
                        String title,
                        AddressGetUserInfoCallback callback) {
            this.context = ctx;
            this.map = map;
            this.mapVendor = vendor;
            this.sourceType = sourceType;
            this.title = title;
            this.userInfoCallback = callback;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setSourceType(int sourceType) {
            this.sourceType = sourceType;
            return this;
        }

        /**
         * Copies the current builder values into a new config. Setter calls made afterwards do not
         * change a config that was already built. The POI objects and the callback are shared by
         * reference, not copied.
         */
        public PoiConfirmSelectorConfig build() {
            return new PoiConfirmSelectorConfig(context,
                    map,
                    mapVendor,
                    sourceType,
                    title,
                    showPin,
                    showTitle,
                    absorbEnabled,
                    autoConfirm,
                    showRecommend,
                    pinIconRes,
                    userInfoCallback,
                    poiInfo,
                    presetPoi,
                    defaultPoi,
                    type,
                    hintText,
                    subtitle);
        }

        public Builder setAbsorbEnabled(boolean absorbEnabled) {
            this.absorbEnabled = absorbEnabled;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setPresetPoi(RpcPoiBaseInfo presetPoi) {
            this.presetPoi = presetPoi;
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public Builder setPinIconRes(@DrawableRes int pinIconRes) {
            this.pinIconRes = pinIconRes;
            return this;
        }

        public Builder setShowPin(boolean showPin) {
            this.showPin = showPin;
            return this;
        }

        public Builder setMap(Map map) {
            this.map = map;
            return this;
        }

        public Builder setAutoConfirm(boolean autoConfirm) {
            this.autoConfirm = autoConfirm;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setDefaultPoi(RpcPoiBaseInfo defaultPoi) {
            this.defaultPoi = defaultPoi;
            return this;
        }

        public Builder setShowRecommend(boolean showRecommend) {
            this.showRecommend = showRecommend;
            return this;
        }

        public Builder setHintText(String hintText) {
            this.hintText = hintText;
            return this;
        }

        public Builder setShowTitle(boolean showTitle) {
            this.showTitle = showTitle;
            return this;
        }

        public Builder setPoiInfo(RpcPoiBaseInfo poiInfo) {
            this.poiInfo = poiInfo;
            return this;
        }

        public Builder setUserInfoCallback(AddressGetUserInfoCallback callback) {
            this.userInfoCallback = callback;
            return this;
        }

        public Builder setMapVendor(@NonNull MapVendor mapVendor) {
            this.mapVendor = mapVendor;
            return this;
        }
    }
}
