/*
 * Gives the host app one static entry point to the login module. Setup calls pass the application
 * context and API settings on to LoginStore, LoginAPI, SystemUtil and SecurityUtil, so init should
 * run before anything that reads login state. Getters and listener methods read from or register
 * with the shared LoginStore. The launch methods build explicit Intents for the login and
 * change-phone-number screens. The change-number check flow shows a progress dialog, posts the
 * stored phone and token through LoginStore, and then either opens the change screen, shows the
 * server's error in an alert, or shows a toast.
 */
package com.didi.one.login;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.one.login.globalization.ECountryCode;
import com.didi.one.login.model.PostCheckChangePhoneNumber;
import com.didi.one.login.model.ResponseCheckChangePhoneNumber;
import com.didi.one.login.model.ResponseInfo;
import com.didi.one.login.model.UserInfo;
import com.didi.one.login.net.DevModeListener;
import com.didi.one.login.net.LoginAPI;
import com.didi.one.login.param.DriverLoginParam;
import com.didi.one.login.store.FurtherAuthListener;
import com.didi.one.login.store.KDTokenCallback;
import com.didi.one.login.store.LoginFinishListener;
import com.didi.one.login.store.LoginListeners;
import com.didi.one.login.store.LoginStore;
import com.didi.one.login.store.ResponseListener;
import com.didi.one.login.util.PhoneUtils;
import com.didi.one.login.utils.SecurityUtil;
import com.didi.sdk.net.rpc.RpcCallback;
import com.didi.sdk.util.SystemUtil;
import com.didi.sdk.util.ToastHelper;
import com.didi.sdk.view.dialog.AlertController;
import com.didi.sdk.view.dialog.AlertDialogFragment;
import com.didi.sdk.view.dialog.ProgressDialogFragment;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Holds no instance state: every field is static. initApi is the only instance method, so calling
 * it needs an object while everything else is called on the class.
 */
public class LoginFacade {
    private static final String TAG = "LoginFacade";

    /**
     * The launch methods pair these fully qualified class names with a package name to build a
     * ComponentName. The named activity must therefore exist in the package passed as backPkg, or
     * startActivity will not find it.
     */
    private static final String CARD_LOGIN_ACTIVITY = "com.didi.one.login.card.view.activity.CardLoginActivity";
    private static final String LOGIN_ACTIVITY = "com.didi.one.login.LoginActivity";
    private static final String FULL_PAGE_LOGIN_ACTIVITY = "com.didi.one.login.fullpage.FullPageLoginActivity";
    private static final String FULL_PAGE_DRIVER_LOGIN_ACTIVITY = "com.didi.one.login.fullpagedriver.FullPage4DriverLoginActivity";
    private static final String CHANGE_PHONE_NUMBER_ACTIVITY = "com.didi.one.login.phonenumber.ChangePhoneNumberActivity";
    /**
     * Expressed in milliseconds: 3600 * 1000 = 3,600,000 ms. It is public and mutable, and
     * setCacheDuration can replace it at any time.
     */
    public static long cacheDuration = 3600 * 1000; // 1 hour
    /**
     * Used only by getTokenOrLogin, so that the token check, the session reset and the login
     * launch run as one step per caller.
     */
    private static final Object LOCK = new Object();

    ////////////////////////////////////////////Basic Operations Start///////////////////////////////////////////////

    public static void init(Context context) {
        // Each of the four components receives the same context. Skipping init leaves LoginStore
        // without the app context that setAppContext would otherwise supply.
        LoginStore.setAppContext(context);
        SystemUtil.init(context);
        SecurityUtil.init(context);
        LoginAPI.setContext(context);
    }

    public static void setAppContext(Context appContext) {

        LoginStore.setAppContext(appContext);
    }

    public static void setApiUrl(String url) {
        LoginAPI.setApiUrl(url);
    }

    public void initApi() {
        LoginAPI.initApi();
    }

    public static void setApiSecret(String apiSecret) {
        LoginAPI.setApiSecret(apiSecret);
    }

    public static void prepareApi() {
        LoginAPI.prepare();
    }

