/*
 * Keeps the login module's sign-in state in a key-value store inherited from BaseStore, and runs
 * the network calls that create, refresh and drop that state. Each request method builds a
 * parameter object through ParamMaker. It then lazily creates the RPC services it needs under the
 * instance lock and picks the QA or the release service by LoginAPI.isDebugMode(). On a reply it
 * writes tickets, ids and the phone under the KEY_ constants before telling the caller and the
 * registered listener queues. Caller listeners are usually posted to the UI thread, while the
 * queued listeners run on the RPC callback thread. Every read and write goes through the static
 * appContext, which setAppContext or initStore supplies, and a daemon timer refetches the
 * temporary ticket hourly once a fetch has succeeded.
 */
package com.didi.one.login.store;

import android.content.Intent;
import android.content.ComponentName;
import android.content.ActivityNotFoundException;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.didi.one.login.broadcast.LoginBroadcastSender;
import com.didi.one.login.io.BitmapDeserializer;
import com.didi.one.login.location.GeoInfo;
import com.didi.one.login.location.Locator;
import com.didi.one.login.log.TraceUtil;
import com.didi.one.login.model.CaptchaGetParam;
import com.didi.one.login.model.CaptchaVerifyParam;
import com.didi.one.login.model.GetCodeParam;
import com.didi.one.login.model.GetKDTokenParam;
import com.didi.one.login.model.GetKeeperParam;
import com.didi.one.login.model.GetPublicKeyParam;
import com.didi.one.login.model.GetServerCode4Test;
import com.didi.one.login.model.GetServerCodeParam;
import com.didi.one.login.model.GetTmpTokenParam;
import com.didi.one.login.model.GetTokenParamV2;
import com.didi.one.login.model.IdentityAuthParam;
import com.didi.one.login.model.LoadUserInfoParam;
import com.didi.one.login.model.LoginParam;
import com.didi.one.login.model.NetConstant;
import com.didi.one.login.model.Password4DriverParam;
import com.didi.one.login.model.PasswordParam;
import com.didi.one.login.model.PostChangePhoneNumber;
import com.didi.one.login.model.PostChangePhoneNumberVerify;
import com.didi.one.login.model.PostCheckChangePhoneNumber;
import com.didi.one.login.model.PostKDTokenParam;
import com.didi.one.login.model.PostLoginKDParam;
import com.didi.one.login.model.ResponseChangePhoneNumber;
import com.didi.one.login.model.ResponseChangePhoneNumberVerify;
import com.didi.one.login.model.ResponseCheckChangePhoneNumber;
import com.didi.one.login.model.ResponseInfo;
import com.didi.one.login.model.SetPasswordParam;
import com.didi.one.login.model.TicketExchangeParam;
import com.didi.one.login.model.TicketRefreshParam;
import com.didi.one.login.model.UserInfo;
import com.didi.one.login.net.LoginAPI;
import com.didi.one.login.net.LoginNet;
import com.didi.one.login.util.PhoneUtils;
import com.didi.one.login.utils.SignatureHelper;
import com.didi.sdk.net.rpc.RpcCallback;
import com.didi.sdk.net.rpc.RpcServiceFactory;
import com.didi.sdk.store.BaseStore;
import com.didi.sdk.store.util.ByteUtils;
import com.didi.sdk.store.util.ParcelableUtil;
import com.didi.sdk.util.SystemUtil;
import com.didi.sdk.util.TextUtil;
import com.didi.sdk.util.UiThreadHandler;
import com.didi.sdk.util.config.Preferences;
import com.didichuxing.omega.sdk.Omega;
import com.google.gson.Gson;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * passport 核心类
 * 存储登录的配置信息、已经充当登陆流程的逻辑处理
 * <p/>
 *
 * @see BaseStore
 */
public class LoginStore extends BaseStore {

    public static final String TAG = "LoginStore";

    /**
     * Store keys. broadcastLoginInfo reuses several of them as bundle keys, so renaming one
     * changes both where the value is persisted and the key receivers of the broadcast read.
     */
    public static final String KEY_TOKEN = "Token";// 核心的token信息
    /**
     * Holds System.currentTimeMillis() as a decimal string, written on every successful sign-in or
     * refresh; isTokenExpired compares against it.
     */
    public static final String KEY_TOKEN_REFRESH_TIME = "token_refresh_time";
    public static final String KEY_TMP_TOKEN = "tmp_token";// 临时token
    /**
     * Holds a SystemClock.elapsedRealtime() value, written with putLong, so getTmpTokenLastTime
     * must accept both a Long and the byte form the store may return.
     */
    public static final String KEY_TMP_TOKEN_LAST_TIME = "tmp_token_last_time";

    public static final String KEY_UID = "uid";// 网约车uid
    public static final String KEY_PID = "pid"; // 网约车pid
    public static final String KEY_KD_UID = "kd_uid";// 代驾uid
    public static final String KEY_KD_PID = "kd_pid";// 代驾pid
    public static final String KEY_KD_TOKEN = "kd_token";// 代驾token

    public static final String KEY_PHONE = "phone";// 手机号
    public static final String KEY_USER_INFO = "UserInfo";// 用户信息
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_PUBKEY = "pubkey";
    public static final String KEY_RSAKEY = "rsakey";
    public static final String KEY_LAT = "lat";
    public static final String KEY_LNG = "lng";
    public static final String KEY_POP = "pop";
    public static final String KEY_SKIP = "skip";
    public static final String KEY_GW = "gw";
    public static final String KEY_USER_TYPE = "usertype";// 用户类型
    public static final String KEY_COUNTRY_CODE = "country_code";// 用户所在国家或地区
    public static final String KEY_ROLE = "role";
    public static final String KEY_SOURCE = "source";

    /**
     * 登录业务所在国家
     */
    public static final String KEY_LOC_COUNTRY = "loc_country";

    // 代驾在本地存储token等信息的SharedPreferences的名字
    private static final String DRIVE_PREFS_NAME = "drive";

    // 代驾在本地存储用户信息的KEY
    public static final String KEY_USER_JSON = "user";

    /**
     * Read only by recoverLoginInfo, which takes the user JSON under "bts_userinfo_tmp" from this
     * file.
     */
    public static final String BTS_PREFS_FILE = "bts_sharedPref_file";// bts在本地存储用户信息的SharedPreferences的名字

    /**
     * recoverLoginInfo sets the recovery key to SUCCESS_VALUE only after every value has been
     * copied. The version key holds the app version name and marks that recovery has been
     * attempted.
     */
    public static final String KEY_RECOVERY_KEY = "recovery_key";
    public static final String KEY_RECOVER_VERSION = "recover_version";
    public static final String SUCCESS_VALUE = "SUCCESS";
    /**
     * 2 × 60 × 1000 = 120,000 ms; refreshToken sends a request only when more than this has passed
     * since the last stored refresh time.
     */
    public static final long TOKEN_REFRESH_INTERVAL = 2 * 60 * 1000;// 两分钟
    /**
     * Static and shared by every instance method, so every store read and write depends on it
     * having been set first.
     */
    private static Context appContext;

    /**
     * Upper bound for retryCount in refreshToken's timeout retries.
     */
    private static int maxRetryCount = 3;

    public static int getMaxRetryCount() {
        return maxRetryCount;
    }

    /**
     * 登录成功回调监听
     */
    private FurtherAuthListener furtherAuthListener;

    /**
     * 登录监听
     */
    private LoginFinishListener loginFinishListener;
    /**
     * 登录请求服务
     */
    private LoginNet.PassportService passportService;
    /**
     * qa环境登录请求服务
     */
    private LoginNet.PassportService passportQaService;
    /**
     * 超时service
     */
    private LoginNet.PassportService timeoutPassportService;
    /**
     * qa环境超时service
     */
    private LoginNet.PassportService timeoutPassportQaService;
    /**
     * 代驾的网络请求
     */
    private LoginNet.KDService kdService;
    /**
     * qa环境代驾的网络请求
     */
    private LoginNet.KDService kdQaService;
    /**
     * XJService 网络请求
     */
    private LoginNet.XJService xjService;
    /**
     * qa环境 passport 网络请求
     */
    private LoginNet.PassportService xjPassportQaService;
    /**
     * 公用的网络请求
     */
    private LoginNet.CommonService commonService;
    /**
     * qa环境公用的网络请求
     */
    private LoginNet.CommonService commonQaService;
    /**
     * 验证码请求的网络
     */
    private LoginNet.CaptchaService captchaService;
    /**
     * qa环境验证码请求的网络
     */
    private LoginNet.CaptchaService captchaQaService;
    /**
     * 当前的登录模式
     */
    private int loginMode = 1;
    /**
     * 错误信息的数量
     */
    private int errorCount = 0;

    /**
     * Only stored and returned by this class; it defaults to "1" until setSource is called.
     */
    private String source = "1";

    /**
     * The holder creates the instance during class initialization on the first getInstance call,
     * so creation is lazy and the JVM makes it happen once across threads.
     */
    public static class SingleTonHolder {
        private static LoginStore instance = new LoginStore();

        private SingleTonHolder() {}

        public static LoginStore getInstance() {
            return instance;
        }
    }

    /**
     * 获取当前store的实例
     *
     * @return
     */
    public static LoginStore getShared() {
        // Every static accessor goes through here, so all of them share one store and one set of
        // services.
        return SingleTonHolder.getInstance();
    }

    /**
     * Same instance as getShared.
     */
    public static LoginStore getInstance() {
        return getShared();
    }

    /**
     * Sent as the configured headers of both code-driving services that initKDServices builds.
     */
    private final HashMap<String, String> headers = new HashMap<String, String>();
    private final HashMap<String, String> rpcOptions = new HashMap<String, String>();
    /**
     * Built when the singleton is first created, from whatever appContext holds at that moment.
     * setAppContext must therefore run before the first getShared() call, or the factory gets the
     * value present at that time, possibly null; initStore builds it again with its context.
     */
    private volatile RpcServiceFactory rpcServiceFactory = new RpcServiceFactory(appContext);

    /**
     * Concurrent queues let listeners be added or removed from any thread while a callback thread
     * iterates them. Iteration sees a weakly consistent snapshot, and the same listener added
     * twice is called twice.
     */
    private final ConcurrentLinkedQueue<LoginListeners.UserInfoListener> userInfoListeners = new ConcurrentLinkedQueue<LoginListeners.UserInfoListener>();
    private final ConcurrentLinkedQueue<LoginListeners.LoginListener> loginListeners = new ConcurrentLinkedQueue<LoginListeners.LoginListener>();
    private final ConcurrentLinkedQueue<LoginListeners.TokenListener> tokenListeners = new ConcurrentLinkedQueue<LoginListeners.TokenListener>();
    private final ConcurrentLinkedQueue<LoginListeners.TmpTokenListener> tmpTokenListeners = new ConcurrentLinkedQueue<LoginListeners.TmpTokenListener>();
    private final ConcurrentLinkedQueue<LoginListeners.KDTokenListener> kdTokenListeners = new ConcurrentLinkedQueue<LoginListeners.KDTokenListener>();

    /**
     * A daemon timer thread, so a pending temporary-ticket task does not keep the process alive.
     */
    private final Timer timer = new Timer(true);
    /**
     * Set once by scheduleTmpTokenTask and never cleared in this class, which keeps the periodic
     * task from being scheduled twice.
     */
    private TimerTask tmpTokenTask = null;
    /**
     * Overwritten by fetchWay's reply and reset to "1" by logout but not by loginOut.
     */
    private String loginWay = "1";
    /**
     * Overwritten by fetchWay; setPassword picks its tracking event name by whether this is "0".
     */
    private String userType = "0";
    /**
     * Instance-wide and not synchronized, so overlapping refreshToken calls share one counter.
     */
    public int retryCount = 0;

    private LoginStore() {
        // The string passed to BaseStore names the backing store; changing it would leave
        // previously saved values unread.
        super("com.didi.sdk.login.c.j");

        // Fixed headers for the code-driving services, filled before any service is built because
        // those services take this map as their configuration.
        headers.put("Cache-Control", "no-cache");
        headers.put("Content-Type", "application/json");
        headers.put("Accept", "*/*");

        headers.putAll(rpcOptions);
    }

