package com.didi.sdk.address.address;

import android.content.Context;

import com.didi.sdk.address.R;
import com.didi.sdk.address.address.entity.Address;
import com.didi.sdk.address.city.entity.City;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What the address picker is opened for: the kind of address (1 start, 2 destination, 3 home,
 * 4 company), where the user is and what place is targeted, and who asks.
 */
public class AddressParam implements Serializable, Cloneable {
    public static final int ADDRESS_TYPE_START = 1;
    public static final int ADDRESS_TYPE_END = 2;
    public static final int ADDRESS_TYPE_HOME = 3;
    public static final int ADDRESS_TYPE_COMPANY = 4;

    public int addressType;
    public Address currentAddress;
    public Address targetAddress;
    public int productid;
    public String accKey;
    public String mapType;
    public String sdkMapType;
    public String token;
    public String uid;
    public String phoneNumber;
    public String queryMessage;
    public boolean canSelectCity = true;
    public boolean isCrossCity;
    public boolean showAllCity;
    public boolean hideHomeCompany;
    public boolean recommendEnabled = true;
    public ArrayList<City> cities;

    /**
     * The query type the server searches with: start and destination have their own, every other
     * kind searches as 8 (general).
     */
    public int getQueryType() {
        if (addressType == ADDRESS_TYPE_START || addressType == ADDRESS_TYPE_END) {
            return addressType;
        }
        return 8;
    }

    /**
     * The hint of the search box for the kind of address.
     */
    public String getSearchHint(Context context) {
        if (context == null) {
            return "";
        }
        if (addressType == ADDRESS_TYPE_HOME) {
            return context.getString(R.string.one_address_home_param);
        }
        if (addressType == ADDRESS_TYPE_COMPANY) {
            return context.getString(R.string.one_address_company_param);
        }
        return context.getString(R.string.one_address_city);
    }

    /**
     * Recommended addresses show for a start or destination search with an empty box.
     */
    public boolean isRecommendEnabled() {
        return recommendEnabled && (addressType == ADDRESS_TYPE_START || addressType == ADDRESS_TYPE_END);
    }

    public ArrayList<City> getCities() {
        return cities;
    }

    @Override
    public AddressParam clone() {
        try {
            return (AddressParam) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "AddressParam{addressType=" + addressType + ", productid=" + productid
                + ", mapType=" + mapType + ", sdkMapType=" + sdkMapType + "}";
    }
}