    public static void resetApi() {
        LoginAPI.reset();
    }

    public static void setDevModeListener(DevModeListener devModeListener) {
        LoginAPI.setDevModeListener(devModeListener);
    }

    public static void clearApiCache() {
        trace();

        LoginAPI.clearCache();
    }

    public static void setChannel(String channel) {
        LoginStore.getShared().setChannel(channel);
    }

    public static boolean isLoggedIn() {

        // Logged-in status depends only on a non-empty token, so a stored token counts even if the
        // server has since rejected it. Both null and "" mean logged out.
        return !TextUtils.isEmpty(LoginStore.getToken());
    }

    /**
     * 登录功能开关。
     */
    public static boolean isEnabledFlag() {
        // Only the exact string "1" enables login; values such as "0", "true" or " 1" all return
        // false.
        return LoginStore.getEnabledFlag().equals("1");
    }

    public static void initLoginStore(Context context) {
        LoginStore.getShared().initStore(context);
    }

    /**
     * Clear the token, etc. , and log out of the system
     */
    public static void logoutSession() {
        trace();

        // Has exactly the same effect as clearSession below, since both delegate to
        // LoginStore.clearSession. logout instead calls a different LoginStore method.
        LoginStore.getShared().clearSession();
    }

    /**
     * Clear the login information, and logging out of the system
     */
    public static void clearSession() {
        trace();

        LoginStore.getShared().clearSession();
    }

    public static void logout() {
        trace();

        LoginStore.getShared().logout();
    }

    /**
     * 刷新登录信息
     */
    public static void refreshSession() {
        LoginStore.getShared().refreshSession();
    }

    /**
     * Set intervals
     *
     * @param tokenInterval token refresh interval
     * @param retryInterval retry interval
     */
    public static void setIntervals(int tokenInterval, int retryInterval) {
        // Both values go to the shared store in this order; their units are defined by LoginStore.
        LoginStore.getShared().setTokenInterval(tokenInterval);
        LoginStore.getShared().setRetryInterval(retryInterval);
    }

    ////////////////////////////////////////////Basic Operations End///////////////////////////////////////////////

    ////////////////////////////////////////Retrieve data start/////////////////////////////////////////////////////

    /**
     * Get the kdtoken
     *
     * @param listener
     */
    @Deprecated
    @Nullable
    public static void getKDToken(KDTokenCallback<ResponseInfo> listener) {
        // Delegates to LoginStore's static fetch, and the result arrives through the listener. The
        // method itself returns nothing, whatever its annotation says.
        LoginStore.fetchKDTokenStatic(listener);
    }


    /**
     * Cell phone number
     */
    @Nullable
    public static String getCellPhone() {
        return LoginStore.getPhone();
    }

    /**
     * Country code
     */
    public static String getCountryCode() {
        String code = LoginStore.getCountryCode();

        // An empty or null stored code falls back to "+86". For example, a store value of "" gives
        // "+86", while "+1" is returned unchanged.
        if (TextUtils.isEmpty(code)) {
            code = "+86";
        }

        return code;
    }

    /**
     * login name
     */
    @Nullable
    public static String getLoginName() {
        return LoginStore.getLoginName();
    }

    /**
     * Verification Code
     */
    public static String getAuthCode() {
        return LoginStore.getAuthCode();
    }

    /**
     * Credential provided by server, usually response token
     */
    @Nullable
    public static String getCredential() {
        return LoginStore.getCredential();
    }

    /**
     * Login ticket
     */
    @Nullable
    public static String getTicket() {
        // Reads the same token that isLoggedIn tests, so a non-null, non-empty result here means
        // isLoggedIn is true.
        return LoginStore.getToken();
    }

    /**
     * Session id
     */
    @Nullable
    public static String getSessionId() {
        return LoginStore.getSessionId();
    }


    @Nullable
    public static String getUserId() {
        return LoginStore.getUid();
    }

    @Nullable
    public static UserInfo getUserInfo() {
        return LoginStore.getUserInfo();
    }

    ////////////////////////////////////////Retrieve data end/////////////////////////////////////////////////////


