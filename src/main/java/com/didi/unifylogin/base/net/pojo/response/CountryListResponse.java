package com.didi.unifylogin.base.net.pojo.response;

import java.io.Serializable;
import java.util.List;

public class CountryListResponse extends BaseResponse {
    public List<CountryRule> countries;

    public static class CountryRule implements Serializable {
        public int country_id;
        public String name;
        public String calling_code;
        public String sort_key;

        public CountryRule() {
        }

        public CountryRule(int countryId, String name, String callingCode) {
            this.country_id = countryId;
            this.name = name;
            this.calling_code = callingCode;
        }
    }
}
