package com.sdk.address.address.presenter;

import com.sdk.poibase.AddressParam;
import com.sdk.poibase.model.RpcPoi;

public interface IAddressPresenter {
    void setSessionId(int sessionId);

    void loadRecommend(AddressParam param);

    void search(AddressParam param, String query, boolean fromImeAction);

    void selectRecAddress(AddressParam param, RpcPoi poi);

    void recordSelectedAddress(AddressParam param, RpcPoi poi);

    void saveCommonAddress(AddressParam param, RpcPoi poi);

    void onLogout(AddressParam param);
}