    ///////////////////////////////////////User steps and listeners////////////////////////////////////////

    public static void setLoginListener(LoginListeners.LoginListener loginListener) {
        LoginStore.getShared().addLoginListener(loginListener);
    }

    public static void setTokenListener(LoginListeners.TokenListener tokenListener) {
        LoginStore.getShared().addTokenListener(tokenListener);
    }

    public static void setKDTokenListener(LoginListeners.KDTokenListener kdTokenListener) {
        LoginStore.getShared().addKDTokenListener(kdTokenListener);
    }

    public static void setTmpTokenListener(LoginListeners.TmpTokenListener tmpTokenListener) {
        LoginStore.getShared().addTmpTokenListener(tmpTokenListener);
    }

    public static void setUserInfoListener(LoginListeners.UserInfoListener userInfoListener) {
        LoginStore.getShared().addUserInfoListener(userInfoListener);
    }

    public static void setFurtherAuthListener(FurtherAuthListener furtherAuthListener) {
        LoginStore.getShared().setFurtherAuthListener(furtherAuthListener);
    }

    public static void setLoginFinishListener(LoginFinishListener loginFinishListener) {
        LoginStore.getShared().setLoginFinishListener(loginFinishListener);
    }

    public static void removeLoginListener(LoginListeners.LoginListener loginListener) {
        LoginStore.getShared().removeLoginListener(loginListener);
    }

    public static void removeTokenListener(LoginListeners.TokenListener tokenListener) {
        LoginStore.getShared().removeTokenListener(tokenListener);
    }

    public static void removeKDTokenListener(LoginListeners.KDTokenListener kdTokenListener) {
        LoginStore.getShared().removeKDTokenListener(kdTokenListener);
    }

    public static void removeTmpTokenListener(LoginListeners.TmpTokenListener tmpTokenListener) {
        LoginStore.getShared().removeTmpTokenListener(tmpTokenListener);
    }

    public static void removeUserInfoListener(LoginListeners.UserInfoListener userInfoListener) {
        LoginStore.getShared().removeUserInfoListener(userInfoListener);
    }

    /**
     * 登录
     * @param context
     * @param callscene
     */
    public static void startLogin(@NonNull Context context, String callscene, String extra) {
        trace();

        LoginStore.getShared().startLogin(context, callscene, extra, null, null);
    }

    /**
     * Returns the current ticket if it is present and not expired.
     * Otherwise the session is cleared and the card login is started.
     *
     * @param context
     * @param listener
     * @return null if token is invalid
     */
    @Nullable
    public static String getTokenOrLogin(Context context, LoginListeners.TokenListener listener) {
        // Stays null when context or listener is null. In that case nothing is cleared, no
        // listener is added and no login starts.
        String token = null;

        if (context != null && listener != null) {
            synchronized (LOCK) {
                token = getTicket();

                // A non-empty ticket is returned at once whenever isTokenExpired reports false.
                // Only an empty or null ticket reaches the reset-and-login branch.
                if (!TextUtils.isEmpty(token) && !isTokenExpired()) {
                    return token;
                }
                else {
                    // reset tokens, etc. in LoginStore
                    logoutSession();

                    // The caller's listener is registered before login starts, so it is
                    // notified by the login this call launches.
                    setTokenListener(listener);

                    // Passes the caller's own package as backPkg, so the card login activity must
                    // live in the calling app. The null return tells the caller to wait for the
                    // listener.
                    startCardLogin(context, context.getPackageName(), null);
                    return null;
                }
            }
        }

        return token;
    }

    public static boolean isTokenExpired() {
        return false;
    }

