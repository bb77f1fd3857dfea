package com.didi.unifylogin.view.ability;

import com.didi.unifylogin.base.net.pojo.response.GateKeeperResponse;

import java.util.List;

public interface IInputPhoneView extends ILoginHomeView {

    String getPhone();

    void setPhone(String phone);

    boolean isThirdPartyEmpty();

    void showPhoneError(String error);

    void setRegisterVisible(boolean visible);

    void showRoleList(List<GateKeeperResponse.Role> roles);

    default void showErrorDialog(String error) {
        showPhoneError(error);
    }
}
