package com.didi.unifylogin.api;

public interface ILoginStoreApi {

    String getToken();

    String getUid();

    void setToken(String token);

    String getCountryCode();

    String getTicket();

    String getPhone();

    boolean isLogin();

    int getRole();

    int getIntValue(String keyStr);

    String getFullPhone();

    long getUserIdLong();

    boolean isRoleEnabled();

    boolean isBizLogin(int funcPoint);

    boolean isUserLoggedIn();

    String getCountryName();

    String getAccessKey();

    void saveLoginInfo(String token, String ticket, long userId, int role);

    default boolean isLoginNow() {
        return isUserLoggedIn();
    }
}
