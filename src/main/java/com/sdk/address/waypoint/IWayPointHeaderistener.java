/*
 * Callbacks a way-point header sends to its host: adding a point, filtering, showing and hiding
 * the city list, choosing an address, removing the add tip, and search focus changes.
 */
package com.sdk.address.waypoint;

import android.widget.EditText;

import com.sdk.poibase.AddressParam;

public interface IWayPointHeaderistener {
    void onAddPointClicked();

    void filterCityList(int addressType, String key);

    void removeAddTipsView();

    void showCityListView();

    void selectAddressItem(int item, AddressParam addressParam, String resourceSugType);

    void hideCityListView();

    void onSearchFocusChanged(boolean focus, EditText editText);
}
