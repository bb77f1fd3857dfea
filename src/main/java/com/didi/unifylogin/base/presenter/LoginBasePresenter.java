/*
 * Shared presenter logic for login pages. It holds the page fragment, its context and the page's
 * FragmentMessenger, which carries the scene and user data from page to page. Page changes go
 * through switchToState, and dispatchState asks LoginFillerFragmentManager for the next state,
 * ending the flow when there is none. Third-party login calls startAuth; ThirdLoginListener then
 * sends the received token to the server, and AuthLoginServiceCallback routes the reply by errno
 * to success, phone binding or code login. On success, onLoginSuccess stores the account data and,
 * for pages that support auto-fill, fetches the server's actions before dispatching the next page.
 */
package com.didi.unifylogin.base.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.sdk.util.UiThreadHandler;
import com.didi.thirdpartylogin.base.AbsThirdPartyLoginBase;
import com.didi.thirdpartylogin.base.ThirdPartyLoginListener;
import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.manager.LoginFillerFragmentManager;
import com.didi.unifylogin.base.manager.LoginFragmentManager;
import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.request.AuthParam;
import com.didi.unifylogin.base.net.pojo.request.LoginActionParam;
import com.didi.unifylogin.base.net.pojo.response.ActionResponse;
import com.didi.unifylogin.base.net.pojo.response.AuthResponse;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.base.net.pojo.response.CountryListResponse;
import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;
import com.didi.unifylogin.country.CountryManager;
import com.didi.unifylogin.onekey.OneKeyLoginHelper;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallback;
import com.didichuxing.foundation.rpc.RpcService;
import com.google.gson.JsonArray;

import java.io.IOException;

public class LoginBasePresenter<V extends ILoginBaseFragment> implements ILoginBasePresenter {

    /**
     * Log prefix; getClass() yields the runtime subclass name, not LoginBasePresenter.
     */
    public String tag = this.getClass().getSimpleName();
    /**
     * fragment and view both refer to the page object passed to the constructor, so subclasses can
     * use either name.
     */
    public V fragment;
    public V view;
    public Context context;
    /**
     * Read from the page once, in the constructor; when it is null, getScene falls back to
     * SCENE_LOGIN and setScene does nothing.
     */
    public FragmentMessenger messenger;

    /**
     * Static, so every presenter shares it: it is false from the start of a third-party auth until
     * its listener reports either a token or a failure.
     */
    public static boolean thirdLoginIdle = true;

    public LoginBasePresenter(@NonNull V frag, @NonNull Context context) {
        this.fragment = frag;
        this.view = frag;
        this.context = context;
        // Must come after fragment is assigned, because obtainMessenger reads it.
        messenger = obtainMessenger();
    }

    @Override
    public void onPause() {
    }

    /**
     * Fills the page's texts; pages with a presenter-driven header override it.
     */
    public void updateView() {
    }

    @Override
    public void onResume() {
    }

    /**
     * 切换到下一步试图
     *
     * @param contextState 切换目标状态
     */
    @Override
    public void switchToState(LoginState contextState) {
        LoginFragmentManager.switchState(fragment.getCurrentState(), contextState, fragment);
        // Passes false here; dispatchState may follow with finishAfterSwitch(true) to close the
        // page it has left.
        fragment.finishAfterSwitch(false);
    }

    public FragmentMessenger obtainMessenger() {
        if (fragment != null) {
            return fragment.getMessenger();
        }
        return null;
    }

    /**
     * Starts the provider's auth on the hosting activity, and the result arrives at a
     * ThirdLoginListener bound to this provider. A null provider returns before thirdLoginIdle
     * changes. isFromEcar is not read here.
     */
    public void thirdPartyLogin(AbsThirdPartyLoginBase absThirdPartyLoginBase, boolean isFromEcar) {
        if (absThirdPartyLoginBase == null) {
            return;
        }
        thirdLoginIdle = false;
        absThirdPartyLoginBase.startAuth(fragment.getBaseActivity(), new ThirdLoginListener(absThirdPartyLoginBase));
    }

