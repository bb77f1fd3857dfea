/*
 * Answers user-info requests by reading phone, uid and token from a UserDataGenerator loaded once
 * in the constructor and packing them into a new Bundle on each call.
 */
package com.didi.sdk.apollo.swamimpl;

import android.os.Bundle;

import com.didi.sdk.data.DataLoadUtil;
import com.didi.sdk.data.UserDataGenerator;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;
import com.didichuxing.swarm.toolkit.UserService;

@ServiceProvider(UserService.class)
public class UserServiceImpl implements UserService {

    public final UserDataGenerator userGenerator;

    public UserServiceImpl() {
        userGenerator = DataLoadUtil.load(UserDataGenerator.class);
    }

    @Override
    public Bundle getUserInfo() {
        // A new Bundle per call, so callers cannot alter what later calls return.
        Bundle data = new Bundle();
        data.putString("phone", userGenerator.getPhone());
        data.putString("uid", userGenerator.getUid());
        data.putString("token", userGenerator.getToken());

        data.putString("phonecountrycode", "");
        return data;
    }
}
