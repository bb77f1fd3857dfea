package com.didi.unifylogin.country;

import android.content.Context;

import com.didi.unifylogin.base.net.pojo.response.CountryListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The countries a phone number may belong to and the one chosen now (China by default).
 */
public class CountryManager {
    private static final int CHINA_ID = 156;
    private static final CountryManager INSTANCE = new CountryManager();

    private List<CountryListResponse.CountryRule> countryList;
    private CountryListResponse.CountryRule currentCountry;

    public static CountryManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (countryList == null) {
            countryList = defaultList();
        }
        if (currentCountry == null) {
            currentCountry = getCountryRule(CHINA_ID);
        }
    }

    private static List<CountryListResponse.CountryRule> defaultList() {
        List<CountryListResponse.CountryRule> list = new ArrayList<>();
        CountryListResponse.CountryRule china = new CountryListResponse.CountryRule(CHINA_ID, "中国", "+86");
        china.sort_key = "Z";
        list.add(china);
        return list;
    }

    public synchronized List<CountryListResponse.CountryRule> getCountryList() {
        if (countryList == null) {
            countryList = defaultList();
        }
        return countryList;
    }

    /**
     * null drops the list the server sent; the default one comes back on the next read.
     */
    public synchronized void setCountryList(List<CountryListResponse.CountryRule> list) {
        countryList = list;
    }

    public synchronized CountryListResponse.CountryRule getCountryRule(int countryId) {
        for (CountryListResponse.CountryRule rule : getCountryList()) {
            if (rule.country_id == countryId) {
                return rule;
            }
        }
        return null;
    }

    public synchronized CountryListResponse.CountryRule getCurrentCountry() {
        if (currentCountry == null) {
            currentCountry = getCountryRule(CHINA_ID);
        }
        return currentCountry;
    }

    public synchronized void setCurrentCountry(CountryListResponse.CountryRule rule) {
        if (rule != null) {
            currentCountry = rule;
        }
    }

    public String getCountryCode() {
        CountryListResponse.CountryRule rule = getCurrentCountry();
        return rule == null ? null : rule.calling_code;
    }

    public String getCountryName() {
        CountryListResponse.CountryRule rule = getCurrentCountry();
        return rule == null ? null : rule.name;
    }
}