    /**
     * 初始化公用的网络请求配置，主要区分测试，线上环境
     */
    private void initCommonServices() {
        // Same monitor as the other init methods and clearServices, so a service cannot be
        // half-built while another thread clears the fields.
        synchronized (this) {
            // Each field is built only while null, so after the first call these become cheap
            // checks until clearServices resets them.
            if (commonService == null) {
                commonService = rpcServiceFactory.newRpcService(LoginNet.CommonService.class, "https://common.taxi.example");
            }

            if (commonQaService == null) {
                commonQaService = rpcServiceFactory.newRpcService(LoginNet.CommonService.class, "http://common.rdtest.example/qa");
            }
        }
    }

    /**
     * 代驾的网络请求配置
     */
    private void initKDServices() {
        synchronized (this) {
            if (kdService == null) {
                // Unlike the passport services, these get the header map as their configuration.
                kdService = rpcServiceFactory.newRpcServiceWithConfig(LoginNet.KDService.class, LoginAPI.getDefaultDaijiaUrl(), headers);
            }

            if (kdQaService == null) {
                kdQaService = rpcServiceFactory.newRpcServiceWithConfig(LoginNet.KDService.class, LoginAPI.getTestDaijiaUrl(), headers);
            }

        }
    }

    /**
     * 初始化注册登录相关passportService
     */
    private void initPassportServices() {
        synchronized (this) {
            // Built from the factory current at this moment; a factory replaced later by initStore
            // affects only services built after clearServices.
            if (passportService == null) {
                passportService = rpcServiceFactory.newRpcService(LoginNet.PassportService.class, LoginAPI.getPassportUrl());
            }

            if (passportQaService == null) {
                passportQaService = rpcServiceFactory.newRpcService(LoginNet.PassportService.class, "http://passport.qatest.example/passport");
            }

            if (timeoutPassportService == null) {
                // Separate 5,000 ms connect, read and write timeouts for the ticket-exchange,
                // refresh and logout calls, so a stalled request fails quickly and refreshToken
                // can retry.
                HashMap<String, String> mMap = new HashMap<String, String>();
                mMap.put("rpc.http.connection.timeout", String.valueOf(5000));
                mMap.put("rpc.http.read.timeout", String.valueOf(5000));
                mMap.put("rpc.http.write.timeout", String.valueOf(5000));
                timeoutPassportService = rpcServiceFactory.newRpcServiceWithConfig(LoginNet.PassportService.class, LoginAPI.getPassportUrl(), mMap);
            }

            if (timeoutPassportQaService == null) {
                HashMap<String, String> mMap = new HashMap<String, String>();
                mMap.put("rpc.http.connection.timeout", String.valueOf(5000));
                mMap.put("rpc.http.read.timeout", String.valueOf(5000));
                mMap.put("rpc.http.write.timeout", String.valueOf(5000));
                timeoutPassportQaService = rpcServiceFactory.newRpcServiceWithConfig(LoginNet.PassportService.class, "http://passport.qatest.example/passport", mMap);
            }

            // Captcha services are built here too, so fetchCaptcha only needs
            // initPassportServices.
            if (captchaService == null) {
                captchaService = rpcServiceFactory.newRpcService(LoginNet.CaptchaService.class, LoginAPI.getCaptchaUrl());
            }

            if (captchaQaService == null) {
                captchaQaService = rpcServiceFactory.newRpcService(LoginNet.CaptchaService.class,
                        "http://10.94.97.101:7022/risk-pic/verification-code/img/create-get.htm");
            }
        }
    }

    /**
     * 初始化XJ相关service
     */
    private synchronized void initXJServices() {
        // The whole method is synchronized on the instance, the same lock the block-synchronized
        // init methods use.
        if (xjService == null) {
            xjService = rpcServiceFactory.newRpcService(LoginNet.XJService.class, "https://smsgw.sms.example");
        }

        if (xjPassportQaService == null) {
            xjPassportQaService = rpcServiceFactory.newRpcService(LoginNet.PassportService.class, "http://passport.qatest.example/passport");
        }
    }

    /**
     * 判断token是否需要刷新
     */
    private boolean isTokenExpired() {
        // Example: with a stored time of 1,000,000 and a current time of 1,090,000 the gap is
        // 90,000 ≤ 120,000, so it is not expired. A missing or unparseable time reads as 0, so the
        // gap is always large and a refresh proceeds.
        return System.currentTimeMillis() - getTokenRefreshTime() > TOKEN_REFRESH_INTERVAL;
    }

