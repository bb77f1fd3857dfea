/*
 * Holds one place as returned by the location and POI services. Gson fills the fields from the
 * JSON keys in their @SerializedName annotations, and each coordinate, name and address comes in a
 * primary and a GaoDe variant. Coordinates start at Double.MIN_VALUE as a not-set marker.
 * getLatitude, getLongitude, getAddress and getDisplayName fall back to the GaoDe variant when the
 * primary is unset or empty. The constructor from CommonAddress, and CommonAddress's own
 * constructor from Address, convert between the two models, and clone gives a shallow copy.
 */
package com.didi.bike.ammox.biz.location.poi;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public class Address implements Serializable, Cloneable {

    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    /**
     * These equal Float.MIN_VALUE and Double.MIN_VALUE, which are the defaults given to accuracy
     * and to every coordinate field; the coordinate getters compare against MIN_DOUBLE_VALUE to
     * detect a value that was never set.
     */
    public static final float MIN_FLOAT_VALUE = 1.4E-45F;
    public static final double MIN_DOUBLE_VALUE = 4.9E-324D;
    public String country;
    public String state;
    public String provider;
    /**
     * Float.MIN_VALUE is the smallest positive float, not a negative number; here it marks
     * accuracy as not yet known.
     */
    public float accuracy = Float.MIN_VALUE;
    /***服务端通信字段*/
    @SerializedName("uid")
    public String uid;
    @SerializedName("name")
    public String name;
    @SerializedName("displayname")
    public String displayName;
    @SerializedName("gaode_displayname")
    public String displayNameGaoDe;
    @SerializedName("fullname")
    public String fullName;
    @SerializedName("address")
    public String address;
    @SerializedName("gaode_address")
    public String addressGaoDe;
    @SerializedName("oldaddr")
    public String oldAddress;
    public long curTimeMills;
    /**
     * Primary latitude; while it still holds Double.MIN_VALUE, getLatitude returns latitudeGaoDe
     * instead. An exact 0.0 from the server counts as set and is returned as is.
     */
    @SerializedName("lat")
    public double latitude = Double.MIN_VALUE;
    @SerializedName("gaode_lat")
    public double latitudeGaoDe = Double.MIN_VALUE;
    @SerializedName("lng")
    public double longitude = Double.MIN_VALUE;
    @SerializedName("gaode_lng")
    public double longitudeGaoDe = Double.MIN_VALUE;
    /**
     * The real coordinates have no fallback in their getters and are read back exactly as stored,
     * default included.
     */
    @SerializedName("reallat")
    public double realLatitude = Double.MIN_VALUE;
    @SerializedName("reallng")
    public double reallongitude = Double.MIN_VALUE;
    /**
     * Nested places of the same type; stays null when the JSON has no subpois key, so callers must
     * check before iterating.
     */
    @SerializedName("subpois")
    public ArrayList<Address> subPois = null;
    /**
     * Stays -1 until set; isSameCity treats two addresses that both still hold -1 as the same
     * city.
     */
    @SerializedName("area")
    public int cityId = -1;
    @SerializedName("city")
    public String cityName;
    @SerializedName("distance")
    public String distance;
    @SerializedName("srctag")
    public String srcTag;
    @SerializedName("cotype")
    public int cotype;
    /**
     * 当前上车点是否是推荐上车点
     * <p>
     * 1-推荐上车点，-1-未记录
     */
    @SerializedName("is_default_recom")
    public int isRecommendTag = -1;
    @SerializedName("weight")
    public double weight;
    @SerializedName("is_history")
    public int isHistory;
    @SerializedName("count")
    public int count;
    @SerializedName("tag")
    public String tag;
    @SerializedName("showproduct")
    public String showProduct;
    @SerializedName("pic_url")
    public String picUrl;
    @Deprecated
    @SerializedName("expr")
    public float expr;
    public boolean isSuggestDeparture;
    public String sourceDisplayName;
    public String searchId;
    /**
     * setGeofence and getGeofence store and return this array by reference, so a caller's later
     * changes to the array show up here.
     */
    public int[] geofence;
    public int type;
    public String business_district;
    public String language;
    public String airportStr;

    /**
     * Builds a primary-and-GaoDe address from a CommonAddress; a null argument leaves every field
     * at its default, e.g. coordinates at Double.MIN_VALUE and cityId at -1.
     */
    public Address(CommonAddress ca) {
        if (ca == null) {
            return;
        }
        this.cityId = ca.cityId;
        this.cityName = ca.cityName;
        // One display name feeds name, displayName and displayNameGaoDe alike, so all three match
        // after conversion.
        this.name = ca.getDisplayName();
        this.displayName = ca.getDisplayName();
        this.displayNameGaoDe = ca.getDisplayName();
        // getBestAddress falls back from address to addressDetail to the display name, so address
        // is filled even when the source has only a name.
        this.address = ca.getBestAddress();
        this.addressGaoDe = ca.getBestAddress();
        this.latitude = ca.latitude;
        this.longitude = ca.longitude;
        // Reads the fields assigned just above, so the GaoDe pair copies the source coordinates;
        // this must stay after those two lines or it would copy the Double.MIN_VALUE defaults.
        this.latitudeGaoDe = latitude;
        this.longitudeGaoDe = longitude;
        this.uid = ca.uid;
        this.srcTag = ca.srcTag;
        this.searchId = ca.searchId;
    }

    public Address() {
    }

    /**
     * Prefix and suffix checked by isSrcTagUdOrTop; as non-static fields they are also printed by
     * toString.
     */
    private final String SRCTAG_UD = "ud";
    private final String SRCTAG_TOP = "top";
    private final String SRCTAG_HD = "hd";

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public double getLatitudeGaoDe() {
        return latitudeGaoDe;
    }

    public double getLongitude() {
        // Falls back to longitudeGaoDe only while longitude is exactly the MIN_DOUBLE_VALUE
        // default; e.g. longitude 4.9E-324 with longitudeGaoDe 116.3 returns 116.3.
        return longitude == MIN_DOUBLE_VALUE ? longitudeGaoDe : longitude;
    }

    public double getLongitudeGaoDe() {
        return longitudeGaoDe;
    }

    public void setGeofence(int[] geofence) {
        this.geofence = geofence;
    }

    public void setIsHistory(int isHistory) {
        this.isHistory = isHistory;
    }

    public void setIsRecommendTag(int isRecommendTag) {
        this.isRecommendTag = isRecommendTag;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLatitudeGaoDe(double latitudeGaoDe) {
        this.latitudeGaoDe = latitudeGaoDe;
    }

    public String getName() {
        return name;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getOldAddress() {
        return oldAddress;
    }

    public void setLongitudeGaoDe(double longitudeGaoDe) {
        this.longitudeGaoDe = longitudeGaoDe;
    }

    public String getPicUrl() {
        return this.picUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getRealLatitude() {
        return realLatitude;
    }

    public void setOldAddress(String oldAddress) {
        this.oldAddress = oldAddress;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setRealLatitude(double realLatitude) {
        this.realLatitude = realLatitude;
    }

    public double getRealLongitude() {
        return reallongitude;
    }

    public void setRealLongitude(double realLongitude) {
        this.reallongitude = realLongitude;
    }

    public String getSearchId() {
        return searchId;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }

    public String getShowProduct() {
        return showProduct;
    }

    public void setShowProduct(String showProduct) {
        this.showProduct = showProduct;
    }

    public String getSourceDisplayName() {
        return this.sourceDisplayName;
    }

    public void setSourceDisplayName(String sourceDisplayName) {
        this.sourceDisplayName = sourceDisplayName;
    }

    public String getSrcTag() {
        return srcTag;
    }

    public void setSrcTag(String srcTag) {
        this.srcTag = srcTag;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setSubPois(ArrayList<Address> subPois) {
        this.subPois = subPois;
    }

    public String getState() {
        return state;
    }

    public void setSuggestDeparture(boolean isSuggestDeparture) {
        this.isSuggestDeparture = isSuggestDeparture;
    }

    public ArrayList<Address> getSubPois() {
        return subPois;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTag() {
        return tag;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getType() {
        return type;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    /**
     * Object.clone copies fields shallowly, so the copy shares the same subPois list and geofence
     * array with the original; assign a fresh list or array if the copies must differ.
     */
    @Override
    public Address clone() {
        Address address = null;
        // Because the class implements Cloneable, super.clone succeeds; the catch exists only for
        // the checked exception that the call declares.
        try {
            address = (Address) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return address;
    }

    public String getUid() {
        return uid;
    }

    public String getAddress() {
        // TextUtils.isEmpty treats both null and "" as empty, so an address of "" with
        // addressGaoDe "North Gate" returns "North Gate"; if both are empty, the GaoDe value,
        // possibly null, is returned.
        return TextUtils.isEmpty(address) ? addressGaoDe : address;
    }

    public double getWeight() {
        return weight;
    }

    public boolean hasBusinessDistrict() {
        // False for both a null and an empty business_district.
        return !TextUtils.isEmpty(business_district);
    }

    public String getAddressGaoDe() {
        return addressGaoDe;
    }

    public boolean isSrcTagUdOrTop() {
        // A null or empty srcTag gives false; otherwise the result is true when the tag starts
        // with "ud" or ends with "top", e.g. "ud_1" and "hist_top" are true while "hd" is false.
        return TextUtils.isEmpty(srcTag) ? false : srcTag.startsWith(SRCTAG_UD) || srcTag.endsWith(SRCTAG_TOP);
    }

    public String getAirportStr() {
        return airportStr;
    }

    /**
     * 是否是推荐上车点
     *
     * @return true-是，false-非
     */
    public boolean isRecommend() {
        // Only the value 1 counts; the default -1 and any other value, such as 0, give false.
        return isRecommendTag == 1;
    }

    /**
     * Carries over only the id and name, so a default Address yields a City with id -1 and a null
     * name.
     */
    public City toCity() {
        City city = new City();
        city.cityId = this.cityId;
        city.name = this.cityName;
        return city;
    }

    public boolean isSameCity(Address address) {
        // Compares cityId only, ignoring names; a null argument gives false.
        return address != null && cityId == address.cityId;
    }

    public boolean isSuggestDeparture() {
        return isSuggestDeparture;
    }

    public int getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getCotype() {
        return this.cotype;
    }

    public void setAddressGaoDe(String addressGaoDe) {
        this.addressGaoDe = addressGaoDe;
    }

    public int getCount() {
        return count;
    }

    public void setAirportStr(String airportStr) {
        this.airportStr = airportStr;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCountry() {
        return country;
    }

    public long getCurTimeMills() {
        return curTimeMills;
    }

    public String getDisplayName() {
        // Same empty-or-null fallback as getAddress, applied to the display names.
        return TextUtils.isEmpty(displayName) ? displayNameGaoDe : displayName;
    }

    public String getDisplayNameGaoDe() {
        return displayNameGaoDe;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDistance() {
        return distance;
    }

    public void setCotype(int cotype) {
        this.cotype = cotype;
    }

    public float getExpr() {
        return this.expr;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Recurses into each subPois entry's toString through the list, and prints geofence contents
     * via Arrays.toString rather than the array identity.
     */
    @Override
    public String toString() {
        return "Address{" +
                "SRCTAG_UD='" + SRCTAG_UD + '\'' +
                ", SRCTAG_TOP='" + SRCTAG_TOP + '\'' +
                ", SRCTAG_HD='" + SRCTAG_HD + '\'' +
                ", uid='" + uid + '\'' +
                ", name='" + name + '\'' +
                ", displayName='" + displayName + '\'' +
                ", displayNameGaoDe='" + displayNameGaoDe + '\'' +
                ", fullName='" + fullName + '\'' +
                ", address='" + address + '\'' +
                ", addressGaoDe='" + addressGaoDe + '\'' +
                ", oldAddress='" + oldAddress + '\'' +
                ", longitude=" + longitude +
                ", longitudeGaoDe=" + longitudeGaoDe +
                ", reallongitude=" + reallongitude +
                ", latitude=" + latitude +
                ", latitudeGaoDe=" + latitudeGaoDe +
                ", realLatitude=" + realLatitude +
                ", subPois=" + subPois +
                ", cityName='" + cityName + '\'' +
                ", cityId=" + cityId +
                ", distance='" + distance + '\'' +
                ", srcTag='" + srcTag + '\'' +
                ", cotype=" + cotype +
                ", isRecommendTag=" + isRecommendTag +
                ", weight=" + weight +
                ", isHistory=" + isHistory +
                ", count=" + count +
                ", tag='" + tag + '\'' +
                ", showProduct='" + showProduct + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", expr=" + expr +
                ", isSuggestDeparture=" + isSuggestDeparture +
                ", sourceDisplayName='" + sourceDisplayName + '\'' +
                ", searchId='" + searchId + '\'' +
                ", geofence=" + Arrays.toString(geofence) +
                ", curTimeMills=" + curTimeMills +
                ", business_district=" + business_district +
                ", airportStr=" + airportStr +
                ", business_district=" + business_district +
                ", accuracy=" + accuracy +
                ", provider=" + provider +
                '}';
    }

    public String getFullName() {
        return fullName;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCurTimeMills(long curTimeMills) {
        this.curTimeMills = curTimeMills;
    }

    public int[] getGeofence() {
        return geofence;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getIsHistory() {
        return isHistory;
    }

    public void setDisplayNameGaoDe(String displayNameGaoDe) {
        this.displayNameGaoDe = displayNameGaoDe;
    }

    public int getIsRecommendTag() {
        return isRecommendTag;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public double getLatitude() {
        // Same fallback rule as getLongitude: a latitude left at Double.MIN_VALUE defers to
        // latitudeGaoDe, which may itself still be the default.
        return latitude == MIN_DOUBLE_VALUE ? latitudeGaoDe : latitude;
    }

    public void setExpr(float expr) {
        this.expr = expr;
    }
}
