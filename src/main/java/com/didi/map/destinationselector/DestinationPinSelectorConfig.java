/*
 * Carries the settings a destination pin selector reads: the Android context, map and vendor,
 * product and access key, business type and source, display switches, a user-info callback and
 * optional start and destination points. Instances are created only through Builder.build, because
 * the constructor is private, but the fields stay public and writable afterwards. Builder(config)
 * copies only context, map, vendor, productId, accKey, bizType, bizSource and userInfoCallback.
 * The display switches, marker icon, points and source tag therefore go back to the builder
 * defaults. The store's fetchEndPointInfo reads context, map, vendor, productId, accKey,
 * domesticOnly, userInfoCallback, startPoint, destPoint and fromSrcTag.
 */
package com.didi.map.destinationselector;

import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.sdk.poibase.AddressGetUserInfoCallback;
import com.sdk.poibase.model.RpcPoiBaseInfo;

public class DestinationPinSelectorConfig {
    public Context context;
    public Map map;
    public MapVendor vendor;
    /**
     * These initializers are always overwritten by the constructor, so the effective defaults are
     * the Builder's field values.
     */
    public boolean showAddressTip = true;
    public int productId;
    public String accKey;
    public String bizType;
    public String bizSource;
    /**
     * When true, fetchEndPointInfo creates the poi-base API with the domestic option and fills
     * city data into result POIs from country 86.
     */
    public boolean domesticOnly = false;
    public boolean showStation = true;
    public boolean allowDrag = false;
    public boolean showPinMarker = true;
    @DrawableRes
    public int markerIconRes;
    /**
     * No builder setter or constructor argument sets this, so it stays false unless it is assigned
     * directly.
     */
    public boolean useSquares;
    public AddressGetUserInfoCallback userInfoCallback;
    /**
     * Fallback start point for end-point requests, used only when the store has no valid start
     * POI.
     */
    public RpcPoiBaseInfo startPoint;
    public RpcPoiBaseInfo destPoint;
    /**
     * Copied as-is into each end-point request's fromSrcTag.
     */
    public String fromSrcTag;

    private DestinationPinSelectorConfig(Context context, Map map, MapVendor vendor, int productId, String accKey, String bizType, String bizSource, boolean showAddressTip, boolean domesticOnly, boolean showStation, boolean allowDrag, boolean showPinMarker, @DrawableRes int markerIconRes, AddressGetUserInfoCallback userInfoCallback, RpcPoiBaseInfo startPoint, RpcPoiBaseInfo destPoint, String fromSrcTag) {
        this.context = context;
        this.map = map;
        this.vendor = vendor;
        this.productId = productId;
        this.accKey = accKey;
        this.bizType = bizType;
        this.bizSource = bizSource;
        this.showAddressTip = showAddressTip;
        this.domesticOnly = domesticOnly;
        this.showStation = showStation;
        this.allowDrag = allowDrag;
        this.showPinMarker = showPinMarker;
        this.markerIconRes = markerIconRes;
        this.userInfoCallback = userInfoCallback;
        this.startPoint = startPoint;
        this.destPoint = destPoint;
        this.fromSrcTag = fromSrcTag;
    }

    /**
     * A mutable builder. build can be called repeatedly, and each call makes a new config from the
     * builder's current values.
     */
    public static final class Builder {
        public Context context;
        public Map map;
        public MapVendor vendor;
        private boolean showAddressTip = true;
        private int productId;
        private String accKey;
        public String bizType;
        public String bizSource;
        private boolean domesticOnly = false;
        private boolean showStation = true;
        private boolean allowDrag = false;
        private boolean showPinMarker = true;
        @DrawableRes
        public int markerIconRes;
        private AddressGetUserInfoCallback userInfoCallback;
        public RpcPoiBaseInfo startPoint;
        public RpcPoiBaseInfo destPoint;
        public String fromSrcTag;

        /**
         * Starts with no user-info callback, so requests built from this config carry no token,
         * phone or passenger id until one is set.
         */
        public Builder(Context context, Map map, MapVendor vendor, int productId, String accKey, @NonNull String bizType, String bizSource) {
            this(context, map, vendor, productId, accKey, bizType, bizSource, null);
        }

        public Builder(DestinationPinSelectorConfig config) {
            this(config.context, config.map, config.vendor, config.productId, config.accKey, config.bizType, config.bizSource, config.userInfoCallback);
        }

        private Builder(Context context, Map map, MapVendor vendor, int productId, String accKey, @NonNull String bizType, String bizSource, AddressGetUserInfoCallback userInfoCallback) {
            this.context = context;
            this.map = map;
            this.vendor = vendor;
            this.productId = productId;
            this.accKey = accKey;
            this.bizType = bizType;
            this.bizSource = bizSource;
            this.userInfoCallback = userInfoCallback;
        }


        /**
         * Checks no field, so a config may carry a null context or vendor. fetchEndPointInfo
         * returns early on a null context but calls toString on the vendor.
         */
        public DestinationPinSelectorConfig build() {
            return new DestinationPinSelectorConfig(
                    context,
                    map,
                    vendor,
                    productId,
                    accKey,
                    bizType,
                    bizSource,
                    showAddressTip,
                    domesticOnly,
                    showStation,
                    allowDrag,
                    showPinMarker,
                    markerIconRes,
                    userInfoCallback,
                    startPoint,
                    destPoint,
                    fromSrcTag
            );
        }

        public Builder setProductId(int productId) {
            this.productId = productId;
            return this;
        }

        public Builder setAccKey(String accKey) {
            this.accKey = accKey;
            return this;
        }

        public Builder setDomesticOnly(boolean domesticOnly) {
            this.domesticOnly = domesticOnly;
            return this;
        }

        public Builder setShowStation(boolean showStation) {
            this.showStation = showStation;
            return this;
        }

        public Builder setAllowDrag(boolean allowDrag) {
            this.allowDrag = allowDrag;
            return this;
        }

        public Builder setShowPinMarker(boolean showPinMarker) {
            this.showPinMarker = showPinMarker;
            return this;
        }

        public Builder setMarkerIconRes(@DrawableRes int markerIconRes) {
            this.markerIconRes = markerIconRes;
            return this;
        }

        public Builder setUserInfoCallback(AddressGetUserInfoCallback userInfoCallback) {
            this.userInfoCallback = userInfoCallback;
            return this;
        }

        public Builder setStartPoint(RpcPoiBaseInfo startPoint) {
            this.startPoint = startPoint;
            return this;
        }

        public Builder setDestPoint(RpcPoiBaseInfo destPoint) {
            this.destPoint = destPoint;
            return this;
        }

        public Builder setFromSrcTag(String fromSrcTag) {
            this.fromSrcTag = fromSrcTag;
            return this;
        }

        /**
         * The vendor's string form becomes mapType in end-point requests. The wgs84 or gcj02
         * choice instead reads the vendor of the map.
         */
        public Builder setVendor(@NonNull MapVendor vendor) {
            this.vendor = vendor;
            return this;
        }

        /**
         * Without a map, fetchEndPointInfo cannot pick a default coordinate type and sends
         * whatever type the caller supplied.
         */
        public Builder setMap(Map map) {
            this.map = map;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setBizType(@NonNull String bizType) {
            this.bizType = bizType;
            return this;
        }

        public Builder setBizSource(String bizSource) {
            this.bizSource = bizSource;
            return this;
        }

        public Builder setShowAddressTip(boolean showAddressTip) {
            this.showAddressTip = showAddressTip;
            return this;
        }
    }
}
