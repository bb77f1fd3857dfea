/*
 * Reports city search events to Omega: each query typed in the city search box, and each chosen
 * city, split by whether a query was entered. Both events carry type_od set to "other".
 */
package com.didi.sdk.address.city.track;

import android.text.TextUtils;

import com.didi.sdk.address.city.entity.City;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/**
 * 城市的埋点信息
 */

public class CityTrack {

    /**
     * 地址搜索页，切换城市，城市查询
     */
    public static void trackQuery(String query) {
        Map<String, Object> params = new HashMap<>();
        params.put("type_od", "other");
        params.put("query", query);
        Omega.trackEvent("tone_p_x_adrs_cityqryinput_ck", params);
    }

    /**
     * 地址搜索页，切换城市，选择城市
     *
     * @param query 查询关键字；
     *              如果为空，上报推荐列表中的城市点击，content为对应的城市名称
     *              如果为非空，上报搜索结果中的城市点击，content为对应的城市名称
     */
    public static void trackCitySelected(City city, String query) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type_od", "other");
        // A null city still reports the event, only without content.
        if (city != null) {
            params.put("content", city.name);
        }
        // A null or empty query counts as a pick from the recommended list; any other query counts
        // as a pick from search results.
        if (TextUtils.isEmpty(query)) {
            Omega.trackEvent("tone_p_x_adrs_cityreclst_ck", params);
        } else {
            Omega.trackEvent("tone_p_x_adrs_citysuglst_ck", params);
        }
    }

}
