/*
 * Implements the login store service by reading and writing the LoginStore singleton, with
 * CountryManager supplying country data. isUserLoggedIn is the shared check: the token must be
 * non-empty and the uid positive. The phone, country code, country name and full phone getters
 * return null unless that check passes. The token, ticket, uid and role getters skip the check and
 * return whatever LoginStore holds. isBizLogin adds a per-business status lookup on top of the
 * same two conditions.
 */
package com.didi.unifylogin.api;

import android.text.TextUtils;

import com.didi.unifylogin.base.net.pojo.response.AllBizStatusData;
import com.didi.unifylogin.country.CountryManager;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginLog;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

@ServiceProvider(ILoginStoreApi.class)
public class LoginStoreApi implements ILoginStoreApi {
    @Override
    public String getToken() {
        return LoginStore.getInstance().getToken();
    }

    @Override
    public String getUid() {
        // String.valueOf turns the numeric uid into text, so the result is never null; for
        // example, a uid of 0 gives "0".
        return String.valueOf(LoginStore.getInstance().getUid());
    }

    @Override
    public void setToken(String token) {
        LoginStore.getInstance().setToken(token);
    }

    @Override
    public String getCountryCode() {
        if (isUserLoggedIn()) {
            return CountryManager.getInstance().getCountryCode();
        }
        return null;
    }

    @Override
    public String getTicket() {
        return LoginStore.getInstance().getTicket();
    }

    @Override
    public String getPhone() {
        if (isUserLoggedIn()) {
            return LoginStore.getInstance().getPhone();
        }
        return null;
    }

    @Override
    public boolean isLogin() {
        return LoginStore.getInstance().isLogin();
    }

    @Override
    public int getRole() {
        return LoginStore.getInstance().getRole();
    }

    @Override
    public int getIntValue(String keyStr) {
        return LoginStore.getInstance().getIntValue(keyStr);
    }

    @Override
    public String getFullPhone() {
        if (isUserLoggedIn()) {
            // Joins country code and phone with no separator; for example, "86" and "12345" give
            // "8612345".
            return getCountryCode() + getPhone();
        }
        return null;
    }

    @Override
    public long getUserIdLong() {
        return LoginStore.getInstance().getUid();
    }

    @Override
    public boolean isRoleEnabled() {
        // Only status 1 counts as enabled; any other value returns false.
        return LoginStore.getInstance().getRoleStatus() == 1;
    }

    @Override
    public boolean isBizLogin(int funcPoint) {
        // The first two checks match isUserLoggedIn: an empty token, or a uid of 0 or below, means
        // not logged in for any function point.
        if (TextUtils.isEmpty(LoginStore.getInstance().getToken())) {
            LoginLog.log("isBizLogin:" + funcPoint + ",no login");
            return false;
        }
        if (LoginStore.getInstance().getUid() <= 0) {
            LoginLog.log("isBizLogin:" + funcPoint + ",no login");
            return false;
        }
        // -1 stands for no specific business, so a logged-in user passes without any biz status
        // lookup.
        if (funcPoint == -1) {
            LoginLog.log("isBizLogin:" + funcPoint + "login");
            return true;
        }
        AllBizStatusData.BizInfo bizInfo = LoginStore.getInstance().getBizInfo(funcPoint);
        if (bizInfo != null) {
            LoginLog.log("isBizLogin bizId:" + bizInfo.getBizId() + ",bizInfo:" + bizInfo.getStatus());
        } else {
            LoginLog.log("isBizLogin bizId:" + funcPoint + ",bizInfo is null");
        }
        // A missing BizInfo counts as logged in; only a stored entry can refuse, through its
        // isLogin. For example, with a token set, uid 42, funcPoint 7 and no stored info, the
        // method returns true.
        return bizInfo == null || bizInfo.isLogin();
    }

    @Override
    public boolean isUserLoggedIn() {
        // TextUtils.isEmpty is true for null or zero-length text, so a null token fails this check
        // as well.
        return !TextUtils.isEmpty(LoginStore.getInstance().getToken()) && LoginStore.getInstance().getUid() > 0;
    }

    @Override
    public String getCountryName() {
        if (isUserLoggedIn()) {
            return CountryManager.getInstance().getCountryName();
        }
        return null;
    }

    @Override
    public String getAccessKey() {
        return LoginStore.getInstance().getAccessKey();
    }

    @Override
    public void saveLoginInfo(String token, String ticket, long userId, int role) {
        // All four values go to LoginStore in one call, with no checks at this layer.
        LoginStore.getInstance().saveLoginInfo(token, ticket, userId, role);
    }
}
