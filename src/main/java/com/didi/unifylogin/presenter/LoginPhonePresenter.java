/*
 * Drives the phone-entry login screen. A Next tap may first pass through a registered pre-login
 * interceptor; requestGateKeeper then checks the agreement box, saves the typed phone in the
 * shared messenger and asks the server which roles and login types that number has. With a single
 * role, routeByLoginType moves the flow to the password, face or code state; with several roles,
 * the view shows a list to pick from. The login-problem entry saves the phone before handing off,
 * and retrieve-password only switches scene and state.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.sdk.util.TextUtil;
import com.didi.sdk.util.ToastHelper;
import com.didi.thirdpartylogin.base.AbsThirdPartyLoginBase;
import com.didi.thirdpartylogin.base.ThirdPartyLoginManager;
import com.didi.thirdpartylogin.base.onekey.AbsOneKeyLogin;
import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.request.GateKeeperParam;
import com.didi.unifylogin.base.net.pojo.response.GateKeeperResponse;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.presenter.ability.IInputPhonePresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.ability.IInputPhoneView;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;
import java.util.List;

/**
 * Login Phone View Presenter
 */
public class LoginPhonePresenter extends AbsLoginHomeBasePresenter<IInputPhoneView> implements IInputPhonePresenter {

    private static final String LOG_PREFIX = "LoginPhonePresenter - ";

    public LoginPhonePresenter(@NonNull IInputPhoneView fragment, @NonNull Context context) {
        super(fragment, context);
    }

    @Override
    public void onNextClicked() {
        // When an interceptor is registered, the gate-keeper request waits until it approves the
        // typed phone; loading covers that wait and is hidden on both outcomes.
        if (ListenerManager.getLoginBeforeInterceptor() != null) {
            fragment.showLoading(null);

            ListenerManager.getLoginBeforeInterceptor().intercept(fragment.getPhone(), new LoginListeners.BeforeInterceptorCallback() {
                @Override
                public void onSuccess() {
                    fragment.hideLoading();
                    LoginPhonePresenter.this.requestGateKeeper();
                }

                @Override
                public void onFailed(String msg) {
                    fragment.hideLoading();
                    // A failure with an empty message only hides loading, leaving the user on this
                    // screen with no feedback.
                    if (!TextUtil.isEmpty(msg)) {
                        ToastHelper.showLongInfo2(context, msg);
                    }
                }
            });
        } else {
            // Without an interceptor the request runs at once and no loading is shown first.
            this.requestGateKeeper();
        }
    }

