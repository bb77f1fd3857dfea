/*
 * Presenter for face-based sign-in. signInByFace sends the messenger's session and country, plus
 * up to two preferred resource ids from LoginPreferredConfig, and branches on errno. 0 stores the
 * role and completes login. 41030 starts face capture through the registered face listener. 41000
 * switches to the code-entry state, and any other value is tracked and returned as unhandled.
 * After face capture, a result in [0, 10) calls signInByFace again with the session id the server
 * returned, so the two methods can repeat until the server answers with another errno.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.SignInByFaceParam;
import com.didi.unifylogin.base.net.pojo.response.SignInByFaceResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.listener.pojo.FaceParam;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallback;
import com.google.gson.JsonArray;

/**
 * 人脸验证登录
 *
 */
public class VerfyFacePresenter extends LoginBasePresenter<ILoginBaseFragment> {

    /**
     * Scene type set on every FaceParam this presenter passes to the face listener.
     */
    public static final int FACE_SCENE_TYPE = 30008;

    public VerfyFacePresenter(@NonNull ILoginBaseFragment fragment, @NonNull Context context) {
        super(fragment, context);
    }

    /**
     * 人脸验证登录
     *
     */
    public void signInByFace() {
        SignInByFaceParam param = new SignInByFaceParam(context, getSceneId())
                .setSessionId(messenger.getSessionId())
                .setCountryId(messenger.getCountryId());
        JsonArray array = new JsonArray();
        // -1 marks an unset resource, so the list holds zero, one or two entries, text before
        // icon. For example, with only an icon set the list is [icon id].
        if (LoginPreferredConfig.getPrimaryTextRes() != -1) {
            array.add(LoginPreferredConfig.getPrimaryTextRes());
        }
        if (LoginPreferredConfig.getPrimaryIconRes() != -1) {
            array.add(LoginPreferredConfig.getPrimaryIconRes());
        }
        param.setPreferList(array);
        fragment.showProgress();
        LoginModel.getNet(context).signInByFace(param, new LoginServiceCallback<SignInByFaceResponse>(fragment) {
            @Override
            public boolean handleResponse(final SignInByFaceResponse res) {
                switch (res.errno) {
                    case 0:
                        // The role is saved in LoginStore before onLoginSuccess runs.
                        LoginStore.getInstance().setRole(res.getRole());
                        VerfyFacePresenter.this.onLoginSuccess(res);
                        return true;

                    case 41030:
                        VerfyFacePresenter.this.launchFaceVerification(res);
                        return true;

                    case 41000:
                        VerfyFacePresenter.this.switchToState(LoginState.STATE_CODE);
                        return true;

                    // The failure event is tracked first, then false hands the response back to
                    // LoginServiceCallback.
                    default:
                        LoginOmegaUtil.trackEvent("tone_p_x_login_face_failtoast");
                        return false;
                }
            }

        });

    }


    /**
     * 开始人脸识别
     *
     */
    private void launchFaceVerification(SignInByFaceResponse res) {
        // The server's new session id replaces the messenger's, so the retried signInByFace sends
        // it.
        messenger.setSessionId(res.sessionId);
        FaceParam faceParam = new FaceParam();
        faceParam.setAccessToken(res.accessToken);
        faceParam.setSessionId(res.sessionId);
        faceParam.setSceneType(FACE_SCENE_TYPE);
        ListenerManager.getFaceListener().startFace(faceParam, new LoginListeners.FaceCallback() {
            @Override
            public void onResult(int result) {
                // 结果码在 [0, 10) 内时重新发起登录
                if (result >= 0 && result < 10) {
                    // For example, result 0 or 9 retries sign-in, while 10 or -1 only tracks the
                    // failure event.
                    signInByFace();
                } else {
                    LoginOmegaUtil.trackEvent("tone_p_x_login_face_failtoast");
                }

            }
        });
    }

}
