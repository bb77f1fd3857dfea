package com.didi.unifylogin.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.pojo.response.AllBizStatusData;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.google.gson.Gson;

/**
 * The signed-in account (token/ticket, uid, phone, role) kept in SharedPreferences.
 */
public class LoginStore {
    private static final String SP_NAME = "one_login_store";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_TICKET = "ticket";
    private static final String KEY_UID = "uid";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_ROLE = "role";
    private static final String KEY_ROLE_STATUS = "role_status";
    private static final String KEY_USER_TYPE = "user_type";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_COUNTRY_ID = "country_id";
    private static final String KEY_AUTH_INFO = "auth_info";
    private static final String KEY_USER_INFO = "user_info";
    private static final String KEY_LAW_CHECKED = "law_checked";
    private static final String KEY_DEVICE_LOGGED = "device_logged";
    private static final String KEY_BIZ_STATUS = "all_biz_status";
    private static final String KEY_NAV_ID_LIST = "nav_id_list";
    private static final String KEY_ACCESS_KEY = "access_key";

    private static volatile LoginStore instance;

    private SharedPreferences sp;
    private boolean multiRole;
    private boolean loggedIn;
    private boolean newDevice;
    private AllBizStatusData allBizStatus;
    private AllBizStatusData.AppData navIdList;
    private int currentBizId = -1;

    private LoginStore() {
    }

    public static LoginStore getInstance() {
        if (instance == null) {
            synchronized (LoginStore.class) {
                if (instance == null) {
                    instance = new LoginStore();
                }
            }
        }
        return instance;
    }

    public synchronized void init(Context context) {
        if (sp == null && context != null) {
            sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            String biz = sp.getString(KEY_BIZ_STATUS, null);
            if (biz != null) {
                allBizStatus = new Gson().fromJson(biz, AllBizStatusData.class);
            }
            String nav = sp.getString(KEY_NAV_ID_LIST, null);
            if (nav != null) {
                navIdList = new Gson().fromJson(nav, AllBizStatusData.AppData.class);
            }
        }
    }

    public void setCurrentBizId(int bizId) {
        this.currentBizId = bizId;
    }

    public int getCurrentBizId() {
        return currentBizId;
    }

    private String getString(String key) {
        return sp == null ? null : sp.getString(key, null);
    }

    private void putString(String key, String value) {
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }

    private void putInt(String key, int value) {
        if (sp != null) {
            sp.edit().putInt(key, value).apply();
        }
    }

    public int getIntValue(String key) {
        return sp == null ? -1 : sp.getInt(key, -1);
    }

    public String getToken() {
        return getString(KEY_TOKEN);
    }

    public void setToken(String token) {
        putString(KEY_TOKEN, token);
    }

    public String getTicket() {
        return getString(KEY_TICKET);
    }

    public void setTicket(String ticket) {
        putString(KEY_TICKET, ticket);
    }

    public long getUid() {
        return sp == null ? -1 : sp.getLong(KEY_UID, -1);
    }

    public String getUserId() {
        long uid = getUid();
        return uid > 0 ? String.valueOf(uid) : null;
    }

    public void setUid(long uid) {
        if (sp != null) {
            sp.edit().putLong(KEY_UID, uid).apply();
        }
    }

    public String getPhone() {
        return getString(KEY_PHONE);
    }

    public void setPhone(String phone) {
        putString(KEY_PHONE, phone);
    }

    public int getRole() {
        return sp == null ? -1 : sp.getInt(KEY_ROLE, -1);
    }

    public void setRole(int role) {
        putInt(KEY_ROLE, role);
    }

    public void saveRoleId(int role) {
        setRole(role);
    }

    public int getRoleStatus() {
        return getIntValue(KEY_ROLE_STATUS);
    }

    public void setUserType(int userType) {
        putInt(KEY_USER_TYPE, userType);
    }

    public int getUserType() {
        return getIntValue(KEY_USER_TYPE);
    }

    public void setEmail(String email) {
        putString(KEY_EMAIL, email);
    }

    public void saveEmail(String email) {
        setEmail(email);
    }

    public String getEmail() {
        return getString(KEY_EMAIL);
    }

    public void setAuthInfo(String authInfo) {
        putString(KEY_AUTH_INFO, authInfo);
    }

    public void saveUserInfo(String userInfo) {
        putString(KEY_USER_INFO, userInfo);
    }

    public String getAccessKey() {
        return getString(KEY_ACCESS_KEY);
    }

    public void setMultiRole(boolean multiRole) {
        this.multiRole = multiRole;
    }

    public boolean isDoubleIdentity() {
        return multiRole;
    }

    public boolean isLawChecked() {
        return sp != null && sp.getBoolean(KEY_LAW_CHECKED, false);
    }

    public void setLawChecked(boolean checked) {
        if (sp != null) {
            sp.edit().putBoolean(KEY_LAW_CHECKED, checked).apply();
        }
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    /**
     * True when this device has not signed in before.
     */
    public boolean isNewDevice() {
        return sp == null || !sp.getBoolean(KEY_DEVICE_LOGGED, false) || newDevice;
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(getToken()) && getUid() > 0;
    }

    public void saveLoginInfo(String token, String ticket, long userId, int role) {
        setToken(token);
        setTicket(ticket);
        setUid(userId);
        setRole(role);
    }

    /**
     * Keeps the account a sign-in reply names; the phone is the one the flow entered when the
     * reply carries none.
     */
    public void saveLoginData(BaseLoginSuccessResponse resp, FragmentMessenger messenger) {
        if (resp == null) {
            return;
        }
        newDevice = isNewDevice();
        saveLoginInfo(resp.getToken(), resp.getTicket(), resp.getUid(), resp.getRole());
        String phone = resp.cell;
        if (TextUtils.isEmpty(phone) && messenger != null) {
            phone = messenger.getCell();
        }
        setPhone(phone);
        if (!TextUtils.isEmpty(resp.email)) {
            setEmail(resp.email);
        }
        putInt(KEY_COUNTRY_ID, resp.countryId);
        if (sp != null) {
            sp.edit().putBoolean(KEY_DEVICE_LOGGED, true).apply();
        }
    }

    public void saveAllBizStatus(AllBizStatusData data) {
        allBizStatus = data;
        putString(KEY_BIZ_STATUS, data == null ? null : new Gson().toJson(data));
    }

    public AllBizStatusData.BizInfo getBizInfo(int bizId) {
        return allBizStatus == null ? null : allBizStatus.findBizInfoById(bizId);
    }

    public void saveNavIdList(AllBizStatusData.AppData appData) {
        navIdList = appData;
        putString(KEY_NAV_ID_LIST, appData == null ? null : new Gson().toJson(appData));
    }

    public AllBizStatusData.AppData getNavIdList() {
        return navIdList;
    }

    public void clearLoginInfo() {
        if (sp != null) {
            sp.edit().remove(KEY_TOKEN).remove(KEY_TICKET).remove(KEY_UID).remove(KEY_ROLE)
                    .remove(KEY_ROLE_STATUS).remove(KEY_USER_TYPE).remove(KEY_AUTH_INFO)
                    .remove(KEY_USER_INFO).remove(KEY_BIZ_STATUS).remove(KEY_EMAIL).apply();
        }
        allBizStatus = null;
        loggedIn = false;
    }

    /**
     * Clears the cached biz status and nav ids; the account stays signed in.
     */
    public void clearCache() {
        allBizStatus = null;
        navIdList = null;
        if (sp != null) {
            sp.edit().remove(KEY_BIZ_STATUS).remove(KEY_NAV_ID_LIST).apply();
        }
    }
}