    /**
     * Launch the card login
     */
    public static void startCardLogin(@NonNull Context context, @NonNull String backPkg, Bundle extras) {
        trace();

        Intent intent = new Intent();

        // An explicit component bypasses intent resolution, so only the named class in backPkg is
        // started.
        intent.setComponent(new ComponentName(backPkg, CARD_LOGIN_ACTIVITY));

        if (extras != null) {
            intent.putExtras(extras);
        }

        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a non-Activity
        // context such as an Application or Service. Without it the call throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * clear cached user data and then start card login.
     *
     * @param context
     * @param backPkg
     * @param extras
     */
    public static void restartCardLogin(@NonNull Context context, @NonNull String backPkg, Bundle extras) {
        trace();
        // The session is cleared first so that the card login screen opens with no leftover token
        // or user data.
        logoutSession();
        startCardLogin(context, backPkg, extras);
    }

    /**
     * Card Login, started for an activity result
     */
    public static void startCardLoginForActivityResult(@NonNull Activity activity, int requestCode, @NonNull String backPkg, Bundle extras) {
        trace();

        Intent intent = new Intent();

        intent.setComponent(new ComponentName(backPkg, CARD_LOGIN_ACTIVITY));

        if (extras != null) {
            intent.putExtras(extras);
        }

        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Card Login, started for a fragment result
     */
    public static void startCardLoginForFragmentResult(@NonNull Fragment fragment, int requestCode, @NonNull String backPkg, Bundle extras) {
        trace();

        Intent intent = new Intent();

        intent.setComponent(new ComponentName(backPkg, CARD_LOGIN_ACTIVITY));

        if (extras != null) {
            intent.putExtras(extras);
        }

        // Started through the fragment, so the result comes back to the fragment's
        // onActivityResult with this requestCode, not to the host activity.
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 类似startActivity(Intent intent)，使用Intent链接的标识flag形式来启动card login。
     */
    public static void startCardLoginWithFlags(@NonNull Context context, int flags, @NonNull String backPkg, Bundle extras) {
        trace();

        Intent intent = new Intent();

        intent.setComponent(new ComponentName(backPkg, CARD_LOGIN_ACTIVITY));
        // setFlags replaces any flags set earlier. The NEW_TASK flag below is added afterwards so
        // it is not wiped, and for a non-Activity context it is added even when the caller's flags
        // omit it.
        intent.setFlags(flags);
        if (extras != null) {
            intent.putExtras(extras);
        }

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 启动全屏登录页
     */
    public static void startFullPageLogin(@NonNull Context context, @NonNull String backPkg, Bundle extras) {

         Intent intent = new Intent();

        intent.setComponent(new ComponentName(backPkg, FULL_PAGE_LOGIN_ACTIVITY));
        if (extras != null) {
            intent.putExtras(extras);
        }

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 启动司机端全屏登录页
     *
     * @param context
     */
    public static void startFullPageDriverLogin(@NonNull Context context, DriverLoginParam loginParam) {
        Intent intent = new Intent();
        // Unlike the other launchers, this one takes no backPkg and always targets the caller's
        // own package.
        intent.setComponent(new ComponentName(context.getPackageName(), FULL_PAGE_DRIVER_LOGIN_ACTIVITY));
        Bundle bundle = new Bundle();
        // The Bundle is attached only when a param is given. The activity reads it under the key
        // "key_driver_login_param", so a null param launches with no extras.
        if (loginParam != null) {
            bundle.putSerializable("key_driver_login_param", loginParam);
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    /**
     * 使用userinfo begin
     */
    public static void fetchUserInfo(final ResponseListener<UserInfo> listener) {
        // When no token is stored, no request is made and the listener is never called. Callers
        // must not wait on it in that state.
        if (isLoggedIn()) {
            LoginStore.fetchUserInfoStatic(listener);
        }
    }

    public static void setUserInfo(UserInfo userInfo) {
        LoginStore.setUserInfo(userInfo);
    }

    @Nullable
    public static String getRefreshToken() {
        return LoginStore.getRefreshToken();
    }

    public static void refreshToken(Context context, final ResponseListener<ResponseInfo> listener) {
        if (isLoggedIn()) {
            // Sends the current ticket from getTicket. As with fetchUserInfo, nothing happens and
            // the listener is not called when the user is logged out.
            LoginStore.getShared().refreshToken(context, getTicket(), listener);
        }
    }

    /**
     * 调起更改手机号页
     */
    public static void openChangePhoneNumberForFragment(Fragment fragment, int requestCode, Bundle extras) {
        startChangePhoneNumberFromFragment(fragment, requestCode, extras);
    }

    public static void openChangePhoneNumberForActivity(FragmentActivity activity, int requestCode, Bundle extras) {
        startChangePhoneNumberFromActivity(activity, requestCode, extras);
    }

    private static void startChangePhoneNumberFromFragment(Fragment fragment, int requestCode, Bundle extras) {
        // A null fragment is ignored silently. The component's package comes from the hosting
        // activity.
        if (fragment == null) {
            return;
        }

        Intent intent = new Intent();
        intent.setComponent(new ComponentName(fragment.getActivity().getPackageName(), CHANGE_PHONE_NUMBER_ACTIVITY));

        if (extras != null) {
            intent.putExtras(extras);
        }

        fragment.startActivityForResult(intent, requestCode);
    }

    private static void startChangePhoneNumberFromActivity(FragmentActivity activity, int requestCode, Bundle extras) {
        // A null activity returns without launching. The result is delivered to this activity's
        // onActivityResult with requestCode.
        if (activity == null) {
            return;
        }

        Intent intent = new Intent();
        intent.setComponent(new ComponentName(activity.getPackageName(), CHANGE_PHONE_NUMBER_ACTIVITY));

        if (extras != null) {
            intent.putExtras(extras);
        }

        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 调起验证通行证并且调起更改手机号
     */
    public static void checkAndChangePhoneNumberFromFragment(final Fragment fragment, final int requestCode, final Bundle extras) {
        if (fragment == null) {
            return;
        }

        // The progress dialog is shown before the request is sent. Every callback path below
        // dismisses it if the fragment is still added.
        final ProgressDialogFragment progressDialog = new ProgressDialogFragment();
        progressDialog.setContent("正在验证...", false);
        progressDialog.show(fragment.getFragmentManager(), "changePhoneNumber");

        PostCheckChangePhoneNumber postCheckChangePhoneNumber = new PostCheckChangePhoneNumber();

        // The server check uses the locally stored phone and token. If the user is logged out,
        // both may be empty and the server decides the outcome.
        postCheckChangePhoneNumber.cell = LoginStore.getPhone();
        postCheckChangePhoneNumber.ticket = LoginStore.getToken();

        LoginStore.getShared().postCheckChangePhoneNumber(postCheckChangePhoneNumber, new RpcCallback<ResponseCheckChangePhoneNumber>() {
            @Override
            public void onFailure(Object o, Throwable throwable) {
                // Each UI step checks isAdded, because the RPC may finish after the fragment is
                // detached, when getActivity would not give a usable host.
                if (fragment.isAdded()) {
                    progressDialog.dismiss();
                    ToastHelper.showShortInfo(fragment.getActivity(), "好像出问题了，请稍后再试。");
                }
            }

            @Override
            public void onSuccess(Object o, ResponseCheckChangePhoneNumber response) {
                if (fragment.isAdded()) {
                    progressDialog.dismiss();
                }

                if (response != null) {
                    // An errno of 0 means the check passed and the change screen opens. Any other
                    // value shows the server's error text in an alert.
                    if (response.errno == 0) {
                        if (fragment.isAdded()) {
                            openChangePhoneNumberForFragment(fragment, requestCode, extras);
                        }
                    } else {
                        if (fragment.isAdded()) {
                            showErrorDialog(fragment.getActivity(), response.error);
                        }
                    }
                } else {
                    // A null response is handled like a network failure, with the same retry-later
                    // toast.
                    if (fragment.isAdded()) {
                        ToastHelper.showShortInfo(fragment.getActivity(), "好像出问题了，请稍后再试。");
                    }
                }
            }
        });
    }

    private static void printStackTraceIfDebug() {
        if(!LoginAPI.isDebugMode()) {
            return;
        }
        Exception ex = new Exception("");
        StringWriter sw = new StringWriter();
        ex.printStackTrace(new PrintWriter(sw));
    }

    /**
     * 调起验证通行证，并且调起更改手机号
     */
    public static void checkAndChangePhoneNumberFromActivity(final FragmentActivity activity, final int requestCode, final Bundle extras) {
        if (activity == null) {
            return;
        }

        final ProgressDialogFragment progressDialog = new ProgressDialogFragment();
        progressDialog.setContent("正在验证...", false);
        // Uses the support fragment manager because the dialog is an AndroidX-style fragment
        // hosted by a FragmentActivity.
        progressDialog.show(activity.getSupportFragmentManager(), "changePhoneNumber");

        PostCheckChangePhoneNumber postCheckChangePhoneNumber = new PostCheckChangePhoneNumber();

        // Builds the same request as the fragment variant: the stored phone and the token as the
        // ticket.
        postCheckChangePhoneNumber.cell = LoginStore.getPhone();
        postCheckChangePhoneNumber.ticket = LoginStore.getToken();

        LoginStore.getShared().postCheckChangePhoneNumber(postCheckChangePhoneNumber, new RpcCallback<ResponseCheckChangePhoneNumber>() {
            @Override
            public void onFailure(Object o, Throwable throwable) {
                // These callbacks dismiss the progress dialog only while it is attached, skip
                // further UI work once the activity is finishing, and show no dialog once its
                // state is saved.
                if (progressDialog.isAdded()) {
                    progressDialog.dismissAllowingStateLoss();
                }
                if (activity.isFinishing()) {
                    return;
                }
                ToastHelper.showShortInfo(activity, "好像出问题了，请稍后再试。");
            }

            @Override
            public void onSuccess(Object o, ResponseCheckChangePhoneNumber response) {
                if (progressDialog.isAdded()) {
                    progressDialog.dismissAllowingStateLoss();
                }
                if (activity.isFinishing()) {
                    return;
                }

                if (response != null) {
                    if (response.errno == 0) {
                        // On success the launch does not check whether the fragment state is
                        // saved, because it starts an activity rather than committing a fragment.
                        openChangePhoneNumberForActivity(activity, requestCode, extras);
                    } else if (!activity.getSupportFragmentManager().isStateSaved()) {
                        showErrorDialog(activity, response.error);
                    }
                } else {
                    // A null response gets the generic retry toast, the same as onFailure.
                    ToastHelper.showShortInfo(activity, "好像出问题了，请稍后再试。");
                }
            }
        });
    }

    public static void showErrorDialog(FragmentActivity activity, String tip) {
        // Public entry that forwards to the private builder. A null activity shows nothing.
        showAlertDialog(activity, tip);
    }

    private static void showAlertDialog(FragmentActivity activity, String message) {
        if (activity == null) {
            return;
        }

        // Builds an info-icon alert with one confirm button. It is cancelable, so back or an
        // outside tap also closes it.
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(activity);

        builder.setIcon(AlertController.IconType.INFO);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton("确定", new AlertDialogFragment.OnClickListener() {
            @Override
            public void onClick(AlertDialogFragment dialog, View whichBtn) {
                // The dialog is null-checked before dismissing, because the click listener may
                // receive no dialog reference.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        AlertDialogFragment alert = builder.create();

        // Shown with a null tag, so several error dialogs can stack and none can be looked up by
        // tag later.
        alert.show(activity.getSupportFragmentManager(), null);
    }

    /**
     * 设置数据缓存/失效时间间隔
     */
    public static void setCacheDuration(long duration) {
        // The value is stored as given, with no range check. Zero or a negative number is kept
        // exactly as passed.
        cacheDuration = duration;
    }

    public static void clearAllData() {
        LoginStore.clearAllData();
    }

    /**
     * 设置手机号，国家码固定为 +86
     */
    @Nullable
    public static void setPhoneNumberAndCountry(String phoneNumber){
        LoginStore.setPhone(phoneNumber);
        // The country code is fixed to "+86" whatever number is passed, so getCountryCode then
        // returns "+86".
        LoginStore.setCountryCode("+86");
        // PhoneUtils gets the same number and ECountryCode.CHINA, so its state matches what
        // LoginStore holds.
        PhoneUtils.setPhoneNumber(phoneNumber);
        PhoneUtils.setCountryCode(ECountryCode.CHINA);
    }

    private static void trace() {
    }
}
