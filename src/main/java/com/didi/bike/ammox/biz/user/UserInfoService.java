package com.didi.bike.ammox.biz.user;

import com.didi.bike.ammox.AmmoxService;

public interface UserInfoService extends AmmoxService {

    interface UserStateChangedListener {
        void onUserStateChanged();
    }

    void addUserStateChangedListener(UserStateChangedListener listener);

    void removeUserStateChangedListener(UserStateChangedListener listener);

    String getUid();

    String getPhone();

    String getToken();
}
