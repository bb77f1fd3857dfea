package com.sdk.address.address.view;

import com.didi.sdk.fastframe.view.IView;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;
import com.sdk.poibase.model.recsug.TipsInfo;

import java.util.ArrayList;

/**
 * What the address presenter shows. The address page and the way-point page each show it their
 * own way; a page that has no place for a piece leaves that method as it is here.
 */
public interface IAddressView extends IView {

    default void showProgress() {
    }

    void showContentView();

    void showNoSearchView();

    void showCityList();

    void hideCityList();

    void setCommonAddressVisible(boolean visible);

    void setTipsLayoutVisible(boolean visible);

    default void showRecommendList(boolean isRec, RpcRecSug.TrackParameterForChild trackParameter, ArrayList<RpcPoi> addressList) {
    }

    default void showRecPois(boolean hasRec, RpcRecSug.TrackParameterForChild trackParam, ArrayList<RpcPoi> poiList) {
    }

    default void showTips(TipsInfo tips) {
    }

    default void showAddressSugTips(TipsInfo tipsInfo) {
    }

    default void setHomeAddress(RpcCommonPoi address) {
    }

    default void setCompanyAddress(RpcCommonPoi address) {
    }

    default void showHomePoi(RpcCommonPoi homeAddress) {
    }

    default void showCompanyPoi(RpcCommonPoi companyAddress) {
    }

    default void showErrorView(boolean allowAdd, String error) {
    }

    default void showErrorTip(String key) {
    }

    default void showEmptyState() {
    }

    default void setNeedReportVisible(boolean visible) {
    }

    default void setMapEntranceVisible(boolean visible) {
    }

    default void setPoweredByImage(String url) {
    }

    default void notifyOperationStatus(int operation) {
    }

    default void applyCity(RpcCity city) {
    }

    default void finishWithAddress(int type, RpcPoi address) {
    }

    default void requestLogin() {
    }

    default void showSearchResult(boolean isSearchEmpty) {
    }

    default void showSugResult(boolean success, String key) {
    }

    default void hideSearchResult() {
    }

    default void refreshAddressList() {
    }

    default void showCurrentCity(RpcCity currentCity) {
    }

    default void setPoiListVisible(boolean show) {
    }

    default void clearAddressInput() {
    }

    default void shake(int type) {
    }

    default void onPoiSelected(int type, RpcPoi rpcPoi) {
    }
}