    /**
     * 请求接口
     */
    private void requestGateKeeper() {
        //用户协议未勾选，且埋Omega
        if (!fragment.isLawChecked()) {
            // Returns before anything is stored or sent, so the phone reaches the messenger only
            // once the agreement is accepted.
            fragment.showLawTip();
            LoginLog.log("LoginPhonePresenter lawCheckbox is not selected");
            new LoginOmegaUtil("tone_p_x_law_confm_sw").send();
            return;
        }

        fragment.hideKeyboard();
        //存储用户输入的手机号码
        messenger.setCell(fragment.getPhone());

        //获取一键登录token
        String oneKeyLoginToken = "";
        // The one-key token is sent only when a one-key provider exists and already holds token
        // info; otherwise the empty string is sent.
        AbsOneKeyLogin oneKeyLogin = ThirdPartyLoginManager.getOneKeyLogin();
        if (oneKeyLogin != null && oneKeyLogin.getTokenInfo() != null) {
            oneKeyLoginToken = oneKeyLogin.getTokenInfo().getToken();
        }

        // The cell is read back from the messenger rather than the view, so the request and later
        // screens use the same stored value.
        GateKeeperParam param = new GateKeeperParam(context, getSceneId())
                .setCell(messenger.getCell())
                .setOneKeyToken(oneKeyLoginToken);

        LoginModel.getNet(context).gateKeeper(param, new RpcService.Callback<GateKeeperResponse>() {
            @Override
            public void onSuccess(GateKeeperResponse response) {
                fragment.hideLoading();
                // A null reply is handled like a network failure, with the generic network error
                // message.
                if (response == null) {
                    fragment.showError(context.getResources().getString(R.string.login_unify_net_error));
                    return;
                }

                switch (response.errno) {
                    case 0:
                        // errno 0 without a role list is still a failure, showing the server text
                        // or, when that is empty, the generic network message.
                        if (response.roles == null) {
                            fragment.showError(TextUtils.isEmpty(response.error) ? context.getResources().getString(R.string.login_unify_net_error) : response.error);
                            return;
                        }

                        // 设置 是否已注册 等一些必要的信息
                        LoginStore.getInstance().setUserType(response.usertype);

                        // 设置邮箱、Credential、faceDes
                        messenger.setHideEmail(response.email);
                        messenger.setCredential(response.credential);
                        messenger.setFaceDes(response.faceDes);
                        // 设置备份入口
                        messenger.setBackUpEntry(response.backUpEntry);

                        // Two or more roles leave the choice to the view; exactly one role is
                        // stored in LoginStore and routed at once by its login_type.
                        if (response.roles.size() > 1) {
                            LoginStore.getInstance().setMultiRole(true);
                            //更新view角色列表，由view选择
                            fragment.showRoleList(response.roles);
                        } else {
                            //只返回一个角色，直接登录对应的角色
                            LoginStore.getInstance().setMultiRole(false);
                            LoginStore.getInstance().setRole(response.roles.get(0).id);
                            routeByLoginType(response.roles.get(0).login_type);
                        }

                        // These events are sent after either branch, whether the view is choosing
                        // a role or routing has already begun.
                        new LoginOmegaUtil("tone_p_x_login_user_enter").send();
                        new LoginOmegaUtil("tone_p_x_login_confm_usertype_ck").send();
                        if (OneLoginFacade.getFunction().isNewUser()) {
                            new LoginOmegaUtil("tone_p_x_login_confm_newuser_ck").send();
                        }
                        break;
                    // This errno is shown as a dialog with the server text instead of inline.
                    case 40001:
                        fragment.showErrorDialog(response.error);
                        break;
                    default:
                        // Any other errno is logged with its value and shown inline, with the
                        // generic message as fallback.
                        new LoginOmegaUtil("tone_p_x_login_phone_check").add("errno", response.errno).send();
                        fragment.showError(TextUtils.isEmpty(response.error) ? context.getResources().getString(R.string.login_unify_net_error) : response.error);
                        break;
                }
            }

            @Override
            public void onFailure(IOException e) {
                fragment.hideLoading();
                fragment.showError(context.getResources().getString(R.string.login_unify_net_error));
            }
        });
    }

    @Override
    public void routeByLoginType(int loginType) {
        // Maps the server login_type to a scene and state; the value stored in the messenger is a
        // separate code: 2 stays 2, 4 becomes 1, 8 becomes 0. An unlisted type such as 1 falls to
        // verification-code login.
        switch (loginType) {
            case 2:
                //密码登录
                messenger.setLoginType(2);
                setScene(LoginScene.SCENE_PWD_LOGIN);
                switchToState(LoginState.STATE_PASSWORD);
                break;
            case 4:
                //人脸登录
                messenger.setLoginType(1);
                setScene(LoginScene.SCENE_FACE_LOGIN);
                switchToState(LoginState.STATE_PRE_FACE);
                break;
            case 8:
                //人脸登录
                messenger.setLoginType(0);
                setScene(LoginScene.SCENE_FACE_LOGIN);
                switchToState(LoginState.STATE_PRE_FACE);
                break;
            // Type 16 changes neither scene nor state, so the screen stays as it is.
            case 16:
                break;
            default:
                //验证码登录
                fragment.hideKeyboard();
                setScene(LoginScene.SCENE_CODE_LOGIN);
                switchToState(LoginState.STATE_CODE);
                break;

        }
    }

    @Override
    public void onLoginProblem() {
        // The current phone is saved before base handling so the problem flow has it.
        messenger.setCell(fragment.getPhone());
        super.onLoginProblem();
    }

    @Override
    public void goToRetrievePassword() {
        setScene(LoginScene.SCENE_RETRIEVE);
        switchToState(LoginState.STATE_CONFIRM_PHONE);
    }

    @Override
    public List<AbsThirdPartyLoginBase> getThirdPartyLogins() {
        // Providers are loaded before the list is read; unlike the one-key screen, entries are not
        // filtered by shouldHide.
        ThirdPartyLoginManager.loadThirdPartyLogins();
        return ThirdPartyLoginManager.getThirdPartyLogins();
    }
}
