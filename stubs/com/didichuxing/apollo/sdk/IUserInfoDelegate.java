// Stand-in for the Apollo SDK's IUserInfoDelegate: who and where the user is, for toggle requests.
package com.didichuxing.apollo.sdk;

public interface IUserInfoDelegate {
    String getUid();

    String getToken();

    String getPhone();

    String getLngString();

    String getLatString();

    String getLocationCityId();

    String getOrderCityId();

    String getLang();
}
