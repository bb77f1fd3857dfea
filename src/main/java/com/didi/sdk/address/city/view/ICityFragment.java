/*
 * Declares a view contract for marking the currently chosen city in the city list.
 */
package com.didi.sdk.address.city.view;

import com.didi.sdk.address.city.entity.City;
import com.didi.sdk.fastframe.view.IView;

public interface ICityFragment extends IView {
    /**
     * 在城市列表标记当前选择的城市
     * @param city 当前选择的城市
     */
    void showSelectedCity(City city);
}
