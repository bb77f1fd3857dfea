/*
 * Declares the view operations the city list needs: a detachment check, showing or
 * keyword-filtering cities, and the error and no-result states.
 */
package com.didi.sdk.address.city.view;

import com.didi.sdk.address.city.entity.City;
import com.didi.sdk.fastframe.view.IView;

import java.util.ArrayList;

public interface ICityView extends IView {

    boolean isFragmentDetached();

    void showCities(ArrayList<City> cities);

    void filterView(String filter);

    void showErrorView(String errorMessage);

    void showNoSearchView();

}
