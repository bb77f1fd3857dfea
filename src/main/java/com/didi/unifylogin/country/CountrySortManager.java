/*
 * Builds the grouped country list for the country picker from the list held by CountryManager.
 * filterRules keeps the countries whose name contains the query, ignoring case, and buildSections
 * sorts them by sort_key. It then cuts the sorted run into CountrySectionData groups, one for each
 * distinct key. The result is recomputed from scratch on every call, so nothing is cached between
 * queries.
 */
package com.didi.unifylogin.country;

import android.text.TextUtils;

import com.didi.sdk.util.TextUtil;
import com.didi.unifylogin.base.net.pojo.response.CountryListResponse;
import com.didi.unifylogin.listener.ListenerManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CountrySortManager {
    private static final String defaultLanguage = "zh-CN";

    /**
     * Returns null, not an empty list, when CountryManager has no list, so callers must check for
     * null. Rules whose name is null or empty are always skipped, even when the query is empty.
     */
    private static List<CountryListResponse.CountryRule> filterRules(String query, String language) {
        //过滤出名称与查询匹配的国家列表
        List<CountryListResponse.CountryRule> countryRules = CountryManager.getInstance().getCountryList();
        List<CountryListResponse.CountryRule> truncatedList = new ArrayList<>();

        if (countryRules == null) {
            return countryRules;
        }
        for (CountryListResponse.CountryRule countryRule : countryRules) {
            if (!TextUtils.isEmpty(countryRule.name)) {
                // An empty or null query keeps every rule that has a name, giving the unfiltered
                // list.
                if (TextUtils.isEmpty(query)) {
                    truncatedList.add(countryRule);
                } else {
                    // Only the query is trimmed, and only after the emptiness check. A query of "
                    // " therefore trims to "", which every name contains, so all named rules are
                    // kept.
                    String name = countryRule.name.toUpperCase();
                    String qString = query.toUpperCase();
                    //如果匹配上，加入当前的list中
                    if (name.contains(qString.trim())) {
                        truncatedList.add(countryRule);
                    }
                }
            }
        }
        return truncatedList;

    }


    /**
     * Returns an empty list when nothing matches or no country list is loaded. The current
     * language is read only when a language listener is registered, and it is handed to
     * filterRules.
     */
    public static List<CountrySectionData> buildSections(String query) {
        String currentLanguage = null;

        if (ListenerManager.getLanguageListener() != null) {
            currentLanguage = ListenerManager.getLanguageListener().getLanguage();
        }
        List<CountrySectionData> countryRuleArrayList = new ArrayList<CountrySectionData>();

        //返回过滤好的国家列表
        List<CountryListResponse.CountryRule> countryRuleList = filterRules(query, currentLanguage);
        if (countryRuleList != null && countryRuleList.size() > 0) {
            // Collections.sort is stable, so rules with the same sort_key keep the order
            // CountryManager gave them.
            Collections.sort(countryRuleList, new Comparator<CountryListResponse.CountryRule>() {
                @Override
                public int compare(CountryListResponse.CountryRule o1, CountryListResponse.CountryRule o2) {
                    // A rule with an empty sort_key sorts before all others; such rules are
                    // dropped during grouping below.
                    if (TextUtil.isEmpty(o1.sort_key) != TextUtil.isEmpty(o2.sort_key)) {
                        return TextUtil.isEmpty(o1.sort_key) ? -1 : 1;
                    }
                    if (!TextUtil.isEmpty(o1.sort_key) && !TextUtil.isEmpty(o2.sort_key)) {
                        // Plain String.compareTo, so keys are ordered by their char values and the
                        // comparison is case-sensitive.
                        return o1.sort_key.compareTo(o2.sort_key);
                    }
                    return 0;
                }
            });

            //逐个国家添加到对应的分组列表中
            CountrySectionData section = new CountrySectionData();
            for (CountryListResponse.CountryRule countryRule : countryRuleList) {
                if (!TextUtils.isEmpty(countryRule.sort_key)) {
                    // A new section starts each time the key differs from the current section's
                    // key. Because the list is sorted, equal keys are adjacent; for example, keys
                    // A, A, B give two sections holding two rules and one rule.
                    if (!countryRule.sort_key.equals(section.sortKey)) {
                        section = new CountrySectionData();
                        section.sortKey = countryRule.sort_key;
                        countryRuleArrayList.add(section);

                    }
                    section.rules.add(countryRule);
                }
            }

        }
        return countryRuleArrayList;
    }

}
