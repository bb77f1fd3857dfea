/*
 * Presenter for the verification-code entry step of phone-number login. Its methods read and write
 * the shared messenger. updateView takes the code title from the text adapter, getChoiceItems
 * offers a voice option when the messenger allows it, and saveVerifyChannel records the chosen
 * channel. submitCode copies the typed code into the messenger and sends one verifyCode request
 * for the messenger's cell. On success the returned access token is saved to the messenger and the
 * page closes with result -1. On an error or failure, a message is shown.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.VerifyCodeParam;
import com.didi.unifylogin.base.net.pojo.response.VerifyCodeResponse;
import com.didi.unifylogin.utils.LoginChoicePopUtil;
import com.didi.unifylogin.view.ability.IVerifyCodeView;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 手机号登录，输入验证码
 *
 */
public class VerifyCodeInputCodePresenter extends BaseCodePresenter {

    public VerifyCodeInputCodePresenter(@NonNull IVerifyCodeView view, @NonNull Context context) {
        super(view, context);
    }

    @Override
    public void updateView() {
        super.updateView();
        String rtnTitle = LoginPreferredConfig.getTextAdapter(messenger).getCodeTitle(context);
        // An empty adapter title leaves whatever title the base updateView set.
        if (!TextUtils.isEmpty(rtnTitle)) {
            fragment.setTitle(rtnTitle);
        }
    }

    @Override
    public int getCountdownSeconds() {
        // The base countdown is used unchanged.
        return super.getCountdownSeconds();
    }

    @Override
    public void submitCode() {
        submitVerifyCode();
    }

    @Override
    public List<LoginChoicePopUtil.ChoiceItem> getChoiceItems() {
        // The list is built once and cached in choiceItems. A later change to voice support is not
        // picked up, and the list is empty when voice is unsupported.
        if (choiceItems == null) {
            choiceItems = new ArrayList<LoginChoicePopUtil.ChoiceItem>();
            if (messenger.isSupportVoice()) {
                // Voice is the only item this list can hold, with id 1.
                choiceItems.add(new LoginChoicePopUtil.ChoiceItem(1, context.getString(R.string.login_unify_choice_voice)));
            }
        }
        return choiceItems;
    }

    @Override
    public String getPhone() {
        // Returns the messenger's cell, the same value submitVerifyCode sends as the phone.
        return messenger.getCell();
    }

    @Override
    public void saveVerifyChannel(int verifyChannel) {
        // The channel is kept in the messenger so later requests read the chosen value.
        messenger.setVerifyChannel(verifyChannel);
    }

    /**
     * 提交验证码
     */
    private void submitVerifyCode() {
        // The typed code goes into the messenger first and is then read back, so the request and
        // the messenger hold the same code.
        messenger.setCode(fragment.getCode());
        String phone = messenger.getCell();
        String code = messenger.getCode();
        fragment.showLoading(null);
        // The scene number comes from the messenger's scene rather than from getSceneId().
        VerifyCodeParam param = new VerifyCodeParam(context, messenger.getScene().getSceneNum()).setCell(phone).setCode(code);
        LoginModel.getNet(context).verifyCode(param, new RpcService.Callback<VerifyCodeResponse>() {
            @Override
            public void onSuccess(VerifyCodeResponse response) {
                fragment.hideLoading();
                if (response == null) {
                    // A null response is reported as a network error without calling onCodeError.
                    fragment.showErrorRes(R.string.login_unify_net_error);
                    return;
                }
                if (response.errno != 0) {
                    fragment.showError(TextUtils.isEmpty(response.error) ? context.getString(R.string.login_unify_net_error) : response.error);
                    // onCodeError runs only for a server rejection, after the message is shown.
                    fragment.onCodeError();
                    return;
                }
                //将返回的access_token保存
                messenger.setAccessToken(response.access_token);
                // The access token is already in the messenger when the page finishes.
                fragment.finishWithResult(-1);
            }

            @Override
            public void onFailure(IOException e) {
                fragment.hideLoading();
                fragment.showErrorRes(R.string.login_unify_net_error);
                // The exception is only printed to standard error; the user sees the generic
                // network error.
                e.printStackTrace();
            }
        });
    }

}