    /**
     * 根据登录流程，获取下一步
     */
    @Override
    public void goToNextState() {
        // With null, dispatchState chooses the next state from the auto-fill actions alone, and it
        // finishes the current page only in the forgot-password scene.
        dispatchState(null);
    }

    /**
     * 获取本次登录的类型
     */
    @Override
    public LoginScene getScene() {
        if (messenger != null) {
            return messenger.getScene();
        }
        return LoginScene.SCENE_LOGIN;
    }

    /**
     * 登录成功后 登录态的设置及自动填充分发
     */
    @Override
    public void onLoginSuccess(BaseLoginSuccessResponse baseResp) {
        // The account's country id selects a country rule; an unknown id gives null, and the
        // current country is left unchanged.
        CountryListResponse.CountryRule countryRule = CountryManager.getInstance().getCountryRule(baseResp.countryId);
        // 登录成功后修改默认国家为当前账户常用国家
        if (countryRule != null) {
            CountryManager.getInstance().setCurrentCountry(countryRule);
        }
        // 设置登录成功后用户的基本信息
        LoginStore.getInstance().saveLoginData(baseResp, messenger);
        // 设置自动填充分发
        if (!fragment.isAutoFillSupported()) {
            fragment.finishFlow(-1);
        } else {
            if (!fragment.isLoading()) {
                fragment.showLoading(null);
            }
            //开始自动填充，获取action
            // step 1.get actions
            LoginActionParam param = new LoginActionParam(context, getSceneId())
                    .setToken(LoginStore.getInstance().getToken());
            param.setUid(LoginStore.getInstance().getUid());
            LoginModel.getNet(context).getLoginActions(param, new RpcService.Callback<ActionResponse>() {
                @Override
                public void onSuccess(ActionResponse response) {
                    // Only a non-null reply with errno 0 stores the actions and dispatches; any
                    // other reply, or a network failure, ends the flow with -1, the same exit
                    // taken when no next state exists.
                    if (response != null && response.errno == 0) {
                        //step 2.setup actions
                        LoginFillerFragmentManager.setActions(response.actions);
                        //step 3.dispatch next
                        goToNextState();
                    } else {
                        fragment.finishFlow(-1);
                    }

                }

                @Override
                public void onFailure(IOException e) {
                    fragment.finishFlow(-1);
                    e.printStackTrace();
                }
            });
        }

    }

    @Override
    public int getSceneId() {
        return getScene().getId();
    }

    /**
     * 分发该跳转下一步哪个界面,如果param为空，自动根据自动填充规则分发为null
     */
    @Override
    public void dispatchState(LoginState contextState) {
        // Example: in SCENE_PWD_LOGIN, if the manager returns STATE_SET_PWD, the page shown is
        // STATE_PRE_SET_PWD; any other state is shown as returned.
        LoginState nextState = LoginFillerFragmentManager.getNextState(contextState);
        //需要跳转界面
        if (nextState != null) {
            // 密码登录流程中跳转下一步自动处理 "设置密码" 状态
            if (messenger.getScene() == LoginScene.SCENE_PWD_LOGIN && LoginState.STATE_SET_PWD == nextState) {
                switchToState(LoginState.STATE_PRE_SET_PWD);
            } else {
                switchToState(nextState);
            }
            // The page left behind is finished when the caller passed a state, as fillerNext does,
            // or when the scene is forgot-password; a null state in any other scene keeps that
            // page.
            if (contextState != null || messenger.getScene() == LoginScene.SCENE_FORGETPWD) {
                fragment.finishAfterSwitch(true);
            }
        } else {
            //不需要跳转界面
            fragment.finishFlow(-1);
        }
    }

    /**
     * 当前流程{@link ILoginBasePresenter#getScene()}
     */
    @Override
    public void setScene(LoginScene loginScene) {
        // A null scene is ignored, so the messenger keeps its current scene.
        if (loginScene == null) {
            return;
        }
        if (messenger != null) {
            messenger.setScene(loginScene);
        }
    }

    /**
     * Handles one provider auth attempt; both callbacks set thirdLoginIdle back to true so a new
     * attempt can start.
     */
    public class ThirdLoginListener implements ThirdPartyLoginListener {

