/*
 * Declares the display operations of a way-point screen: recommended, suggested and search
 * results, home and company entries, the city list, poi detail, loading indicators, tips and error
 * text, and visibility switches for the list, search, tips and common-address areas. It holds no
 * state, and apart from getString its only query is isInputEmpty.
 */
package com.sdk.address.waypoint.view;

import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;
import com.sdk.poibase.model.recsug.TipsInfo;

import java.util.ArrayList;

public interface IWayPointView {
    String getString(int resId);

    void showRecPois(boolean success, RpcRecSug.TrackParameterForChild trackParam, ArrayList<RpcPoi> history);

    void setSearchEmptyVisible(boolean show);

    void showHomePoi(RpcCommonPoi home);

    void clearAddressInput();

    void setPoiListVisible(boolean visible);

    void setTipsLayoutVisible(boolean show);

    void showLoading();

    void hideSearchLoading();

    void showCityList();

    void setCommonAddressVisible(boolean show);

    void showAddressSugTips(TipsInfo addressSugTips);

    boolean isInputEmpty();

    void showSearchResult();

    void setSearchVisible(boolean searchLayoutVisible);

    void hideLoading();

    void showPoiDetail(int currentAddressType, RpcPoiBaseInfo rpcPoi);

    void showCompanyPoi(RpcCommonPoi company);

    void showErrorTip(String tip);

    void showSugResult(boolean success, String key);
}
