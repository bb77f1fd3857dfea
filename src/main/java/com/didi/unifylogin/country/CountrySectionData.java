package com.didi.unifylogin.country;

import com.didi.unifylogin.base.net.pojo.response.CountryListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The countries under one sort key in the picker.
 */
public class CountrySectionData {
    public String sortKey;
    public List<CountryListResponse.CountryRule> rules = new ArrayList<>();
}