        private AbsThirdPartyLoginBase loginBase;

        public ThirdLoginListener(AbsThirdPartyLoginBase loginBase) {
            this.loginBase = loginBase;
        }

        @Override
        public void onTokenReceived(String token, String packageName) {
            thirdLoginIdle = true;
            LoginLog.log(tag + "getThirdPartyToken() onSuccess");
            // 获取token成功后，发送该token给server获取authResponse
            AuthParam authParam = new AuthParam(context, getSceneId())
                    .setChannel(loginBase.getChannel())
                    .setToken(token);

            // Extra values sent with the auth request: the preferred text and icon resources,
            // then, for one-key login, the login mode and a code picked by operator name. A
            // setting of -1 counts as absent and is skipped.
            JsonArray actions = new JsonArray();
            if (LoginPreferredConfig.getPrimaryTextRes() != -1) {
                actions.add(Integer.valueOf(LoginPreferredConfig.getPrimaryTextRes()));
            }
            if (LoginPreferredConfig.getPrimaryIconRes() != -1) {
                actions.add(Integer.valueOf(LoginPreferredConfig.getPrimaryIconRes()));
            }

            if (loginBase.isOneKey()) {
                if (LoginPreferredConfig.getLoginMode() != -1) {
                    actions.add(Integer.valueOf(LoginPreferredConfig.getLoginMode()));
                }
                // Each of the three known operator names adds its own fixed code; any other name
                // is only logged, and the request is sent without an operator entry.
                switch (OneKeyLoginHelper.getInstance().getOperatorName()) {
                    case "中国移动":
                        actions.add(Integer.valueOf(50000795));
                        break;
                    case "中国联通":
                        actions.add(Integer.valueOf(50000797));
                        break;
                    case "中国电信":
                        actions.add(Integer.valueOf(50000799));
                        break;
                    default:
                        LoginLog.log("unknow vendor");
                        break;
                }
            }

            authParam.setExtraList(actions);

            // AuthLoginServiceCallback keeps the token, because the phone-binding branch stores it
            // in the messenger.
            LoginModel.getNet(context).authLogin(authParam, new AuthLoginServiceCallback(fragment, token, loginBase));

        }

        @Override
        public void onFailure(final Exception e) {
            thirdLoginIdle = true;
            LoginLog.log(tag + "getThirdPartyToken() onFailure :" + e.toString());
            UiThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    fragment.showErrorMessage(context.getString(R.string.login_unify_login_fail));
                    // The generic failure message and the one-key reset happen on every failure;
                    // the dialog below replaces only the token-error toast.
                    OneKeyLoginHelper.reset();
                    if (loginBase.isOneKey() && OneKeyLoginHelper.canDowngrade()) {
                        int failTime = OneKeyLoginHelper.getFailCount();
                        // Example: a one-key attempt that can downgrade, with a fail count of 3
                        // and auto-fill enabled, shows the dialog offering other methods and
                        // returns; with a count of 2 it falls through to the toast.
                        if (failTime > 2 && LoginPreferredConfig.isAutoFillEnabled()) {
                            // tokenSource is 1 by default and 2 for the oneKeyCL channel; it is
                            // used only to tag the analytics event.
                            int tokenSource = 1;
                            // 多次授权失败，提示选择其他登录方式
                            if ("oneKeyCL".equals(loginBase.getChannel())) {
                                tokenSource = 2;
                            }
                            (new LoginOmegaUtil("pub_passport_app_login_other_sw")).add("token_from", tokenSource).send();
                            fragment.showDialog("授权失败", "请选择其他登录方式", "其他登录方式", "取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    (new LoginOmegaUtil("pub_passport_app_login_other_next_ck")).send();
                                    // Choosing another login method moves to phone input.
                                    switchToState(LoginState.STATE_INPUT_PHONE);
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    (new LoginOmegaUtil("pub_passport_app_login_other_cancel_ck")).send();
                                }
                            });
                            return;
                        }
                    }

