package com.didi.ph.foundation.http.injector;

/** The signed-in user: its token (empty when signed out), id and role. */
public interface UserInfoInjector {
    String getToken();

    String getUserId();

    int getUserRole();
}
