package com.didi.sdk.address.address.presenter;

import com.didi.sdk.address.address.AddressParam;
import com.didi.sdk.address.address.entity.Address;
import com.didi.sdk.fastframe.presenter.IPresenter;

public interface IAddressPresenter extends IPresenter {
    void loadRecommendAddress(AddressParam param);

    void loadHistoryAddress(AddressParam param);

    void loadDefaultAddress(AddressParam param);

    void searchAddress(AddressParam param, String keyword, boolean isInputCompleted);

    void saveCommonAddress(AddressParam param, Address address);

    void recordAddress(AddressParam param, Address address);
}