    public static void clearRecoveryKey() {
        // Clears the SUCCESS marker that recoverLoginInfo writes; the version marker stays, so
        // recovery does not run again.
        getShared().remove(KEY_RECOVERY_KEY);
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getLoginMode() {
        return loginMode;
    }

    public int getErrorCount() {
        return this.errorCount;
    }

    public void addKDTokenListener(LoginListeners.KDTokenListener k) {
        kdTokenListeners.add(k);
    }

    public void addLoginListener(LoginListeners.LoginListener l) {
        loginListeners.add(l);
    }

    public void addTmpTokenListener(LoginListeners.TmpTokenListener t) {
        tmpTokenListeners.add(t);
    }

    public void addTokenListener(LoginListeners.TokenListener t) {
        tokenListeners.add(t);
    }

    public void addUserInfoListener(LoginListeners.UserInfoListener u) {
        userInfoListeners.add(u);
    }

    /**
     * 设置用户信息
     *
     * @param userInfo 封装的用户信息bean
     */
    public static void setUserInfo(UserInfo userInfo) {
        // Stored as a Parcelable; getUserInfo handles both the object and its byte form on the way
        // back.
        getShared().putParcelable(KEY_USER_INFO, userInfo);
    }

    /**
     * 获取保存的用户信息
     *
     * @return 用户信息bean
     */
    public static UserInfo getUserInfo() {
        // The store may return either the object or its marshalled bytes; bytes are turned back
        // into a UserInfo through its CREATOR.
        Object ui = getShared().getRawValue(KEY_USER_INFO);

        if (ui instanceof byte[]) {
            ui = ParcelableUtil.unmarshall((byte[]) ui, UserInfo.CREATOR);
        }

        // Null when nothing was saved; any other non-byte value must already be a UserInfo or the
        // cast throws.
        return (UserInfo) ui;
    }

    /**
     * 设置目前的登录手机号码
     *
     * @param phone
     */
    public static void setPhone(String phone) {
        getShared().putString(KEY_PHONE, phone);
    }

    /**
     * 获取保存的手机号码
     *
     * @return
     */
    public static String getPhone() {
        // Null when no phone has been saved.
        return getShared().getString2(KEY_PHONE);
    }

    /**
     * 保存国家code
     *
     * @param countryName
     */
    public static void setCountryCode(String countryName) {
        getShared().putString(KEY_COUNTRY_CODE, countryName);
    }

    /**
     * 获取设置的国家code
     *
     * @return
     */
    public static String getCountryCode() {
        return getShared().getString2(KEY_COUNTRY_CODE);
    }

    /**
     * 获取当前的登录方式
     *
     * @return
     */
    public static String getLoginWay() {
        // Reads the field, not the store, so the value is lost when the process ends and starts
        // again at "1".
        return getShared().loginWay;
    }

    /**
     * 获取当前用户的类型
     *
     * @return
     */
    public static String getUserType() {
        return getShared().userType;
    }

    /**
     * 获取当前登录用户的token
     *
     * @return
     */
    public static String getToken() {
        return getShared().getString2(KEY_TOKEN);
    }

    /**
     * 获取刷新token的时间
     *
     * @return
     */
    public static Long getTokenRefreshTime() {
        // Stored as a string by the login callbacks; an empty or non-numeric value yields 0, which
        // isTokenExpired treats as long ago.
        String refreshTime = getShared().getString2(KEY_TOKEN_REFRESH_TIME);
        Long time = 0L;

        if (!TextUtils.isEmpty(refreshTime)) {
            try {
                time = Long.parseLong(refreshTime);
            } catch (NumberFormatException e) {
            }
        }
        return time;
    }

    public static String getTmpToken() {
        return getShared().getString2(KEY_TMP_TOKEN);
    }


    public static String getPid() {
        return getShared().getString2(KEY_PID);
    }

    public static String getUid() {
        return getShared().getString2(KEY_UID);
    }

    public static String getLat() {
        return getShared().getString2(KEY_LAT);
    }

    public static String getLng() {
        return getShared().getString2(KEY_LNG);
    }

    public static String getPop() {
        return getShared().getString2(KEY_POP);
    }

    public static String getSkip() {
        return getShared().getString2(KEY_SKIP);
    }

    public static String getKdToken() {
        return getShared().getString2(KEY_KD_TOKEN);
    }

    public static String getKdPid() {
        return getShared().getString2(KEY_KD_PID);
    }

    /**
     * 获取当前的临时token的时间
     *
     * @return
     */
    public static Long getTmpTokenLastTime() {
        // Returns 0 when nothing is stored. Bytes are decoded with ByteUtils.bytesToLong, and any
        // other value is cast to Long.
        Object o = getShared().getRawValue(KEY_TMP_TOKEN_LAST_TIME);
        Long time = 0L;

        if (o == null)
            return time;
        else {
            if (o instanceof byte[]) {
                time = ByteUtils.bytesToLong((byte[]) o);
            } else {
                time = (Long) o;
            }
            return time;
        }
    }

    /**
     * 获取保存的恢复key
     *
     * @return
     */
    public static String getRecoveryKey() {
        return getShared().getString2(KEY_RECOVERY_KEY);
    }

    /**
     * Decodes a byte value with the platform default charset; null when the key is absent.
     */
    private String getString2(String key) {
        Object ret = getShared().getRawValue(key);
        if (ret instanceof byte[]) {
            ret = new String((byte[]) ret);
        }
        return (String) ret;
    }

    private Object getRawValue(String key) {
        // Uses the static appContext rather than a caller's context, so reads work from static
        // accessors and callbacks alike.
        return getValue(appContext, key);
    }

    public static void setAppContext(Context appContext) {
        // Must run before the singleton is first created for rpcServiceFactory to get this
        // context; initStore calls it and rebuilds the factory itself.
        LoginStore.appContext = appContext;
    }

    private void putString(String key, String value) {
        // All writes go through BaseStore with the static appContext.
        super.saveString(appContext, key, value);
    }

    private void putLong(String key, Long value) {
        super.saveLong(appContext, key, value);
    }

    private void putParcelable(String key, Parcelable value) {
        super.saveParcelable(appContext, key, value);
    }

    /**
     * 查询用户信息
     *
     * @param listener 成功回调监听
     */
    public void fetchUserInfo(@NonNull final Context context, final ResponseListener<UserInfo> listener) {
        // Services are built on demand here, so a first call after clearServices picks up current
        // addresses.
        initCommonServices();
        final LoginNet.CommonService service = LoginAPI.isDebugMode() ? commonQaService : commonService;

        final LoadUserInfoParam param = ParamMaker.makeLoadUserInfoParam(context);
        TraceUtil.trace("fetchUserInfo Request:" + param);
        // Profile request on the common service; the reply is delivered on the RPC callback
        // thread.
        service.getProfile(param, new RpcCallback<UserInfo>() {
            @Override
            public void onFailure(Object body, Throwable error) {
                TraceUtil.trace("fetchUserInfo onFailure:" + error);

                // The caller's listener is posted to the UI thread; without a listener the failure
                // is only traced.
                if (listener != null) {
                    final Throwable fError = error;
                    UiThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFail(fError);
                        }
                    });
                }

            }


            @Override
            public void onSuccess(Object body, final UserInfo info) {
                TraceUtil.trace("fetchUserInfo onSuccess:" + (info != null ? info.toLogString() : null));

                // A null body counts as neither success nor failure: nothing is stored and no
                // listener is called.
                if (info != null) {
                    if (listener != null) {
                        UiThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(info);
                            }
                        });
                    }
                    // The profile is persisted on the callback thread whether or not a caller
                    // listener was given.
                    LoginStore.this.putParcelable(KEY_USER_INFO, info);
                    // Queued user-info listeners run on the callback thread, not the UI thread.
                    for (LoginListeners.UserInfoListener uiListener : userInfoListeners) {
                        uiListener.onSuccess();
                    }
                }
            }
        });
    }

    /**
     * 移除用户信息的监听
     *
     * @param mListener
     */
    public void removeUserInfoListener(LoginListeners.UserInfoListener mListener) {
        userInfoListeners.remove(mListener);
    }

    public void removeKDTokenListener(LoginListeners.KDTokenListener mListener) {
        kdTokenListeners.remove(mListener);
    }

    public void removeTokenListener(LoginListeners.TokenListener mListener) {
        tokenListeners.remove(mListener);
    }

    public void removeLoginListener(LoginListeners.LoginListener mListener) {
        loginListeners.remove(mListener);
    }

    public void removeTmpTokenListener(LoginListeners.TmpTokenListener mListener) {
        tmpTokenListeners.remove(mListener);
    }
    //-------------------------request server start ---------------------------------------

    /**
     * 通过密码登录
     */
    public void passwordLogin(@NonNull final Context context, final String phone, final String password, final String pubkey,
                              final String rsakey, final String googleToken,
                              final int appid, final String countryId,
                              final int role, final ResponseListener<ResponseInfo> listener) {
        // Parameters are built before any service exists; the request goes out only after
        // initPassportServices below.
        final PasswordParam param = ParamMaker.makePasswordParam(context, phone, password,
                pubkey, rsakey, googleToken, appid, countryId, role);

        RpcCallback<ResponseInfo> responseCallback = new RpcCallback<ResponseInfo>() {
            @Override
            public void onSuccess(Object body, ResponseInfo response) {
                TraceUtil.trace("passwordLogin success " + response.toLogString());
                super.onSuccess(body, response);
                Map<String, Object> params = new HashMap<String, Object>();

                // An empty errno becomes -1. For example errno "0" gives status 0, which tracks
                // status 1; "-414" tracks 0 plus a second event; anything else tracks -1.
                int status = Integer.parseInt(TextUtils.isEmpty(response.getErrno()) ? "-1" : response.getErrno());
                if (status == 0) {
                    params.put("status", 1);
                } else if (status == -414) {
                    params.put("status", 0);
                    Omega.trackEvent("tone_p_x_pswd_false_sw");
                } else {
                    params.put("status", -1);
                }
                // The tracking event is sent for every reply that reaches this point, before any
                // state is written.
                Omega.trackEvent("tone_p_x_pswd_login_ck", "", params);

                // The credentials are stored and login listeners told only for errno 0, and only
                // when a listener was passed; another errno leaves the page open for a new try.
                if (response != null && listener != null) {
                    if (status == 0) {
                        // Phone, country, ticket, refresh time, uid and pid are saved together,
                        // and the pop flag is removed.
                        LoginStore.this.putString(KEY_PHONE, phone);
                        LoginStore.this.putString(KEY_COUNTRY_CODE, countryId);
                        LoginStore.this.putString(KEY_TOKEN, response.getTicket());
                        LoginStore.this.putString(KEY_TOKEN_REFRESH_TIME, String.valueOf(System.currentTimeMillis()));
                        LoginStore.this.putString(KEY_UID, response.getUid());
                        LoginStore.this.putString(KEY_PID, response.getPid());
                        LoginStore.this.remove(KEY_POP);
                    }

                    final ResponseInfo fResponse = response;
                    UiThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(fResponse);
                        }
                    });
                    // Login listeners are told after the UI post is queued and run on the callback
                    // thread, so they may run before the caller's onSuccess.
                    if (status == 0) {
                        for (LoginListeners.LoginListener loginListener : loginListeners) {
                            loginListener.onSuccess();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Object body, Throwable error) {
                TraceUtil.trace("passwordLogin onFailure " + error);

                Map<String, Object> params = new HashMap<String, Object>();
                params.put("status", -1);
                Omega.trackEvent("tone_p_x_pswd_login_ck", "", params);

                // A transport failure drops the stored phone and ticket, so a previous sign-in no
                // longer counts as logged in.
                LoginStore.this.remove(KEY_PHONE);
                LoginStore.this.remove(KEY_TOKEN);
                super.onFailure(body, error);

                error.printStackTrace();
                if (listener != null) {
                    final Throwable fError = error;
                    UiThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFail(fError);
                        }
                    });
                }
                // Queued login listeners hear of the failure even when no caller listener was
                // given.
                for (LoginListeners.LoginListener loginListener : loginListeners) {
                    loginListener.onFail();
                }
            }
        };
        initPassportServices();
        TraceUtil.trace("passwordLogin Request: " + param);
        // The same callback serves both environments; only the target service differs.
        if (LoginAPI.isDebugMode()) {
            passportQaService.loginByPassword(param, responseCallback);
        } else {
            passportService.loginByPassword(param, responseCallback);
        }

    }

    /**
     * 检查获取token的方式
     */
    public void fetchWay(@NonNull final Context context, String phone,
                         String googleToken, String password, int appid,
                         String countryId, int role, final ResponseListener<ResponseInfo> listener) {
        final GetKeeperParam param = ParamMaker.makeGetKeeperParam(context, phone,
                googleToken, password, appid, countryId, role);


        RpcCallback<ResponseInfo> callback = new RpcCallback<ResponseInfo>() {
            @Override
            public void onSuccess(Object body, ResponseInfo response) {
                // The base class handler runs before this method's own handling.
                super.onSuccess(body, response);

                if (response != null && listener != null) {
                    // loginWay and userType change only when both the response and a caller
                    // listener are present.
                    loginWay = response.getLoginWay();
                    userType = response.getUserType();
                    final ResponseInfo fResponse = response;
                    UiThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(fResponse);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Object body, Throwable error) {
                super.onFailure(body, error);
                // The error is printed, and then the caller's listener is posted the same
                // Throwable.
                error.printStackTrace();

                if (listener != null) {
                    final Throwable fError = error;
                    UiThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFail(fError);
                        }
                    });
                }
            }
        };

        initPassportServices();
        if (LoginAPI.isDebugMode()) {
            // Gatekeeper check decides the sign-in path; its reply feeds getLoginWay and
            // getUserType.
            passportQaService.checkGatekeeper(param, callback);
        } else {
            passportService.checkGatekeeper(param, callback);
        }
    }

    /**
     * 司机登录
     */
    public void passwordLogin4Driver(@NonNull final Context context, final String phone,
                                     final String password, final String pubkey, final String rsakey,
                                     final String googleToken, final String gw,
                                     final String countryId, final int role,
                                     final ResponseListener<ResponseInfo> listener) {
        final Password4DriverParam param = ParamMaker.makePassword4DriverParam(context, phone,
                password, pubkey, rsakey, googleToken, gw, countryId, role);

        RpcCallback<ResponseInfo> responseCallback = new RpcCallback<ResponseInfo>() {
            @Override
            public void onSuccess(Object body, ResponseInfo response) {
                TraceUtil.trace("passwordLogin4Driver success " + (response != null ? response.toLogString() : null));
                super.onSuccess(body, response);

                if (response != null) {
                    // Integer.valueOf needs a numeric errno; only 0 stores the phone, country,
                    // ticket and refresh time.
                    if (Integer.valueOf(response.getErrno()).intValue() == 0) {
                        LoginStore.this.putString(KEY_PHONE, phone);
                        LoginStore.this.putString(KEY_COUNTRY_CODE, countryId);
                        LoginStore.this.putString(KEY_TOKEN, response.getTicket());
                        LoginStore.this.putString(KEY_TOKEN_REFRESH_TIME, String.valueOf(System.currentTimeMillis()));
                        // uid is written only when non-empty, so an existing uid survives a reply
                        // without one; pid is not written here.
                        if (!TextUtils.isEmpty(response.getUid())) {
                            LoginStore.this.putString(KEY_UID, response.getUid());
                        }
                        // The pop flag is removed on success, the same as in passwordLogin.
                        LoginStore.this.remove(KEY_POP);
                    }

                    // Unlike the passenger flow, the listener is called directly on the RPC
                    // callback thread, and no queued login listener is told.
                    if (listener != null) {
                        listener.onSuccess(response);
                    }
                }
            }

            @Override
            public void onFailure(Object body, Throwable error) {
                TraceUtil.trace("passwordLogin4Driver onFailure " + error);
                // As in the passenger flow, a failure forgets the stored phone and ticket.
                LoginStore.this.remove(KEY_PHONE);
                LoginStore.this.remove(KEY_TOKEN);
                super.onFailure(body, error);

                error.printStackTrace();
                if (listener != null) {
                    listener.onFail(error);
                }
            }
        };
        initPassportServices();
        TraceUtil.trace("Password4DriverParam Request: " + param);
        if (LoginAPI.isDebugMode()) {
            passportQaService.loginDriverPassword(param, responseCallback);
        } else {
            passportService.loginDriverPassword(param, responseCallback);
        }
    }

    /**
     * 司机身份认证
     */
    public void identityAuth4Driver(@NonNull final Context context, final String phone,
                                    final String password, final String pubkey, final String rsakey,
                                    final String googleToken, final String countryId, final int role,
                                    final ResponseListener<ResponseInfo> listener) {
        final IdentityAuthParam param = ParamMaker.makeIdentityAuthParam(context, phone,
                password, pubkey, rsakey, googleToken, countryId, role);

        RpcCallback<ResponseInfo> responseCallback = new RpcCallback<ResponseInfo>() {
            @Override
            public void onSuccess(Object body, ResponseInfo response) {
                TraceUtil.trace("identityAuth4Driver success " + (response != null ? response.toLogString() : null));
                super.onSuccess(body, response);

                if (response != null) {
                    // Same success storage as the driver sign-in, except that the pop value from
                    // the reply is saved instead of removed.
                    if (Integer.valueOf(response.getErrno()).intValue() == 0) {
                        LoginStore.this.putString(KEY_PHONE, phone);
                        LoginStore.this.putString(KEY_COUNTRY_CODE, countryId);
                        LoginStore.this.putString(KEY_TOKEN, response.getTicket());
                        LoginStore.this.putString(KEY_TOKEN_REFRESH_TIME, String.valueOf(System.currentTimeMillis()));
                        if (!TextUtils.isEmpty(response.getUid())) {
                            LoginStore.this.putString(KEY_UID, response.getUid());
                        }
                        LoginStore.this.putString(KEY_POP, response.getPop());
                    }

                    // Called on the RPC callback thread, not posted.
                    if (listener != null) {
                        listener.onSuccess(response);
                    }
                }
            }

            @Override
            public void onFailure(Object body, Throwable error) {
                TraceUtil.trace("identityAuth4Driver onFailure " + error);
                LoginStore.this.remove(KEY_PHONE);
                LoginStore.this.remove(KEY_TOKEN);
                super.onFailure(body, error);

                error.printStackTrace();
                if (listener != null) {
                    listener.onFail(error);
                }
            }
        };
        initPassportServices();
        TraceUtil.trace("identityAuth4Driver Request: " + param);
        if (LoginAPI.isDebugMode()) {
            passportQaService.identityAuth(param, responseCallback);
        } else {
            passportService.identityAuth(param, responseCallback);
        }
    }

    /**
     * 输入未注册的手机号码，直接根据填写密码设置；
     */
    public void setPassword(@NonNull final Context context, String phone, String password, String pubkey, String rsakey,
                            String googleToken, int appid, String countryId, int role, final ResponseListener<ResponseInfo> listener) {

        final SetPasswordParam param = ParamMaker.makeSetPasswordParam(context, phone, password, pubkey, rsakey, googleToken, appid,
                countryId, role);

        RpcCallback<ResponseInfo> responseCallback = new RpcCallback<ResponseInfo>() {
            @Override
            public void onSuccess(Object body, ResponseInfo response) {
                TraceUtil.trace("setPassword success " + response.toLogString());
                super.onSuccess(body, response);

                Map<String, Object> params = new HashMap<String, Object>();
                params.put("status", 1);
                // The event name depends on userType, which only fetchWay changes, so calling it
                // first selects the right event.
                if ("0".equals(LoginStore.getUserType())) {
                    Omega.trackEvent("tone_p_x_psptset_ok_ck", "", params);
                } else {
                    Omega.trackEvent("tone_p_x_reliefpsptset_ok_ck", "", params);
                }

                if (response != null && listener != null) {
                    // The ticket and refresh time are saved whenever a listener is given and a
                    // body came back, without checking errno.
                    LoginStore.this.putString(KEY_TOKEN, response.getTicket());
                    LoginStore.this.putString(KEY_TOKEN_REFRESH_TIME, String.valueOf(System.currentTimeMillis()));

                    final ResponseInfo fResponse = response;
                    UiThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(fResponse);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Object body, Throwable error) {
                // Failure tracks status 0 under the same event name choice as success.
                TraceUtil.trace("setPassword onFailure " + error);

                Map<String, Object> params = new HashMap<String, Object>();
                params.put("status", 0);
                if ("0".equals(LoginStore.getUserType())) {
                    Omega.trackEvent("tone_p_x_psptset_ok_ck", "", params);
                } else {
                    Omega.trackEvent("tone_p_x_reliefpsptset_ok_ck", "", params);
                }
                super.onFailure(body, error);

                error.printStackTrace();
                if (listener != null) {
                    final Throwable fError = error;
                    UiThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFail(fError);
                        }
                    });
                }
            }
        };
        initPassportServices();
        TraceUtil.trace("setPassword Request: " + param);
        if (LoginAPI.isDebugMode()) {
            passportQaService.setPassword(param, responseCallback);
        } else {
            passportService.setPassword(param, responseCallback);
        }
    }

    /**
     * 使用2.0登录时，给乘客端票据，兑换出用户信息
     *
     * @param phone
     * @param gw
     * @param appid
     * @param listener
     */
    public void ticketExchange(@NonNull final Context context, final String phone, String gw,
                               int appid, final ResponseListener<ResponseInfo> listener) {
        // The request goes to the 5-second timeout service below, not the default passport
        // service.
        final TicketExchangeParam param = ParamMaker.makeTicketExchangeParam(context, phone, gw, appid);

        RpcCallback<ResponseInfo> responseCallback = new RpcCallback<ResponseInfo>() {
            @Override
            public void onSuccess(Object body, ResponseInfo response) {
                TraceUtil.trace("ticketExchange onSuccess: " + (response != null ? response.toLogString() : null));
                if (response != null) {
                    // On errno 0 the phone stored is the one in the reply, not the argument.
                    if (Integer.valueOf(response.getErrno()).intValue() == 0) {
                        LoginStore.this.putString(KEY_PHONE, response.getPhone());
                        LoginStore.this.putString(KEY_UID, response.getUid());
                        LoginStore.this.putString(KEY_TOKEN, response.getTicket());
                        LoginStore.this.putString(KEY_TOKEN_REFRESH_TIME, String.valueOf(System.currentTimeMillis()));
                    }

                    // The caller hears every non-null reply, successful errno or not.
                    final ResponseInfo fResponse = response;
                    if (listener != null) {
                        UiThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(fResponse);
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(Object body, Throwable error) {
                TraceUtil.trace("ticketExchange: onFailure: " + error);
                // Failure leaves the stored state untouched, unlike the sign-in methods.
                error.printStackTrace();

                if (listener != null) {
                    final Throwable fError = error;
                    UiThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFail(fError);
                        }
                    });
                }
            }

        };
        initPassportServices();

        if (LoginAPI.isDebugMode()) {
            timeoutPassportQaService.refreshEchoTicket(param, responseCallback);
        } else {
            timeoutPassportService.refreshEchoTicket(param, responseCallback);
        }
    }

    /**
     * 获取公钥，以像登录的形式登录，而不用验证码的方式
     */
    public void fetchPublicKey(@NonNull final Context context, String cell,
                               String cc, String password, int appid,
                               String gw, int role, final ResponseListener<ResponseInfo> listener) {
        // Only relays the public key reply; nothing is stored, and the reply's key is for the
        // caller to pass into later password calls.
        final GetPublicKeyParam param = ParamMaker.makeGetPublicKeyParam(context, cell, cc, password, appid, gw, role);

        RpcCallback<ResponseInfo> responseCallback = new RpcCallback<ResponseInfo>() {
            @Override
            public void onSuccess(Object body, ResponseInfo response) {
                TraceUtil.trace("fetchPublicKey success: " + (response != null ? response.toLogString() : null));
                super.onSuccess(body, response);
                // Null bodies are dropped silently, even when a listener is present.
                if (response != null && listener != null) {
                    final ResponseInfo fResponse = response;
                    UiThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(fResponse);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Object body, Throwable error) {
                TraceUtil.trace("fetchPublicKey onFailure " + error);
                super.onFailure(body, error);
                error.printStackTrace();
                if (listener != null) {
                    final Throwable fError = error;
                    UiThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFail(fError);
                        }
                    });
                }
            }
        };

        initPassportServices();
        TraceUtil.trace("fetchPublicKey Request：" + param);
        if (LoginAPI.isDebugMode()) {
            passportQaService.getPublicKey(param, responseCallback);
        } else {
            passportService.getPublicKey(param, responseCallback);
        }
    }

    /**
     * 发送验证码给 手机号为 cell
     *
     * @param mContext 上下文
     * @param cell     手机号码
     * @param role     角色
     * @param listener 回调监听
     */
    public void fetchSmsCode(@NonNull final Context mContext, final String cell,
                             int sendType, String googleToken, int role, boolean isSmsVoice,
                             final ResponseListener<ResponseInfo> listener) {
        final GetCodeParam param = ParamMaker.makeGetCodeParam(mContext, cell, sendType, googleToken, role);

        // The parameter is serialized once with Gson, and SignatureHelper signs that exact JSON
        // text, so the param must not change after this line.
        final String gsonStr = new Gson().toJson(param);
        RpcCallback<ResponseInfo> responseCallback = new RpcCallback<ResponseInfo>() {
            @Override
            public void onSuccess(Object body, ResponseInfo response) {
                TraceUtil.trace("fetchSMSCode: onSuccess: " + (response != null ? response.toLogString() : null));
                // Only relayed; sending a code changes no stored state.
                if (response != null && listener != null) {
                    final ResponseInfo fResponse = response;
                    UiThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(fResponse);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Object body, Throwable error) {
                TraceUtil.trace("fetchSMSCode: onFailure: " + error);
                error.printStackTrace();
                if (listener != null) {
                    final Throwable fError = error;
                    UiThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFail(fError);
                        }
                    });
                }
            }
        };

        initPassportServices();
        TraceUtil.trace("fetchSMSCode Request: " + param);
        if (LoginAPI.isDebugMode()) {
            // The isSmsVoice flag picks between the two sending endpoints in both environments.
            if (isSmsVoice) {
                passportQaService.requestChangeCellSmsCode(param, SignatureHelper.sign(gsonStr), responseCallback);
            } else {
                passportQaService.sendUserSms(param, SignatureHelper.sign(gsonStr), responseCallback);
            }
        } else {
            if (isSmsVoice) {
                passportService.requestChangeCellSmsCode(param, SignatureHelper.sign(gsonStr), responseCallback);
            } else {
                passportService.sendUserSms(param, SignatureHelper.sign(gsonStr), responseCallback);
            }
        }
    }

    /**
     * 获取服务端的请求码
     *
     * @param mContext 上下文
     * @param cell     手机号码
     * @param listener 监听
     */
    public void fetchServerCode(@NonNull final Context mContext, String cell,
                                final ResponseListener<ResponseInfo> listener) {
        // Both service groups are prepared because the debug branch uses the XJ group's QA
        // passport service and the release branch uses the XJ service.
        initXJServices();
        initPassportServices();

        if (LoginAPI.isDebugMode()) {

            // The debug request is built by hand from the cell and the current loginMode, without
            // ParamMaker or the context.
            final GetServerCode4Test param = new GetServerCode4Test();
            param.setCell(cell);
            param.setLoginMode(loginMode);

            RpcCallback<ResponseInfo> responseCallback = new RpcCallback<ResponseInfo>() {
                @Override
                public void onSuccess(Object body, ResponseInfo response) {
                    if (response != null && listener != null) {
                        final ResponseInfo fResponse = response;
                        UiThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(fResponse);
                            }
                        });
                    }
                }

                @Override
                public void onFailure(Object body, Throwable error) {
                    if (listener != null) {
                        final Throwable fError = error;
                        UiThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFail(fError);
                            }
                        });
                    }
                }
            };

            // Debug replies are relayed without tracing.
            xjPassportQaService.getServerCodeForTest(param, responseCallback);
        } else {

            // The release request is built by ParamMaker from the context, so
            // fetchServerCodeStatic relies on appContext being set.
            final GetServerCodeParam param = ParamMaker.makeGetServerCodeParam(mContext, cell);

            RpcCallback<ResponseInfo> responseCallback = new RpcCallback<ResponseInfo>() {
                @Override
                public void onSuccess(Object body, ResponseInfo response) {
                    TraceUtil.trace("fetchServerCode onSuccess:" + (response != null ? response.toLogString() : null));
                    if (response != null && listener != null) {
                        final ResponseInfo fResponse = response;
                        UiThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(fResponse);
                            }
                        });
                    }
                }

                @Override
                public void onFailure(Object body, Throwable error) {
                    TraceUtil.trace("fetchServerCode onFailure:" + error);
                    if (listener != null) {
                        final Throwable fError = error;
                        UiThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFail(fError);
                            }
                        });
                    }
                }
            };
            TraceUtil.trace("fetchServerCode Request: " + param);
            xjService.getLoginSms(param, responseCallback);
        }
    }

    /**
     * 输入手机号码及验证码登录
     *
     * @param listener
     */
    public void performLogin(@NonNull final Context context, String phoneNum,
                             String serverCode, String ttoken,
                             final ResponseListener<ResponseInfo> listener) {
        initCommonServices();
        // The environment is chosen once, before the callback is built.
        final LoginNet.CommonService service = LoginAPI.isDebugMode() ? commonQaService : commonService;

        // The store itself is handed to ParamMaker along with the phone, code and the ttoken
        // argument.
        final LoginParam param = ParamMaker.makeLoginParam(context, phoneNum,
                serverCode, getShared(), ttoken);

        RpcCallback<ResponseInfo> responseCallback = new RpcCallback<ResponseInfo>() {
            @Override
            public void onSuccess(Object body, ResponseInfo response) {
                TraceUtil.trace("performLogin onResponse:" + (response != null ? response.toLogString() : null));

                if (response != null) {
                    // uid and pid are stored for any non-null reply, without an errno check.
                    LoginStore.this.putString(KEY_UID, response.getUid());
                    LoginStore.this.putString(KEY_PID, response.getPid());

                    final ResponseInfo fResponse = response;
                    if (listener != null) {
                        UiThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(fResponse);
                            }
                        });
                    }
                    // Any non-null reply, whatever its errno, counts as a login success for queued
                    // listeners, which run on the callback thread.
                    for (LoginListeners.LoginListener loginListener : loginListeners) {
                        loginListener.onSuccess();
                    }
                }
            }

            @Override
            public void onFailure(Object body, Throwable error) {
                TraceUtil.trace("performLogin onFailure:" + error);
                if (listener != null) {
                    final Throwable fError = error;
                    UiThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFail(fError);
                        }
                    });
                }
                // Queued login listeners are told of the failure even without a caller listener.
                for (LoginListeners.LoginListener loginListener : loginListeners) {
                    loginListener.onFail();
                }
            }
        };
        TraceUtil.trace("performLogin Request:" + param);
        service.loginPassenger(param, responseCallback);
    }

    /**
     * 校验图片验证码
     *
     * @param phone
     * @param password
     * @param listener
     */
    public void verifyCaptcha(@NonNull final Context context, final String phone, final String password,
                              final String googleToken, final String sign, boolean isSmsVoice,
                              String countryId, int appid, int role,
                              final ResponseListener<ResponseInfo> listener) {
        // Note the argument order: password comes before phone here, the reverse of this method's
        // own parameters.
        final CaptchaVerifyParam param = ParamMaker.makeCaptchaVerifyParam(context, password, phone,
                isSmsVoice, googleToken, sign, countryId, appid, role);

        RpcCallback<ResponseInfo> responseCallback = new RpcCallback<ResponseInfo>() {
            @Override
            public void onSuccess(Object body, ResponseInfo response) {
                TraceUtil.trace("verifyCaptcha: onSuccess: " + (response != null ? response.toLogString() : null));

                // The captcha result is only relayed; the caller decides what an errno means.
                if (response != null && listener != null) {
                    final ResponseInfo fResponse = response;
                    UiThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(fResponse);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Object body, Throwable error) {
                TraceUtil.trace("verifyCaptcha: onFailure: " + error);
                error.printStackTrace();
                if (listener != null) {
                    final Throwable fError = error;
                    UiThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFail(fError);
                        }
                    });
                }
            }
        };

        initPassportServices();
        TraceUtil.trace("verifyCaptcha Request: " + param);
        if (LoginAPI.isDebugMode()) {
            passportQaService.verifyCaptcha(param, responseCallback);
        } else {
            passportService.verifyCaptcha(param, responseCallback);
        }
    }

    /**
     * 获取图片验证码
     *
     * @param mContext
     * @param listener
     */
    public void fetchCaptcha(@NonNull final Context mContext, String phone,
                             String countryId, String googleToken,
                             String sign, final ResponseListener<BitmapDeserializer.BitmapWapper> listener) {
        // The phone, country, token and sign all go into the image request.
        final CaptchaGetParam param = ParamMaker.makeCaptchaGetParam(mContext, phone,
                countryId, googleToken, sign);

        // The reply is a decoded image wrapper rather than a ResponseInfo, which is why this
        // callback has its own type.
        RpcCallback<BitmapDeserializer.BitmapWapper> responseCallback = new RpcCallback<BitmapDeserializer.BitmapWapper>() {
            @Override
            public void onSuccess(Object body, BitmapDeserializer.BitmapWapper response) {
                TraceUtil.trace("getCaptcha onSuccess");
                if (response != null && listener != null) {
                    final BitmapDeserializer.BitmapWapper fResponse = response;
                    UiThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(fResponse);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Object body, Throwable error) {
                TraceUtil.trace("getCaptcha onFailure" + error);
                error.printStackTrace();

                if (listener != null) {
                    final Throwable fError = error;
                    UiThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFail(fError);
                        }
                    });
                }
            }
        };

        initPassportServices();
        if (LoginAPI.isDebugMode()) {
            // Captcha images come from the dedicated captcha services, not the passport service.
            captchaQaService.getCaptchaImage(param, responseCallback);
        } else {
            captchaService.getCaptchaImage(param, responseCallback);
        }
    }

    /**
     * 短信验证码登录，获取token
     *
     * @param context
     * @param listener
     */
    public void fetchTokenV2(@NonNull final Context context, final String smsCode,
                             final String phone, final String sign,
                             final String googleToken, int type,
                             final String countryId, int role,
                             final ResponseListener<ResponseInfo> listener) {
        // The same parameter builder as fetchTokenV2WithoutLoginNotify; the two differ only in
        // what they store and whom they tell.
        final GetTokenParamV2 param = ParamMaker.makeGetTokenParamV2(context, smsCode, phone,
                sign, googleToken, type, countryId, role);
        RpcCallback<ResponseInfo> responseCallback = new RpcCallback<ResponseInfo>() {
            @Override
            public void onSuccess(Object body, ResponseInfo response) {
                TraceUtil.trace("fetchTokenV2: onSuccess: " + (response != null ? response.toLogString() : null));
                // This variant stores every field when errno is 0, even without a listener, and
                // only then tells token listeners and then login listeners, on the callback thread.
                if (response != null) {
                    // A string compare, so a null errno counts as failure rather than throwing.
                    final boolean succeeded = "0".equals(response.getErrno());
                    if (succeeded) {
                        // 存储信息 phone , token
                        LoginStore.this.putString(KEY_PHONE, phone);
                        LoginStore.this.putString(KEY_COUNTRY_CODE, countryId);
                        LoginStore.this.putString(KEY_TOKEN, response.getTicket());//固定以token 存入本地
                        LoginStore.this.putString(KEY_TOKEN_REFRESH_TIME, String.valueOf(System.currentTimeMillis()));
                        LoginStore.this.putString(KEY_POP, response.getPop());
                        LoginStore.this.putString(KEY_SKIP, response.getSkip());
                        LoginStore.this.putString(KEY_UID, response.getUid());
                        LoginStore.this.putString(KEY_PID, response.getPid());
                    }

                    final ResponseInfo fResponse = response;
                    if (listener != null) {
                        UiThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(fResponse);
                            }
                        });
                    }

                    if (succeeded) {
                        // Token listeners are told before login listeners, both after the caller's
                        // success is queued on the UI thread.
                        for (LoginListeners.TokenListener tokenListener : tokenListeners) {
                            tokenListener.onSuccess(response.getTicket());
                        }
                        for (LoginListeners.LoginListener loginListener : loginListeners) {
                            loginListener.onSuccess();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Object body, Throwable error) {
                TraceUtil.trace("fetchTokenV2: onFailure: " + error);
                // Only the phone is removed on failure; a ticket stored earlier stays.
                LoginStore.this.remove(KEY_PHONE);
                error.printStackTrace();

                if (listener != null) {
                    final Throwable fError = error;
                    UiThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFail(fError);
                        }
                    });
                }

                // The failure is broadcast to both queues, token first.
                for (LoginListeners.TokenListener tokenListener : tokenListeners) {
                    tokenListener.onFail();
                }
                for (LoginListeners.LoginListener loginListener : loginListeners) {
                    loginListener.onFail();
                }
            }
        };

        initPassportServices();
        TraceUtil.trace("fetchTokenV2 Request: " + param);
        if (LoginAPI.isDebugMode()) {
            passportQaService.loginBySmsV2(param, responseCallback);
        } else {
            passportService.loginBySmsV2(param, responseCallback);
        }
    }

    /**
     * 短信验证码获取token，只通知token监听，不通知登录监听
     *
     * @param context
     * @param listener
     */
    public void fetchTokenV2WithoutLoginNotify(@NonNull final Context context, final String smsCode,
                                               final String phone, final String sign,
                                               final String googleToken, int type,
                                               final String countryId, int role,
                                               final ResponseListener<ResponseInfo> listener) {
        final GetTokenParamV2 param = ParamMaker.makeGetTokenParamV2(context, smsCode, phone,
                sign, googleToken, type, countryId, role);
        RpcCallback<ResponseInfo> responseCallback = new RpcCallback<ResponseInfo>() {
            @Override
            public void onFailure(Object body, Throwable error) {
                TraceUtil.trace("fetchTokenV2: onFailure: " + error);
                // Same failure handling as fetchTokenV2, except that login listeners are left out.
                LoginStore.this.remove(KEY_PHONE);
                error.printStackTrace();

                if (listener != null) {
                    final Throwable fError = error;
                    UiThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFail(fError);
                        }
                    });
                }

                for (LoginListeners.TokenListener tokenListener : tokenListeners) {
                    tokenListener.onFail();
                }
            }

            @Override
            public void onSuccess(Object body, ResponseInfo response) {
                TraceUtil.trace("fetchTokenV2: onSuccess: " + (response != null ? response.toLogString() : null));
                // This variant stores and tells token listeners only when a listener was passed
                // and errno is 0, writes uid only when it is non-empty, never writes pid, and does
                // not notify login listeners.
                if (response != null && listener != null) {
                    // Nothing is stored without a caller listener, unlike fetchTokenV2.
                    final boolean succeeded = "0".equals(response.getErrno());
                    if (succeeded) {
                        LoginStore.this.putString(KEY_PHONE, phone);
                        LoginStore.this.putString(KEY_COUNTRY_CODE, countryId);
                        LoginStore.this.putString(KEY_TOKEN, response.getTicket());
                        LoginStore.this.putString(KEY_TOKEN_REFRESH_TIME, String.valueOf(System.currentTimeMillis()));
                        LoginStore.this.putString(KEY_POP, response.getPop());
                        LoginStore.this.putString(KEY_SKIP, response.getSkip());
                        if (!TextUtils.isEmpty(response.getUid())) {
                            LoginStore.this.putString(KEY_UID, response.getUid());
                        }
                    }

                    final ResponseInfo fResponse = response;
                    UiThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(fResponse);
                        }
                    });

                    // Token listeners are told after the caller's success is queued on the UI
                    // thread.
                    if (succeeded) {
                        for (LoginListeners.TokenListener tokenListener : tokenListeners) {
                            tokenListener.onSuccess(response.getTicket());
                        }
                    }
                }
            }
        };

        initPassportServices();
        TraceUtil.trace("fetchTokenV2 Request: " + param);
        if (LoginAPI.isDebugMode()) {
            passportQaService.loginBySmsV2(param, responseCallback);
        } else {
            passportService.loginBySmsV2(param, responseCallback);
        }
    }

    /**
     * 从旧版本的登录信息中恢复数据
     *
     * @param context
     */
    public void recoverLoginInfo(Context context) {

        // 已经执行过恢复流程则不再执行
        if (TextUtil.isEmpty(getString2(KEY_RECOVER_VERSION))) {
            putString(KEY_RECOVER_VERSION, SystemUtil.getVersionName());
        } else {
            return;
        }

        // 旧版本地没有完整的登录信息时不进行恢复
        String localToken = Preferences.getInstance().getToken();
        String localUid = Preferences.getInstance().getUid();
        String localPhone = Preferences.getInstance().getPhone();

        if (TextUtil.isEmpty(localToken) || TextUtil.isEmpty(localUid) || TextUtil.isEmpty(localPhone)) {
            return;
        }

        // A missing temporary ticket also stops the recovery, but the old values stay in
        // Preferences.
        long tmpTokenTime = Preferences.getInstance().getTmpTokenTime();
        String tmpToken = Preferences.getInstance().getTmpToken();
        if (TextUtil.isEmpty(tmpToken)) {
            return;
        }

        // 如果BTS旧版登录信息也已经清除，也不进入恢复流程了
        SharedPreferences drivePreferences = context.getSharedPreferences(DRIVE_PREFS_NAME,
                Context.MODE_PRIVATE);
        // May be null; JSON parsing below must then fail and is caught.
        String userStr = drivePreferences.getString(KEY_USER_JSON, null);
        SharedPreferences btsPreferences = context.getSharedPreferences(BTS_PREFS_FILE, Context.MODE_PRIVATE);
        String user = btsPreferences.getString("bts_userinfo_tmp", null);


        // parseUserInfo returns null for an empty or unparseable record, which ends the recovery.
        UserInfo info = parseUserInfo(user);
        if (info == null) {
            return;
        }

        // 没有token或者没有pid，算作本地信息没有获取完整，直接返回
        try {
            // getString and getLong throw when "token" or "pid" is missing, and the catch below
            // abandons the whole recovery with nothing written.
            JSONObject json = new JSONObject(userStr);
            String btsToken = json.getString("token");
            long btsPid = json.getLong("pid");
            if (TextUtil.isEmpty(btsToken) || TextUtil.isEmpty(String.valueOf(btsPid))) {
                return;
            }

            // All values are written before anything old is cleared, so a failure between these
            // steps leaves the old copies intact.
            putString(KEY_PHONE, localPhone);
            putString(KEY_TOKEN, localToken);
            putString(KEY_UID, localUid);
            putString(KEY_PID, localUid);
            putString(KEY_TMP_TOKEN, tmpToken);
            putLong(KEY_TMP_TOKEN_LAST_TIME, tmpTokenTime);
            // Both the code-driving pid and uid are taken from the same pid value in the drive
            // JSON.
            putString(KEY_KD_PID, String.valueOf(btsPid));
            putString(KEY_KD_UID, String.valueOf(btsPid));
            putString(KEY_KD_TOKEN, btsToken);
            putParcelable(KEY_USER_INFO, info);

            // Clearing the old copies after the move keeps them from being read again by the old
            // paths.
            Preferences.getInstance().setToken("");
            Preferences.getInstance().setUid("");
            Preferences.getInstance().setPhone("");
            Preferences.getInstance().setTmpToken("");
            Preferences.getInstance().setTmpTokenTime(-1L);
            // commit writes synchronously, so the drive data is gone before SUCCESS is recorded.
            drivePreferences.edit().clear().commit();

            // Marks a complete recovery; getRecoveryKey returns it and clearRecoveryKey removes
            // it.
            putString(KEY_RECOVERY_KEY, SUCCESS_VALUE);

        } catch (Exception e) {
            // 数据不完整时放弃恢复
        }
    }

    /**
     * 解析用户信息json，解析失败返回null
     *
     * @param raw
     * @return
     */
    public UserInfo parseUserInfo(String raw) {
        // A fresh object per call; it is returned only when the JSON parses.
        UserInfo info = new UserInfo();
        if (!TextUtil.isEmpty(raw)) {
            try {
                JSONObject jsonObject = new JSONObject(raw);
                // errno and errmsg are copied only when present; errmsg falls back to the ERROR
                // key when ERRMSG is absent.
                if (jsonObject.has(NetConstant.ERRNO)) {
                    info.setErrno(jsonObject.optInt(NetConstant.ERRNO));
                }
                if (jsonObject.has(NetConstant.ERRMSG)) {
                    info.setErrmsg(jsonObject.optString(NetConstant.ERRMSG));
                } else if (jsonObject.has(NetConstant.ERROR)) {
                    info.setErrmsg(jsonObject.optString(NetConstant.ERROR));
                }

                // The avatar key is preferred, and head_url is used only when avatar is missing or
                // empty.
                String headUrl = jsonObject.optString("avatar");

                if (TextUtils.isEmpty(headUrl)) {
                    headUrl = jsonObject.optString("head_url");
                }

                String mutualName = jsonObject.optString("nick");
                String name = jsonObject.optString("nickname");

                // optInt and optString return 0 or "" for absent keys, so missing fields become
                // empty values rather than errors.
                int level = jsonObject.optInt("level");
                String levelName = jsonObject.optString("levelName");

                String levelIcon = jsonObject.optString("levelIcon");

                String pid = jsonObject.optString("pid");
                String levelUrl = jsonObject.optString("userLevelURL");
                jsonObject.optString("userWalletURL");

                String phone = jsonObject.optString("phone");
                int sex = jsonObject.optInt("gender");
                String sign = jsonObject.optString("sign");
                String age = jsonObject.optString("age");
                String trade = jsonObject.optString("trade");
                String company = jsonObject.optString("corp");
                String position = jsonObject.optString("employ");

                String authState = jsonObject.optString("auth_state");
                String authDesc = jsonObject.optString("auth_desc");
                String carInfo = jsonObject.optString("carinfo");

                info.setNick(mutualName);
                info.setNickname(name);
                info.setLevel(level);
                info.setLevelName(levelName);
                info.setLevelIcon(levelIcon);
                info.setPid(pid);
                info.setUserLevelUrl(levelUrl);
                info.setPhone(phone);
                info.setSign(sign);
                info.setTrade(trade);
                info.setCorp(company);
                info.setEmploy(position);
                info.setAuthState(authState);
                info.setAuthDesc(authDesc);
                info.setCarInfo(carInfo);
                info.setHeadUrl(headUrl);

                // Example: gender 1 gives "1", 2 gives "2", and 0, 3 or a missing key give "0".
                if (sex == 1) {
                    info.setGender("1");
                } else if (sex == 2) {
                    info.setGender("2");
                } else {
                    info.setGender("0");
                }
                info.setAge(age);
                return info;
            } catch (Exception e) {
                info.setErrno(-900);
            }
        } else {
            info.setErrno(-900);

        }
        // Reached for an empty input or any exception during parsing; callers get null in both
        // cases.
        return null;
    }

    /**
     * 使用手机号码获取代驾的token
     *
     * @param bundle
     * @param listener
     */
    public void fetchKDTokenWithBundle(@NonNull final Context context, final String phone, String googleToken,
                                       final Bundle bundle, final ResponseListener<Object> listener) {
        // ParamMaker returns the query part and the POST body as one pair; both go to callGateway.
        Pair<GetKDTokenParam, PostLoginKDParam> pair = ParamMaker.makeLoginKDParams(context, phone, googleToken);
        GetKDTokenParam param = pair.first;
        PostLoginKDParam body = pair.second;

        RpcCallback<String> rpcCallback = new RpcCallback<String>() {
            @Override
            public void onSuccess(Object object, String response) {
                // Start values used when the parsing below throws before they are set.
                int success = -1;
                int errno = -1000;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject dataObj = jsonObject.optJSONObject("data");
                    // A non-empty code becomes errno; an absent one leaves it at -1000.
                    String errnoStr = new JSONObject(response).optString("code");
                    if (!TextUtils.isEmpty(errnoStr)) {
                        errno = Integer.valueOf(errnoStr).intValue();
                    }
                    String errmsg = new JSONObject(response).optString("msg");

                    boolean hasData = dataObj != null
                            && !TextUtils.isEmpty(dataObj.toString());
                    // Success needs both a non-empty data object and code 200. For example code
                    // "200" with data gives 1, while code "500", or a missing data object, gives
                    // 0.
                    success = (hasData && errno == 200) ? 1 : 0;

                    TraceUtil.trace("fetchKDToken onSuccess: errno:" + errnoStr + ", errmsg:" + errmsg);

                    // On success the pid, uid and token from data are stored under the
                    // code-driving keys before any listener runs.
                    if (success != 0) {
                        Gson gson = new Gson();
                        ResponseInfo info = gson.fromJson(dataObj.toString(), ResponseInfo.class);

                        LoginStore.this.putString(KEY_KD_PID, info.getPid());
                        LoginStore.this.putString(KEY_KD_UID, info.getUid());
                        LoginStore.this.putString(KEY_KD_TOKEN, info.getToken());

                        // Bundle listeners are checked first, so a listener implementing both
                        // kinds receives the bundle form.
                        for (LoginListeners.KDTokenListener mListener : kdTokenListeners) {
                            if (mListener instanceof LoginListeners.KDTokenWithBundleListener) {
                                ((LoginListeners.KDTokenWithBundleListener) mListener).onSuccess(info.getToken(), bundle);
                            } else {
                                mListener.onSuccess(info.getToken());
                            }
                        }
                    } else {
                        // On failure, listeners that take an error number get the parsed code and
                        // message; plain listeners get onFail().
                        for (LoginListeners.KDTokenListener mListener : kdTokenListeners) {
                            if (mListener instanceof LoginListeners.KDTokenWithBundleListener) {
                                ((LoginListeners.KDTokenWithBundleListener) mListener).onFail(bundle);
                            } else if (mListener instanceof LoginListeners.KDTokenListenerWithErrNo) {
                                ((LoginListeners.KDTokenListenerWithErrNo) mListener).onFail(
                                        errno,
                                        errmsg
                                );
                            } else {
                                mListener.onFail();
                            }
                        }
                    }

                    // The caller receives the raw response string on the UI thread whether the
                    // code meant success or failure.
                    final String fResponse = response;
                    if (listener != null) {
                        UiThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(fResponse);
                            }
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    TraceUtil.trace("fetchKDToken Exception: " + e.getMessage());

                    // A malformed body notifies queued listeners with the errno parsed so far, but
                    // the caller's listener is not called.
                    for (LoginListeners.KDTokenListener mListener : kdTokenListeners) {
                        if (mListener instanceof LoginListeners.KDTokenWithBundleListener) {
                            ((LoginListeners.KDTokenWithBundleListener) mListener).onFail(bundle);
                        } else if (mListener instanceof LoginListeners.KDTokenListenerWithErrNo) {
                            ((LoginListeners.KDTokenListenerWithErrNo) mListener).onFail(
                                    errno,
                                    "fetchKDToken: " + e.getMessage()
                            );
                        } else {
                            mListener.onFail();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Object object, Throwable error) {
                TraceUtil.trace("fetchKDToken: onFailure: " + error);
                error.getMessage();

                // Transport failures report -703 to listeners that take an error number, and post
                // onFail to the caller.
                for (LoginListeners.KDTokenListener mListener : kdTokenListeners) {
                    if (mListener instanceof LoginListeners.KDTokenWithBundleListener) {
                        ((LoginListeners.KDTokenWithBundleListener) mListener).onFail(bundle);
                    } else if (mListener instanceof LoginListeners.KDTokenListenerWithErrNo) {
                        ((LoginListeners.KDTokenListenerWithErrNo) mListener).onFail(
                                -703,
                                "fetchKDToken: onErrorResponse: " + error
                        );
                    } else {
                        mListener.onFail();
                    }
                }

                if (listener != null) {
                    final Throwable fError = error;
                    UiThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFail(fError);
                        }
                    });
                }

            }
        };
        initKDServices();
        if (LoginAPI.isDebugMode()) {
            kdQaService.callGateway(param, body, rpcCallback);
        } else {
            kdService.callGateway(param, body, rpcCallback);
        }
    }

    /**
     * 使用手机号码获取代驾的token
     *
     * @param context
     * @param cell
     * @param phone
     */
    @Deprecated
    public void fetchKDToken(@NonNull final Context context, final String cell, String phone,
                             final KDTokenCallback<ResponseInfo> callback) {
        // The older parameter pair, with a PostKDTokenParam body; fetchKDTokenStatic calls this
        // with empty cell and phone.
        Pair<GetKDTokenParam, PostKDTokenParam> pair = ParamMaker.makeKDTokenParams(context, cell, phone);
        GetKDTokenParam param = pair.first;
        PostKDTokenParam body = pair.second;

        RpcCallback<String> rpcCallback = new RpcCallback<String>() {
            @Override
            public void onSuccess(Object object, String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject dataObj = jsonObject.optJSONObject("data");
                    boolean hasData = dataObj != null
                            && !TextUtils.isEmpty(dataObj.toString());
                    // Only a non-empty data object is used; the code field is not checked here,
                    // unlike fetchKDTokenWithBundle.
                    if (hasData) {
                        Gson gson = new Gson();
                        ResponseInfo info = gson.fromJson(dataObj.toString(), ResponseInfo.class);
                        if (info != null) {
                            LoginStore.this.putString(KEY_KD_PID, info.getPid());
                            LoginStore.this.putString(KEY_KD_UID, info.getUid());
                            LoginStore.this.putString(KEY_KD_TOKEN, info.getToken());
                            // The callback is called directly on the RPC thread and must not be
                            // null.
                            callback.onSuccess(info);

                        } else {
                            callback.onFail("ResponseInfo is null");
                        }
                    } else {
                        callback.onFail("fetchKDToken dataObj is null or empty.");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onFail(e.getMessage());
                }
            }

            @Override
            public void onFailure(Object object, Throwable error) {
                error.getMessage();
                // Only the error message reaches the callback, not the Throwable.
                callback.onFail(error.getMessage());
            }
        };
        initKDServices();
        if (LoginAPI.isDebugMode()) {
            kdQaService.callGateway(param, body, rpcCallback);
        } else {
            kdService.callGateway(param, body, rpcCallback);
        }
    }

    /**
     * 刷新token，两分钟内刷新过则不再刷新，超时会重试
     *
     * @param context
     * @param cell
     * @param listener    监听回调
     */
    public void refreshToken(Context context, String cell, final ResponseListener<ResponseInfo> listener) {
        // When the stored refresh time is within 120 s, the method returns without a request or
        // any listener call.
        if (isTokenExpired()) {
            final TicketRefreshParam param = ParamMaker.makeTicketRefreshParam(context, cell);

            RpcCallback<ResponseInfo> rpcCallback = new RpcCallback<ResponseInfo>() {
                @Override
                public void onSuccess(Object o, ResponseInfo responseInfo) {
                    super.onSuccess(o, responseInfo);
                    TraceUtil.trace("refreshToken onSuccess: " + (responseInfo != null ? responseInfo.toLogString() : null));
                    if (responseInfo != null) {
                        // parseInt requires a numeric errno; only 0 stores the new ticket and
                        // resets the refresh timer.
                        if (Integer.parseInt(responseInfo.getErrno()) == 0) { // 正常处理返回,更新token
                            LoginStore.this.putString(KEY_TOKEN, responseInfo.getTicket());
                            LoginStore.this.putString(KEY_TOKEN_REFRESH_TIME, String.valueOf(System.currentTimeMillis()));
                        }
                    }

                    // The listener is called directly on the callback thread, even when the reply
                    // body was null.
                    if (listener != null) {
                        listener.onSuccess(responseInfo);
                    }
                }

                @Override
                public void onFailure(Object object, Throwable error) {
                    super.onFailure(object, error);
                    TraceUtil.trace("refreshToken: onFailure: " + error);
                    // Only socket timeouts are retried, reusing this same callback so later
                    // timeouts keep counting.
                    if (error instanceof SocketTimeoutException) {
                        if (retryCount < getMaxRetryCount()) {
                            retryCount++;
                            if (LoginAPI.isDebugMode()) {
                                timeoutPassportQaService.refreshTicket(param, this);
                            } else {
                                timeoutPassportService.refreshTicket(param, this);
                            }
                        } else if (listener != null) {
                            listener.onFail(error);
                        }
                    } else {
                        if (listener != null) {
                            listener.onFail(error);
                        }
                    }
                }
            };

            // Built before use because refreshToken can be the first request of a process.
            initPassportServices();

            // retryCount lives on the singleton and is restarted by each refreshToken call.
            // The first send makes it 1, timeouts retry at 1→2 and 2→3, and a
            // third timeout at 3 reports failure, which gives three attempts in all.
            retryCount = 1;

            if (LoginAPI.isDebugMode()) {
                timeoutPassportQaService.refreshTicket(param, rpcCallback);
            } else {
                timeoutPassportService.refreshTicket(param, rpcCallback);
            }

        }
    }

    /**
     * 计算距离下次获取临时token的延迟
     *
     * @param duration
     * @return
     */
    private long getRemainingTmpTokenDelay(long duration) {
        // elapsedRealtime matches the clock fetchTmpToken stores, so the subtraction compares like
        // with like.
        long currentTime = SystemClock.elapsedRealtime();
        long lastTime = getTmpTokenLastTime();
        // Never fetched, or cleared after a failure, so the task runs at once.
        if (lastTime == 0) {
            return 0;
        }

        // Example with a one-hour duration: last fetch at 1,000,000 and now 2,800,000 gives
        // 3,600,000 − 1,800,000 = 1,800,000 ms. A current time below the stored one gives more
        // than the duration, so it is capped at the duration.
        long delay = duration - (currentTime - lastTime);
        if (delay < 0) {
            return 0;
        } else {
            return delay > duration ? duration : delay;
        }
    }

    /**
     * 启动定时器，每小时获取一次临时token
     *
     * @param context
     */
    private void scheduleTmpTokenTask(Context context) {
        // With no context nothing is scheduled, and tmpTokenTask stays null so a later call can
        // try again.
        if (context == null) {
            return;
        }

        // The task holds the application context, not the caller's, for the life of the timer.
        final Context appCtx = context.getApplicationContext();
        // Only the first successful call schedules a task; later ones find it set and do nothing.
        if (tmpTokenTask == null) {
            tmpTokenTask = new TimerTask() {
                @Override
                public void run() {
                    // Periodic fetches pass no caller listener, so only the queued
                    // temporary-ticket listeners hear the result.
                    fetchTmpToken(appCtx, null);
                }
            };

            // 60 × 60 × 1000 = 3,600,000 ms, delayed by what remains of the last fetch's hour.
            long delay = getRemainingTmpTokenDelay(60 * 60 * 1000);
            // Timer.schedule with a period runs with fixed delay, so each run starts one hour
            // after the previous one ran.
            timer.schedule(tmpTokenTask, delay, 60 * 60 * 1000);
        }
    }

    /**
     * 获取临时token，成功后会调用scheduleTmpTokenTask启动定时器
     *
     * @param context
     */
    public void fetchTmpToken(@NonNull final Context context, final ResponseListener<ResponseInfo> listener) {
        // Built from the stored main ticket, so this needs a prior sign-in; with no ticket the
        // request carries null.
        GetTmpTokenParam param = new GetTmpTokenParam(getToken(), null);
        TraceUtil.trace("fetchTmpToken Request");
        // Signs the exact Gson JSON of the parameter, as fetchSmsCode does.
        String gsonStr = new Gson().toJson(param);
        initPassportServices();
        if (LoginAPI.isDebugMode()) {
            passportQaService.getTempTicket(param, SignatureHelper.sign(gsonStr), new RpcCallback<ResponseInfo>() {

                @Override
                public void onSuccess(Object body, ResponseInfo response) {
                    TraceUtil.trace("fetchTmpToken onSuccess: " + (response != null ? response.toLogString() : null));
                    if (response != null) {
                        // The ticket and its elapsedRealtime time are written together, so
                        // getRemainingTmpTokenDelay measures from this fetch.
                        LoginStore.this.putString(KEY_TMP_TOKEN, response.getTmpToken());
                        LoginStore.this.putLong(KEY_TMP_TOKEN_LAST_TIME, SystemClock.elapsedRealtime());

                        final ResponseInfo fResponse = response;
                        if (listener != null) {
                            UiThreadHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onSuccess(fResponse);
                                }
                            });
                        }
                        for (LoginListeners.TmpTokenListener tmpTokenListener : tmpTokenListeners) {
                            tmpTokenListener.onSuccess(response.getTmpToken());
                        }
                    }
                    // Scheduling runs after every success callback, even one with a null body;
                    // after the first time it is a no-op.
                    scheduleTmpTokenTask(context);
                }

                @Override
                public void onFailure(Object body, Throwable error) {
                    TraceUtil.trace("fetchTmpToken onFailure: " + error);
                    // Removing both keys makes the next scheduled delay 0 and getTmpToken return
                    // null.
                    LoginStore.this.remove(KEY_TMP_TOKEN);
                    LoginStore.this.remove(KEY_TMP_TOKEN_LAST_TIME);

                    if (listener != null) {
                        final Throwable fError = error;
                        UiThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFail(fError);
                            }
                        });
                    }

                    for (LoginListeners.TmpTokenListener tmpTokenListener : tmpTokenListeners) {
                        tmpTokenListener.onFail();
                    }
                }
            });
        } else {
            // Same handling as the debug branch, against the release service.
            passportService.getTempTicket(param, SignatureHelper.sign(gsonStr), new RpcCallback<ResponseInfo>() {

                @Override
                public void onSuccess(Object body, ResponseInfo response) {
                    TraceUtil.trace("fetchTmpToken onSuccess: " + (response != null ? response.toLogString() : null));
                    if (response != null) {
                        LoginStore.this.putString(KEY_TMP_TOKEN, response.getTmpToken());
                        LoginStore.this.putLong(KEY_TMP_TOKEN_LAST_TIME, SystemClock.elapsedRealtime());

                        final ResponseInfo fResponse = response;
                        if (listener != null) {
                            UiThreadHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onSuccess(fResponse);
                                }
                            });
                        }
                        for (LoginListeners.TmpTokenListener tmpTokenListener : tmpTokenListeners) {
                            tmpTokenListener.onSuccess(response.getTmpToken());
                        }
                    }
                    scheduleTmpTokenTask(context);
                }

                @Override
                public void onFailure(Object body, Throwable error) {
                    TraceUtil.trace("fetchTmpToken onFailure: " + error);
                    LoginStore.this.remove(KEY_TMP_TOKEN);
                    LoginStore.this.remove(KEY_TMP_TOKEN_LAST_TIME);

                    if (listener != null) {
                        final Throwable fError = error;
                        UiThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFail(fError);
                            }
                        });
                    }

                    for (LoginListeners.TmpTokenListener tmpTokenListener : tmpTokenListeners) {
                        tmpTokenListener.onFail();
                    }
                }
            });
        }
    }

    /**
     * developer can start timer task
     *
     * @param context 上下文
     */
    public static void startTmpTokenTask(Context context) {
        // Lets a caller start the hourly task without a fetch; if a task already exists it has no
        // effect.
        getShared().scheduleTmpTokenTask(context);
    }

    /**
     * static
     *
     * @param cell
     * @param listener 回调
     */
    public static void fetchServerCodeStatic(final String cell,
                                             final ResponseListener<ResponseInfo> listener) {
        // Uses the static appContext, which must have been set through setAppContext or initStore.
        getShared().fetchServerCode(appContext, cell, listener);
    }

    /**
     * static
     *
     * @param listener
     */
    public static void fetchUserInfoStatic(final ResponseListener<UserInfo> listener) {
        getShared().fetchUserInfo(appContext, listener);
    }

    /**
     * static
     *
     * @param callback
     */
    public static void fetchKDTokenStatic(final KDTokenCallback<ResponseInfo> callback) {
        // Passes empty cell and phone to the deprecated fetch.
        getShared().fetchKDToken(appContext, "", "", callback);

    }

    /**
     * 通知外部监听器，登录信息的到改变
     */
    public void notifyListeners() {
        // Listeners are told in a fixed order (user info, temporary ticket, main ticket, login),
        // each with values read from the store now, and then the broadcast goes out.
        for (LoginListeners.UserInfoListener userInfoListener : userInfoListeners) {
            userInfoListener.onSuccess();
        }
        for (LoginListeners.TmpTokenListener tmpTokenListener : tmpTokenListeners) {
            tmpTokenListener.onSuccess(getTmpToken());
        }
        for (LoginListeners.TokenListener tokenListener : tokenListeners) {
            tokenListener.onSuccess(getToken());
        }
        for (LoginListeners.LoginListener loginListener : loginListeners) {
            loginListener.onSuccess();
        }
        broadcastLoginInfo();
    }

    /**
     * 通知当前用户登录的广播
     */
    public void broadcastLoginInfo() {
        // No broadcast goes out while no ticket is stored.
        if (!TextUtils.isEmpty(getToken())) {
            Bundle bundle = new Bundle();
            UserInfo info = getUserInfo();
            // Every bundle key matches the store key, so receivers read the same names.
            bundle.putParcelable(KEY_USER_INFO, info);
            bundle.putString(KEY_PHONE, getPhone());
            bundle.putString(KEY_TOKEN, getToken());
            bundle.putString(KEY_TMP_TOKEN, getTmpToken());
            bundle.putString(KEY_KD_TOKEN, getKdToken());
            bundle.putString(KEY_UID, getUid());
            bundle.putString(KEY_PID, getPid());
            bundle.putString(KEY_KD_PID, getKdPid());

            LoginBroadcastSender.sendLoginSuccessBroadcast(appContext, bundle);
        }
    }

    /**
     * 退出登录 删除缓存数据
     */
    public void logout() {
        // Receivers hear of the logout before any local data is removed.
        LoginBroadcastSender.sendLoginOutBroadcast(appContext);
        loginWay = "1";
        // logoutRemote reads the ticket at call time, so it must run before clearTokens or the
        // server would receive null.
        logoutRemote(new ResponseListener<ResponseInfo>() {
            @Override
            public void onSuccess(ResponseInfo response) {
            }

            @Override
            public void onFail(Throwable error) {
            }
        });
        // Only tickets and ids go; the phone, user info and temporary ticket stay until
        // clearAllData.
        clearTokens();
        clearUserIds();
    }

    public void loginOut() {
        // Same sequence as logout, except that loginWay is left unchanged.
        LoginBroadcastSender.sendLoginOutBroadcast(appContext);
        logoutRemote(new ResponseListener<ResponseInfo>() {
            @Override
            public void onSuccess(ResponseInfo response) {
            }

            @Override
            public void onFail(Throwable error) {
            }
        });
        clearTokens();
        clearUserIds();
    }

    /**
     * 退出登录,通知服务端将相关信息删除
     *
     * @param listener
     */
    public void logoutRemote(final ResponseListener<ResponseInfo> listener) {
        initPassportServices();
        // Uses the 5-second timeout service so a logout request cannot hang for long.
        LoginNet.PassportService service = LoginAPI.isDebugMode() ? timeoutPassportQaService : timeoutPassportService;

        HashMap<String, String> params = new HashMap<>();
        // The ticket is read once here; later changes to the store do not affect this request.
        params.put("ticket", getToken());

        service.logout(params, new RpcCallback<ResponseInfo>() {
            @Override
            public void onSuccess(Object body, final ResponseInfo response) {
                if (listener != null) {
                    // 强制发到主线程
                    UiThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(response);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Object body, final Throwable error) {
                if (listener != null) {
                    // 强制发到主线程
                    UiThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFail(error);
                        }
                    });
                }
            }
        });
    }

    /**
     * change phone , need confirm authorization
     *
     * @param callback
     */
    public void postCheckChangePhoneNumber(final PostCheckChangePhoneNumber params, final RpcCallback<ResponseCheckChangePhoneNumber> callback) {
        initPassportServices();
        LoginNet.PassportService service = LoginAPI.isDebugMode() ? passportQaService : passportService;
        // Passes the caller's callback straight through, so it runs on the RPC thread without a
        // hop to the UI thread.
        service.checkChangeCell(params, callback);
    }

    /**
     * ask server send verify code to new phone number
     */
    public void postChangePhoneNumber(final Context context, Locator locator, final String cell,
                                      int smsType, final RpcCallback<ResponseChangePhoneNumber> callback) {
        initPassportServices();
        PostChangePhoneNumber params = new PostChangePhoneNumber();
        params.cell = cell;
        // role and datatype are fixed to 1 for every change-phone request.
        params.role = 1;
        params.datatype = 1;
        params.imei = SystemUtil.getIMEI();
        params.suuid = SystemUtil.getUtDid(context);
        params.appversion = SystemUtil.getVersionName();
        params.vcode = SystemUtil.getVersionCode();
        params.channel = SystemUtil.getChannelId();
        params.model = Build.MODEL;
        params.os = Build.VERSION.RELEASE;
        params.smstype = smsType;

        // Location is filled only when both a locator and its GeoInfo are present; otherwise lng
        // and lat keep their defaults.
        if (locator != null) {
            GeoInfo geoInfo = locator.getGeoInfo();
            if (geoInfo != null) {
                params.lng = geoInfo.lng;
                params.lat = geoInfo.lat;
            }
        }

        params.networkType = SystemUtil.getNetworkType();
        // Fixed values, sent the same way on every call.
        params.maptype = "soso";
        params.city_id = "1";
        params.area = null;

        LoginNet.PassportService service = LoginAPI.isDebugMode() ? passportQaService : passportService;
        // The caller's callback receives the reply directly.
        service.requestChangeCellSms(params, callback);
    }

    /**
     * after send new phone number to server , then should be verify
     *
     * @param callback
     */
    public void postChangePhoneNumberVerify(final PostChangePhoneNumberVerify params, final RpcCallback<ResponseChangePhoneNumberVerify> callback) {
        initPassportServices();
        LoginNet.PassportService service = LoginAPI.isDebugMode() ? passportQaService : passportService;
        // Final step of the change-phone flow; the callback runs on the RPC thread.
        service.changeCellVerify(params, callback);
    }

    /**
     * 保存留下的回调
     *
     * @param furtherAuthListener
     */
    public void setFurtherAuthListener(FurtherAuthListener furtherAuthListener) {
        this.furtherAuthListener = furtherAuthListener;
    }

    public void setLoginFinishListener(LoginFinishListener loginFinishListener) {
        this.loginFinishListener = loginFinishListener;
    }

    public FurtherAuthListener getFurtherAuthListener() {
        return furtherAuthListener;
    }

    public LoginFinishListener getLoginFinishListener() {
        return loginFinishListener;
    }

    /**
     * 保存登录模式
     *
     * @param loginMode
     */
    public void setLoginMode(int loginMode) {
        this.loginMode = loginMode;
    }

    /**
     * 保存错误的数量
     *
     * @param count
     */
    public void setErrorCount(int count) {
        this.errorCount = count;
    }

    /**
     * 清除token
     */
    public void clearTokens() {
        // The temporary ticket and the refresh time are kept.
        remove(KEY_TOKEN);
        remove(KEY_KD_TOKEN);
    }

    public void clearUserIds() {
        // Removes both the passenger ids and the code-driving ids.
        remove(KEY_UID);
        remove(KEY_PID);
        remove(KEY_KD_PID);
        remove(KEY_KD_UID);
    }

    private static final String KEY_ENABLED_FLAG = "enabled_flag";
    private static final String KEY_AUTH_CODE = "auth_code";
    private static final String KEY_CREDENTIAL = "credential";
    /**
     * A fully qualified activity name resolved in the caller's own package by startLogin.
     */
    private static final String CARD_LOGIN_ACTIVITY = "com.didi.one.login.card.view.activity.CardLoginActivity";

    private String channel;
    private int tokenInterval;
    private int retryInterval;

    private void remove(String key) {
        // Uses the static appContext, like the other store helpers.
        remove(appContext, key);
    }

    /**
     * "1" when the account is enabled for this app, "0" until a reply says so.
     */
    public static String getEnabledFlag() {
        String flag = getShared().getString2(KEY_ENABLED_FLAG);
        // Only null is mapped to "0"; a stored empty string is returned as it is.
        return flag == null ? "0" : flag;
    }

    public static String getLoginName() {
        // The login name is the stored phone number.
        return getPhone();
    }

    public static String getAuthCode() {
        return getShared().getString2(KEY_AUTH_CODE);
    }

    public static String getCredential() {
        return getShared().getString2(KEY_CREDENTIAL);
    }

    /**
     * The passenger session is named by its uid.
     */
    public static String getSessionId() {
        return getUid();
    }

    /**
     * The ticket is what a refresh is asked with.
     */
    public static String getRefreshToken() {
        return getToken();
    }

    /**
     * Forgets the account and the stored user data.
     */
    public static void clearAllData() {
        LoginStore store = getShared();
        // Goes further than clearSession: it also drops the phone, profile, temporary ticket,
        // flags, auth code and credential. The refresh time, country, pop, skip and recovery
        // markers stay.
        store.clearTokens();
        store.clearUserIds();
        store.remove(KEY_PHONE);
        store.remove(KEY_USER_INFO);
        store.remove(KEY_TMP_TOKEN);
        store.remove(KEY_ENABLED_FLAG);
        store.remove(KEY_AUTH_CODE);
        store.remove(KEY_CREDENTIAL);
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }

    /**
     * Sets the store up with the app context and brings back a saved sign-in.
     */
    @Override
    public void saveString(Context context, String key, String value) {
        // Delegates unchanged, with the caller's context rather than appContext.
        super.saveString(context, key, value);
    }

    public void initStore(Context context) {
        // Stores the application context so static accessors never hold an activity.
        setAppContext(context.getApplicationContext());
        // Replaces the factory, but services already built keep the one they were made with until
        // clearServices drops them.
        rpcServiceFactory = new RpcServiceFactory(appContext);
        // Runs the one-time migration of older sign-in data right after the context is available.
        recoverLoginInfo(context);
    }

    public void clearSession() {
        clearTokens();
        clearUserIds();
    }

    public void refreshSession() {
        // Needs both a context and a stored ticket; the stored phone is sent as the cell, and no
        // listener is passed.
        if (appContext != null && !TextUtils.isEmpty(getToken())) {
            refreshToken(appContext, getPhone(), null);
        }
    }

    public void setTokenInterval(int tokenInterval) {
        this.tokenInterval = tokenInterval;
    }

    public void setRetryInterval(int retryInterval) {
        this.retryInterval = retryInterval;
    }

    /**
     * Opens the card login page of this app.
     */
    public void startLogin(Context context, String callscene, String extra, Bundle extras,
                           LoginListeners.LoginListener listener) {
        // The listener stays in the login queue after the page closes until removeLoginListener is
        // called.
        if (listener != null) {
            addLoginListener(listener);
        }
        Intent intent = new Intent();
        // An explicit component in the caller's package, so the page must be declared in that app.
        intent.setComponent(new ComponentName(context.getPackageName(), CARD_LOGIN_ACTIVITY));
        intent.putExtra("callscene", callscene);
        intent.putExtra("extra", extra);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK on
        // Android.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // A missing page is only traced; the listener added above stays registered.
            TraceUtil.trace("startLogin: no card login page: " + e);
        }
    }

    /**
     * Drops the services built so far, so the next request uses the current addresses.
     */
    public synchronized void clearServices() {
        // Synchronized on the instance like the init methods, so the next request rebuilds each
        // service with the current addresses.
        passportService = null;
        passportQaService = null;
        timeoutPassportService = null;
        timeoutPassportQaService = null;
        kdService = null;
        kdQaService = null;
        xjService = null;
        xjPassportQaService = null;
        commonService = null;
        commonQaService = null;
        captchaService = null;
        captchaQaService = null;
    }

    //------------------------- the full-page sign-in pages' requests, by the names they call -------------------------

    public void fetchVoiceCode(@NonNull Context context, String phone, int sendType, PhoneUtils.Role role, int countryId,
                               boolean isVoice, ResponseListener<ResponseInfo> listener) {
        // Forwards with a null Google token and role.code; isVoice picks the endpoint in
        // fetchSmsCode.
        fetchSmsCode(context, phone, sendType, null, role.code, isVoice, listener);
    }

    public void getServerCode(@NonNull Context context, String phone, ResponseListener<ResponseInfo> listener) {
        // Same as fetchServerCode; in debug mode the context is not used.
        fetchServerCode(context, phone, listener);
    }

    /** Signs in with a code (sent by SMS or read from the server's upward SMS). */
    public void verifyServerCode(@NonNull Context context, String code, String phone, String lat, String lng, int type,
                                 PhoneUtils.Role role, int countryId, ResponseListener<ResponseInfo> listener) {
        // countryId is turned into a string, for example 86 becomes "86", and sign and Google
        // token are sent as null.
        fetchTokenV2(context, code, phone, null, null, type, String.valueOf(countryId), role.code, listener);
    }

    public void verifyCaptcha(@NonNull Context context, String phone, String captcha, String uuid, String lat, String lng,
                              PhoneUtils.Role role, int countryId, ResponseListener<ResponseInfo> listener) {
        // The captcha goes into the password slot and the uuid into the sign slot, with no Google
        // token, isSmsVoice false and appid 0.
        verifyCaptcha(context, phone, captcha, null, uuid, false, String.valueOf(countryId), 0, role.code, listener);
    }

    /**
     * Signs in with the code sent to the phone. The code sign-in carries no other value, so what
     * the step before checked (paramKey: param) is not sent again.
     */
    public void loginWithCode(@NonNull Context context, String phone, String paramKey, String param, String code,
                              String lat, String lng, PhoneUtils.Role role, int countryId,
                              ResponseListener<ResponseInfo> listener) {
        // Signs in with type 0 through verifyServerCode, so success stores the ticket and notifies
        // token and login listeners.
        verifyServerCode(context, code, phone, lat, lng, 0, role, countryId, listener);
    }
}
