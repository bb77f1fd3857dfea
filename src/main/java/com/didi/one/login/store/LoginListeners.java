package com.didi.one.login.store;

import android.os.Bundle;

/**
 * Callbacks of the login store: sign-in, tokens (ticket, temporary, KD) and user info.
 */
public interface LoginListeners {

    interface LoginListener {
        void onSuccess();

        void onFail();
    }

    interface TokenListener {
        void onSuccess(String token);

        void onFail();
    }

    interface TmpTokenListener {
        void onSuccess(String tmpToken);

        void onFail();
    }

    interface KDTokenListener {
        void onSuccess(String token);

        void onFail();
    }

    interface KDTokenWithBundleListener extends KDTokenListener {
        void onSuccess(String token, Bundle bundle);

        void onFail(Bundle bundle);
    }

    interface KDTokenListenerWithErrNo extends KDTokenListener {
        void onFail(int errno, String errmsg);
    }

    interface UserInfoListener {
        void onSuccess();
    }
}
