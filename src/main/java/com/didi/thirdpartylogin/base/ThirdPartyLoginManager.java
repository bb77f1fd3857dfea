package com.didi.thirdpartylogin.base;

import com.didi.thirdpartylogin.base.onekey.AbsOneKeyLogin;
import com.didi.thirdpartylogin.base.onekey.OneKeyViewConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The third-party logins the host registered; the login pages list the visible ones.
 */
public class ThirdPartyLoginManager {
    private static final ThirdPartyLoginManager INSTANCE = new ThirdPartyLoginManager();
    private static final List<AbsThirdPartyLoginBase> registered = new ArrayList<>();
    private static final List<AbsThirdPartyLoginBase> visible = new ArrayList<>();
    private static OneKeyViewConfig oneKeyConfig;

    public static ThirdPartyLoginManager getInstance() {
        return INSTANCE;
    }

    public static synchronized void addThirdPartyLogin(AbsThirdPartyLoginBase login) {
        if (login != null && !registered.contains(login)) {
            registered.add(login);
        }
    }

    public static void setOneKeyConfig(OneKeyViewConfig config) {
        oneKeyConfig = config;
    }

    public static OneKeyViewConfig getOneKeyConfig() {
        return oneKeyConfig;
    }

    public static synchronized void refresh() {
        visible.clear();
        for (AbsThirdPartyLoginBase login : registered) {
            if (!login.shouldHide()) {
                visible.add(login);
            }
        }
    }

    public static void refresh(boolean force) {
        refresh();
    }

    public static void loadThirdPartyLogins() {
        refresh();
    }

    public static synchronized List<AbsThirdPartyLoginBase> getLoginList() {
        return new ArrayList<>(visible);
    }

    public static List<AbsThirdPartyLoginBase> getLoginTypes() {
        return getLoginList();
    }

    /**
     * The visible ones other than one-key login (which has its own page).
     */
    public static synchronized List<AbsThirdPartyLoginBase> getThirdPartyLogins() {
        List<AbsThirdPartyLoginBase> list = new ArrayList<>();
        for (AbsThirdPartyLoginBase login : visible) {
            if (!login.isOneKey()) {
                list.add(login);
            }
        }
        return list;
    }

    public static synchronized AbsOneKeyLogin getOneKeyLogin() {
        for (AbsThirdPartyLoginBase login : registered) {
            if (login instanceof AbsOneKeyLogin) {
                return (AbsOneKeyLogin) login;
            }
        }
        return null;
    }
}
