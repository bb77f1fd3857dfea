package com.didi.sdk.address.address.view;

import com.didi.sdk.address.address.entity.Address;
import com.didi.sdk.address.address.entity.CommonAddress;
import com.didi.sdk.address.city.entity.City;
import com.didi.sdk.fastframe.view.IView;

import java.util.ArrayList;

public interface IAddressView extends IView {
    void setCompanyAddress(CommonAddress address);

    void setHomeAddress(CommonAddress address);

    void hideCityList();

    void updateTargetCity(City city);

    void finishWithAddress(int addressType, Address address);

    void startLogin();

    void showAddressList(ArrayList<Address> list);

    void showError(String message);

    void showProgress();

    void showNoSearchView();

    void showAddressListInEmptyView(ArrayList<Address> list);

    void showEndAddressList(ArrayList<Address> addressList);

    void showContentView();

    void showCityList();

    void setCommonAddressVisible(boolean visible);
}