                    fragment.showErrorToast(R.string.login_unify_onekey_get_token_error);
                }
            });
        }
    }

    /**
     * Turns the server's auth reply into the next step; it returns true for the three errno codes
     * it handles and false otherwise.
     */
    public class AuthLoginServiceCallback extends LoginServiceCallback<AuthResponse> {

        private String token;
        private AbsThirdPartyLoginBase loginBase;

        public AuthLoginServiceCallback(@NonNull ILoginBaseFragment fragment, String token, AbsThirdPartyLoginBase loginBase) {
            super(fragment, false);
            this.token = token;
            this.loginBase = loginBase;
        }

        @Override
        public boolean handleAuthResponse(AuthResponse authResponse) {
            // Stays empty when no provider was given.
            String loginChannelValue = "";
            if (loginBase != null) {
                loginChannelValue = loginBase.getChannel();
            }
            LoginLog.log("AuthResponse channel:" + loginChannelValue);
            LoginLog.log("AuthResponse channel is Onekey:" + loginBase.isOneKey());
            // Channel and third-login scene are recorded before branching, so every errno path
            // sees them; errno 55001 later replaces the scene with code login.
            messenger.setChannel(loginChannelValue);
            setScene(LoginScene.SCENE_THIRD_LOGIN);

            // 三方登录卡片点击授权埋点
            (new LoginOmegaUtil("pub_login_recommendpage_result_sw")).
                    add("social", loginChannelValue).
                    add("errno", authResponse.errno).send();

            if (loginBase.isOneKey()) {
                // For one-key login, both direct success (0) and the code-login route (55001)
                // count as an ok result.
                if (authResponse.errno == 0 || authResponse.errno == 55001) {
                    (new LoginOmegaUtil("pub_pas_one_click_login_resultok_sw" ))
                            .add("errno", authResponse.errno).send();
                }
            }

            switch (authResponse.errno) {
                // Success: email and credential are stored only when non-empty, cell is always
                // stored, and onLoginSuccess then saves the session and continues the flow.
                case 0:
                    if (!TextUtils.isEmpty(authResponse.email)) {
                        messenger.setEmail(authResponse.email);
                    }
                    if (!TextUtils.isEmpty(authResponse.credential)) {
                        messenger.setCredential(authResponse.credential);
                    }
                    messenger.setCell(authResponse.cell);
                    // 保存用户类型
                    LoginStore.getInstance().setUserType(authResponse.usertype);
                    // 统计登录是否是新设备
                    (new LoginOmegaUtil("tone_p_x_login_user_enter")).add("isNewDevice", LoginStore.getInstance().isNewDevice()).send();
                    LoginStore.getInstance().setAuthInfo(authResponse.getAuthInfo());
                    // 登录成功
                    onLoginSuccess(authResponse);
                    return true;
                // The third-party account needs a phone number; its auth info and token stay in
                // the messenger for the binding page.
                case 41011:
                    // 三方绑定手机号step1
                    fragment.hideLoading();
                    messenger.setAuthInfo(authResponse.getAuthInfo());
                    messenger.setThirdPartyToken(token);
                    // 保存用户类型
                    LoginStore.getInstance().setUserType(authResponse.usertype);
                    switchToState(LoginState.STATE_BIND_THIRD_PHONE);
                    return true;
                case 55001:
                    fragment.hideLoading();
                    // 在onekey验证码之前需要设置手机号
                    messenger.setCell(authResponse.cell);
                    // 记录用户类型
                    LoginStore.getInstance().setUserType(authResponse.usertype);
                    // Switches to the code-login scene before changing state, so later requests
                    // use that scene's id.
                    setScene(LoginScene.SCENE_CODE_LOGIN);
                    switchToState(LoginState.STATE_CODE);
                    return true;
                // Any other errno hides the loading indicator and returns false, after one-key
                // analytics for the wrong result.
                default:
                    if (loginBase.isOneKey()) {
                        (new LoginOmegaUtil("pub_pas_one_click_login_resultwrg_sw" )).send();
                    }
                    fragment.hideLoading();
                    return false;
            }
        }
    }

    public interface ThirdCallBack {
        void onComplete();
    }

}
